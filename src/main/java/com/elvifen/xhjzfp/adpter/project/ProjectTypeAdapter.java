/*
 * Binds each fund type's name to projecttype_name; this adapter sets no click listener, so the
 * hosting screen wires taps.
 */
package com.elvifen.xhjzfp.adpter.project;

import android.app.Activity;

import com.elvifen.xhjzfp.javabean.ProjectTypeBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 资金类型列表，点击由 ProjectTypeListActivity 处理。
 */
public class ProjectTypeAdapter extends CommonAdapter<ProjectTypeBean.TypeBean> {

    /**
     * The activity goes straight to the base adapter and is not kept.
     */
    public ProjectTypeAdapter(Activity activity, int layoutId, List<ProjectTypeBean.TypeBean> datas) {
        super(activity, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ProjectTypeBean.TypeBean type, int position) {
        holder.setText(R.id.projecttype_name, type.getName());
    }
}
