// Stands in for mypicker's DataPickerDialog (obfuscated a_2): a_3 = Builder building a single-choice list dialog, b = OnDataSelectedListener.
package com.example.liangmutian.mypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public interface b {
        void e(String value, int position);

        void onCancel();
    }

    public static class a_3 {
        private final Context context;
        private List<String> data = new ArrayList<>();
        private int selection;
        private String title;
        private b listener;

        public a_3(Context context) {
            this.context = context;
        }

        /** setData */
        public a_3 t(List<String> data) {
            this.data = data;
            return this;
        }

        /** setSelection */
        public a_3 fM(int selection) {
            this.selection = selection;
            return this;
        }

        /** setTitle */
        public a_3 af(String title) {
            this.title = title;
            return this;
        }

        /** setOnDataSelectedListener */
        public a_3 a(b listener) {
            this.listener = listener;
            return this;
        }

        /** create */
        public Dialog xJ() {
            final String[] items = data.toArray(new String[0]);
            return new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, selection, (d, which) -> {
                        d.dismiss();
                        if (listener != null) listener.e(items[which], which);
                    })
                    .setOnCancelListener(d -> {
                        if (listener != null) listener.onCancel();
                    }).create();
        }
    }
}
