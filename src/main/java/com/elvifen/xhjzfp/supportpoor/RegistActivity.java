/*
 * Registration screen where the user picks an avatar. Tapping the avatar opens a bottom dialog
 * that offers camera, gallery or cancel. Both camera and gallery results go through the system
 * crop activity, and the cropped square bitmap is shown in the avatar view. Request codes 1, 2 and
 * 3 tie each result in onActivityResult to camera, gallery and crop. The submit button only shows
 * a message and sends nothing.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 用户注册
 * */
public class RegistActivity extends BaseActivity {
    @Bind(R.id.regist_imghead)
    CircleImageView registImghead;
    @Bind(R.id.login_bt_submit)
    Button loginBtSubmit;
    private Dialog imageDialog;
    /**
     * Holds the camera's output file between camera and onActivityResult. It is assigned only when
     * external storage is mounted.
     */
    private File photoFile;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    public void initData() {
        // The dialog is built once and reused. Its three buttons take this activity as click
        // listener, and onMyClick switches on their ids alongside the screen's own views.
        imageDialog = new Dialog(this, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.canmera_item, null);
        View btnOpenCamera= dialogView.findViewById(R.id.btn_open_camera);
        View btnImgChoose= dialogView.findViewById(R.id.btn_choose_img);
        View btnCancel= dialogView.findViewById(R.id.btn_cancel);
        btnOpenCamera.setOnClickListener(this);
        btnImgChoose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imageDialog.setContentView(dialogView);
        Window window = imageDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is anchored to the bottom, spans the full screen width and wraps its
        // content's height.
        params.x = 0;
        params.y = -20;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height =WindowManager.LayoutParams.WRAP_CONTENT;
        dialogView.measure(0,0);
        params.alpha = 9.0f;
        window.setAttributes(params);
    }

    @Override
    public void initView() {
        registImghead.setOnClickListener(this);
        loginBtSubmit.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("注册").setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()){
            case R.id.login_bt_submit:
                showMessage("注册待审核");
                break;
            case R.id.regist_imghead:
                imageDialog.show();
                break;
            case R.id.btn_open_camera:
                camera(registImghead);
                break;
            case R.id.btn_choose_img:
                gallery(registImghead);
                break;
            case R.id.btn_cancel:
                imageDialog.dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * 相册
     */
    public void gallery(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * 相机
     */

    public void camera(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted storage no output file is supplied, and the camera result then gets no
        // crop step; it only shows the storage toast.
        if (hasSdCard()) {
            photoFile = new File(Environment
                    .getExternalStorageDirectory(), "temp_photo.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(photoFile));
        }
        startActivityForResult(intent, 1);
    }

    private void cropImage(Uri uri) {
        // The crop asks for a 1:1 area scaled to 250 by 250 pixels. With return-data set, it
        // returns the bitmap in the result's "data" extra instead of writing a file, and it
        // reports back with request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 检查SD卡
     */
    private boolean hasSdCard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results are cropped whenever an intent comes back, whatever the resultCode.
        // Camera results are cropped only on RESULT_OK, from the file named in camera.
        if (requestCode == 2) {
            if (data != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK)

        {
            if (hasSdCard()) {
                cropImage(Uri.fromFile(photoFile));
            } else {
                Toast.makeText(RegistActivity.this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 3) {
            if (data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                registImghead.setImageBitmap(bitmap);
            }
            try {
                // photoFile is null when the avatar came from the gallery with no earlier photo.
                // The catch absorbs that case as well as a failed delete.
                photoFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Request codes not handled above fall through to the base implementation, which is also
        // called after each handled one.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
