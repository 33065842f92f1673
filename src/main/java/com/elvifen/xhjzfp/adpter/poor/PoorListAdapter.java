/*
 * Fills each household row of a RecyclerView from a house bean: name, town and village, income,
 * mobile and year out of poverty. Tapping the ll_item view opens PoorListDetailActivity with the
 * household code as "housecode".
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.poormanage.PoorPerson;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PoorListAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<PoorPerson.DataBean.HousesBean> {
    private Context mContext;


    public PoorListAdapter(Context context, int layoutId, List<PoorPerson.DataBean.HousesBean> datas) {
        super(context, layoutId, datas);
        mContext = context;

    }


    @Override
    protected void convert(ViewHolder holder, final PoorPerson.DataBean.HousesBean housesBean, int position) {
        holder.setText(R.id.poorlist_tv_name, housesBean.getName());
        // Town and village names are joined with no separator, so "East" and "Hill" show as
        // "EastHill".
        holder.setText(R.id.poorlist_tv_postin, housesBean.getTown_name() + housesBean.getVillage_name());
        holder.setText(R.id.poorlist_tv_income, housesBean.getIncome());
        holder.setText(R.id.poorlist_tv_phone, housesBean.getMobile());
        //注意脱贫年份的对比
        if ("0".equals(housesBean.getTuopin_year())) {
            holder.setText(R.id.projectitemlist_time,"-");

        } else {
            holder.setText(R.id.projectitemlist_time,housesBean.getTuopin_year());
        }
        //      设置列表的点击事件，进入下一个详细信息的页面(跳转到贫困户的详细页面)
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PoorListDetailActivity.class);
                intent.putExtra("housecode", housesBean.getCode());
                mContext.startActivity(intent);
            }
        });


    }


}
