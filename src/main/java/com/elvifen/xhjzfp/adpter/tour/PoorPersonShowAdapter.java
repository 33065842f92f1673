/*
 * Binds each person of a household record to a row with name and ID card number;
 * PoorPersonLvyouAdapter creates a new one on each bind for its nested person list.
 */
package com.elvifen.xhjzfp.adpter.tour;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.PoorLvyouData;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.List;

public class PoorPersonShowAdapter extends BaseQuickAdapter<PoorLvyouData.DataBean.HouseBean.PersonListBean,BaseViewHolder> {
    /**
     * The list is a raw List, so an element's type is only checked when it is cast for convert.
     */
    public PoorPersonShowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoorLvyouData.DataBean.HouseBean.PersonListBean item) {
        bind(helper, item);
    }
    protected void bind(final BaseViewHolder holder, PoorLvyouData.DataBean.HouseBean.PersonListBean bean){
        holder.setText(R.id.tv_person_name,bean.getName());
        holder.setText(R.id.tv_person_idcard,bean.getCardid());
    }
}
