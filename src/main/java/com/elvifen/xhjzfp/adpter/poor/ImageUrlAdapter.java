/*
 * Shows a grid of image URL strings with Picasso and opens PicPagerActivty on tap, passing the
 * whole URL list and the tapped index. It is the same flow as ImageFileAdapter, but for plain
 * strings.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.elvifen.xhjzfp.supportpoor.PicPagerActivty;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageUrlAdapter extends CommonAdapter<String> {
    private List<String> urls = new ArrayList<>();
    private Context mContext;

    public ImageUrlAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        mContext = context;
        // The field keeps the caller's list itself rather than a copy, so the pager always
        // receives the list that the adapter is displaying.
        urls = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final String imageurl, final int position) {
        // Relative strings are prefixed with the file-manager base URL, and absolute ones get the
        // w/800/h/800 query. Only the placeholder is set, so on a load failure Picasso sets no
        // error drawable.
        if (!imageurl.startsWith("http://") && !imageurl.startsWith("https://")) {
            String pic = "http://server.example/FileManager2/" + imageurl;
            Picasso.with(mContext).load(pic).placeholder(R.mipmap.icondefault).into((ImageView) holder.getView(R.id.iv_pic));
        } else {
            String pic = imageurl + "?imageView2/0/w/800/h/800";
            Picasso.with(mContext).load(pic).placeholder(R.mipmap.icondefault).into((ImageView) holder.getView(R.id.iv_pic));
        }
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PicPagerActivty.class);
                // The stored list is cast to ArrayList for the intent extra, so callers must
                // construct this adapter with an ArrayList.
                intent.putStringArrayListExtra("url", (ArrayList<String>) urls);
                intent.putExtra("p", position);
                mContext.startActivity(intent);
            }
        });
    }
}
