// Stand-in for the Qiniu SDK UploadManager: sends the file to the stand-in server (xhjzfp.server + /qiniu/upload) instead of Qiniu's cloud.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Uploads the file at filePath in the background; complete(key, info, {"key","hash"} or null) runs on the main thread. */
    public void put(final String filePath, final String key, final String token, final UpCompletionHandler handler, UploadOptions options) {
        // The options argument is never read in this stub, while the Qiniu SDK takes extra
        // parameters, the MIME type and progress and cancel handlers from it.
        new Thread(() -> {
            int code;
            String error = null;
            JSONObject json = null;
            try {
                File file = new File(filePath);
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token);
                if (key != null) body.addFormDataPart("key", key);
                body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                String url = System.getProperty("xhjzfp.server") + "/qiniu/upload";
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
                    code = response.code();
                    String text = response.body().string();
                    if (code == 200) json = new JSONObject(text);
                    else error = text;
                }
            } catch (Exception e) {
                code = -1;
                error = String.valueOf(e);
            }
            final ResponseInfo info = new ResponseInfo(code, error);
            final JSONObject res = json;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, res));
        }).start();
    }
}
