/*
 * Binds household member records to list rows by copying eight text getters into fixed views of
 * the row layout. The adapter keeps no state of its own, and the list library calls convert once
 * for each row it shows.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * Each row shows one household member: name, relation, gender, nation, education, health, work
 * status and ID card number, all taken from the PersonBean getters.
 */
public class PoorDetailAdapter extends CommonAdapter<PoorDetailBean.DataBean.PersonBean> {


    /**
     * The layout given here must contain every view id that convert writes to.
     */
    public PoorDetailAdapter(Context context, int layoutId, List<PoorDetailBean.DataBean.PersonBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PoorDetailBean.DataBean.PersonBean personBean, int position) {
        // Each value is written as the getter returns it, with no empty or null check here.
        holder.setText(R.id.poordetails_name,personBean.getName());
        holder.setText(R.id.poordetails_relation,personBean.getRelation());
        holder.setText(R.id.poordetails_sex,personBean.getGender());
        holder.setText(R.id.poordetails_nation,personBean.getNation());
        holder.setText(R.id.poordetails_edu,personBean.getEdu());
        holder.setText(R.id.poordetails_health,personBean.getHealth());
        holder.setText(R.id.poordetails_jobstatus,personBean.getWork());
        holder.setText(R.id.poordetails_idcard,personBean.getCardid());

    }


}
