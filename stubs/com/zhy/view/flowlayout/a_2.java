// Stand-in for zhy flowlayout TagAdapter under its obfuscated name (com.zhy.view.flowlayout.a_2).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class a_2<T> {
    private final List<T> datas;
    TagFlowLayout layout;

    public a_2(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** getView */
    public abstract View a(FlowLayout parent, int position, T t);

    /** notifyDataChanged */
    public void zY() {
        if (layout != null) layout.changeAdapter();
    }
}
