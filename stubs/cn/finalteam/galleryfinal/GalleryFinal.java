// Stands in for GalleryFinal: opens the picker (gallery or camera) and hands the picked photos to the callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    static final int SINGLE = 0, MULTI = 1, CAMERA = 2;
    private static int requestCode, mode;
    private static FunctionConfig config;
    private static OnHanlderResultCallback callback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(SINGLE, requestCode, config, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MULTI, requestCode, config, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(CAMERA, requestCode, config, callback);
    }

    /** Removes the copies the picker made. */
    public static void cleanCacheFile() {
        File[] files = PhotoSelectActivity.cacheDir(app()).listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    private static void open(int mode, int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        GalleryFinal.mode = mode;
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.config = config;
        GalleryFinal.callback = callback;
        Context app = app();
        // Opens without GalleryFinal.init ever being called; the library reports failure through
        // the callback when init was not called or no FunctionConfig is given.
        app.startActivity(new Intent(app, PhotoSelectActivity.class).putExtra("mode", mode)
                .putExtra("multi", mode == MULTI && config.maxSize > 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Called by PhotoSelectActivity with the picked paths (null when cancelled). */
    static void onPicked(List<String> paths) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb == null || paths == null) return;
        if (paths.isEmpty()) {
            cb.onHanlderFailure(requestCode, "没有选择图片");
            return;
        }
        List<String> all = new ArrayList<>();
        if (mode == MULTI) all.addAll(config.selected);
        int max = mode == MULTI ? config.maxSize : 1;
        for (String p : paths) if (!all.contains(p) && all.size() < max) all.add(p);
        List<PhotoInfo> result = new ArrayList<>();
        for (String p : all) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(p);
            result.add(photo);
        }
        cb.onHanlderSuccess(requestCode, result);
    }

    static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
