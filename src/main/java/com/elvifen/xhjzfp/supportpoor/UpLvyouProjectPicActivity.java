/*
 * Collects a text description and photos for a project, classified by a chain of up to six type
 * spinners and a server-defined form of extra fields, and posts them with the device location.
 * Setup reads intent extras, loads the root type list and the form template, and binds a location
 * service once permission is granted so the coordinates and address fill in. On submit the photos
 * are compressed on a background thread, one upload token is fetched, each compressed file is
 * uploaded, and once every upload has returned a key the full record is posted; with no photos the
 * DetailCreator presenter posts directly. The lists compressedPaths, uploadedKeys and
 * selectedPhotos carry progress between these asynchronous callbacks, and each step starts when
 * two of their sizes become equal.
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
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.event.DeleteImageEvent;
import com.elvifen.xhjzfp.event.RefreshEvent2;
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
 * The activity is the callback target for the permission helper and for the presenters created
 * with this, so their results come back through onResult, onLvyouTypesLoaded and onTemplateLoaded.
 */
public class UpLvyouProjectPicActivity extends BaseActivity implements com.lypeer.fcpermission.impl.FcPermissionsCallbacks, ApiCallback, DictPresenter.DictCallback, DetailCreator.CreateResultListener, ProgressCreator.ProgressAddResultListener {
    /**
     * Shown when compression starts and not cancelable, so it blocks the screen until a success,
     * failure or back press dismisses it.
     */
    private ProgressDialog progressDialog;
    @Bind(R.id.activity_upcontent_recycleview)
    RecyclerView mXRecyclerView;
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
    private TemplateViewBuilder templateBuilder;
    private ImageAdapter photoAdapter;
    private DetailCreator submitPresenter;
    /**
     * One path per successful compression callback, in completion order rather than selection
     * order. When its size reaches selectedPhotos.size() the token request starts.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();
    /**
     * One storage key per successful upload. When its size equals selectedPhotos.size() the record
     * is posted, so a single failed upload means submitDetail never runs for that attempt.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();
    /**
     * All four come from intent extras in initData and may be null if the caller left an extra
     * out; they are sent as-is in the create request.
     */
    private String codeAdd, group, projectId, codeType;
    private List<cn.finalteam.galleryfinal.model.PhotoInfo> selectedPhotos = new ArrayList<>();
    /**
     * Empty until the location callback fires, so a submit made before the first fix sends empty
     * coordinates.
     */
    private String longitude = "", latitude = "";
    private LocationService locationService;
    /**
     * Set only when the loaded template has a "persons" field; onActivityResult writes the chosen
     * name into it.
     */
    private TextView personsText;
    /**
     * Filled by the TemplateViewBuilder add methods and handed to upData as the same list
     * instance, so later edits to its beans are what gets submitted.
     */
    private List<UpTemplateBean> templateBeans = new ArrayList<>();
    private List<String> templates = new ArrayList<>();
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Accumulates the six chosen type names, the lvyou flag and the template beans; submitDetail
     * and the no-photo path both read from it.
     */
    private UpDataBean upData;
    private DictPresenter dataPresenter;
    /**
     * tagWhere must equal "basic" for either submit path to post anything, and onMyClick calls
     * equals on it, so the starting intent has to supply "tag_where".
     */
    private String tag, tagWhere;
    /**
     * Fixed title sent with every record, both by submitDetail and by the presenter path.
     */
    private String mTitle = "旅游开发带动";
    private String uptoken;
    /**
     * Default configuration used only for the camera; the gallery path builds its own.
     */
    private FunctionConfig.Builder photoConfig = new FunctionConfig.Builder();
    private TemplateLoader templateLoader;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_lvyou_pic);
    }

    @Override
    public void initData() {
        // Registering here is what lets onEventMainThread receive image deletions from the viewer;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        dataPresenter = new DictPresenter(this, this);
        templateBuilder = new TemplateViewBuilder(this);
        // With location off, this only prompts and opens the system settings; setup continues, and
        // onResume requests permission once the user comes back with location on.
        if (!PhoneHelper.isLocationEnabled(this)) {
            ToastUtils.showShortToast("请打开定位服务功能进行定位");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        tag = getIntent().getStringExtra("tag");
        group = getIntent().getStringExtra("group");
        codeAdd = getIntent().getStringExtra("codeadd");
        codeType = getIntent().getStringExtra("codetypeTag");
        tagWhere = getIntent().getStringExtra("tag_where");
        projectId = getIntent().getStringExtra("projectid");
        // A fresh record for this screen; every type choice and form field is written into it
        // before submit.
        upData = new UpDataBean();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传");
        progressDialog.setMessage("上传中，请稍后...");
        progressDialog.setCancelable(false);

        // Loads templates for the given code type and group; the result arrives in
        // onTemplateLoaded.
        templateLoader = new TemplateLoader(this, this);
        templateLoader.loadTemplates(codeType, group);
        // Requests the root type list; the response comes back through onLvyouTypesLoaded, which
        // fills the first spinner and starts the chain of sub-levels.
        dataPresenter.loadTemplates("项目建设投入");
        // No shown code sets this flag to anything else, so onMyClick always takes the branch that
        // checks the six type choices, and submitDetail always adds ptype and the template fields.
        upData.setIsLvyou("1");
        mSpinnerTemplateOne.setVisibility(View.VISIBLE);
        // Builds the extra form fields for the root type inside mLlContent.
        loadTemplate("项目建设投入");

    }

    @Override
    public void onTemplateLoaded(TemplataBean.DataBean template) {
        // An empty template list changes nothing. Otherwise the new entries go at index min(1,
        // size): into an empty list they start at 0, and into ["A","B"] adding ["x","y"] gives
        // ["A","x","y","B"], keeping the first entry at the top.
        if (template.getTemplate().size() > 0) {
            templates.addAll(Math.min(1, templates.size()), template.getTemplate());
            if (spinnerAdapter != null) {
                spinnerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initView() {
        // The adapter shares selectedPhotos, but every change below also calls setPhotos and
        // notifyDataSetChanged so the grid redraws.
        photoAdapter = new ImageAdapter(selectedPhotos, this, 4);
        mXRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid scrolls with its parent instead of on its
        // own.
        mXRecyclerView.setNestedScrollingEnabled(false);

        mXRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new ImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position -1 is the add tile and opens the camera or gallery chooser; any real
                // photo position opens the viewer for that image.
                switch (position) {
                    case -1:
                        final List<String> items = new ArrayList<>();
                        items.add("拍照");
                        items.add("相册");
                        com.dou361.dialogui.DialogUIUtils.showBottomSheetAndCancel(UpLvyouProjectPicActivity.this, items, "取消", new com.dou361.dialogui.listener.DialogUIItemListener() {
                            @Override
                            public void onItemClick(CharSequence title, int position) {
                                if (position == 0) {
                                    // The camera result is appended to the current selection, so
                                    // photos taken one by one build up.
                                    GalleryFinal.openCamera(1200, photoConfig.build(), new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                            if (resultList != null) {

                                                selectedPhotos.addAll(resultList);
                                                photoAdapter.setPhotos(selectedPhotos);
                                                photoAdapter.notifyDataSetChanged();

                                            }

                                        }

                                        @Override
                                        public void onHanlderFailure(int requestCode, String errorMsg) {
                                            ToastUtils.showShortToast(errorMsg);
                                        }
                                    });
                                } else if (position == 1) {

                                    // The gallery result replaces the whole selection. setSelected
                                    // pre-checks the current photos so they stay chosen, and at
                                    // most 8 can be picked.
                                    GalleryFinal.openGalleryMuti(1300, new FunctionConfig.Builder()
                                            .setMutiSelectMaxSize(8)
                                            .setEnableEdit(false)
                                            .setEnableCrop(true)
                                            .setSelected(selectedPhotos)
                                            .build(), new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                            if (resultList != null) {

                                                selectedPhotos.clear();
                                                selectedPhotos.addAll(resultList);

                                                photoAdapter.setPhotos(selectedPhotos);
                                                photoAdapter.notifyDataSetChanged();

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
                        })
                                .show();
                        break;
                    // The viewer receives the adapter's image URLs and the tag "删除"; a deletion
                    // comes back as a DeleteImageEvent with that tag and is handled in
                    // onEventMainThread.
                    default:
                        //打开删除查看页面
                        Intent intent = new Intent(UpLvyouProjectPicActivity.this, BigdelImageActivity.class);
                        intent.putExtra("image_urls", (Serializable) photoAdapter.getImageUrls());
                        intent.putExtra("position", position);
                        intent.putExtra("tag", "删除");
                        startActivity(intent);
                        break;
                }
            }
        });
        // The activity is the listener itself; onMyClick handles the right_update id.
        mRightUpdate.setOnClickListener(this);

    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this)
                .setTitle("图文上传")
                .setLeftVisible(true).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build(this);
    }

    @Override
    public void initPresenter() {
        // Used only for the no-photo submit; the photo path posts through submitDetail instead.
        submitPresenter = new DetailCreator(this, this);
        submitPresenter.setListener(this);

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.right_update:
                // Clearing both lists first means counts left from an earlier or failed attempt
                // cannot start the token request or the final post too early.
                compressedPaths.clear();
                uploadedKeys.clear();

                // An empty description stops everything with a toast; nothing is compressed or
                // sent.
                if (!EmptyUtils.isEmpty(edtDeciresUpdate.getText().toString())) {
                    if (upData.getIsLvyou().equals("1")) {
                        // Every one of the six types must differ from the placeholder "未选择".
                        // Levels hidden by a leaf choice hold "", which passes, so only a visible
                        // level still showing the placeholder blocks the submit. The single |
                        // evaluates all six getters every time.
                        if (!(upData.getType1().equals("未选择") | upData.getType2().equals("未选择") | upData.getType3().equals("未选择") | upData.getType4().equals("未选择") | upData.getType5().equals("未选择") | upData.getType6().equals("未选择"))) {
                            // With photos, the compress, token, upload and post chain runs; with
                            // none, the record is posted straight away through the presenter.
                            if (!selectedPhotos.isEmpty()) {
                                progressDialog.show();
                                // Compression is started off the main thread. Each launch returns
                                // at once and reports through its listener, so the loop only
                                // starts the work and does not wait for it to finish.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (selectedPhotos.size() > 0) {
                                            for (int i = 0; i < selectedPhotos.size(); i++) {
                                                try {
                                                    // A 100 ms pause before each launch spaces the
                                                    // compression jobs out; an interruption is only
                                                    // printed and the loop carries on.
                                                    Thread.currentThread().sleep(100);

                                                    top.zibin.luban.Luban.get(UpLvyouProjectPicActivity.this)
                                                            .load(new File(selectedPhotos.get(i).getPhotoPath()))
                                                            .putGear(3)
                                                            .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                                                @Override
                                                                public void onStart() {

                                                                }

                                                                @Override
                                                                public void onSuccess(File file) {
                                                                    // Completion order decides the order of paths. With
                                                                    // 3 photos, whichever onSuccess brings the size to 3
                                                                    // calls requestUploadToken, and that happens once
                                                                    // per attempt.
                                                                    compressedPaths.add(file.getPath());
                                                                    Log.v("fileload压缩路径", file.getAbsolutePath() + "");
                                                                    if (compressedPaths.size() == selectedPhotos.size()) {
                                                                        requestUploadToken();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    // Any single compression error dismisses the dialog.
                                                                    // The other jobs may still finish, but their count
                                                                    // can no longer reach the photo count, so no token
                                                                    // is requested.
                                                                    progressDialog.dismiss();
                                                                    showToast("图片压缩失败");
                                                                }
                                                            })
                                                            .launch();

                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                        }


                                    }
                                }).start();


                            } else {
                                // Without photos the presenter posts title, description, codes,
                                // location and upData directly, and only when tagWhere is "basic";
                                // any other value makes the tap do nothing.
                                if (tagWhere.equals("basic")) {
                                    submitPresenter.createDetailed(mTitle, edtDeciresUpdate.getText().toString(), codeAdd, codeType, group, longitude, latitude, upData);
                                }
                            }
                        } else {
                            // At least one visible level is still at the placeholder.
                            ToastUtils.showShortToast("请选择");
                        }
                    } else {
                        // Same photo and no-photo handling as above, but without the type check,
                        // for records whose lvyou flag is not "1".
                        if (!selectedPhotos.isEmpty()) {
                            progressDialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectedPhotos.size() > 0) {
                                        for (int i = 0; i < selectedPhotos.size(); i++) {
                                            try {
                                                Thread.currentThread().sleep(100);

                                                top.zibin.luban.Luban.get(UpLvyouProjectPicActivity.this)
                                                        .load(new File(selectedPhotos.get(i).getPhotoPath()))
                                                        .putGear(3)
                                                        .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                                            @Override
                                                            public void onStart() {

                                                            }

                                                            @Override
                                                            public void onSuccess(File file) {
                                                                compressedPaths.add(file.getPath());
                                                                Log.v("fileload压缩路径", file.getAbsolutePath() + "");
                                                                if (compressedPaths.size() == selectedPhotos.size()) {
                                                                    requestUploadToken();
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                progressDialog.dismiss();
                                                                showToast("图片压缩失败");
                                                            }
                                                        })
                                                        .launch();

                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    }


                                }
                            }).start();


                        } else {
                            if (tagWhere.equals("basic")) {
                                submitPresenter.createDetailed(mTitle, edtDeciresUpdate.getText().toString(), codeAdd, codeType, group, longitude, latitude, upData);
                            }
                        }
                    }
                } else {
                    // Reached only when the description is empty.
                    ToastUtils.showShortToast("内容描述和标题不能为空");
                }

                break;
        }
    }


    private void requestUploadToken() {

        // The stored login supplies user_id and access_token for the token request.
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();
        OkHttpUtils.post()
                .url("https://app.example/Server/Api/user/uptoken")
                .addParams("user_id", userData.getUser_id())
                .addParams("access_token", userData.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response,int id) {
                Log.v("content获取token", "response received");
                try {
                    // Result code "100" means a token was issued. It is kept in uptoken, and one
                    // upload is started per compressed path, all at once and with the same token.
                    if ("100".equals(JsonResponseParser.parseResultCode(response))) {
                        JSONObject object = new JSONObject(response);
                        JSONObject data = object.getJSONObject("data");
                        uptoken = data.getString("uptoken");
                        Log.v("contenttoken", "uptoken received");
                        if (compressedPaths.size() > 0) {
                            for (int i = 0; i < compressedPaths.size(); i++) {
                                String path = compressedPaths.get(i);
                                uploadFile(path, uptoken);
                            }
                        }

                    } else if ("300".equals(JsonResponseParser.parseResultCode(response))) {
                        openActivity(LoginActivity.class);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        // Any other code dismisses the dialog and shows the server's message,
                        // which ends this attempt.
                        showToast(JsonResponseParser.parseMessage(response));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                // A network failure only dismisses the dialog, with no message shown.
                progressDialog.dismiss();
            }
        });
    }

    private void uploadFile(String path, String uptoken) {
        //实例化上传管理对象
        UploadManager uploadManager = new UploadManager();
        //上传方法

        uploadManager.put(path, null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.v("res", "----" + res);
                // A failed upload dismisses the dialog and returns, so this file adds no key and
                // the final post is never reached. Other uploads already in flight still complete.
                if (!info.isOK()) {
                    progressDialog.dismiss();
                    showToast("上传失败");
                    return;
                }
                try {
                    uploadedKeys.add(res.getString("key"));
                    // Compares against selectedPhotos, not compressedPaths. With 3 photos the
                    // third key starts submitDetail, and only when tagWhere is "basic".
                    if (uploadedKeys.size() == selectedPhotos.size() && tagWhere.equals("basic")) {
                        submitDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    private void submitDetail() {
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();
        String url = "https://app.example/Server/Api/detailed/create";
        // Base fields of the record; file_type is always "1" on this path.
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(url)
                .params("title", mTitle)
                .params("content", edtDeciresUpdate.getText().toString())
                .params("code", codeAdd)
                .params("code_type", codeType)
                .params("group", group)
                .params("user_id", userData.getUser_id() + "")
                .params("access_token", userData.getAccess_token())
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("file_type", "1");
        // Keys become indexed array fields: keys [k1, k2] give files[0]=k1 and files[1]=k2, in
        // upload completion order.
        if (uploadedKeys.size() > 0) {
            for (int i = 0; i < uploadedKeys.size(); i++) {
                String fileKey = uploadedKeys.get(i);
                request.params("files[" + i + "]", fileKey);
            }
        }
        try {
            // The type path starts at the root "项目建设投入" and appends "-" plus each non-empty level.
            // For example, type1 "A", type2 "B" and the rest "" give "项目建设投入-A-B", matching the
            // path the spinners used to load each level.
            if (EmptyUtils.isNotEmpty(upData.getIsLvyou()) && upData.getIsLvyou().equals("1")) {
                // 按所选的各级类型拼出项目类型
                StringBuffer ptype = new StringBuffer();
                ptype.append("项目建设投入");
                if (EmptyUtils.isNotEmpty(upData.getType1())) {
                    ptype.append("-" + upData.getType1());
                }

                if (EmptyUtils.isNotEmpty(upData.getType2())) {
                    ptype.append("-" + upData.getType2());
                }

                if (EmptyUtils.isNotEmpty(upData.getType3())) {
                    ptype.append("-" + upData.getType3());
                }

                if (EmptyUtils.isNotEmpty(upData.getType4())) {
                    ptype.append("-" + upData.getType4());
                }

                if (EmptyUtils.isNotEmpty(upData.getType5())) {
                    ptype.append("-" + upData.getType5());
                }

                if (EmptyUtils.isNotEmpty(upData.getType6())) {
                    ptype.append("-" + upData.getType6());
                }
                request.params("ptype", ptype.toString());
                request.params("is_lvyou", "1");
                // Each template field is sent under its own name with its current data, including
                // the person id set in onActivityResult.
                for (int i = 0; i < upData.getTemplateBeens().size(); i++) {
                    request.params(upData.getTemplateBeens().get(i).getName(), upData.getTemplateBeens().get(i).getData());
                }
            }
        } catch (Exception e) {
        }

        // An exception while building ptype or the template fields is swallowed, and the request
        // still goes out with whatever parameters were added before it.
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
                    JSONObject joData = new JSONObject(s);
                    String code = joData.getString("code");
                    String message = joData.getString("message");
                    // Code "100" closes the dialog, shows the message, posts RefreshEvent2(true)
                    // for listeners elsewhere and closes this screen.
                    if ("100".equals(code)) {
                        progressDialog.dismiss();
                        showToast(message);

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
        // Runs on every resume, including the return from location settings opened in initData; a
        // grant binds the location service.
        if (PhoneHelper.isLocationEnabled(this)) {
            requestPermission();
        }

    }

    @Override
    public void onBackPressed() {
        // Dismissing first keeps an upload dialog from outliving the activity when back is pressed
        // during an upload.
        progressDialog.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields through the ViewBinder, clears the gallery cache and stops
        // event delivery; any callback that arrives afterwards will find the view fields null.
        ButterKnife.unbind(this);
        GalleryFinal.cleanCacheFile();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResult(String response) {
        try {
            if ("100".equals(JsonResponseParser.parseResultCode(response))) {
                progressDialog.dismiss();
                showToast(JsonResponseParser.parseMessage(response));

                EventBus.getDefault().post(new RefreshEvent2(true));
                finish();
            } else if ("203".equals(JsonResponseParser.parseResultCode(response))) {
                openActivity(LoginActivity.class);
                finish();
            } else {
                progressDialog.dismiss();
                showToast(JsonResponseParser.parseMessage(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void requestPermission() {
        // Both fine and coarse location are requested under request code 9527, with a reason shown
        // to the user.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, "允许定位权限，才能进行定位功能", 9527, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        Intent intent = new Intent(this, LocationService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection below hooks up
        // the location callback.
        bindService(intent, locationConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Toast.makeText(this, "已被拒绝获取定位权限", Toast.LENGTH_LONG).show();
        // After the denial toast, the helper checks whether the permissions are blocked for good
        // and, if so, shows a dialog using the two string resources.
        com.lypeer.fcpermission.FcPermissions.checkDeniedPermissionsNeverAskAgain(this, "我们需要您提供定位权限以使我们能够更好的为您服务", R.string.permission_setting, R.string.permission_cancle, null, list);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the system result to the permission helper, which then calls
        // onPermissionsGranted or onPermissionsDenied.
        com.lypeer.fcpermission.FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, UpLvyouProjectPicActivity.this);
    }

    ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // The binder is cast to the service's own binder type, so this connection works only
            // with that LocationService.
            locationService = ((LocationService.LocationBinder) iBinder).getService();
            locationService.setLocationCallback(new LocationService.LocationCallback() {
                @Override
                public void onLocationUpdate(final String lastLatitude, String lastLongitude, final String latitudeStr, final String longitudeStr, String country, String locality, final String address) {
                    // Coordinates are stored as strings straight from the callback, which may run
                    // off the main thread; only the address label is moved to the UI thread.
                    longitude = longitudeStr;
                    latitude = latitudeStr;
                    UpLvyouProjectPicActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mUploadpostion.setText(address);
                        }
                    });
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder once super.onCreate has run.
        ButterKnife.bind(this);
    }

    private Spinner bindSpinner(List<LvyouTypeBean> types, Spinner spinner) {
        // Each row is drawn with item_spiner; the same spinner is returned so the call can be
        // chained.
        LvyouTypeAdapter typeAdapter = new LvyouTypeAdapter(this, R.layout.item_spiner, types);
        spinner.setAdapter(typeAdapter);
        return spinner;

    }


    // 每选中一级类型，若还有下级则加载下一级并显示对应的下拉框
    @Override
    public void onLvyouTypesLoaded(String response) {
        // Every key of "data" is a type name and its value a tagnum. A tagnum of "0" marks a leaf,
        // and any other value means the type has a sub-level to load. Key order follows the JSON
        // iterator.
        try {
            JSONObject object = new JSONObject(response);
            JSONObject data = object.getJSONObject("data");
            Iterator<String> iterator = data.keys();
            final List<LvyouTypeBean> types = new ArrayList<>();
            while (iterator.hasNext()){
                String key = iterator.next();
                String tagnum = data.getString(key);
                LvyouTypeBean type = new LvyouTypeBean();
                type.setName(key);
                type.setTagnum(tagnum);
                types.add(type);
            }
            bindSpinner(types, mSpinnerTemplateOne);

            // Setting position 0 means the listener also fires for the first entry, so type1 is
            // never left unset once the list loads.
            mSpinnerTemplateOne.setSelection(0);
            mSpinnerTemplateOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                    // Choosing a leaf hides levels two to six and blanks their types, so the "未选择"
                    // check and ptype see "" for them. Any other choice loads the next level under
                    // the path "项目建设投入-<name>".
                    upData.setType1(types.get(position).getName());
                    if (types.get(position).getTagnum().equals("0")) {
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
                        // Each level uses its own DictPresenter, whose callback fills the next
                        // spinner; the lists types, types1 and so on are captured so deeper paths
                        // can be rebuilt from the chosen positions.
                        new DictPresenter(UpLvyouProjectPicActivity.this, new DictPresenter.DictCallback() {
                            @Override
                            public void onLvyouTypesLoaded(String response) {
                                mSpinnerTemplateTwo.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    JSONObject data = object.getJSONObject("data");
                                    Iterator<String> iterator = data.keys();
                                    final List<LvyouTypeBean> types1 = new ArrayList<>();
                                    while (iterator.hasNext()){
                                        String key = iterator.next();
                                        String tagnum = data.getString(key);
                                        LvyouTypeBean type = new LvyouTypeBean();
                                        type.setName(key);
                                        type.setTagnum(tagnum);
                                        types1.add(type);
                                    }
                                    // Selecting at level two does the same as level one, one level
                                    // down: a leaf blanks levels three to six, and any other
                                    // choice loads level three under "项目建设投入-<type1>-<type2>".
                                    bindSpinner(types1, mSpinnerTemplateTwo);

                                    mSpinnerTemplateTwo.setSelection(0);
                                    mSpinnerTemplateTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, final int position1, long id) {
                                            upData.setType2(types1.get(position1).getName());
                                            if (types1.get(position1).getTagnum().equals("0")) {
                                                mSpinnerTemplateThree.setVisibility(View.GONE);
                                                mSpinnerTemplateFour.setVisibility(View.GONE);
                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                upData.setType3("");
                                                upData.setType4("");
                                                upData.setType5("");
                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                upData.setType6("");

                                            } else {
                                                // A new level-two choice replaces the level-three
                                                // adapter and listener, so entries left from a
                                                // previous branch do not stay in place.
                                                new DictPresenter(UpLvyouProjectPicActivity.this, new DictPresenter.DictCallback() {
                                                    @Override
                                                    public void onLvyouTypesLoaded(String response) {
                                                        mSpinnerTemplateThree.setVisibility(View.VISIBLE);
                                                        try {
                                                            JSONObject object = new JSONObject(response);
                                                            JSONObject data = object.getJSONObject("data");
                                                            Iterator<String> iterator = data.keys();
                                                            final List<LvyouTypeBean> types2 = new ArrayList<>();
                                                            while (iterator.hasNext()){
                                                                String key = iterator.next();
                                                                String tagnum = data.getString(key);
                                                                LvyouTypeBean type = new LvyouTypeBean();
                                                                type.setName(key);
                                                                type.setTagnum(tagnum);
                                                                types2.add(type);
                                                            }
                                                            bindSpinner(types2, mSpinnerTemplateThree);

                                                            mSpinnerTemplateThree.setSelection(0);
                                                            mSpinnerTemplateThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position2, long id) {
                                                                    // A level-three leaf hides and blanks levels four to
                                                                    // six; a non-leaf loads level four under the
                                                                    // three-part path.
                                                                    upData.setType3(types2.get(position2).getName());
                                                                    if (types2.get(position2).getTagnum().equals("0")) {
                                                                        mSpinnerTemplateFour.setVisibility(View.GONE);
                                                                        mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                        upData.setType4("");
                                                                        upData.setType5("");
                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                        upData.setType6("");

                                                                    } else {
                                                                        // Creates the next presenter in the chain; its
                                                                        // response shows and fills spinner four.
                                                                        new DictPresenter(UpLvyouProjectPicActivity.this, new DictPresenter.DictCallback() {
                                                                            @Override
                                                                            public void onLvyouTypesLoaded(String response) {
                                                                                mSpinnerTemplateFour.setVisibility(View.VISIBLE);
                                                                                try {
                                                                                    JSONObject object = new JSONObject(response);
                                                                                    JSONObject data = object.getJSONObject("data");
                                                                                    Iterator<String> iterator = data.keys();
                                                                                    final List<LvyouTypeBean> types3 = new ArrayList<>();
                                                                                    while (iterator.hasNext()){
                                                                                        String key = iterator.next();
                                                                                        String tagnum = data.getString(key);
                                                                                        LvyouTypeBean type = new LvyouTypeBean();
                                                                                        type.setName(key);
                                                                                        type.setTagnum(tagnum);
                                                                                        types3.add(type);
                                                                                    }
                                                                                    bindSpinner(types3, mSpinnerTemplateFour);

                                                                                    mSpinnerTemplateFour.setSelection(0);
                                                                                    mSpinnerTemplateFour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                        @Override
                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position3, long id) {
                                                                                            // A level-four leaf blanks levels five and six; a
                                                                                            // non-leaf builds a four-level path for spinner
                                                                                            // five.
                                                                                            upData.setType4(types3.get(position3).getName());
                                                                                            if (types3.get(position3).getTagnum().equals("0")) {
                                                                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                                                upData.setType5("");
                                                                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                upData.setType6("");

                                                                                            } else {
                                                                                                new DictPresenter(UpLvyouProjectPicActivity.this, new DictPresenter.DictCallback() {
                                                                                                    @Override
                                                                                                    public void onLvyouTypesLoaded(String response) {
                                                                                                        mSpinnerTemplateFive.setVisibility(View.VISIBLE);
                                                                                                        try {
                                                                                                            JSONObject object = new JSONObject(response);
                                                                                                            JSONObject data = object.getJSONObject("data");
                                                                                                            Iterator<String> iterator = data.keys();
                                                                                                            final List<LvyouTypeBean> types4 = new ArrayList<>();
                                                                                                            while (iterator.hasNext()){
                                                                                                                String key = iterator.next();
                                                                                                                String tagnum = data.getString(key);
                                                                                                                LvyouTypeBean type = new LvyouTypeBean();
                                                                                                                type.setName(key);
                                                                                                                type.setTagnum(tagnum);
                                                                                                                types4.add(type);
                                                                                                            }
                                                                                                            bindSpinner(types4, mSpinnerTemplateFive);

                                                                                                            mSpinnerTemplateFive.setSelection(0);
                                                                                                            mSpinnerTemplateFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                @Override
                                                                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position4, long id) {
                                                                                                                    // A level-five leaf hides the last spinner and
                                                                                                                    // blanks type6; a non-leaf loads the sixth level.
                                                                                                                    // For positions naming A to E, the path is
                                                                                                                    // "项目建设投入-A-B-C-D-E".
                                                                                                                    upData.setType5(types4.get(position4).getName());
                                                                                                                    if (types4.get(position4).getTagnum().equals("0")) {
                                                                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                                        upData.setType6("");
                                                                                                                    } else {
                                                                                                                        new DictPresenter(UpLvyouProjectPicActivity.this, new DictPresenter.DictCallback() {
                                                                                                                            @Override
                                                                                                                            public void onLvyouTypesLoaded(String response) {
                                                                                                                                mSpinnerTemplateSex.setVisibility(View.VISIBLE);
                                                                                                                                try {
                                                                                                                                    JSONObject object = new JSONObject(response);
                                                                                                                                    JSONObject data = object.getJSONObject("data");
                                                                                                                                    Iterator<String> iterator = data.keys();
                                                                                                                                    final List<LvyouTypeBean> types5 = new ArrayList<>();
                                                                                                                                    while (iterator.hasNext()){
                                                                                                                                        String key = iterator.next();
                                                                                                                                        String tagnum = data.getString(key);
                                                                                                                                        LvyouTypeBean type = new LvyouTypeBean();
                                                                                                                                        type.setName(key);
                                                                                                                                        type.setTagnum(tagnum);
                                                                                                                                        types5.add(type);
                                                                                                                                    }
                                                                                                                                    bindSpinner(types5, mSpinnerTemplateSex);
                                                                                                                                    mSpinnerTemplateSex.setSelection(0);
                                                                                                                                    mSpinnerTemplateSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                                        @Override
                                                                                                                                        public void onItemSelected(AdapterView<?> parent, View view, int position5, long id) {
                                                                                                                                            // The sixth level is the last one: it only records
                                                                                                                                            // its name and has no leaf check and no further
                                                                                                                                            // loading.
                                                                                                                                            upData.setType6(types5.get(position5).getName());
                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                                        }
                                                                                                                                    });
                                                                                                                                } catch (Exception e) {
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }).loadTemplates("项目建设投入-"+ types.get(position).getName()+ "-" + types1.get(position1).getName() + "-" + types2.get(position2).getName() + "-" + types3.get(position3).getName()+ "-" + types4.get(position4).getName());
                                                                                                                    }

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                }
                                                                                                            });
                                                                                                        } catch (Exception e) {
                                                                                                        }

                                                                                                    }
                                                                                                }).loadTemplates("项目建设投入-"+ types.get(position).getName()+ "-" + types1.get(position1).getName() + "-" + types2.get(position2).getName() + "-" + types3.get(position3).getName());
                                                                                            }

                                                                                        }


                                                                                        @Override
                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                        }
                                                                                    });
                                                                                } catch (Exception e) {
                                                                                }

                                                                            }
                                                                        }).loadTemplates("项目建设投入-"+ types.get(position).getName()+ "-" + types1.get(position1).getName() + "-" + types2.get(position2).getName());

                                                                    }

                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                        }

                                                    }
                                                }).loadTemplates("项目建设投入-" + types.get(position).getName() + "-" + types1.get(position1).getName());

                                            }

                                        }


                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                } catch (Exception e) {
                                }

                            }
                        }).loadTemplates("项目建设投入-" + types.get(position).getName());


                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (JSONException e) {
            // A response with no valid "data" object leaves the spinner empty and only prints the
            // error.
            e.printStackTrace();
        }

    }

    private void loadTemplate(String type) {

        // The placeholder type "未选择" loads nothing.
        if (!type.equals("未选择")) {
            LoginStorage storage = new LoginStorage(this);
            LoginBean.DataBean userData = storage.getUserData();
            String url = "https://app.example/Server/Api/lvyou/lvyouTemplate";
            com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(url)
                    .params("user_id", userData.getUser_id())
                    .params("access_token", userData.getAccess_token())
                    .params("type", type);
            request.execute(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject joData = new JSONObject(s);
                        String code = joData.getString("code");
                        // Only code "100" builds fields; other codes and parse failures leave
                        // mLlContent unchanged.
                        if (code.equals("100")) {//如果访问成功
                            try {
                                Gson gson = new Gson();
                                WriteTempletBean writeTemplet = gson.fromJson(s, WriteTempletBean.class);
                                List<WriteTempletBean.TemplateBean> list = writeTemplet.getTemple();
                                // Each entry adds one field view to mLlContent, with its index,
                                // and a matching bean to templateBeans. Entries whose type is not
                                // text, number, month, day or persons are skipped without a view
                                // or a bean.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getType().equals("text")) {
                                        templateBuilder.addTextField(list.get(i), i, mLlContent, templateBeans);

                                    } else if (list.get(i).getType().equals("number")) {
                                        templateBuilder.addNumberField(list.get(i), i, mLlContent, templateBeans);
                                    } else if (list.get(i).getType().equals("month")) {
                                        templateBuilder.addMonthField(list.get(i), i, mLlContent, templateBeans);
                                    } else if (list.get(i).getType().equals("day")) {
                                        templateBuilder.addDateField(list.get(i), i, mLlContent, templateBeans);
                                    } else if (list.get(i).getType().equals("persons")) {
                                        // The persons field's text view is kept so a person picked
                                        // later in onActivityResult can be shown in it.
                                        personsText = templateBuilder.addPersonField(UpLvyouProjectPicActivity.this.codeAdd, list.get(i), i, mLlContent, templateBeans);

                                    }
                                }
                                // Handing over the same list means later edits to its beans are
                                // also seen by submitDetail.
                                upData.setTemplateBeens(templateBeans);

                            } catch (Exception e) {
                                // A parse or build error here is only logged, and the fields added
                                // before it stay on screen.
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
    public void onEventMainThread(DeleteImageEvent deleteImageEvent) {
        // Only events tagged "删除", as sent to the viewer from initView, remove a photo; the
        // position is the one the viewer was opened with.
        if (deleteImageEvent.getTag().equals("删除")) {
            selectedPhotos.remove(deleteImageEvent.getPosition());
            photoAdapter.setPhotos(selectedPhotos);
            photoAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 300 with RESULT_OK puts the returned name into personsText and the id into
        // every "persons" bean, so it expects a persons field to have been built by loadTemplate
        // first.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");

            personsText.setText(name);
            for (int i = 0; i < templateBeans.size(); i++) {
                if (templateBeans.get(i).getType().equals("persons")) {
                    templateBeans.get(i).setData(id);
                }
            }
        }
    }
}
