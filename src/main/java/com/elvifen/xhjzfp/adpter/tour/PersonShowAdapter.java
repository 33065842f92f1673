/*
 * Binds each person of a project's household list to a row showing name, ID card number and
 * relation; convert forwards to bind.
 */
package com.elvifen.xhjzfp.adpter.tour;

import com.blankj.utilcode.utils.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.LvoyuProject_listBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.List;

public class PersonShowAdapter extends BaseQuickAdapter<LvoyuProject_listBean.DataBean.HouseBean.PersonListBean,BaseViewHolder> {
    public PersonShowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LvoyuProject_listBean.DataBean.HouseBean.PersonListBean item) {
        bind(helper, item);
    }
    protected void bind(final BaseViewHolder holder, LvoyuProject_listBean.DataBean.HouseBean.PersonListBean bean){
        holder.setText(R.id.tv_person_name,bean.getName());
        holder.setText(R.id.tv_person_idcard,bean.getCardid());
        // The relation goes into the tv_person_nation view. EmptyUtils treats both null and "" as
        // empty, and either case shows "未填写" instead.
        holder.setText(R.id.tv_person_nation, EmptyUtils.isEmpty(bean.getRelation())?"未填写":bean.getRelation());
    }
}
