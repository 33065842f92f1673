/*
 * Adapts Glide to a ConvenientBanner holder: createView makes one stretched ImageView per holder,
 * and UpdateUI loads each page's image path into it.
 */
package com.elvifen.xhjzfp.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvifen.xhjzfp.supportpoor.R;

/**
 * 广告条加载框架
 */
public class BannerImageLoader implements com.bigkoo.convenientbanner.holder.Holder {

    /**
     * Set by createView and drawn into by loadBannerImage, so createView must run before any image
     * is loaded.
     */
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, Object path) {
        // path must be a String; any other type throws ClassCastException here.
        loadBannerImage(context, position, (String) path);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public void loadBannerImage(Context context, int position, String path) {
        // The same mipmap shows while loading and on failure.
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(R.mipmap.loginicon)
                .error(R.mipmap.loginicon)
                .into(imageView);
    }

}
