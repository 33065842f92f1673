package com.elvifen.xhjzfp.adpter.project;

import android.app.Activity;

import com.elvifen.xhjzfp.javabean.ProjectTypeBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.a.b.a.c;
import com.zhy.a.b.a_2;

import java.util.List;

/**
 * 资金类型列表，点击由 ProjectTypeListActivity 处理。
 */
public class ProjectTypeAdapter extends a_2<ProjectTypeBean.TypeBean> {

    public ProjectTypeAdapter(Activity activity, int layoutId, List<ProjectTypeBean.TypeBean> datas) {
        super(activity, layoutId, datas);
    }

    @Override
    protected void a(c holder, ProjectTypeBean.TypeBean type, int position) {
        holder.n(R.id.projecttype_name, type.getName());
    }
}
