// Stands in for DialogUI's DialogUIListener under its obfuscated name (e.c): xE() = positive, xF() = negative.
package com.dou361.dialogui.e;

import com.dou361.dialogui.listener.DialogUIListener;

public abstract class c extends DialogUIListener {
    public abstract void xE();

    public abstract void xF();

    @Override
    public void onPositive() {
        xE();
    }

    @Override
    public void onNegative() {
        xF();
    }
}
