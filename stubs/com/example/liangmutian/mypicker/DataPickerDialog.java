// Stands in for mypicker's DataPickerDialog: its Builder builds a single-choice list dialog that reports the choice.
package com.example.liangmutian.mypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DataPickerDialog {
    public interface OnDataSelectedListener {
        void onDataSelected(String value, int position);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private List<String> data = new ArrayList<>();
        private int selection;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * mypicker shows a wheel with confirm and cancel buttons; this stub makes a plain list
         * dialog that reports the choice as soon as an item is tapped.
         */
        public Dialog create() {
            final String[] items = data.toArray(new String[0]);
            return new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, selection, (d, which) -> {
                        d.dismiss();
                        if (listener != null) listener.onDataSelected(items[which], which);
                    })
                    .setOnCancelListener(d -> {
                        if (listener != null) listener.onCancel();
                    }).create();
        }
    }
}
