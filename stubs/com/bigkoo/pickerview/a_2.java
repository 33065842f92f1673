// Stands in for Android-PickerView's TimePickerView under its obfuscated name (a_2): a = setDate; a_3 = Builder (tB = build), b = OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class a_2 extends TimePickerView {
    public static abstract class b implements OnTimeSelectListener {
        public abstract void a(Date date, View v);

        @Override
        public void onTimeSelect(Date date, View v) {
            a(date, v);
        }
    }

    public static class a_3 {
        private final Context context;
        private final b listener;

        public a_3(Context context, b listener) {
            this.context = context;
            this.listener = listener;
        }

        public a_2 tB() {
            return new a_2(context, listener);
        }
    }

    a_2(Context context, b listener) {
        super(context, listener);
    }

    public void a(Calendar date) {
        setDate(date);
    }
}
