/*
 * Binds each village's sub-project summary: town and village names joined without a separator,
 * money with its fraction cut, scale as a percentage, and the creation date. A tap passes the item
 * and the constructor's is_house flag to VillageProjectActivity.
 */
package com.elvifen.xhjzfp.adpter.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectItemBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.VillageProjectActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 项目下各村的子项目汇总：乡镇+村名、资金（万）、占比、日期。点击打开 VillageProjectActivity。
 */
public class ProjectItemAdapter extends CommonAdapter<ProjectItemBean.DataBean.ListProjectBean> {
    private Activity mActivity;
    /**
     * The same value serves every row and is only forwarded to VillageProjectActivity.
     */
    private String isHouse;

    public ProjectItemAdapter(Activity activity, int layoutId, List<ProjectItemBean.DataBean.ListProjectBean> datas, String isHouse) {
        super(activity, layoutId, datas);
        mActivity = activity;
        this.isHouse = isHouse;
    }

    @Override
    protected void convert(ViewHolder holder, final ProjectItemBean.DataBean.ListProjectBean item, int position) {
        holder.setText(R.id.villageprojectall_name, item.getTown_name() + item.getVillage_name());
        String money = item.getMoney();
        // As in the project list, "12.75" becomes "12万".
        holder.setText(R.id.villageprojectall_money, (money.contains(".") ? money.substring(0, money.indexOf(".")) : money) + "万");
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // scale is a fraction: "0.1234" times 100 is 12.34, shown as "占比12.34%" with at most two
        // decimals kept. A non-numeric scale throws NumberFormatException, and nothing here
        // catches it.
        holder.setText(R.id.villageprojectall_scale, "占比" + numberFormat.format(Double.parseDouble(item.getScale()) * 100) + "%");
        // Seconds become milliseconds by appending "000", then a local yyyy-MM-dd date.
        holder.setText(R.id.villageprojectall_time, new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(item.getCreated_time() + "000"))));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, VillageProjectActivity.class);
                intent.putExtra("villagedata", item);
                intent.putExtra("is_house", isHouse);
                mActivity.startActivity(intent);
            }
        });
    }
}
