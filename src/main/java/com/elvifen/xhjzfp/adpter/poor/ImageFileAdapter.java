/*
 * Shows a grid of file images with Glide and opens PicPagerActivty on tap. The pager receives
 * every file URL in the list plus the tapped index, so it can page through all of them starting at
 * the tapped one.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.supportpoor.PicPagerActivty;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageFileAdapter extends CommonAdapter<BasicBean.DataBean.DetailBean.FileBean> {
    private Context mContext;
    /**
     * Filled once in the constructor with each file's raw URL, in list order. Index i here matches
     * adapter position i, which the pager relies on.
     */
    private ArrayList<String> urls = new ArrayList<>();

    public ImageFileAdapter(final Context context, final int layoutId, List<BasicBean.DataBean.DetailBean.FileBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        // The URLs are copied into a new list at construction time. Items added to datas
        // afterwards are not reflected in the list handed to the pager.
        for (int i = 0; i < datas.size(); i++) {
            urls.add(datas.get(i).getUrl());
        }
    }


    @Override
    protected void convert(ViewHolder holder, final BasicBean.DataBean.DetailBean.FileBean file, final int position) {
        String url = file.getUrl();

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String pic = "http://server.example/FileManager2/" + url;
            Glide.with(mContext).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(R.mipmap.icondefault).error(R.mipmap.icondefault).into((ImageView) holder.getView(R.id.iv_pic));

        } else {
            // Absolute URLs get the same w/800/h/800 sizing query as news covers.
            // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk.
            String pic = url + "?imageView2/0/w/800/h/800";
            Glide.with(mContext).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(R.mipmap.icondefault).error(R.mipmap.icondefault).into((ImageView) holder.getView(R.id.iv_pic));
        }

        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PicPagerActivty.class);
                // The pager gets the raw URLs, not the prefixed or suffixed ones built above,
                // together with the tapped position under "p".
                intent.putStringArrayListExtra("url", urls);
                intent.putExtra("p", position);
                mContext.startActivity(intent);
            }
        });
    }
}
