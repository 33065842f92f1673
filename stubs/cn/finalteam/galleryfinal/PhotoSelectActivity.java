// Stands in for GalleryFinal's PhotoSelectActivity / camera screen: hands on to the system picker or camera and reports the paths.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Unlike GalleryFinal's own photo grid screen, this stub hands off to the system image picker, or
 * to the camera when mode is CAMERA. It reports the chosen files' paths to GalleryFinal.onPicked:
 * an empty list when no picker can start, and null when the user cancels.
 */
public class PhotoSelectActivity extends Activity {
    /** Result extra the picker may carry instead of Uris (string array list of file paths). */
    public static final String EXTRA_PHOTO_PATHS = "photo_paths";
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String p = savedInstanceState.getString("photo");
            if (p != null) photo = new File(p);
            return;
        }
        Intent intent;
        if (getIntent().getIntExtra("mode", 0) == GalleryFinal.CAMERA) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GalleryFinal");
            dir.mkdirs();
            photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("multi", false));
        }
        try {
            startActivityForResult(intent, 1);
        } catch (RuntimeException e) {
            GalleryFinal.onPicked(new ArrayList<String>());
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) outState.putString("photo", photo.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = null;
        if (resultCode == RESULT_OK) {
            paths = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (data != null && data.getStringArrayListExtra(EXTRA_PHOTO_PATHS) != null) {
                paths.addAll(data.getStringArrayListExtra(EXTRA_PHOTO_PATHS));
            } else if (photo != null) {
                if (photo.exists()) paths.add(photo.getPath());
            } else if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) addPath(paths, clip.getItemAt(i).getUri());
            } else if (data != null && data.getData() != null) {
                addPath(paths, data.getData());
            }
        }
        GalleryFinal.onPicked(paths);
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).exists()) {
                paths.add(c.getString(0));
                return;
            }
        } catch (RuntimeException ignored) {
        }
        File copy = new File(cacheDir(this), "IMG_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            paths.add(copy.getPath());
        } catch (Exception ignored) {
        }
    }

    static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "galleryfinal");
        dir.mkdirs();
        return dir;
    }
}
