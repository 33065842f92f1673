/*
 * Fills each tourism-village row of a RecyclerView from a village bean: the name, its first
 * character as a badge, and the project, money and person figures. Only villages whose type equals
 * the poor-village value also get a year label and a status image. Tapping a row opens
 * VillageAnalyzeActivity with the village code and name as the extras "code" and "name".
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.LvyouVillageListBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.VillageAnalyzeActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class LvyouVillageAdapter extends CommonAdapter<LvyouVillageListBean.DataBean.VillageBean> {
    /**
     * Kept so the click listener can build the Intent and start the activity from it.
     */
    private Context mContext;


    public LvyouVillageAdapter(Context context, int layoutId, List<LvyouVillageListBean.DataBean.VillageBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final LvyouVillageListBean.DataBean.VillageBean village, int position) {
        holder.setText(R.id.tv_villagename, village.getName());
        // substring(0,1) throws on an empty name, so every village must have a name of at least
        // one character.
        holder.setText(R.id.tv_villagename_one,village.getName().substring(0,1));
        // Both branches set visibility because rows are recycled; otherwise a non-poor village
        // bound into a row last used by a poor one would keep the old year label and image.
        if ("贫困村".equals(village.getType())) {
            holder.setText(R.id.tv_village_tuopinyear, village.getTuopin_year()+"年脱贫");
            holder.setVisible(R.id.tv_village_tuopinyear,true);
            holder.setVisible(R.id.img_poorstasus,true);

        }else {
            holder.setVisible(R.id.tv_village_tuopinyear,false);
            holder.setVisible(R.id.img_poorstasus,false);
        }

        holder.setText(R.id.tv_lvyouprojectnum,village.getNum());

        holder.setText(R.id.tv_lvyoumoney,village.getMoney());
        holder.setText(R.id.tv_lvyoupersonnum, village.getPersons());

//点击事件，打开村庄分析页面
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VillageAnalyzeActivity.class);
                intent.putExtra("code",village.getCode());
                intent.putExtra("name",village.getName());
                mContext.startActivity(intent);
            }
        });
    }

}
