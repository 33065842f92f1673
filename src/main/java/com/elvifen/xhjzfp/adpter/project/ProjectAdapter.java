/*
 * Turns server fields into display text: status_id indexes a fixed table, money drops its
 * fraction, and created_time in seconds becomes a yyyy-MM-dd date. A tap hands the whole project
 * bean and its is_house flag to ProjectItemActivity.
 */
package com.elvifen.xhjzfp.adpter.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean;
import com.elvifen.xhjzfp.supportpoor.ProjectItemActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 专项项目列表：名称、状态、资金（万）、村数、日期。点击打开 ProjectItemActivity。
 */
public class ProjectAdapter extends CommonAdapter<ProjectBean.DataBean.ProjectDataBean> {
    /**
     * Indexed by status_id, from "0" for 未开始 up to "3" for 将完工.
     */
    private static final String[] STATUS = {"未开始", "进行中", "已结束", "将完工"};
    private Activity mActivity;

    public ProjectAdapter(Activity activity, int layoutId, List<ProjectBean.DataBean.ProjectDataBean> datas) {
        super(activity, layoutId, datas);
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final ProjectBean.DataBean.ProjectDataBean project, int position) {
        holder.setText(R.id.projectall_name, project.getName());
        try {
            // A non-numeric or out-of-range status_id throws, and the catch shows an empty status.
            holder.setText(R.id.projectall_status, STATUS[Integer.parseInt(project.getStatus_id())]);
        } catch (Exception e) {
            holder.setText(R.id.projectall_status, "");
        }
        String money = project.getMoney();
        // The fraction is cut, not rounded: "12.75" shows as "12万".
        holder.setText(R.id.projectall_money, (money.contains(".") ? money.substring(0, money.indexOf(".")) : money) + "万");
        holder.setText(R.id.projectall_num, project.getNum() + "个村");
        // created_time is in seconds, and appending "000" turns it into milliseconds, so
        // "1500000000" becomes 1500000000000. The date is formatted in the device's default time
        // zone.
        holder.setText(R.id.projectall_time, new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(project.getCreated_time() + "000"))));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ProjectItemActivity.class);
                intent.putExtra("itemdata", project);
                intent.putExtra("is_house", project.getIs_house());
                mActivity.startActivity(intent);
            }
        });
    }
}
