/*
 * Callbacks a screen implements to show or hide loading, retry and error states, and to supply its
 * context.
 */
package com.solvomex.feature.view;

import android.content.Context;

public interface LoadDataView {
    void showLoading();

    void hideLoading();

    void showRetry();

    void hideRetry();

    void showError(String message);

    void showOfflineError();

    Context getViewContext();
}
