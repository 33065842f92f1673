/*
 * Binds one row per town for a single tourism income subtype. Each row shows the town name, its
 * first character in a circle, the type2 label, a count and the money in 万元.
 */
package com.elvifen.xhjzfp.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.LvyouListBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.List;

/**
 * 某一旅游收益子类在各乡镇的项目数和资金。点击由 TourTownListActivity 处理。
 */
public class TownTourListAdapter extends BaseQuickAdapter<LvyouListBean.DataBean, BaseViewHolder> {
    private String typeName;

    public TownTourListAdapter(int layoutResId, List<LvyouListBean.DataBean> data, String typeName) {
        super(layoutResId, data);
        this.typeName = typeName;
    }

    @Override
    protected void convert(BaseViewHolder helper, LvyouListBean.DataBean item) {
        helper.setText(R.id.tv_villagename, item.getTown_name());
        helper.setText(R.id.tv_potsion, item.getType2());
        // The label depends on the subtype name given at construction: "就业培训" counts training
        // sessions, and every other type counts projects.
        helper.setText(R.id.tv_lvyouprojectnum, ("就业培训".equals(typeName) ? "培训次数: " : "项目个数: ") + item.getNum());
        helper.setText(R.id.tv_lvyoumoney, "资金: " + item.getMoney() + "万元");
        // The household and person count views are hidden in this list.
        helper.setGone(R.id.tv_lvyouhousenum, false);
        helper.setGone(R.id.tv_lvyoupersonnum, false);
        try {
            // An empty or null town name throws here, and the catch hides the circle instead.
            helper.setText(R.id.tv_townname_one, item.getTown_name().substring(0, 1));
            helper.setBackgroundRes(R.id.tv_townname_one, R.drawable.towncircleview);
        } catch (Exception e) {
            helper.setGone(R.id.tv_townname_one, false);
        }
    }
}
