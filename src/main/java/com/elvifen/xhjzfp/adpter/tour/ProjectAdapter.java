/*
 * Binds project-category summary rows: a category name with a one-character initial, money,
 * population, household and town counts. The type string from the constructor only controls
 * whether the ll_peixun block is visible.
 */
package com.elvifen.xhjzfp.adpter.tour;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.LvyouProjectBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<LvyouProjectBean.DataBean,BaseViewHolder> {
    private String type;

    @Override
    protected void convert(BaseViewHolder helper, LvyouProjectBean.DataBean item) {
        bind(helper, item);
    }

    public ProjectAdapter(int layoutResId, List<LvyouProjectBean.DataBean> data,String type) {
        super(layoutResId, data);
        this.type=type;
    }
    protected void bind(final BaseViewHolder holder, LvyouProjectBean.DataBean bean){
        holder.setText(R.id.poorlist_tv_projectnum,bean.getType2());
        holder.setText(R.id.poorlist_tv_money,bean.getMoney());
        holder.setText(R.id.poorlist_tv_poornum,bean.getPersons());
        holder.setText(R.id.poorlist_tv_housenum,bean.getHouse_num());
        holder.setText(R.id.poorlist_tv_townnum,bean.getTown_num());
        // A null or empty type2 makes substring throw. The catch then skips setting the initial
        // and its circle background.
        try {
            holder.setText(R.id.tv_townname_one,bean.getType2().substring(0,1));
            holder.setBackgroundRes(R.id.tv_townname_one,R.drawable.villagecircleview);
        }catch (Exception e){
        }
        // 务工增收 and 资源入股增收 show ll_peixun, and 就业培训 makes it invisible. Any other type leaves it as
        // the layout or a prior bind set it.
        if (type.equals("务工增收")) {
            holder.setVisible(R.id.ll_peixun,true);
        }else if (type.equals("资源入股增收")) {
            holder.setVisible(R.id.ll_peixun,true);
        }else if (type.equals("就业培训")) {
            holder.setVisible(R.id.ll_peixun,false);
        }

    }
}
