/*
 * Shows a camera preview on a SurfaceView and records one MP4 clip into the app's movies folder,
 * falling back to internal files when that folder is unavailable, then returns the clip's path to
 * the caller. The surface callbacks control the camera's life: surfaceCreated opens it and starts
 * the preview, while surfaceDestroyed and onPause release it. The record button toggles on whether
 * recorder is null, so that field also serves as the "recording" flag. A finished clip ends the
 * activity with RESULT_OK. A clip that is too short, or that is cut off by leaving the screen, is
 * deleted instead.
 */
package com.elvifen.xhjzfp.utils.viedorecoed;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;

import java.io.File;

/**
 * 录像：相机预览，点"录制"开始、点"停止"结束，返回 RESULT_OK 和视频文件路径（extra "url"）
 */
public class RecordActivity extends BaseActivity implements SurfaceHolder.Callback {
    private SurfaceView mSurfaceView;
    private Button mRecordButton;
    /**
     * Opened lazily by openCamera and shared by the preview and the recorder; set back to null
     * whenever it is released.
     */
    private Camera camera;
    /**
     * Non-null from the start of startRecord until the next releaseRecorder; onMyClick and onPause
     * treat non-null as "recording".
     */
    private MediaRecorder recorder;
    private String videoPath;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_record_video);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("录像").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.record_surface);
        mRecordButton = (Button) findViewById(R.id.record_button);
        mSurfaceView.getHolder().addCallback(this);
        // The activity itself is the button's click listener; onMyClick below receives the click.
        mRecordButton.setOnClickListener(this);
    }

    @Override
    public void onMyClick(View v) {
        if (v.getId() == R.id.record_button) {
            if (recorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            openCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            showToast("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseRecorder();
        releaseCamera();
    }

    private void openCamera() {
        if (camera == null) {
            camera = Camera.open();
            // Turns the preview 90 degrees for a portrait screen; setOrientationHint(90) gives the
            // saved clip the same turn.
            camera.setDisplayOrientation(90);
        }
    }

    private void startRecord() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // The name is VID_ followed by the current time in milliseconds, so each take gets its own
        // file.
        videoPath = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            // The camera may have been released by onPause, so it is opened again here if needed.
            openCamera();
            // MediaRecorder can only take the camera through setCamera after the camera is
            // unlocked; releaseRecorder locks it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders, hint and
            // file, then prepare and start. Any call out of order throws and lands in the catch.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            // The label changes only after start succeeds, so a failure leaves the button ready
            // for another try.
            mRecordButton.setText("停止");
        } catch (Exception e) {
            releaseRecorder();
            showToast("无法录像");
        }
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录制时间太短时没有可用的视频
            releaseRecorder();
            new File(videoPath).delete();
            mRecordButton.setText("录制");
            showToast("录制时间太短");
            return;
        }
        // Stopped successfully: the recorder is released and the camera relocked before the path
        // is handed back.
        releaseRecorder();
        Intent data = new Intent();
        data.putExtra("url", videoPath);
        setResult(RESULT_OK, data);
        finish();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // After reset and release, clearing the field sends the next button press back to
            // startRecord.
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recorder != null) {
            // 离开页面时放弃正在录的视频
            releaseRecorder();
            new File(videoPath).delete();
            mRecordButton.setText("录制");
        }
        // Runs on every pause, recording or not; surfaceCreated reopens the camera when the
        // surface returns.
        releaseCamera();
    }
}
