/*
 * Binds each sub-project name under a village. A tap opens ProjectDetailsActivity with the project
 * bean under "ProjectVillageBean" and the constructor's isHouse under "is_house".
 */
package com.elvifen.xhjzfp.adpter.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.Project_Supervision.VillageProjectBean;
import com.elvifen.xhjzfp.supportpoor.ProjectDetailsActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 村项目下的子项目（is_house 为 "1" 时是贫困户）。点击打开 ProjectDetailsActivity。
 */
public class VillageProjectAdapter extends CommonAdapter<VillageProjectBean.DataBean.VillageProject> {
    private Activity mActivity;
    /**
     * This one value covers the whole list; it is fixed at construction and forwarded unchanged on
     * every tap.
     */
    private String isHouse;

    public VillageProjectAdapter(Activity activity, int layoutId, List<VillageProjectBean.DataBean.VillageProject> datas, String isHouse) {
        super(activity, layoutId, datas);
        mActivity = activity;
        this.isHouse = isHouse;
    }

    @Override
    protected void convert(ViewHolder holder, final VillageProjectBean.DataBean.VillageProject project, int position) {
        holder.setText(R.id.villageprojectlist_name, project.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from the Activity keeps the new screen in the current task without
                // extra intent flags.
                Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
                intent.putExtra("ProjectVillageBean", project);
                intent.putExtra("is_house", isHouse);
                mActivity.startActivity(intent);
            }
        });
    }
}
