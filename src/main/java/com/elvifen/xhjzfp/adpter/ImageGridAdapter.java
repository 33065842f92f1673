/*
 * Binds each picked PhotoInfo to a GridView cell's iv_pic. It loads through
 * ImageAdapter.loadImage, so local paths and server keys resolve the same way as in the
 * RecyclerView list.
 */
package com.elvifen.xhjzfp.adpter;

import android.app.Activity;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 旧上传页面 GridView 中已选的图片。
 */
public class ImageGridAdapter extends CommonAdapter<PhotoInfo> {
    private Activity mActivity;

    @SuppressWarnings("unchecked")
    public ImageGridAdapter(Activity activity, int layoutId, List<? extends PhotoInfo> photos) {
        // The unchecked cast lets a list of any PhotoInfo subtype be handed to the base adapter;
        // this class only reads from it.
        super(activity, layoutId, (List<PhotoInfo>) photos);
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, PhotoInfo photo, int position) {
        ImageAdapter.loadImage(mActivity, photo.getPhotoPath(), holder.getView(R.id.iv_pic));
    }
}
