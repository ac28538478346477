package com.solvomex.feature.retrofit;

/**
 * Superclass of BaseRequest.
 */
public class BaseRequestParser {
}
