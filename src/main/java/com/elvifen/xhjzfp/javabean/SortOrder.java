package com.elvifen.xhjzfp.javabean;

import java.util.Comparator;

public class SortOrder implements Comparator<LvyouListBean.DataBean> {
    @Override
    public int compare(LvyouListBean.DataBean o1, LvyouListBean.DataBean o2) {
        // Sorts descending by money, read as the chart reads it: "300" comes before "12.90", and "12.90"
        // before "12.50".
        return Float.compare(Float.parseFloat(o2.getMoney()), Float.parseFloat(o1.getMoney()));
    }
}
