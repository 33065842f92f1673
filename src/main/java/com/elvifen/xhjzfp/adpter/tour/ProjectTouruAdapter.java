/*
 * Adapts a list of project beans for BaseQuickAdapter. For each item, convert casts it to
 * LvyouListBean.DataBean and bindProject writes its type2, money and num into three text views.
 */
package com.elvifen.xhjzfp.adpter.tour;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.LvyouListBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.List;

public class ProjectTouruAdapter extends BaseQuickAdapter<Object,BaseViewHolder>{
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the list must be a LvyouListBean.DataBean, or this cast throws
        // ClassCastException.
        bindProject(helper,(LvyouListBean.DataBean)item);
    }



    public ProjectTouruAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindProject(BaseViewHolder helper,final LvyouListBean.DataBean data){
        helper.setText(R.id.poorlist_tv_projectnum, data.getType2());
        helper.setText(R.id.poorlist_tv_money, data.getMoney());
        helper.setText(R.id.poorlist_tv_poornum, data.getNum());
    }
}
