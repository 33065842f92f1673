/*
 * Acts as one item-view delegate in a multi-type RecyclerView adapter. It claims details whose
 * file type is "1" and fills a project card: a heading, an optional review status, a rich-text
 * description, a nested image grid, and up to six tour key/value lines. The constructor's tag
 * chooses between a title heading and a date heading, and showStatus controls whether the review
 * status appears.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.EmptyUtils;
import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.view.CustomGridView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 项目详情条目（file_type 为 "1"）
 */


public class ProjectDetailDelegate implements ItemViewDelegate<BasicBean.DataBean.DetailBean> {

    private Context mContext;
    private String tag;
    private boolean showStatus;

    /**
     * A tag equal to "basic" shows the detail title as the heading; any other tag shows the
     * creation date. A null tag would throw inside convert.
     */
    public ProjectDetailDelegate(Context context, String tag, boolean showStatus) {
        mContext = context;
        this.tag = tag;
        this.showStatus = showStatus;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_poorproject_basic;
    }

    @Override
    public boolean isForViewType(BasicBean.DataBean.DetailBean detail, int position) {
        // The multi-type adapter asks each delegate in turn, and this one accepts only a file type
        // of exactly "1".
        return detail.getFile_type().equals("1");
    }

    @Override
    public void convert(ViewHolder viewHolder, BasicBean.DataBean.DetailBean detail, int position) {
        List<BasicBean.DataBean.DetailBean.FileBean> files = detail.getFile();
        // For non-"basic" tags, the created time in seconds gets "000" appended and is formatted
        // as a year/month/day date.
        if (tag.equals("basic")) {
            //扶贫项目 通知和文件不需要显示标题
            viewHolder.setText(R.id.tv_project_name, detail.getTitle());
        } else {
            //扶贫通知    文件只显示时间即可
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            viewHolder.setText(R.id.tv_project_name, sdf.format(new Date(Long.parseLong(detail.getCreated_time() + "000"))));
        }
        //审核状态
        if (!EmptyUtils.isEmpty(detail.getStatus())) {
            // With showStatus on, "0" shows the waiting image and text and "1" shows the done
            // image and text. Other values change nothing. An empty status skips the whole block,
            // so neither branch runs.
            if (showStatus) {
                if ("0".equals(detail.getStatus())) {
                    viewHolder.setImageResource(R.id.img_background, R.mipmap.status_s_wait);
                    viewHolder.setText(R.id.tv_project_status, "待审核");
                } else if ("1".equals(detail.getStatus())) {
                    viewHolder.setText(R.id.tv_project_status, "已通过");
                    viewHolder.setImageResource(R.id.img_background, R.mipmap.status_s_done);
                }
            } else {
                //不显示 状态图片 和  状态文字
                viewHolder.setVisible(R.id.img_background, false);
                // Hiding both the image and the label hides the status entirely when the card is
                // reused in a screen that does not show review state.
                viewHolder.setVisible(R.id.tv_project_status, false);
            }
        }

        //项目描述
        try {
            // The description is parsed as rich text into the TextView. Any exception from parsing
            // or rendering is caught, so a bad description leaves the card without it instead of
            // crashing the list.
            if (!EmptyUtils.isEmpty(detail.getDescribe())) {
                viewHolder.setVisible(R.id.tv_project_describe, true);
                TextView tv_describe = viewHolder.getView(R.id.tv_project_describe);
                //项目描述按富文本解析
                RichText.from(detail.getDescribe()).into(tv_describe);
            } else {
                viewHolder.setVisible(R.id.tv_project_describe, false);
            }

        } catch (Exception e) {

        }


        //图片
        CustomGridView gridView = viewHolder.getView(R.id.gridview_imgs);
        if (files.size() > 0) {

            // A new ImageFileAdapter is built on every bind, so the grid's URL list and pager
            // order always match this detail's files.
            ImageFileAdapter adapter = new ImageFileAdapter(mContext, R.layout.imgs_item, detail.getFile());
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);

        } else {
            gridView.setVisibility(View.GONE);
        }


        //旅游
        if (detail.getIs_lvyou().equals("1")) {
            // The container is shown first, then filled. A failure while reading the list is
            // swallowed by the outer catch, leaving whatever lines were already set.
            try {
                viewHolder.setVisible(R.id.ll_lvyoushow, true);
                List<BasicBean.DataBean.LvyouBean> lvyouBeans = detail.getLvyou();
                // Indices 0 to 5 map to six fixed text views, and entries beyond the sixth are
                // ignored. For example, two entries fill name1 and name2 and leave name3 to name6
                // untouched.
                for (int i = 0; i < lvyouBeans.size(); i++) {
                    // 每一项失败时只隐藏对应的文字
                    if (i == 0) {
                        try {
                            viewHolder.setVisible(R.id.lvyou_tv_name1, true);
                            // Each line reads "title:  value". If building it throws, only that
                            // one line is hidden and the loop goes on.
                            viewHolder.setText(R.id.lvyou_tv_name1, lvyouBeans.get(i).getTitle() + ":  " + lvyouBeans.get(i).getValue());
                        } catch (Exception e) {
                            viewHolder.setVisible(R.id.lvyou_tv_name1, false);
                        }
                    }
                    if (i == 1) {
                        try {
                            viewHolder.setVisible(R.id.lvyou_tv_name2, true);
                            viewHolder.setText(R.id.lvyou_tv_name2, lvyouBeans.get(i).getTitle() + ":  " + lvyouBeans.get(i).getValue());
                        } catch (Exception e) {
                            viewHolder.setVisible(R.id.lvyou_tv_name2, false);
                        }
                    }
                    if (i == 2) {
                        try {
                            viewHolder.setVisible(R.id.lvyou_tv_name3, true);
                            viewHolder.setText(R.id.lvyou_tv_name3, lvyouBeans.get(i).getTitle() + ":  " + lvyouBeans.get(i).getValue());
                        } catch (Exception e) {
                            viewHolder.setVisible(R.id.lvyou_tv_name3, false);
                        }
                    }
                    if (i == 3) {
                        try {
                            viewHolder.setVisible(R.id.lvyou_tv_name4, true);
                            viewHolder.setText(R.id.lvyou_tv_name4, lvyouBeans.get(i).getTitle() + ":  " + lvyouBeans.get(i).getValue());
                        } catch (Exception e) {
                            viewHolder.setVisible(R.id.lvyou_tv_name4, false);
                        }
                    }
                    if (i == 4) {
                        try {
                            viewHolder.setVisible(R.id.lvyou_tv_name5, true);
                            viewHolder.setText(R.id.lvyou_tv_name5, lvyouBeans.get(i).getTitle() + ":  " + lvyouBeans.get(i).getValue());
                        } catch (Exception e) {
                            viewHolder.setVisible(R.id.lvyou_tv_name5, false);
                        }
                    }
                    if (i == 5) {
                        try {
                            viewHolder.setVisible(R.id.lvyou_tv_name6, true);
                            viewHolder.setText(R.id.lvyou_tv_name6, lvyouBeans.get(i).getTitle() + ":  " + lvyouBeans.get(i).getValue());
                        } catch (Exception e) {
                            viewHolder.setVisible(R.id.lvyou_tv_name6, false);
                        }
                    }
                }

            } catch (Exception e) {

            }

        } else {
            // When the detail is not marked "1" for tours, the whole tour block is hidden, which
            // also clears any lines shown by a recycled card.
            viewHolder.setVisible(R.id.ll_lvyoushow, false);
        }
    }

}
