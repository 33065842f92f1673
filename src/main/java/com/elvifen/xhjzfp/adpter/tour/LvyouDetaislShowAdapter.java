/*
 * Shows each title/value entry of a detail list as one text line in lvyou_tv_name1; convert only
 * forwards to bind.
 */
package com.elvifen.xhjzfp.adpter.tour;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.LvyouDetailsBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.List;

public class LvyouDetaislShowAdapter extends BaseQuickAdapter <LvyouDetailsBean.DataBean.LvyouBean,BaseViewHolder> {
    public LvyouDetaislShowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LvyouDetailsBean.DataBean.LvyouBean item) {
        bind(helper, item);
    }
    protected void bind(final BaseViewHolder holder, LvyouDetailsBean.DataBean.LvyouBean bean){
        // Joins title and value with a colon, so title A with value 5 shows "A:5". String
        // concatenation turns a null part into "null".
        holder.setText(R.id.lvyou_tv_name1,bean.getTitle()+":"+bean.getValue());

    }
}
