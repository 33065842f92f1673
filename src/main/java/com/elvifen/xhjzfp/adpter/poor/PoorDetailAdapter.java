package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.a.b.a.c;
import com.zhy.a.b.a_2;

import java.util.List;

/**
 * Each row shows one household member: name, relation, gender, nation, education, health, work
 * status and ID card number, all taken from the PersonBean getters.
 */
public class PoorDetailAdapter extends a_2<PoorDetailBean.DataBean.PersonBean> {


    public PoorDetailAdapter(Context context, int layoutId, List<PoorDetailBean.DataBean.PersonBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c holder, PoorDetailBean.DataBean.PersonBean personBean, int position) {
        holder.n(R.id.poordetails_name,personBean.getName());
        holder.n(R.id.poordetails_relation,personBean.getRelation());
        holder.n(R.id.poordetails_sex,personBean.getGender());
        holder.n(R.id.poordetails_nation,personBean.getNation());
        holder.n(R.id.poordetails_edu,personBean.getEdu());
        holder.n(R.id.poordetails_health,personBean.getHealth());
        holder.n(R.id.poordetails_jobstatus,personBean.getWork());
        holder.n(R.id.poordetails_idcard,personBean.getCardid());

    }


}
