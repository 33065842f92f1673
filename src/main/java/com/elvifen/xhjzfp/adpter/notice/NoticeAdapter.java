/*
 * Renders notice entries in a RecyclerView with a title, a read or unread label, a date, and a
 * source label chosen from the type id. Tapping a row opens WebViewActivity with the notice id and
 * datatype "2", the counterpart of the news adapter's "1".
 */
package com.elvifen.xhjzfp.adpter.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvifen.xhjzfp.javabean.NoticeListBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.WebViewActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends CommonAdapter<NoticeListBean.DataBean.NoticeBean> {
    private Context mContext;

    public NoticeAdapter(Context context, int layoutId, List<NoticeListBean.DataBean.NoticeBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final NoticeListBean.DataBean.NoticeBean notice, int position) {
        // The title and read label are set only when the status is non-empty. With an empty
        // status, the title view is left untouched as well.
        if (!notice.getStatus().isEmpty()) {
            holder.setText(R.id.tv_noticetitle, notice.getTitle());
            // Only the exact string "0" counts as unread; any other non-empty status is shown as
            // read. The label is made visible in both branches.
            if (notice.getStatus().equals("0")) {
                holder.setText(R.id.tv_noticestatus, "未读");
                holder.setVisible(R.id.tv_noticestatus, true);
            } else {
                holder.setVisible(R.id.tv_noticestatus, true);
                holder.setText(R.id.tv_noticestatus, "已读");
            }
        }
        // Seconds are turned into milliseconds by appending "000", the same as for news, but the
        // date here uses a dash-separated pattern.
        if (!notice.getCreated_time().isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            holder.setText(R.id.tv_noticetime, sdf.format(new Date(Long.parseLong(notice.getCreated_time() + "000"))));
        }
        if (!notice.getType_id().isEmpty()) {
            // Type ids "9", "8" and "10" map to three fixed source labels. Any other id leaves the
            // source text as the layout or a reused row had it.
            if (notice.getType_id().equals("9")) {
                holder.setText(R.id.tv_noticepingtai, "云平台通知");
            } else if (notice.getType_id().equals("8")) {
                holder.setText(R.id.tv_noticepingtai, "扶贫局通知");
            } else if (notice.getType_id().equals("10")) {
                holder.setText(R.id.tv_noticepingtai, "其它通知");
            }
        }

        //设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新闻数据传递数据类型
                //1.新闻 2.通知
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("newdata", notice.getId());
                // The click is set on the whole itemView rather than on an inner view, so a tap
                // anywhere on the row opens the notice.
                intent2.putExtra("datatype", "2");
                mContext.startActivity(intent2);
            }
        });

    }
}
