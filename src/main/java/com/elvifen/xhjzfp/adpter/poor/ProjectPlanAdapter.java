/*
 * Serves as one item type inside a multi-type RecyclerView adapter: it claims project entries
 * whose file type is "2" and inflates item_projectplan_basic for them. convert casts each entry
 * and hands it to bindItem. bindItem fills the header, audit status and rich-text description,
 * sets up an embedded video player with its cover image, and fills up to six tourism rows. The tag
 * and audit flag given to the constructor stay fixed for the delegate. They decide whether the
 * header is a title or a date and whether the status is shown.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.utils.EmptyUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProjectPlanAdapter implements ItemViewDelegate {
    private Context mContext;
    /**
     * A tag of "basic" shows the item title as the header; any other value shows the creation date
     * instead. A null tag throws on the first bind.
     */
    private String tag;
    private boolean auditMode = false;//审核模式


    public ProjectPlanAdapter(Context context,String tag,boolean auditMode) {
        mContext = context;
        this.tag = tag;
        this.auditMode = auditMode;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_projectplan_basic;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes every item in the owning adapter is a DetailBean; any other type throws
        // ClassCastException here.
        return isVideoFile((BasicBean.DataBean.DetailBean) item, position);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (BasicBean.DataBean.DetailBean) item, position);
    }

    /**
     * Only the exact string "2" matches, and position is not used; a null file type throws.
     */
    public boolean isVideoFile(BasicBean.DataBean.DetailBean item, int position) {

        //判断是不是视频文件
        if (item.getFile_type().equals("2"))
            return true;
        return false;
    }


    public void bindItem(ViewHolder viewHolder, final BasicBean.DataBean.DetailBean item, final int position) {
        // The file list must not be null, because its size decides whether the video player is
        // shown.
        final List<BasicBean.DataBean.DetailBean.FileBean> files = item.getFile();

        if (tag.equals("basic")) {
            viewHolder.setText(R.id.tv_project_name, item.getTitle());
        } else {
            //时间戳转换成时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            // created_time holds seconds, and appending "000" to the string turns it into
            // milliseconds without arithmetic, so "1500000000" becomes 1500000000000. The date is
            // formatted in the device's default time zone, and a non-numeric value throws
            // NumberFormatException.
            String format = sdf.format(new Date(Long.parseLong(item.getCreated_time() + "000")));
            viewHolder.setText(R.id.tv_project_name, format);

        }

        //显示审核状态
        if (!EmptyUtils.isEmpty(item.getStatus())) {
            // With an empty status, neither the status text nor its background is touched. In
            // audit mode, "0" shows the waiting image and text, "1" shows the done image and text,
            // and any other value leaves both as they were. Outside audit mode, both views are
            // hidden.
            if (auditMode) {
                if ("0".equals(item.getStatus())) {
                    viewHolder.setImageResource(R.id.img_background, R.mipmap.status_s_wait);
                    viewHolder.setText(R.id.tv_project_status,"待审核");
                } else if ("1".equals(item.getStatus())) {
                    viewHolder.setText(R.id.tv_project_status,"已通过");
                    viewHolder.setImageResource(R.id.img_background,  R.mipmap.status_s_done);
                }
            }else {
                viewHolder.setVisible(R.id.img_background,false);
                viewHolder.setVisible(R.id.tv_project_status,false);
            }
        }

        // RichText renders the description markup into the TextView; an empty description hides
        // the view so a recycled row shows no stale text.
        if (!EmptyUtils.isEmpty(item.getDescribe())) {
            TextView textView = viewHolder.getView(R.id.tv_project_describe);
            RichText.from(item.getDescribe()).into(textView);
            viewHolder.setVisible(R.id.tv_project_describe,true);
        }else {
            viewHolder.setVisible(R.id.tv_project_describe,false);

        }

        // The player view comes from the recycled row, so it is set up again on every bind that
        // has a file.
        final JZVideoPlayerStandard jcVideoPlayer = viewHolder.getView(R.id.bacic_JCVideo);
        //判断有没有视频文件
        if (files.size() > 0) {
            jcVideoPlayer.setVisibility(View.VISIBLE);
        } else {
            //隐藏掉视频区域
            jcVideoPlayer.setVisibility(View.GONE);
        }
        if (files.size() > 0) {
            // Only the first file is played; any further files in the list are ignored.
            String videoUrl = item.getFile().get(0).getUrl();
            //相对路径补全服务器地址，并加载视频封面
            if (!videoUrl.startsWith("http://") && !videoUrl.startsWith("https://")) {
                // A relative path is prefixed with the media server base, and its cover is the
                // same full path with ".jpg" appended.
                jcVideoPlayer.setUp("http://media.example/FileManager2/" + videoUrl, JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                com.bumptech.glide.Glide.with(mContext).load("http://media.example/FileManager2/" + videoUrl + ".jpg").diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(jcVideoPlayer.thumbImageView);

            } else {
                // An absolute URL is used as is, and its cover is requested by appending a fixed
                // query suffix. Glide caches both source and resized images on disk and fades the
                // cover in.
                jcVideoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                com.bumptech.glide.Glide.with(mContext).load(videoUrl + "?vframe/jpg/offset/0/w/400/h/400").diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(jcVideoPlayer.thumbImageView);

            }

        }

        //旅游相关信息
        if (item.getIs_lvyou().equals("1")) {
            // Tourism rows appear only when is_lvyou is "1". Each of the first six entries goes into
            // a fixed row chosen by its list index and is shown as "title:  value". If one entry
            // fails to bind, its row is hidden; a row past the list's size fails on get() and is
            // hidden too. Any other failure is swallowed, so the item still finishes binding.
            try{
                viewHolder.setVisible(R.id.ll_lvyoushow,true);
                List<BasicBean.DataBean.LvyouBean> lvyouList = item.getLvyou();
                // With a list of three entries, passes 0 to 2 fill rows one to three and passes 3
                // to 5 hide rows four to six. A seventh or later entry is never shown.
                for (int i = 0; i < 6; i++) {
                        try{
                            if (i == 0) {
                                viewHolder.setVisible(R.id.lvyou_tv_name1,true);
                                viewHolder.setText(R.id.lvyou_tv_name1, lvyouList.get(i).getTitle() + ":  " + lvyouList.get(i).getValue());
                            }
                        }catch (Exception e){
                            viewHolder.setVisible(R.id.lvyou_tv_name1, false);
                        }

                    try{
                        if (i == 1 ) {
                            viewHolder.setVisible(R.id.lvyou_tv_name2,true);
                            viewHolder.setText(R.id.lvyou_tv_name2, lvyouList.get(i).getTitle() + ":  " + lvyouList.get(i).getValue());
                        }
                    }catch (Exception e){
                        viewHolder.setVisible(R.id.lvyou_tv_name2, false);
                    }
                    try{
                        if (i == 2  ) {
                            viewHolder.setVisible(R.id.lvyou_tv_name3,true);
                            viewHolder.setText(R.id.lvyou_tv_name3, lvyouList.get(i).getTitle() + ":  " + lvyouList.get(i).getValue());
                        }
                    }catch (Exception e){
                        viewHolder.setVisible(R.id.lvyou_tv_name3, false);
                    }
                    try{
                        if (i == 3 ) {
                            viewHolder.setVisible(R.id.lvyou_tv_name4,true);
                            viewHolder.setText(R.id.lvyou_tv_name4, lvyouList.get(i).getTitle() + ":  " + lvyouList.get(i).getValue());
                        }
                    }catch (Exception e){
                        viewHolder.setVisible(R.id.lvyou_tv_name4, false);
                    }
                    try{


                        // For rows five and six the hide sits in an inner catch, so the outer
                        // catch has nothing left to handle.
                        if (i == 4 ) {
                            try{
                                viewHolder.setVisible(R.id.lvyou_tv_name5, true);
                                viewHolder.setText(R.id.lvyou_tv_name5, lvyouList.get(i).getTitle() + ":  " + lvyouList.get(i).getValue());
                            }catch (Exception e){
                                viewHolder.setVisible(R.id.lvyou_tv_name5, false);
                            }
                        }
                    }catch (Exception e){
                    }

                    try{


                        if (i == 5) {
                            try{
                                viewHolder.setVisible(R.id.lvyou_tv_name6, true);
                                viewHolder.setText(R.id.lvyou_tv_name6, lvyouList.get(i).getTitle() + ":  " + lvyouList.get(i).getValue());
                            }catch (Exception e){
                                viewHolder.setVisible(R.id.lvyou_tv_name6, false);
                            }
                        }
                    }catch (Exception e){
                    }

                }

            }catch (Exception e){
            }

        }else{
            // Items not marked as tourism hide the whole container, so none of the six rows shows.
            viewHolder.setVisible(R.id.ll_lvyoushow,false);
        }
    }

}
