/*
 * Handles progress records whose file_type is "2", the complement of ProjectPlanActionDelegate. It
 * sets the title and progress text and hides the unused parts of the layout. It then sets up the
 * list video player with the first file's url and has Glide load a cover into the player's
 * thumbnail.
 */
package com.elvifen.xhjzfp.adpter.project;

import android.content.Context;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean_Plan;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 进度记录中的视频条目（file_type 为 "2"）：标题、进度描述和第一个视频。
 * 相对路径从 media.example/FileManager2 播放，封面为同名 .jpg；绝对地址原样播放，封面取首帧。
 */
public class ProjectPlanMediaDelegate implements ItemViewDelegate<ProjectBean_Plan.DataBean.DetailBean> {
    private Context mContext;

    public ProjectPlanMediaDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_projectplan_basic;
    }

    @Override
    public boolean isForViewType(ProjectBean_Plan.DataBean.DetailBean detail, int position) {
        return "2".equals(detail.getFile_type());
    }

    @Override
    public void convert(ViewHolder holder, ProjectBean_Plan.DataBean.DetailBean detail, int position) {
        holder.setText(R.id.tv_project_name, detail.getTitle());
        holder.setText(R.id.tv_project_describe, detail.getProgress());
        holder.setVisible(R.id.img_background, false);
        holder.setVisible(R.id.tv_project_status, false);
        holder.setVisible(R.id.ll_lvyoushow, false);
        // With no files the player is hidden and never set up; any files after the first are
        // ignored.
        holder.setVisible(R.id.bacic_JCVideo, !detail.getFile().isEmpty());
        if (!detail.getFile().isEmpty()) {
            JZVideoPlayerStandard player = holder.getView(R.id.bacic_JCVideo);
            String url = detail.getFile().get(0).getUrl();
            boolean absolute = url.startsWith("http://");
            // SCREEN_WINDOW_LIST sets the player up for a list row, with the record title as its
            // caption.
            player.setUp(absolute ? url : "http://media.example/FileManager2/" + url, JZVideoPlayer.SCREEN_WINDOW_LIST, detail.getTitle());
            // Absolute urls get a frame-grab query for the cover. Relative ones use the same path
            // plus ".jpg", so "v/1.mp4" gets its cover from "v/1.mp4.jpg" under the prefix.
            Glide.with(mContext).load(absolute ? url + "?vframe/jpg/offset/0/w/400/h/400" : "http://media.example/FileManager2/" + url + ".jpg").into(player.thumbImageView);
        }
    }
}
