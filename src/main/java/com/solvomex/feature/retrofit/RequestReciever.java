package com.solvomex.feature.retrofit;

/**
 * BaseRequest calls onSuccess for both normal and error bodies, and onNetworkFailure when the
 * request fails on the way.
 */
public interface RequestReciever {
    void onFailure(int requestCode, String response, String errorMessage);

    void onNetworkFailure(int requestCode, String errorMessage);

    void onSuccess(int requestCode, String response, Object caller);
}
