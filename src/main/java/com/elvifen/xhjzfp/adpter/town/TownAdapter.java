/*
 * A RecyclerView adapter over town records that binds no data, so each row shows its layout
 * exactly as inflated.
 */
package com.elvifen.xhjzfp.adpter.town;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.TowngetOneBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 镇 适配器
 */

public class TownAdapter extends CommonAdapter<TowngetOneBean> {
    public TownAdapter(Context context, int layoutId, List<TowngetOneBean> datas) {
        super(context, layoutId, datas);

    }

    /**
     * Nothing is bound here, so any text the layout defines is what appears for every town.
     */
    @Override
    protected void convert(ViewHolder holder, final TowngetOneBean town, int position) {

    }
}
