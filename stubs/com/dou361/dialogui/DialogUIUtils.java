// Stands in for DialogUI (dou361) DialogUIUtils: sheet lists, alerts and loading dialogs on android.app dialogs.
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.ArrayList;
import java.util.List;

public class DialogUIUtils {
    static final List<Dialog> shown = new ArrayList<>();

    /** Item list; a click calls listener.onItemClick(text, position). */
    public static BuildBean showCenterSheet(Context context, List<? extends CharSequence> items, DialogUIItemListener listener) {
        // Calls the bottom-sheet method with no button, so the centre sheet is the same plain
        // AlertDialog list, whereas the library lays the two out differently.
        return showBottomSheetAndCancel(context, items, null, listener);
    }

    /** Item list with a bottom button (e.g. "取消") that calls listener.onBottomBtnClick(). */
    public static BuildBean showBottomSheetAndCancel(Context context, List<? extends CharSequence> items, CharSequence bottomTxt, final DialogUIItemListener listener) {
        final CharSequence[] texts = items.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> listener.onItemClick(texts[which], which));
        if (bottomTxt != null) {
            builder.setNegativeButton(bottomTxt, (d, which) -> {
                listener.onBottomBtnClick();
            });
        }
        return new BuildBean(builder.create());
    }

    /** Alert with "确定" (onPositive) and "取消" (onNegative). */
    public static BuildBean showMdAlert(Context context, CharSequence title, CharSequence msg, final DialogUIListener listener) {
        return new BuildBean(new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", (d, which) -> listener.onPositive())
                .setNegativeButton("取消", (d, which) -> listener.onNegative()).create());
    }

    /** Loading dialog with a message. */
    public static BuildBean showLoading(Context context, CharSequence msg) {
        return showLoading(context, msg, true);
    }

    /** Loading dialog with a message; the flag says whether Back/outside touch closes it. */
    public static BuildBean showLoading(Context context, CharSequence msg, boolean cancelable) {
        // A plain ProgressDialog, unlike the library's own loading layouts.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return new BuildBean(dialog);
    }

    /** Dismisses every dialog shown through these methods (one whose screen's window is gone is skipped). */
    public static void dismiss() {
        for (Dialog dialog : shown) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (RuntimeException e) {
                // its window went with its screen
            }
        }
        shown.clear();
    }
}
