/*
 * Fills each village row of a RecyclerView from a village bean: the name, its first character as a
 * badge, and the poor household count with its share of all households. Only villages whose type
 * equals the poor-village value also get a year label and a status image. Tapping a row opens
 * VillgeDetailActivity with the village code and name as extras.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.VillgeDetailActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.NumberFormat;
import java.util.List;

public class VillageAdapter extends CommonAdapter<VillageListbean.Village.VillagesBean> {
    private Context mContext;


    public VillageAdapter(Context context, int layoutId, List<VillageListbean.Village.VillagesBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final VillageListbean.Village.VillagesBean village, int position) {
        holder.setText(R.id.tv_villagename, village.getName());
        // substring(0,1) throws on an empty name, so each village needs a name of at least one
        // character.
        holder.setText(R.id.tv_villagename_one,village.getName().substring(0,1));
        //显示状态的标识
        if ("贫困村".equals(village.getType())) {
            // The share is poor households divided by all households, times 100, computed in
            // float. It is formatted in the default locale with at most two fraction digits: 7 of
            // 30 gives 23.333334, shown as "7户(23.33%)". Counts that do not parse as numbers
            // throw. A household count of "0" does not throw but yields infinity or NaN, which is
            // formatted instead.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            String result = numberFormat.format((float) Float.parseFloat(village.getPoor_house_num()) / (float) Float.parseFloat(village.getHouse_num()) * 100);
            holder.setText(R.id.tv_village_percent, village.getPoor_house_num()+ "户("+result+"%)");
            holder.setText(R.id.tv_village_tuopinyear, village.getTuopin_year()+"年脱贫");
            holder.setVisible(R.id.tv_village_tuopinyear,true);
            holder.setVisible(R.id.img_poorstasus,true);

        }else {
            // Same percentage as the other branch; the two branches differ only in the year label
            // and status image, which are set explicitly because rows are recycled.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            String result = numberFormat.format((float) Float.parseFloat(village.getPoor_house_num()) / (float) Float.parseFloat(village.getHouse_num()) * 100);
            holder.setText(R.id.tv_village_percent, village.getPoor_house_num()+ "户("+result+"%)");
            holder.setVisible(R.id.tv_village_tuopinyear,false);
            holder.setVisible(R.id.img_poorstasus,false);
        }
//点击事件，打开村庄详情页面
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VillgeDetailActivity.class);
                intent.putExtra("code",village.getCode());
                intent.putExtra("name",village.getName());
                mContext.startActivity(intent);
            }
        });
    }
}
