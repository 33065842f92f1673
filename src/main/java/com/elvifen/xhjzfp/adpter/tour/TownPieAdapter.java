/*
 * Binds one town summary per row for BaseQuickAdapter. Each item is cast to TownPieBean.DataBean,
 * and its name, type, num, house_num, money and persons values go into six text views. The first
 * character of the town name is also shown inside a circular badge.
 */
package com.elvifen.xhjzfp.adpter.tour;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.TownPieBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.List;

public class TownPieAdapter extends BaseQuickAdapter<Object,BaseViewHolder>{
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the list must be a TownPieBean.DataBean, or this cast throws
        // ClassCastException.
        bindTown(helper,(TownPieBean.DataBean)item);
    }

    public TownPieAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindTown(BaseViewHolder helper, final TownPieBean.DataBean data){
        helper.setText(R.id.tv_villagename,data.getTown_name());
        helper.setText(R.id.tv_potsion,data.getTown_type());
        helper.setText(R.id.tv_lvyouprojectnum,data.getNum());
        helper.setText(R.id.tv_lvyouhousenum,data.getHouse_num());
        helper.setText(R.id.tv_lvyoumoney,data.getMoney());
        helper.setText(R.id.tv_lvyoupersonnum,data.getPersons());
        // substring(0,1) throws on an empty or null town name. The empty catch then skips the
        // badge, leaving its text and background unset. For "ABC" the badge shows "A".
        try {
            helper.setText(R.id.tv_townname_one,data.getTown_name().substring(0,1));
            helper.setBackgroundRes(R.id.tv_townname_one, R.drawable.towncircleview);
        }catch (Exception e){}
    }
}
