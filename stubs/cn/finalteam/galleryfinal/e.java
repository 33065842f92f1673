// Stands in for GalleryFinal's ImageLoader (obfuscated e): a = displayImage, qJ = clearMemoryCache.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface e {
    void a(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void qJ();
}
