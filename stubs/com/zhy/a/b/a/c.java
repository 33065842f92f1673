// Stand-in for zhy base-rvadapter ViewHolder under its obfuscated name (com.zhy.a.b.a.c).
package com.zhy.a.b.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class c extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public c(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** setText */
    public c n(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** setVisible */
    public c w(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** setOnClickListener */
    public c b(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** setImageResource */
    public c bH(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }
}
