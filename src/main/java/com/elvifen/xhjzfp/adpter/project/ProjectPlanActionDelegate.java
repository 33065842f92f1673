/*
 * One of two view delegates for progress records. This one takes every record whose file_type is
 * not "2", and the media delegate takes "2", so each record matches exactly one. It fills the
 * title and progress text, hides the layout parts it does not use, and shows the record's file
 * urls in an image grid.
 */
package com.elvifen.xhjzfp.adpter.project;

import android.content.Context;
import android.view.View;

import com.elvifen.xhjzfp.adpter.poor.ImageUrlAdapter;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean_Plan;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.view.CustomGridView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 进度记录中的图文条目（file_type 不是 "2"）：标题、进度描述和图片。
 */
public class ProjectPlanActionDelegate implements ItemViewDelegate<ProjectBean_Plan.DataBean.DetailBean> {
    private Context mContext;

    public ProjectPlanActionDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_poorproject_basic;
    }

    @Override
    public boolean isForViewType(ProjectBean_Plan.DataBean.DetailBean detail, int position) {
        return !"2".equals(detail.getFile_type());
    }

    @Override
    public void convert(ViewHolder holder, ProjectBean_Plan.DataBean.DetailBean detail, int position) {
        holder.setText(R.id.tv_project_name, detail.getTitle());
        holder.setText(R.id.tv_project_describe, detail.getProgress());
        // Background, status and ll_lvyoushow are hidden for every progress record.
        holder.setVisible(R.id.img_background, false);
        holder.setVisible(R.id.tv_project_status, false);
        holder.setVisible(R.id.ll_lvyoushow, false);
        ArrayList<String> urls = new ArrayList<>();
        for (ProjectBean_Plan.DataBean.DetailBean.FileBean file : detail.getFile()) {
            urls.add(file.getUrl());
        }
        CustomGridView gridView = holder.getView(R.id.gridview_imgs);
        // A new ImageUrlAdapter is made on each bind, so a recycled row never shows the previous
        // record's images.
        gridView.setAdapter(new ImageUrlAdapter(mContext, R.layout.imgs_item, urls));
        // A record with no files gets no grid at all rather than an empty one.
        gridView.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
