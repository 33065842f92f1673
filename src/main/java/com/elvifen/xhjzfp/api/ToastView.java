/*
 * Minimal message callback; LoginView and UserDataLoader build on it.
 */
package com.elvifen.xhjzfp.api;

public interface ToastView {
    void showToast(String message);
}
