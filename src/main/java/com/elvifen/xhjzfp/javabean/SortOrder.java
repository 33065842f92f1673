package com.elvifen.xhjzfp.javabean;

import java.util.Comparator;

public class SortOrder implements Comparator<LvyouListBean.DataBean> {
    @Override
    public int compare(LvyouListBean.DataBean o1, LvyouListBean.DataBean o2) {
        // Sorts descending by the whole-number part of money, so "300.00" comes before "12.50" and
        // "5.90" ties "5.10". A null money, or one without ".", throws.
        return Integer.parseInt(o2.getMoney().substring(0,o2.getMoney().indexOf(".")))-Integer.parseInt(o1.getMoney().substring(0,o1.getMoney().indexOf(".")));
    }
}
