package com.elvifen.xhjzfp.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.b_2;
import com.elvifen.xhjzfp.supportpoor.R;

public class GlideImageLoader implements cn.finalteam.galleryfinal.e {


    @Override
    public void a(Activity activity, final String imagePath, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {

        e_2.o(activity).Y("file://" + imagePath).E(defaultDrawable).F(defaultDrawable)
                .aS(width, height).a(com.bumptech.glide.load.b.b_2.NONE).aQ(true).a(new com.bumptech.glide.f.b.e(imageView) {
            @Override
            protected void aP(Object object) {
                showResource((com.bumptech.glide.load.resource.a.b) object);
            }

            protected void showResource(com.bumptech.glide.load.resource.a.b resource) {
                imageView.setImageDrawable(resource);
            }

            @Override
            public void f(b_2 target) {
                // A keyed tag leaves the view's plain tag free. It stores the target object that
                // xn reads back from the same key.
                imageView.setTag(R.id.cb_item_tag, target);
            }


            @Override
            public b_2 xn() {
                return (b_2) imageView.getTag(R.id.cb_item_tag);
            }
        });
    }

    @Override
    public void qJ() {

    }
}
