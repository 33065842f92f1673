// Stands in for MultiType-FilePicker's VideoPickActivity: picks videos through the system picker (or camera) and returns "ResultPickVideo".
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoPickActivity extends Activity {
    private int maxNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = getIntent().getIntExtra("MaxNumber", 9);
        if (savedInstanceState != null) return;
        // With IsNeedCamera set, this stub goes straight to the camera for a single video, whereas
        // the library first shows its own picker grid with a camera tile in it.
        Intent intent = getIntent().getBooleanExtra("IsNeedCamera", false) ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNumber > 1);
        try {
            startActivityForResult(intent, 1);
        } catch (RuntimeException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<VideoFile> videos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The system picker can return more than MaxNumber items, so any past the limit
                // are dropped here; the library stops the selection in its own grid instead.
                for (int i = 0; i < clip.getItemCount() && videos.size() < maxNumber; i++) add(videos, clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                add(videos, data.getData());
            }
        }
        if (videos.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickVideo", videos));
        finish();
    }

    private void add(ArrayList<VideoFile> videos, Uri uri) {
        String path = path(uri);
        if (path == null) return;
        String thumbnail = path;
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            File file = new File(getCacheDir(), "thumb_" + System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                thumbnail = file.getPath();
            } catch (Exception ignored) {
            }
        }
        videos.add(new VideoFile(path, thumbnail));
    }

    private String path(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).exists()) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        File copy = new File(getCacheDir(), "video_" + System.nanoTime() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
