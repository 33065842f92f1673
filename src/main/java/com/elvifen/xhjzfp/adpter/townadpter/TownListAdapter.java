/*
 * Binds each town to a row with its name, first character, poor household count and that count's
 * share of all households. A tap opens TownDetailActivity with towncode and townname.
 */
package com.elvifen.xhjzfp.adpter.townadpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.TownListBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TownDetailActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.NumberFormat;
import java.util.List;

/**
 * 乡镇列表：名称、贫困户数及占比。点击打开 TownDetailActivity。
 */
public class TownListAdapter extends CommonAdapter<TownListBean.DataBean.TownBean> {
    private Context mContext;

    public TownListAdapter(Context context, int layoutId, List<TownListBean.DataBean.TownBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final TownListBean.DataBean.TownBean town, int position) {
        holder.setText(R.id.tv_townname, town.getName());
        // This sits outside the try, so an empty or null name throws.
        holder.setText(R.id.tv_townname_one, town.getName().substring(0, 1));
        try {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            // 25 poor of 200 households gives 12.5, shown as "贫困户25户(12.5%)". A missing or
            // non-numeric count throws, and the catch drops the percentage. A house_num of "0"
            // does not throw: float division gives Infinity or NaN, which is formatted as is.
            String percent = numberFormat.format(Float.parseFloat(town.getPoor_house_num()) / Float.parseFloat(town.getHouse_num()) * 100);
            holder.setText(R.id.tv_town_percent, "贫困户" + town.getPoor_house_num() + "户(" + percent + "%)");
        } catch (Exception e) {
            holder.setText(R.id.tv_town_percent, "贫困户" + town.getPoor_house_num() + "户");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TownDetailActivity.class);
                intent.putExtra("towncode", town.getCode());
                intent.putExtra("townname", town.getName());
                mContext.startActivity(intent);
            }
        });
    }
}
