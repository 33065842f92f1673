/*
 * Screen for composing a tourism-development post: a description, up to six cascading category
 * spinners, server-defined template fields, the current location and a set of photos. Category
 * choices come through DictPresenter callbacks into onTypesLoaded; each selection either loads the
 * next level or clears the deeper ones, and the chosen names are written into the shared
 * UpDataBean. loadTemplates builds the template inputs into mLlContent and collects their items in
 * templateBeans. On submit, a post without photos goes through DetailCreator and is answered in
 * onResult. With photos, a worker thread starts one compression per photo, the last compression
 * calls requestUploadToken, every file is uploaded with that token, and the last upload key calls
 * submitDetail. A bound LocationService supplies the coordinates and address, once location
 * permission is granted in onResume.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.ImageAdapter;
import com.elvifen.xhjzfp.adpter.LvyouTypeAdapter;
import com.elvifen.xhjzfp.api.ApiCallback;
import com.elvifen.xhjzfp.api.DetailCreator;
import com.elvifen.xhjzfp.api.DictPresenter;
import com.elvifen.xhjzfp.api.ProgressCreator;
import com.elvifen.xhjzfp.api.TemplateLoader;
import com.elvifen.xhjzfp.event.DeleteImageEvent;
import com.elvifen.xhjzfp.event.RefreshEvent2;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouTypeBean;
import com.elvifen.xhjzfp.javabean.TemplataBean;
import com.elvifen.xhjzfp.javabean.UpDataBean;
import com.elvifen.xhjzfp.javabean.UpTemplateBean;
import com.elvifen.xhjzfp.javabean.WriteTempletBean;
import com.elvifen.xhjzfp.service.LocationService;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.PhoneHelper;
import com.elvifen.xhjzfp.utils.TemplateViewBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:上传图片和内容
 */

public class UpLvyouEditPicActivity extends BaseActivity implements com.lypeer.fcpermission.impl.FcPermissionsCallbacks, ApiCallback, DictPresenter.DictCallback, DetailCreator.CreateResultListener, ProgressCreator.ProgressAddResultListener {

    /**
     * Its size reaching selectedPhotos.size() is the only signal that starts the token request, so
     * the list is cleared before every submit.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();//图片压缩后的实际路径（图片多时，在子线程中填充，用回调）
    //上传保存服务器上的key值
    private ArrayList<String> uploadedKeys = new ArrayList<>();
    /**
     * Photos shown in the grid and later compressed and uploaded. The camera path appends to this
     * list, the gallery path replaces its contents, and a DeleteImageEvent removes an entry by
     * index. Its size is the target count that both the compression and the upload stages wait
     * for.
     */
    private List<cn.finalteam.galleryfinal.model.PhotoInfo> selectedPhotos = new ArrayList<>();//图片数据
    /**
     * Set in requestUploadToken before any uploadFile call, and passed to each upload as an
     * argument.
     */
    private String uptoken;
    private DetailCreator submitPresenter;
    private ProgressDialog progressDialog;
    private LocationService locationService;
    /**
     * Both coordinates start as empty strings and are overwritten by each location callback.
     * Whatever they hold at submit time is sent, so a post made before the first fix carries empty
     * coordinates.
     */
    private String longitude = "";
    private String latitude = "";
    private ImageAdapter picAdapter;
    private TemplateViewBuilder templateViewCreator;
    private DictPresenter typePresenter;
    private TemplateLoader templateLoader;
    /**
     * Shared state for the post: the lvyou flag, the six category names and the template items.
     * onMyClick reads it to validate, submitDetail reads it to build parameters, and the spinner
     * listeners write to it.
     */
    private UpDataBean upData;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Items created by TemplateViewBuilder while building the form. This same list is handed to
     * upData, and onActivityResult writes the picked person id into its persons items.
     */
    private List<UpTemplateBean> templateBeans = new ArrayList<>();
    /**
     * Filled by onTemplateLoaded with the names TemplateLoader returns.
     */
    private List<String> templateList = new ArrayList<>();//下拉框数据
    /**
     * The view created for a persons template item. It is null until loadTemplates meets an item
     * of that type.
     */
    private TextView personsView;
    /**
     * codeAdd and codeTypeTag come from the launch intent. They are sent with the post, and
     * codeAdd is also given to the persons field builder.
     */
    private String codeAdd;
    private String codeTypeTag;
    private String tag;
    private String group;
    /**
     * Compared with "basic" before either submit route sends anything.
     */
    private String tagWhere;
    private String projectId;
    /**
     * Default configuration, used only when opening the camera. The gallery path builds its own
     * configuration.
     */
    private FunctionConfig.Builder galleryConfig = new FunctionConfig.Builder();
    /**
     * A fixed title, sent with every post by both DetailCreator and submitDetail.
     */
    private String mTitle = "旅游开发带动";
    /**
     * 后台服务
     */
    ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        // Casts the binder to LocationService.LocationBinder to reach the service, then registers
        // the callback that records every position update.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获得Service的Binder实例进行回调
            locationService = ((LocationService.LocationBinder) service).getService();
            locationService.setLocationCallback(new LocationService.LocationCallback() {
                @Override
                public void onLocationUpdate(String lastLatitude, String lastLongitude, String latitude_this, String longitude_this, String country, String locality, final String address) {
                    // Only the current coordinates and the address are used. The previous
                    // coordinates, country and locality are ignored.
                    longitude = longitude_this;
                    latitude = latitude_this;
                    // The TextView is updated through runOnUiThread so the update is safe even
                    // when the callback is not on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mUploadpostion.setText(address);
                        }
                    });
                }
            });
        }
    };

    @Override
    public void setContentLayout() {
        // Sets the layout whose ids the generated ViewBinder looks up.
        setContentView(R.layout.activity_lvyou_pic);
    }

    @Override
    public void initData() {
        // Pairs with the unregister call in onDestroy. The registration lets onEventMainThread
        // receive deletions posted from the preview screen.
        EventBus.getDefault().register(this);
        typePresenter = new DictPresenter(this, this);
        templateViewCreator = new TemplateViewBuilder(this);
        // When location services are off, a toast is shown and the system location settings are
        // opened. Setup still continues. onResume requests the permission once the user returns
        // with location turned on.
        if (!PhoneHelper.isLocationEnabled(UpLvyouEditPicActivity.this)) {
            ToastUtils.showShortToast("请打开定位服务功能进行定位");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        // The extras are read without defaults, so any extra that was not passed stays null.
        // codeTypeTag and group are also the TemplateLoader arguments below.
        tag = getIntent().getStringExtra("tag");
        group = getIntent().getStringExtra("group");
        codeAdd = getIntent().getStringExtra("codeadd");
        codeTypeTag = getIntent().getStringExtra("codetypeTag");
        tagWhere = getIntent().getStringExtra("tag_where");
        projectId = getIntent().getStringExtra("projectid");
        upData = new UpDataBean();
        // The dialog cannot be cancelled, so it stays up until a success or error branch further
        // down dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传");
        progressDialog.setMessage("上传中，请稍后...");
        progressDialog.setCancelable(false);
        // Starts three independent loads: the template names (answered in onTemplateLoaded), the
        // first category level for the root label (answered in onTypesLoaded) and the template
        // fields for the root label (handled inside loadTemplates).
        templateLoader = new TemplateLoader(this, this);
        templateLoader.loadTemplates(codeTypeTag, group);
        typePresenter.loadDict("项目建设投入");
        // The flag "1" makes onMyClick check all six type fields, and makes submitDetail add
        // ptype, is_lvyou and the template parameters.
        upData.setIsLvyou("1");
        // Only the first spinner starts visible. Each deeper spinner is shown once its level has
        // loaded.
        mSpinnerTemplateOne.setVisibility(View.VISIBLE);
        loadTemplates("项目建设投入");
    }

    @Override
    public void onTemplateLoaded(TemplataBean.DataBean data) {
        // Appends the returned names, so repeated callbacks accumulate. An empty result changes
        // nothing. The adapter is refreshed only when one has been assigned.
        if (data.getTemplate().size() > 0) {
            templateList.addAll(data.getTemplate());
            if (typeAdapter != null) {
                typeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Wires the photo grid. Position -1 opens a camera or album chooser, and any other position
     * opens the preview screen where that photo can be deleted.
     */
    @Override
    public void initView() {
        //图片适配器
        picAdapter = new ImageAdapter(selectedPhotos, this, 4);
        // With nested scrolling off, the grid does not take scroll gestures for itself.
        mXRecyclerView.setHasFixedSize(true);
        mXRecyclerView.setNestedScrollingEnabled(false);
        mXRecyclerView.setAdapter(picAdapter);
        picAdapter.setItemClickListener(new ImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case -1:
                        List<String> items = new ArrayList<String>();
                        items.add("拍照");
                        items.add("相册");
                        com.dou361.dialogui.DialogUIUtils.showBottomSheetAndCancel(UpLvyouEditPicActivity.this, items, "取消", new com.dou361.dialogui.listener.DialogUIItemListener() {
                            @Override
                            public void onItemClick(CharSequence charSequence, int position) {
                                // Index 0 is the first item added above (拍照, camera) and index 1
                                // is the second (相册, album). The cancel button falls into
                                // onBottomBtnClick, which does nothing.
                                if (position == 0) {
                                    GalleryFinal.openCamera(1200, galleryConfig.build(), new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                            // Camera results are appended, so photos already
                                            // chosen stay selected. A null result leaves the list
                                            // unchanged.
                                            if (resultList != null) {
                                                selectedPhotos.addAll(resultList);
                                                picAdapter.setData(selectedPhotos);
                                                picAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onHanlderFailure(int requestCode, String errorMsg) {
                                            ToastUtils.showShortToast(errorMsg);
                                        }
                                    });
                                } else if (position == 1) {
                                    // Album picking allows at most 8 photos, with crop on and edit
                                    // off. The current photos are preselected, so the returned
                                    // list is the complete new selection.
                                    FunctionConfig.Builder pickConfig = new FunctionConfig.Builder()
                                            .setMutiSelectMaxSize(8)
                                            .setEnableEdit(false)
                                            .setEnableCrop(true)
                                            .setSelected(selectedPhotos);
                                    GalleryFinal.openGalleryMuti(1300, pickConfig.build(), new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                            // Example: with 2 photos chosen and one more ticked,
                                            // resultList holds 3, and after clear and addAll
                                            // selectedPhotos holds exactly those 3.
                                            if (resultList != null) {
                                                //记得清除之前的图片数据，因为返回的集合包括已经选的照片
                                                selectedPhotos.clear();
                                                selectedPhotos.addAll(resultList);
                                                picAdapter.setData(selectedPhotos);
                                                picAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onHanlderFailure(int requestCode, String errorMsg) {
                                            ToastUtils.showShortToast(errorMsg);
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onBottomBtnClick() {

                            }
                        }).show();

                        break;
                    default:
                        // Sends the adapter's image list and the tapped index. The tag 删除 is the
                        // value onEventMainThread checks before it removes a photo.
                        Intent intent = new Intent(UpLvyouEditPicActivity.this, BigdelImageActivity.class);
                        intent.putExtra("image_urls", (Serializable) picAdapter.getImageUrls());
                        intent.putExtra("position", position);
                        intent.putExtra("tag", "删除");
                        startActivity(intent);
                        break;
                }
            }
        });
        // The activity is the listener for the submit view, and onMyClick handles that view's id.
        mRightUpdate.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        // The back arrow calls finish directly, without the dialog dismissal that onBackPressed
        // performs.
        new TitleBar2(this)
                .setTitle("图文上传")
                .setBackVisible(true)
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .attach(this);
    }

    @Override
    public void initPresenter() {
        //获取提交服务器api接口
        submitPresenter = new DetailCreator(this, this);
        submitPresenter.setListener(this);
    }

    @Override
    public void onMyClick(View v) {
        // Only the submit id is handled. Any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.right_update:
                // The description is the only text that is checked. If it is empty, the submit
                // stops with a toast.
                if (EmptyUtils.isEmpty(edtDeciresUpdate.getText().toString())) {
                    ToastUtils.showShortToast("内容描述和标题不能为空");
                } else if (upData.getIsLvyou().equals("1")) {
                    // All six type fields must differ from the 未选择 marker. The non-short-circuit |
                    // evaluates all six getters. Levels that the spinners cleared to empty strings
                    // pass this check.
                    if (upData.getType1().equals("未选择") | upData.getType2().equals("未选择") | upData.getType3().equals("未选择") | upData.getType4().equals("未选择") | upData.getType5().equals("未选择") | upData.getType6().equals("未选择")) {
                        ToastUtils.showShortToast("请选择");
                    } else {
                        if (selectedPhotos.isEmpty()) {
                            // A photo-less post is sent only when tagWhere is "basic". For any
                            // other value nothing is sent and no message is shown.
                            if (tagWhere.equals("basic")) {
                                submitPresenter.createDetailed(
                                        mTitle, edtDeciresUpdate.getText().toString(),
                                        codeAdd, codeTypeTag, group,
                                        longitude, latitude, upData);
                            }
                        } else {
                            // Both lists are cleared first because their sizes, compared with
                            // selectedPhotos.size(), decide when the next stage starts. Entries
                            // left from an earlier attempt would start that stage too early.
                            compressedPaths.clear();
                            uploadedKeys.clear();
                            // The dialog stays up until submitDetail or an error branch dismisses
                            // it.
                            progressDialog.show();
                            // The worker thread starts one Luban compression per photo, pausing
                            // 100 ms between launches. Completions come back through the listener,
                            // not in loop order.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectedPhotos.size() > 0) {
                                        for (int i = 0; i < selectedPhotos.size(); i++) {
                                            try {
                                                Thread.currentThread().sleep(100);
                                                top.zibin.luban.Luban.get(UpLvyouEditPicActivity.this)
                                                        .load(new File(selectedPhotos.get(i).getPhotoPath()))
                                                        .putGear(3)
                                                        .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                                            @Override
                                                            public void onStart() {
                                                            }

                                                            @Override
                                                            public void onSuccess(File file) {
                                                                // Each success adds one path. The success that makes
                                                                // the count equal to the photo count starts the
                                                                // token request; with three photos, that is the
                                                                // third success.
                                                                compressedPaths.add(file.getPath());
                                                                Log.v("fileload压缩路径", file.getAbsolutePath() + "");
                                                                if (compressedPaths.size() == selectedPhotos.size()) {
                                                                    requestUploadToken();
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                // One failed compression dismisses the dialog. The
                                                                // other compressions still run, but the count can no
                                                                // longer reach the photo count, so no upload starts.
                                                                progressDialog.dismiss();
                                                                ToastUtils.showShortToast("图片压缩失败");
                                                            }
                                                        }).launch();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }
                    }

                } else {
                    // Same two routes as in the lvyou branch, taken when the flag is not "1". The
                    // category checks are skipped.
                    if (selectedPhotos.isEmpty()) {
                        if (tagWhere.equals("basic")) {
                            submitPresenter.createDetailed(
                                    mTitle, edtDeciresUpdate.getText().toString(),
                                    codeAdd, codeTypeTag, group,
                                    longitude, latitude, upData);
                        }
                    } else {
                        // The same pipeline as above: reset both counters, show the dialog, then
                        // compress every photo on a worker thread.
                        compressedPaths.clear();
                        uploadedKeys.clear();
                        progressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (selectedPhotos.size() > 0) {
                                    for (int i = 0; i < selectedPhotos.size(); i++) {
                                        try {
                                            Thread.currentThread().sleep(100);
                                            top.zibin.luban.Luban.get(UpLvyouEditPicActivity.this)
                                                    .load(new File(selectedPhotos.get(i).getPhotoPath()))
                                                    .putGear(3)
                                                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                                        @Override
                                                        public void onStart() {
                                                        }

                                                        @Override
                                                        public void onSuccess(File file) {
                                                            // The same completion rule: the compression that
                                                            // brings the count level with selectedPhotos starts
                                                            // requestUploadToken.
                                                            compressedPaths.add(file.getPath());
                                                            Log.v("fileload压缩路径", file.getAbsolutePath() + "");
                                                            if (compressedPaths.size() == selectedPhotos.size()) {
                                                                requestUploadToken();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            // As above, a compression error dismisses the
                                                            // dialog, and the upload stage is never reached.
                                                            progressDialog.dismiss();
                                                            ToastUtils.showShortToast("图片压缩失败");
                                                        }
                                                    }).launch();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }).start();
                    }
                }

                break;
        }
    }

    /**
     * Requests an upload token with the stored user id and access token, then starts one upload
     * per compressed file. It is called only from the last compression callback.
     */
    private void requestUploadToken() {
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        OkHttpUtils.post()
                .url("https://app-server.example/Server/Api/user/uptoken")
                .addParams("user_id", user.getUser_id())
                .addParams("access_token", user.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Code "100" means success. Code "300" sends the user to the login
                            // screen and finishes this one. Any other code dismisses the dialog
                            // and shows the server message.
                            if ("100".equals(JsonResponseParser.parseResultCode(response))) {
                                JSONObject json = new JSONObject(response);
                                JSONObject data = json.getJSONObject("data");
                                uptoken = data.getString("uptoken");
                                // All uploads start at once with the same token. uploadFile counts
                                // their completions.
                                if (compressedPaths.size() > 0) {
                                    for (int i = 0; i < compressedPaths.size(); i++) {
                                        uploadFile(compressedPaths.get(i), uptoken);
                                    }
                                }

                            } else if ("300".equals(JsonResponseParser.parseResultCode(response))) {
                                openActivity(LoginActivity.class);
                                finish();
                            } else {
                                progressDialog.dismiss();
                                showToast(JsonResponseParser.parseMessage(response));
                            }
                        } catch (JSONException e) {
                            // A malformed success body is only logged here, so the dialog stays
                            // up.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Uploads one file with a null key and the given token, then records the key returned in the
     * response. When every photo has a key, submitDetail sends the post.
     */
    private void uploadFile(String filePath, String uptoken) {
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(filePath, null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.v("res", "----" + res);
                // A failed upload dismisses the dialog and adds no key. The key count then cannot
                // reach the photo count, so the post is not submitted even if the other uploads
                // succeed.
                if (!info.isOK()) {
                    progressDialog.dismiss();
                    ToastUtils.showShortToast("图片上传失败");
                    return;
                }
                try {
                    uploadedKeys.add(res.getString("key"));
                    // Example: with 3 photos, the third returned key triggers the submit, and only
                    // when tagWhere is "basic".
                    if (uploadedKeys.size() == selectedPhotos.size()) {
                        if (tagWhere.equals("basic")) {
                            submitDetail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 上传
     */
    private void submitDetail() {
        // Builds the final create request: title, description, code fields, credentials,
        // coordinates, file_type "1", one parameter per uploaded key, and for tourism posts the
        // category path and template values.
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://app-server.example/Server/Api/detailed/create")
                .params("title", mTitle)
                .params("content", edtDeciresUpdate.getText().toString())
                .params("code", codeAdd)
                .params("code_type", codeTypeTag)
                .params("group", group)
                .params("user_id", user.getUser_id() + "")
                .params("access_token", user.getAccess_token())
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("file_type", "1");
        // With three keys this adds files[0], files[1] and files[2], in the order the uploads
        // finished.
        for (int i = 0; i < uploadedKeys.size(); i++) {
            request.params("files[" + i + "]", uploadedKeys.get(i));
        }
        try {
            // If anything throws while the tourism parameters are added, the outer catch swallows
            // it. The request is still sent with the parameters added before the failure.
            if (EmptyUtils.isNotEmpty(upData.getIsLvyou())) {
                if (upData.getIsLvyou().equals("1")) {
                    // ptype is the root label followed by each non-empty type, each preceded by
                    // "-". For example, type1 A, type2 B and the rest empty give root-A-B. Levels
                    // cleared by the spinners add nothing.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("项目建设投入");
                    if (EmptyUtils.isNotEmpty(upData.getType1())) {
                        buffer.append("-" + upData.getType1());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType2())) {
                        buffer.append("-" + upData.getType2());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType3())) {
                        buffer.append("-" + upData.getType3());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType4())) {
                        buffer.append("-" + upData.getType4());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType5())) {
                        buffer.append("-" + upData.getType5());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType6())) {
                        buffer.append("-" + upData.getType6());
                    }
                    request.params("ptype", buffer.toString());
                    request.params("is_lvyou", "1");
                    // Each template item becomes a parameter named after the item, with its
                    // entered data as the value.
                    for (int i = 0; i < upData.getTemplateBeens().size(); i++) {
                        request.params(upData.getTemplateBeens().get(i).getName(), upData.getTemplateBeens().get(i).getData());
                    }
                }
            }

        } catch (Exception e) {

        }
        // Response handling mirrors onResult: "100" shows the message, posts RefreshEvent2 and
        // finishes; "203" goes to the login screen; any other code dismisses the dialog and shows
        // the message.
        request.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("response", s);
                try {
                    JSONObject json = new JSONObject(s);
                    String code = json.getString("code");
                    String message = json.getString("message");
                    if ("100".equals(code)) {
                        progressDialog.dismiss();
                        showToast(message);
                        // RefreshEvent2(true) is posted before finish so that subscribers can
                        // reload after a successful post.
                        EventBus.getDefault().post(new RefreshEvent2(true));
                        finish();
                    } else if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                        openActivity(LoginActivity.class);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        showToast(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the location settings opened in
        // initData. The permission is requested only while location is enabled, and a grant binds
        // the location service.
        if (PhoneHelper.isLocationEnabled(UpLvyouEditPicActivity.this)) {
            requestPermission();
        }

    }


    @Override
    public void onBackPressed() {
        // Dismisses the progress dialog, if it is showing, before the default back handling
        // finishes the screen.
        progressDialog.dismiss();
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views, clears the gallery library's cache files and stops this
        // activity from receiving EventBus events.
        ButterKnife.unbind(this);
        GalleryFinal.cleanCacheFile();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResult(String result) {
        try {
            // Handles a create result delivered as a JSON string with the same three branches as
            // submitDetail: "100" closes the screen with a toast and RefreshEvent2, "203" opens
            // the login screen, and other codes show the message. Parse errors are only logged.
            if ("100".equals(JsonResponseParser.parseResultCode(result))) {
                progressDialog.dismiss();
                showToast(JsonResponseParser.parseMessage(result));
                EventBus.getDefault().post(new RefreshEvent2(true));
                finish();
            } else if ("203".equals(JsonResponseParser.parseResultCode(result))) {
                openActivity(LoginActivity.class);
                finish();
            } else {
                progressDialog.dismiss();
                showToast(JsonResponseParser.parseMessage(result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限
     */
    private void requestPermission() {
        // Asks for fine and coarse location together. 9527 is the request code handed to the
        // helper, and the string is the rationale shown to the user.
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, "允许定位权限，才能进行定位功能", 9527, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // BIND_AUTO_CREATE creates the location service if it is not running. Positions then
        // arrive through locationConnection. A grant on a later resume binds again.
        Intent intent = new Intent(this, LocationService.class);
        bindService(intent, locationConnection, Context.BIND_AUTO_CREATE);//绑定服务
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After the toast, the denied permissions are given to the helper along with the rationale
        // text and the settings and cancel labels.
        Toast.makeText(this, "已被拒绝获取定位权限", Toast.LENGTH_LONG).show();
        com.lypeer.fcpermission.FcPermissions.checkDeniedPermissionsNeverAskAgain(this, "我们需要您提供定位权限以使我们能够更好的为您服务", R.string.permission_setting, R.string.permission_cancle,
                null, perms);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to FcPermissions, which can then dispatch it to the granted and
        // denied callbacks this activity implements.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.lypeer.fcpermission.FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields below through the generated ViewBinder. Those fields stay null
        // until this call runs.
        ButterKnife.bind(this);
    }

    /**
     * Views filled by ButterKnife. The six spinners are the category levels one to six, mLlContent
     * holds the template inputs and mXRecyclerView shows the photos.
     */
    @Bind(R.id.edt_decires_update)
    MaterialEditText edtDeciresUpdate;
    @Bind(R.id.right_update)
    TextView mRightUpdate;
    @Bind(R.id.tv_uploadpostion)
    TextView mUploadpostion;
    @Bind(R.id.spinner_template_one)
    Spinner mSpinnerTemplateOne;
    @Bind(R.id.spinner_template_two)
    Spinner mSpinnerTemplateTwo;
    @Bind(R.id.spinner_template_three)
    Spinner mSpinnerTemplateThree;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.spinner_template_four)
    Spinner mSpinnerTemplateFour;
    @Bind(R.id.spinner_template_five)
    Spinner mSpinnerTemplateFive;
    @Bind(R.id.spinner_template_sex)
    Spinner mSpinnerTemplateSex;

    @Bind(R.id.activity_upcontent_recycleview)
    RecyclerView mXRecyclerView;

    /**
     * Attaches a new LvyouTypeAdapter over the given list to the spinner and returns that same
     * spinner. The callers ignore the return value.
     */
    private Spinner bindSpinner(final List<LvyouTypeBean> typeList, Spinner spinner) {
        LvyouTypeAdapter typeAdapter = new LvyouTypeAdapter(this, R.layout.item_spiner, typeList);
        spinner.setAdapter(typeAdapter);

        return spinner;
    }

    /**
     * Builds level one from the dictionary response and sets up the cascade. A selection with
     * tagnum "0" hides every deeper spinner and clears its type. Any other selection loads the
     * next level under a key made of the root label and every chosen name, joined by "-". The same
     * pattern repeats down to the sixth spinner.
     */
    @Override
    public void onTypesLoaded(String json) {
        try {
            // data maps each item name to its tagnum. Items are listed in the order the JSON
            // object's keys iterate.
            JSONObject json1 = new JSONObject(json);
            JSONObject data = json1.getJSONObject("data");
            Iterator<String> keys = data.keys();
            final List<LvyouTypeBean> typeList1 = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String tagnum = data.getString(key);
                LvyouTypeBean bean = new LvyouTypeBean();
                bean.setName(key);
                bean.setTagnum(tagnum);
                typeList1.add(bean);
            }
            bindSpinner(typeList1, mSpinnerTemplateOne);
            mSpinnerTemplateOne.setSelection(0);
            mSpinnerTemplateOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position1, long id) {
                    // The chosen name is stored before the branch, so type1 is set whether or not
                    // deeper levels exist.
                    upData.setType1(typeList1.get(position1).getName());
                    // tagnum "0" marks a leaf. Levels two to six are hidden and their types set to
                    // empty strings, which pass the 未选择 check and are skipped when ptype is built.
                    if (typeList1.get(position1).getTagnum().equals("0")) {
                        mSpinnerTemplateTwo.setVisibility(View.GONE);
                        mSpinnerTemplateThree.setVisibility(View.GONE);
                        mSpinnerTemplateFour.setVisibility(View.GONE);
                        mSpinnerTemplateFive.setVisibility(View.GONE);
                        upData.setType2("");
                        upData.setType3("");
                        upData.setType4("");
                        upData.setType5("");
                        mSpinnerTemplateSex.setVisibility(View.GONE);
                        upData.setType6("");
                    } else {
                        // A new DictPresenter is created for each selection, so each level's
                        // callback captures the positions chosen at every level above it.
                        DictPresenter typePresenter2 = new DictPresenter(UpLvyouEditPicActivity.this, new DictPresenter.DictCallback() {
                            @Override
                            public void onTypesLoaded(String json) {
                                // The second spinner is shown as soon as the response arrives,
                                // before parsing. A parse error is swallowed and leaves the
                                // spinner visible with no new items.
                                mSpinnerTemplateTwo.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject json2 = new JSONObject(json);
                                    JSONObject data = json2.getJSONObject("data");
                                    Iterator<String> keys = data.keys();
                                    final List<LvyouTypeBean> typeList2 = new ArrayList<>();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String tagnum = data.getString(key);
                                        LvyouTypeBean bean = new LvyouTypeBean();
                                        bean.setName(key);
                                        bean.setTagnum(tagnum);
                                        typeList2.add(bean);
                                    }
                                    bindSpinner(typeList2, mSpinnerTemplateTwo);
                                    mSpinnerTemplateTwo.setSelection(0);
                                    mSpinnerTemplateTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, final int position2, long id) {
                                            // Leaf rule one level down: tagnum "0" hides levels
                                            // three to six and clears type3 to type6.
                                            upData.setType2(typeList2.get(position2).getName());
                                            if (typeList2.get(position2).getTagnum().equals("0")) {
                                                mSpinnerTemplateThree.setVisibility(View.GONE);
                                                mSpinnerTemplateFour.setVisibility(View.GONE);
                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                upData.setType3("");
                                                upData.setType4("");
                                                upData.setType5("");
                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                upData.setType6("");
                                            } else {
                                                DictPresenter typePresenter3 = new DictPresenter(UpLvyouEditPicActivity.this, new DictPresenter.DictCallback() {
                                                    @Override
                                                    public void onTypesLoaded(String json) {
                                                        mSpinnerTemplateThree.setVisibility(View.VISIBLE);
                                                        try {
                                                            JSONObject json3 = new JSONObject(json);
                                                            JSONObject data = json3.getJSONObject("data");
                                                            Iterator<String> keys = data.keys();
                                                            final List<LvyouTypeBean> typeList3 = new ArrayList<>();
                                                            while (keys.hasNext()) {
                                                                String key = keys.next();
                                                                String tagnum = data.getString(key);
                                                                LvyouTypeBean bean = new LvyouTypeBean();
                                                                bean.setName(key);
                                                                bean.setTagnum(tagnum);
                                                                typeList3.add(bean);
                                                            }
                                                            bindSpinner(typeList3, mSpinnerTemplateThree);
                                                            mSpinnerTemplateThree.setSelection(0);
                                                            mSpinnerTemplateThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position3, long id) {
                                                                    // Leaf rule at level three: tagnum "0" hides levels
                                                                    // four to six and clears their types.
                                                                    upData.setType3(typeList3.get(position3).getName());
                                                                    if (typeList3.get(position3).getTagnum().equals("0")) {
                                                                        mSpinnerTemplateFour.setVisibility(View.GONE);
                                                                        mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                        upData.setType4("");
                                                                        upData.setType5("");
                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                        upData.setType6("");
                                                                    } else {
                                                                        DictPresenter typePresenter4 = new DictPresenter(UpLvyouEditPicActivity.this, new DictPresenter.DictCallback() {
                                                                            @Override
                                                                            public void onTypesLoaded(String json) {
                                                                                mSpinnerTemplateFour.setVisibility(View.VISIBLE);
                                                                                try {
                                                                                    JSONObject json4 = new JSONObject(json);
                                                                                    JSONObject data = json4.getJSONObject("data");
                                                                                    Iterator<String> keys = data.keys();
                                                                                    final List<LvyouTypeBean> typeList4 = new ArrayList<>();
                                                                                    while (keys.hasNext()) {
                                                                                        String key = keys.next();
                                                                                        String tagnum = data.getString(key);
                                                                                        LvyouTypeBean bean = new LvyouTypeBean();
                                                                                        bean.setName(key);
                                                                                        bean.setTagnum(tagnum);
                                                                                        typeList4.add(bean);
                                                                                    }
                                                                                    bindSpinner(typeList4, mSpinnerTemplateFour);
                                                                                    mSpinnerTemplateFour.setSelection(0);
                                                                                    mSpinnerTemplateFour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                        @Override
                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position4, long id) {
                                                                                            // Leaf rule at level four: tagnum "0" hides levels
                                                                                            // five and six and clears their types.
                                                                                            upData.setType4(typeList4.get(position4).getName());
                                                                                            if (typeList4.get(position4).getTagnum().equals("0")) {
                                                                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                                                upData.setType5("");
                                                                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                upData.setType6("");
                                                                                            } else {
                                                                                                DictPresenter typePresenter5 = new DictPresenter(UpLvyouEditPicActivity.this, new DictPresenter.DictCallback() {
                                                                                                    @Override
                                                                                                    public void onTypesLoaded(String json) {
                                                                                                        mSpinnerTemplateFive.setVisibility(View.VISIBLE);
                                                                                                        try {
                                                                                                            JSONObject json5 = new JSONObject(json);
                                                                                                            JSONObject data = json5.getJSONObject("data");
                                                                                                            Iterator<String> keys = data.keys();
                                                                                                            final List<LvyouTypeBean> typeList5 = new ArrayList<>();
                                                                                                            while (keys.hasNext()) {
                                                                                                                String key = keys.next();
                                                                                                                String tagnum = data.getString(key);
                                                                                                                LvyouTypeBean bean = new LvyouTypeBean();
                                                                                                                bean.setName(key);
                                                                                                                bean.setTagnum(tagnum);
                                                                                                                typeList5.add(bean);
                                                                                                            }
                                                                                                            bindSpinner(typeList5, mSpinnerTemplateFive);
                                                                                                            mSpinnerTemplateFive.setSelection(0);
                                                                                                            mSpinnerTemplateFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                @Override
                                                                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position5, long id) {
                                                                                                                    // Leaf rule at level five: tagnum "0" hides only
                                                                                                                    // level six and clears type6.
                                                                                                                    upData.setType5(typeList5.get(position5).getName());
                                                                                                                    if (typeList5.get(position5).getTagnum().equals("0")) {
                                                                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                                        upData.setType6("");
                                                                                                                    } else {
                                                                                                                        DictPresenter typePresenter6 = new DictPresenter(UpLvyouEditPicActivity.this, new DictPresenter.DictCallback() {
                                                                                                                            @Override
                                                                                                                            public void onTypesLoaded(String json) {
                                                                                                                                mSpinnerTemplateSex.setVisibility(View.VISIBLE);
                                                                                                                                try {
                                                                                                                                    JSONObject json6 = new JSONObject(json);
                                                                                                                                    JSONObject data = json6.getJSONObject("data");
                                                                                                                                    Iterator<String> keys = data.keys();
                                                                                                                                    final List<LvyouTypeBean> typeList6 = new ArrayList<>();
                                                                                                                                    while (keys.hasNext()) {
                                                                                                                                        String key = keys.next();
                                                                                                                                        String tagnum = data.getString(key);
                                                                                                                                        LvyouTypeBean bean = new LvyouTypeBean();
                                                                                                                                        bean.setName(key);
                                                                                                                                        bean.setTagnum(tagnum);
                                                                                                                                        typeList6.add(bean);
                                                                                                                                    }
                                                                                                                                    bindSpinner(typeList6, mSpinnerTemplateSex);
                                                                                                                                    mSpinnerTemplateSex.setSelection(0);
                                                                                                                                    mSpinnerTemplateSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                                        @Override
                                                                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position6, long id) {
                                                                                                                                            // Level six is always the last. Its selection only
                                                                                                                                            // records type6 and loads nothing further.
                                                                                                                                            upData.setType6(typeList6.get(position6).getName());
                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                                        }
                                                                                                                                    });

                                                                                                                                } catch (Exception e) {

                                                                                                                                }
                                                                                                                            }
                                                                                                                        });
                                                                                                                        // The level-six key is the root label plus the five
                                                                                                                        // chosen names, for example root-A-B-C-D-E.
                                                                                                                        typePresenter6.loadDict("项目建设投入-" + typeList1.get(position1).getName() + "-" + typeList2.get(position2).getName() + "-" + typeList3.get(position3).getName() + "-" + typeList4.get(position4).getName() + "-" + typeList5.get(position5).getName());
                                                                                                                    }}

                                                                                                                @Override
                                                                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                }
                                                                                                            });

                                                                                                        } catch (Exception e) {

                                                                                                        }
                                                                                                    }
                                                                                                });
                                                                                                // The level-five key is the root label plus the
                                                                                                // names chosen at levels one to four.
                                                                                                typePresenter5.loadDict("项目建设投入-" + typeList1.get(position1).getName() + "-" + typeList2.get(position2).getName() + "-" + typeList3.get(position3).getName() + "-" + typeList4.get(position4).getName());
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                        }
                                                                                    });

                                                                                } catch (Exception e) {

                                                                                }
                                                                            }
                                                                        });
                                                                        // The level-four key is the root label plus the
                                                                        // names chosen at levels one to three.
                                                                        typePresenter4.loadDict("项目建设投入-" + typeList1.get(position1).getName() + "-" + typeList2.get(position2).getName() + "-" + typeList3.get(position3).getName());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                }
                                                            });

                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                });
                                                // The level-three key is the root label plus the
                                                // names chosen at levels one and two.
                                                typePresenter3.loadDict("项目建设投入-" + typeList1.get(position1).getName() + "-" + typeList2.get(position2).getName());
                                            }

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                } catch (Exception e) {

                                }
                            }
                        });
                        // Example: choosing A at level one loads the key root-A for level two.
                        typePresenter2.loadDict("项目建设投入-" + typeList1.get(position1).getName());
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the template for a category name and adds one input per template item to mLlContent,
     * collecting the items in templateBeans. The 未选择 marker skips the request entirely.
     */
    private void loadTemplates(String typeName) {
        if (!typeName.equals("未选择")) {
            LoginBean.DataBean userData = new LoginStorage(this).getUserData();
            com.lzy.okgo.OkGo.post("https://app-server.example/Server/Api/lvyou/lvyouTemplate")
                    .params("user_id", userData.getUser_id())

                    .params("access_token", userData.getAccess_token())
                    .params("type", typeName)
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject json = new JSONObject(s);
                                String code = json.getString("code");
                                // Only code "100" is processed. Any other code is ignored without
                                // a message.
                                if (code.equals("100")) {
                                    try {
                                        WriteTempletBean writeData = new Gson().fromJson(s, WriteTempletBean.class);
                                        List<WriteTempletBean.TemplateBean> temple = writeData.getTemple();
                                        // The item type picks the builder method: text, number,
                                        // month, day or persons. An item of any other type adds no
                                        // view. Each method receives the item's index and the
                                        // shared templateBeans list.
                                        for (int i = 0; i < temple.size(); i++) {
                                            if (temple.get(i).getType().equals("text")) {
                                                templateViewCreator.addTextField(temple.get(i), i, mLlContent, templateBeans);
                                            } else if (temple.get(i).getType().equals("number")) {
                                                templateViewCreator.addNumberField(temple.get(i), i, mLlContent, templateBeans);
                                            } else if (temple.get(i).getType().equals("month")) {
                                                templateViewCreator.addMonthField(temple.get(i), i, mLlContent, templateBeans);
                                            } else if (temple.get(i).getType().equals("day")) {
                                                templateViewCreator.addDateField(temple.get(i), i, mLlContent, templateBeans);
                                            } else if (temple.get(i).getType().equals("persons")) {
                                                // The persons view is kept so that onActivityResult
                                                // can show the picked name. If there are several
                                                // persons items, only the last one's view is kept.
                                                personsView = templateViewCreator.addPersonField(codeAdd, temple.get(i), i, mLlContent, templateBeans);
                                            }
                                        }
                                        // The list given to upData is the same one the builders
                                        // filled. submitDetail sends each of its items as a
                                        // parameter.
                                        upData.setTemplateBeens(templateBeans);
                                    } catch (Exception e) {
                                        // Errors while building are only logged. The form then
                                        // shows the fields that were added before the failure.
                                        Log.v("s", e.toString());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Subscribe
    public void onEventMainThread(DeleteImageEvent event) {
        // Acts only on events tagged 删除, which the preview screen is given in initView. The photo
        // at the event's index is removed and the grid is refreshed.
        if (event.getTag().equals("删除")) {
            selectedPhotos.remove(event.getPosition());
            picAdapter.setData(selectedPhotos);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 人员选择返回：显示名称，并把 id 写入 persons 模板项
        if (300 == requestCode && RESULT_OK == resultCode) {
            // Relies on personsView having been created by loadTemplates before this result
            // arrives.
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            personsView.setText(name);
            // Every persons template item receives the picked id. If there is more than one, they
            // all get the same value.
            for (int i = 0; i < templateBeans.size(); i++) {
                if (templateBeans.get(i).getType().equals("persons")) {
                    templateBeans.get(i).setData(id);
                }
            }


        }
    }
}
