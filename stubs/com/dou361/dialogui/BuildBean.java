// Stands in for DialogUI's BuildBean: the built dialog; show() shows it.
package com.dou361.dialogui;

import android.app.Dialog;

public class BuildBean {
    private final Dialog dialog;

    BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog show() {
        dialog.show();
        DialogUIUtils.shown.add(dialog);
        return dialog;
    }
}
