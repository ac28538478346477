package com.solvomex.feature.retrofit;

/**
 * BaseRequest calls only onSuccess, for both normal and error bodies.
 */
public interface RequestReciever {
    void onFailure(int i, String str, String str2);

    void onNetworkFailure(int i, String str);

    void onSuccess(int i, String str, Object obj);
}
