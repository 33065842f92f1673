// Stand-in for zhy base-rvadapter CommonAdapter under its obfuscated name (com.zhy.a.b.a_2).
package com.zhy.a.b;

import android.content.Context;

import com.zhy.a.b.a.c;

import java.util.List;

public abstract class a_2<T> extends b<T> {

    public a_2(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new com.zhy.a.b.a.a_2<T>() {
            @Override
            public int Ki() {
                return layoutId;
            }

            @Override
            public boolean d(T item, int position) {
                return true;
            }

            @Override
            public void a(c holder, T t, int position) {
                com.zhy.a.b.a_2.this.a(holder, t, position);
            }
        });
    }

    /** convert */
    protected abstract void a(c holder, T t, int position);
}
