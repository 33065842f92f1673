/*
 * Adapts the GalleryFinal image-loader interface to Glide by loading a local file path into a
 * GFImageView, resized to the requested size and with both Glide caches bypassed. The custom
 * target writes the result into the view and keeps the Glide request in a keyed view tag.
 */
package com.elvifen.xhjzfp.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.elvifen.xhjzfp.supportpoor.R;

public class GlideImageLoader implements cn.finalteam.galleryfinal.ImageLoader {


    @Override
    public void displayImage(Activity activity, final String imagePath, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {

        Glide.with(activity).load("file://" + imagePath).placeholder(defaultDrawable).error(defaultDrawable)
                .override(width, height).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(new com.bumptech.glide.request.target.ImageViewTarget(imageView) {
            @Override
            protected void setResource(Object object) {
                // The target is a raw ImageViewTarget, so the resource arrives as Object and is
                // cast before display.
                showResource((com.bumptech.glide.load.resource.drawable.GlideDrawable) object);
            }

            protected void showResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                imageView.setImageDrawable(resource);
            }

            @Override
            public void setRequest(Request request) {
                // A keyed tag leaves the view's plain tag free. It stores the request that
                // getRequest reads back from the same key.
                imageView.setTag(R.id.cb_item_tag, request);
            }


            @Override
            public Request getRequest() {
                // Returns null until setRequest has stored a request under this key.
                return (Request) imageView.getTag(R.id.cb_item_tag);
            }
        });
    }

    @Override
    public void clearMemoryCache() {

    }
}
