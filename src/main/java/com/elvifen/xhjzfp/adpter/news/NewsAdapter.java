/*
 * Renders news entries in a RecyclerView: each row shows a title, a creation date, and a cover
 * image loaded with Glide. Tapping a row opens WebViewActivity with the news id. The same activity
 * is opened by the notice adapter, and the "datatype" extra tells the two sources apart.
 */
package com.elvifen.xhjzfp.adpter.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvifen.xhjzfp.javabean.NewsBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.WebViewActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends CommonAdapter<NewsBean.DataBean.NewBean> {
private Context mContext;

    public NewsAdapter(Context context, int layoutId, List<NewsBean.DataBean.NewBean> data) {
        super(context, layoutId, data);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final NewsBean.DataBean.NewBean news, int position) {
        holder.setText(R.id.tv_newstitle, news.getTitle());

        // The created time is in whole seconds, so three zeros are appended before parsing it as
        // milliseconds for Date. For example, "1500000000" becomes 1500000000000 ms, and that is
        // then formatted with the year/month/day pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        holder.setText(R.id.tv_newstime,sdf.format(new Date(Long.parseLong(news.getCreated_time() + "000"))));
        // An empty cover string loads the bundled default icon instead of going to the network, so
        // the row still shows a picture.
        if (news.getCover().isEmpty() || news.getCover().length()==0) {
            // 加载站位图
            Glide.with(mContext).load(R.mipmap.icondefault).thumbnail(0.1f).placeholder(R.mipmap.icondefault).error(R.mipmap.icondefault).into((ImageView) holder.getView(R.id.iv_newspic));
        } else {
            String imgurl = news.getCover();
            if (!imgurl.startsWith("http")) {
                String pic = "http://server.example/xhtpgj/Server/Api/../../../"+ imgurl;
                Glide.with(mContext).load(pic).thumbnail(0.1f).placeholder(R.mipmap.icondefault).error(R.mipmap.icondefault).into((ImageView) holder.getView(R.id.iv_newspic));
            } else {
                String pic = imgurl + "?imageView2/0/w/800/h/800";
                Glide.with(mContext).load(pic).thumbnail(0.1f).placeholder(R.mipmap.icondefault).error(R.mipmap.icondefault).into((ImageView) holder.getView(R.id.iv_newspic));
            }

        }
        //设置监听
        holder.setOnClickListener(R.id.ll_newesitem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新闻数据传递数据类型

                Intent intent = new Intent(mContext, WebViewActivity.class);
                // WebViewActivity reads the item id from "newdata" and reads "1" in "datatype" as
                // news. NoticeAdapter sends "2" under the same keys, so these values must stay in
                // step with that activity.
                intent.putExtra("newdata",news.getId());
                intent.putExtra("datatype", "1");
                mContext.startActivity(intent);
            }
        });

    }
}
