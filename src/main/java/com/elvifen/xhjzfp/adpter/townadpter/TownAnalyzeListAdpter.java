/*
 * Binds each town of the tourism core or radiating area to a row with its name and first
 * character. A tap opens TownAnalyzeActivity with the town code and name.
 */
package com.elvifen.xhjzfp.adpter.townadpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.LvyouTownListBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TownAnalyzeActivity;

import java.util.List;

/**
 * 文旅扶贫核心区 / 辐射带动区的乡镇。点击打开 TownAnalyzeActivity。
 */
public class TownAnalyzeListAdpter extends BaseQuickAdapter<LvyouTownListBean.DataBean.TownsBean, BaseViewHolder> {
    /**
     * Kept because the base adapter is built here without a context; it is used only to start the
     * activity.
     */
    private Context mContext;

    public TownAnalyzeListAdpter(Context context, int layoutResId, List<LvyouTownListBean.DataBean.TownsBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LvyouTownListBean.DataBean.TownsBean town) {
        helper.setText(R.id.tv_townname, town.getName());
        // An empty or null name throws here, since this line has no catch around it.
        helper.setText(R.id.tv_townname_one, town.getName().substring(0, 1));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TownAnalyzeActivity.class);
                // These are the same extra keys that TownListAdapter uses for TownDetailActivity.
                intent.putExtra("towncode", town.getCode());
                intent.putExtra("townname", town.getName());
                mContext.startActivity(intent);
            }
        });
    }
}
