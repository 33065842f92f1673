// Stand-in for zhy base-rvadapter MultiItemTypeAdapter under its obfuscated name (com.zhy.a.b.b).
package com.zhy.a.b;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class b<T> extends MultiItemTypeAdapter<T> {

    public b(Context context, List<T> datas) {
        super(context, datas);
    }

    /** addItemViewDelegate */
    public b<T> a(com.zhy.a.b.a.a_2<T> delegate) {
        addItemViewDelegate(delegate);
        return this;
    }

    /** setOnItemClickListener */
    public void a(a_2 listener) {
        setOnItemClickListener(listener);
    }

    /** OnItemClickListener (obfuscated name): a = onItemClick, b = onItemLongClick. */
    public interface a_2 extends OnItemClickListener {
        void a(View view, RecyclerView.ViewHolder holder, int position);

        boolean b(View view, RecyclerView.ViewHolder holder, int position);

        @Override
        default void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            a(view, holder, position);
        }

        @Override
        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return b(view, holder, position);
        }
    }
}
