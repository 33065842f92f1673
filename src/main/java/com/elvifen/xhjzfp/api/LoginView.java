/*
 * Callbacks for credential screens; ModifyPasswordView extends it, so both screens share these
 * methods.
 */
package com.elvifen.xhjzfp.api;

public interface LoginView extends ToastView {
    void showLoading();

    void hideLoading();

    void onSuccess();

    void onFailure();

    void onNetworkError();

    void onTokenExpired();

    void onLogout();
}
