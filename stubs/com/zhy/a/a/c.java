// Stand-in for zhy base-adapter ViewHolder (AbsListView) under its obfuscated name (com.zhy.a.a.c).
package com.zhy.a.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class c {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public c(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** setOnClickListener */
    public c a(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** setText */
    public c m(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
