/*
 * Feeds a pager of zoomable PinchImageViews, one per image url or path, each loaded through
 * ImageAdapter.loadImage. The pager removes views, which are reset and added to the
 * caller-supplied views list. New pages take from that list before creating any. The container
 * must be a PinchImageViewPager, because the current page is handed to it as its main view.
 */
package com.elvifen.xhjzfp.adpter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvifen.xhjzfp.view.PinchImageView;
import com.elvifen.xhjzfp.view.PinchImageViewPager;

import java.util.LinkedList;
import java.util.List;

/**
 * 大图查看：每页一个可缩放的 PinchImageView，移出的视图放回 views 复用。
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Activity mActivity;
    private List<String> imageUrls;
    private LinkedList<PinchImageView> views;

    public ImagePagerAdapter(Activity activity, List<String> imageUrls, LinkedList<PinchImageView> views) {
        mActivity = activity;
        this.imageUrls = imageUrls;
        this.views = views;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A pooled view is reused when one exists; remove() takes the head of the list.
        PinchImageView imageView = views.isEmpty() ? new PinchImageView(mActivity) : views.remove();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageAdapter.loadImage(mActivity, imageUrls.get(position), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PinchImageView imageView = (PinchImageView) object;
        container.removeView(imageView);
        imageView.reset();
        views.add(imageView);
    }

    /**
     * Tells the pager which page is current so its gestures go to that view; the cast fails with
     * any other container class.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        ((PinchImageViewPager) container).setMainPinchImageView((PinchImageView) object);
    }

    /** Pages are rebuilt after a picture is deleted. */
    @Override
    public int getItemPosition(Object object) {
        // On notifyDataSetChanged every page is destroyed and instantiated again, so all current
        // views pass back through the pool.
        return POSITION_NONE;
    }
}
