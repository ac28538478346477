package com.solvomex.feature.retrofit;

/**
 * BaseRequest calls onSuccess for both normal and error bodies, and onNetworkFailure when the
 * request fails on the way.
 */
public interface RequestReciever {
    void onFailure(int i, String str, String str2);

    void onNetworkFailure(int i, String str);

    void onSuccess(int i, String str, Object obj);
}
