/*
 * Lists households in a RecyclerView with name, location, income, phone and year of leaving
 * poverty. Tapping a row opens HouseNoPoorActivity for that household's code.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.poormanage.PoorPerson;
import com.elvifen.xhjzfp.supportpoor.HouseNoPoorActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class HousePoorAdapter extends CommonAdapter<PoorPerson.DataBean.HousesBean> {
    private Context mContext;

    public HousePoorAdapter(Context context, int layoutId, List<PoorPerson.DataBean.HousesBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final PoorPerson.DataBean.HousesBean house, int position) {
        holder.setText(R.id.poorlist_tv_name, house.getName());
        // Town and village names are joined with no separator between them.
        holder.setText(R.id.poorlist_tv_postin, house.getTown_name() + house.getVillage_name());
        holder.setText(R.id.poorlist_tv_income, house.getIncome());
        holder.setText(R.id.poorlist_tv_phone, house.getMobile());

        // A year of "0" is shown as "-"; any other value is shown as given. Putting the literal
        // first means a null year falls to the else branch instead of throwing.
        if ("0".equals(house.getTuopin_year())) {
            holder.setText(R.id.projectitemlist_time, "-");
        } else {
            holder.setText(R.id.projectitemlist_time, house.getTuopin_year());
        }

        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HouseNoPoorActivity.class);
                // HouseNoPoorActivity receives the household code under the "housecode" key.
                intent.putExtra("housecode", house.getCode());
                mContext.startActivity(intent);
            }
        });
    }
}
