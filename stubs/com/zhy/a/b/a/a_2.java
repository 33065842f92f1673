// Stand-in for zhy base-rvadapter ItemViewDelegate under its obfuscated name (com.zhy.a.b.a.a_2).
package com.zhy.a.b.a;

public interface a_2<T> {
    /** getItemViewLayoutId */
    int Ki();

    /** isForViewType */
    boolean d(T item, int position);

    /** convert */
    void a(c holder, T t, int position);
}
