// Stands in for Luban: compresses an image into a JPEG in the cache dir off the main thread, calling back on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private Context context;
    private File file;
    private int gear = 3;
    private OnCompressListener listener;

    /**
     * Each call builds a new Luban, unlike Luban, whose get hands back one shared instance.
     */
    public static Luban get(Context context) {
        Luban luban = new Luban();
        luban.context = context.getApplicationContext();
        return luban;
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final OnCompressListener l = listener;
        // With no listener set, the method reference on a null l throws NullPointerException right
        // here, unlike Luban, which skips the callbacks when no listener is set.
        main.post(l::onStart);
        new Thread(() -> {
            try {
                final File out = compress();
                main.post(() -> l.onSuccess(out));
            } catch (final Throwable e) {
                main.post(() -> l.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        if (file == null || !file.isFile()) throw new FileNotFoundException(String.valueOf(file));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int maxSide = gear == 3 ? 1280 : 1920;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) throw new IOException("cannot decode " + file);
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, gear == 3 ? 60 : 80, fos);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
