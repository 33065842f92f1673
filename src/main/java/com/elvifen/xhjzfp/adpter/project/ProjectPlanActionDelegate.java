package com.elvifen.xhjzfp.adpter.project;

import android.content.Context;
import android.view.View;

import com.elvifen.xhjzfp.adpter.poor.ImageUrlAdapter;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean_Plan;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.view.CustomGridView;
import com.zhy.a.b.a.a_2;
import com.zhy.a.b.a.c;

import java.util.ArrayList;

/**
 * 进度记录中的图文条目（file_type 不是 "2"）：标题、进度描述和图片。
 */
public class ProjectPlanActionDelegate implements a_2<ProjectBean_Plan.DataBean.DetailBean> {
    private Context mContext;

    public ProjectPlanActionDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int Ki() {
        return R.layout.item_poorproject_basic;
    }

    @Override
    public boolean d(ProjectBean_Plan.DataBean.DetailBean detail, int position) {
        return !"2".equals(detail.getFile_type());
    }

    @Override
    public void a(c holder, ProjectBean_Plan.DataBean.DetailBean detail, int position) {
        holder.n(R.id.tv_project_name, detail.getTitle());
        holder.n(R.id.tv_project_describe, detail.getProgress());
        holder.w(R.id.img_background, false);
        holder.w(R.id.tv_project_status, false);
        holder.w(R.id.ll_lvyoushow, false);
        ArrayList<String> urls = new ArrayList<>();
        for (ProjectBean_Plan.DataBean.DetailBean.FileBean file : detail.getFile()) {
            urls.add(file.getUrl());
        }
        CustomGridView gridView = holder.getView(R.id.gridview_imgs);
        gridView.setAdapter(new ImageUrlAdapter(mContext, R.layout.imgs_item, urls));
        gridView.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
