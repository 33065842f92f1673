/*
 * Collects a title, a description and optional photos, plus a cascade of category choices and
 * template fields in the tourism case, then posts them as a detail record or a project progress
 * entry. Intent extras fix the mode: tag decides how the title is made, and tag_where picks the
 * endpoint. Without photos the presenters send the form directly. With photos, each one is
 * compressed; when all are done an upload token is fetched and every file is put to Qiniu storage;
 * when every key is back, the form is posted with the keys attached. Location from a bound
 * LocationService fills longitude and latitude.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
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
import cn.finalteam.galleryfinal.model.PhotoInfo;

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
import com.elvifen.xhjzfp.event.RefreshEvent;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图文上传其它项目
 */

public class UploadPicOtherActivity extends BaseActivity implements com.lypeer.fcpermission.impl.FcPermissionsCallbacks, ApiCallback, DictPresenter.DictCallback, DetailCreator.CreateResultListener,
        ProgressCreator.ProgressAddResultListener {
    /**
     * Filled by the generated view binder in onCreate and nulled again by ButterKnife.unbind in
     * onDestroy.
     */
    @Bind(R.id.edt_title_update)
    MaterialEditText edtTitleUpdate;
    @Bind(R.id.edt_decires_update)
    MaterialEditText edtDeciresUpdate;
    /**
     * Visible only when tag is "1". It then lists a prompt, the loaded templates, and a final 其它
     * entry.
     */
    @Bind(R.id.spanner_tilte)
    Spinner spannerTilte;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.right_update)
    TextView mRightUpdate;
    @Bind(R.id.spinner_template_one)
    Spinner mSpinnerTemplateOne;
    @Bind(R.id.spinner_template_two)
    Spinner mSpinnerTemplateTwo;
    @Bind(R.id.tv_uploadpostion)
    TextView mUploadpostion;
    @Bind(R.id.spinner_template_three)
    Spinner mSpinnerTemplateThree;
    /**
     * Holds the template field views built by TemplateViewBuilder. It is emptied whenever the
     * title or the top category changes.
     */
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Levels four to six of the category cascade. Each is shown only when the option chosen one
     * level up has a tagnum other than "0".
     */
    @Bind(R.id.spinner_template_four)
    Spinner mSpinnerTemplateFour;
    @Bind(R.id.spinner_template_five)
    Spinner mSpinnerTemplateFive;
    @Bind(R.id.spinner_template_sex)
    Spinner mSpinnerTemplateSex;
    @Bind(R.id.activity_upcontent_recycleview)
    RecyclerView mXRecyclerView;
    /**
     * Intent extra that picks the title mode. "1" uses the spinner, "2" uses a typed title and "3"
     * uses today's date; any other value leaves the layout as inflated.
     */
    private String tag;
    private String group;
    private LocationService locationService;
    private String selectedTitle;
    private int selectedTitleIndex;
    /**
     * Token returned by requestUptoken and handed to every uploadFile call of the same submission.
     */
    private String uptoken;
    /**
     * Paths of the compressed photos. Compression is finished only when its size equals
     * photos.size(), so it is cleared at the start of each submit click.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();
    /**
     * Storage keys of the uploaded files, in the order the uploads complete. When the count
     * reaches photos.size(), the form is posted.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();
    private ArrayAdapter<String> titleAdapter;
    private ImageAdapter photoAdapter;
    /**
     * Shared by the picker callbacks, the delete event handler, the adapter and the gallery's
     * preselection. Every change is pushed to photoAdapter.
     */
    private List<PhotoInfo> photos = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Stay empty until the location callback fires. A form sent before a fix therefore carries
     * empty strings.
     */
    private String longitude = "";
    private String latitude = "";
    private DictPresenter typeLoader;
    private String codeType;
    /**
     * Holds the tourism flag, the six category levels and the template entries. initData sets the
     * flag for tags "2" and "3"; for tag "1" the title listener sets it. onMyClick reads it on
     * every submit.
     */
    private UpDataBean upData;
    /**
     * "basic" sends through the detail endpoint and "project" through the progress endpoint. Any
     * other value passes the checks but sends nothing.
     */
    private String tagWhere;
    private String codeAdd;
    private DetailCreator basicUploader;
    private String projectId;
    private ProgressCreator projectUploader;
    /**
     * Sent with every project submission. It stays empty unless the project_stage extra is
     * non-empty.
     */
    private String projectStage = "";
    private TemplateViewBuilder templateBuilder;
    private TemplateLoader templateLoader;
    /**
     * The text view of the most recently built persons template field. onActivityResult writes the
     * picked name into it.
     */
    private TextView personsView;
    /**
     * Only "1" lets the 旅游开发带动 title start the category cascade. A missing or empty extra keeps
     * "0".
     */
    private String lvyouFlag = "0";
    /**
     * Passed to each TemplateViewBuilder call and then stored in upData. The builder's entries and
     * the submitted template parameters therefore come from this same list.
     */
    private List<UpTemplateBean> templateBeans = new ArrayList<>();
    /**
     * Backing list of titleAdapter. Index 0 is the prompt and the last entry is 其它; onTemplateData
     * inserts templates between them.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public void initLayout() {
        // The bound fields and the binder's ids all come from this layout.
        setContentView(R.layout.activity_upload_pic);
    }


    /**
     * Reads the intent extras, creates the loaders and the dialog, and sets up the title widgets
     * for the chosen tag.
     */
    @Override
    public void initData() {
        // Registration lets onEventMainThread receive DeleteImageEvent. onDestroy unregisters.
        EventBus.getDefault().register(this);
        typeLoader = new DictPresenter(this, this);
        templateBuilder = new TemplateViewBuilder(this);
        // When location is off, the user is sent to the system settings. onResume then requests
        // the permission once location has been turned on.
        if(!PhoneHelper.isLocationEnabled(this)){
            ToastUtils.showShortToast("请打开定位服务功能进行定位");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        // The extra is read twice, and it replaces the default only when non-empty.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("lvyou"))) {
            lvyouFlag = getIntent().getStringExtra("lvyou");
        }
        tag = getIntent().getStringExtra("tag");
        group = getIntent().getStringExtra("group");
        codeAdd = getIntent().getStringExtra("codeadd");
        codeType = getIntent().getStringExtra("codetypeTag");
        tagWhere = getIntent().getStringExtra("tag_where");
        projectId = getIntent().getStringExtra("projectid");
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("project_stage"))) {
            projectStage = getIntent().getStringExtra("project_stage");
        }
        upData = new UpDataBean();
        // Non-cancelable: the dialog stays until a success, a failure handler or onBackPressed
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传");
        progressDialog.setMessage("上传中，请稍后...");
        progressDialog.setCancelable(false);

        templateLoader = new TemplateLoader(this, this);
        // Loads the title templates asynchronously. They arrive in onTemplateData, which may run
        // after the spinner below is already set up.
        templateLoader.loadTemplates(codeType, group);

        if ("3".equals(tag)) {
            upData.setIsLvyou("0");
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("自动以时间为标题");
            // The title becomes the current date as a four-digit year and two-digit month and day,
            // each followed by its Chinese unit character. Default locale and time zone apply.
            String date = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
            edtTitleUpdate.setText(date);
        } else if ("2".equals(tag)) {
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("请输入标题");
            edtTitleUpdate.setVisibility(View.VISIBLE);
            upData.setIsLvyou("0");
        } else if ("1".equals(tag)) {
            tvMessage.setVisibility(View.GONE);
            spannerTilte.setVisibility(View.VISIBLE);
            // Seeds the prompt at index 0 and 其它 at index 1. onTemplateData later inserts template
            // names at index 1.
            titles.add("请点击选择以下的项目标题");
            titles.add("其它");
            titleAdapter = new ArrayAdapter<>(this, android.R.layout
                    .simple_spinner_item, titles);
            titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spannerTilte.setAdapter(titleAdapter);
            // Each branch sets isLvyou and the title text the submit checks rely on. The title
            // field ends either empty, typed by the user, or fixed to the chosen template name.
            spannerTilte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Spinner spinner = (Spinner) parent;
                    selectedTitle = (String) spinner.getItemAtPosition(position);
                    selectedTitleIndex = position;
                    // The prompt entry empties and hides the title field, so the empty-title check
                    // in onMyClick blocks a submit.
                    if (position == 0) {
                        edtTitleUpdate.setText("");
                        edtTitleUpdate.setVisibility(View.GONE);
                    } else if ("其它".equals(titles.get(position))) {
                        edtTitleUpdate.setVisibility(View.VISIBLE);
                        edtTitleUpdate.setText("");
                        mLlContent.removeAllViewsInLayout();
                        upData.setIsLvyou("0");
                        mSpinnerTemplateOne.setVisibility(View.GONE);
                        mSpinnerTemplateTwo.setVisibility(View.GONE);
                        mSpinnerTemplateThree.setVisibility(View.GONE);
                        mSpinnerTemplateFour.setVisibility(View.GONE);
                        mSpinnerTemplateFive.setVisibility(View.GONE);
                        mSpinnerTemplateSex.setVisibility(View.GONE);
                    } else if ("旅游开发带动".equals(titles.get(position)) && lvyouFlag.equals("1")) {
                        typeLoader.loadDict("");
                        upData.setIsLvyou("1");
                        edtTitleUpdate.setText(titles.get(position));
                        mSpinnerTemplateOne.setVisibility(View.VISIBLE);
                    } else {
                        mLlContent.removeAllViewsInLayout();
                        upData.setIsLvyou("0");
                        edtTitleUpdate.setVisibility(View.GONE);
                        edtTitleUpdate.setText(titles.get(position));
                        mSpinnerTemplateOne.setVisibility(View.GONE);
                        mSpinnerTemplateTwo.setVisibility(View.GONE);
                        mSpinnerTemplateThree.setVisibility(View.GONE);
                        mSpinnerTemplateFour.setVisibility(View.GONE);
                        mSpinnerTemplateFive.setVisibility(View.GONE);
                        mSpinnerTemplateSex.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Inserts the template names at min(1, size). With tag "1" the list holds the prompt and 其它,
     * so the insert index is 1. For example, templates A and B turn [prompt, 其它] into [prompt, A,
     * B, 其它]. For other tags the list is empty, the insert lands at 0, and titleAdapter is null,
     * so nothing is shown.
     */
    @Override
    public void onTemplateData(TemplataBean.DataBean data) {
        if (data.getTemplate().size() > 0) {
            titles.addAll(Math.min(1, titles.size()), data.getTemplate());
            if (titleAdapter != null) {
                titleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initView() {
        // Eight matches the multi-select limit given to the gallery picker below.
        photoAdapter = new ImageAdapter(photos, this, 8);
        mXRecyclerView.setHasFixedSize(true);
        mXRecyclerView.setNestedScrollingEnabled(false);
        mXRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new ImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter reports -1 for the add entry and the photo's index for any other
                // item.
                switch (position) {
                    case -1:
                        final List<String> strings = new ArrayList<>();
                        strings.add("拍照");
                        strings.add("相册");
                        com.dou361.dialogui.DialogUIUtils.showBottomSheetAndCancel(UploadPicOtherActivity.this, strings, "取消", new com.dou361.dialogui.listener.DialogUIItemListener() {
                            @Override
                            public void onItemClick(CharSequence text, int position1) {
                                if (position1 == 0) {
                                    // The camera result is appended to photos. galleryConfig is a
                                    // field initialiser, so it is already set by the time this
                                    // click runs, even though it is declared near the end of the
                                    // class.
                                    GalleryFinal.openCamera(1200, galleryConfig.build(), new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                            if (resultList != null) {
                                                photos.addAll(resultList);
                                                photoAdapter.setPhotos(photos);
                                                photoAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onHanlderFailure(int reqeustCode, String errorMsg) {
                                            ToastUtils.showShortToast(errorMsg);
                                        }
                                    });
                                } else if (position1 == 1) {
                                    // The current photos are passed as preselected, and the result
                                    // replaces the list. Deselecting in the gallery therefore
                                    // removes a photo, and the list never grows past eight through
                                    // this path.
                                    GalleryFinal.openGalleryMuti(1300, new FunctionConfig.Builder().setMutiSelectMaxSize(8).setEnableEdit(false).setEnableCrop(true).setSelected(photos).build(), new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                            if (resultList != null) {
                                                photos.clear();
                                                photos.addAll(resultList);
                                                photoAdapter.setPhotos(photos);
                                                photoAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onHanlderFailure(int reqeustCode, String errorMsg) {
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
                        // The viewer gets the full list and the tapped index. The "删除" tag matches
                        // the one onEventMainThread checks before removing a photo.
                        Intent intentPhoto = new Intent(UploadPicOtherActivity.this, BigdelImageActivity.class);
                        intentPhoto.putExtra("image_urls", (Serializable) photoAdapter.getPhotos());
                        intentPhoto.putExtra("position", position);
                        intentPhoto.putExtra("tag", "删除");
                        startActivity(intentPhoto);
                        break;
                }
            }
        });
        // The activity is the listener; the submit steps are handled under right_update in
        // onMyClick.
        mRightUpdate.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("图文上传").setBackVisible(true).setLeftClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).init(this);
    }

    @Override
    public void initPresenters() {
        // Both presenters report back through onResult, which handles the sends made without
        // photos.
        basicUploader = new DetailCreator(this, this);
        basicUploader.setListener(this);
        projectUploader = new ProgressCreator(this, this);
        projectUploader.setListener(this);
    }

    /**
     * Validates the form, then sends it directly when there are no photos, or starts the compress,
     * token, upload and post chain when there are.
     */
    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.right_update:
                // Both buffers are cleared because every completion check compares their sizes
                // with photos.size(). Entries left from an earlier attempt would make a check fire
                // too early or not at all.
                compressedPaths.clear();
                uploadedKeys.clear();
                // An empty title or description shows the same toast and stops the submit.
                if (!EmptyUtils.isEmpty(edtTitleUpdate.getText().toString())) {
                    if (!EmptyUtils.isEmpty(edtDeciresUpdate.getText().toString())) {
                        if (upData.getIsLvyou().equals("1")) {
                            // A level whose chosen option is named 未选择 blocks the submit. Levels
                            // the cascade cleared to an empty string pass. The single | evaluates
                            // all six comparisons.
                            if (upData.getType1().equals("未选择") | upData.getType2().equals("未选择") | upData.getType3().equals("未选择") | upData.getType4().equals("未选择") |
                                    upData.getType5().equals("未选择") | upData.getType6().equals("未选择")) {
                                ToastUtils.showShortToast("请选择");
                            } else {
                                // Without photos the presenter sends the form and replies through
                                // onResult. The dialog is not shown on this path.
                                if (photos.isEmpty()) {
                                    if (tagWhere.equals("basic")) {
                                        basicUploader.createDetailed(edtTitleUpdate.getText().toString(), edtDeciresUpdate.getText().toString(), codeAdd,
                                                codeType, group, longitude, latitude, upData);
                                    } else if (tagWhere.equals("project")) {
                                        projectUploader.addProgress(projectId, edtTitleUpdate.getText().toString(), edtDeciresUpdate.getText().toString(),
                                                longitude, latitude, projectStage);
                                    }
                                } else {
                                    progressDialog.show();
                                    // Compression runs on a worker thread, with a 100 ms pause
                                    // before each Luban launch. Each success adds a path, and only
                                    // the success that brings the count to photos.size() calls
                                    // requestUptoken. With three photos, for example, the third
                                    // callback triggers it once.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (photos.size() > 0) {
                                                for (int i = 0; i < photos.size(); i++) {
                                                    try {
                                                        Thread.currentThread().sleep(100);
                                                        Luban.get(UploadPicOtherActivity.this).load(new File(photos.get
                                                                (i).getPhotoPath())).putGear(3)
                                                                .setCompressListener(new OnCompressListener() {
                                                                    @Override
                                                                    public void onStart() {
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(File file) {
                                                                        compressedPaths.add(file.getPath());
                                                                        Log.v("fileload压缩路径", file.getAbsolutePath() + "");
                                                                        if (compressedPaths.size() == photos
                                                                                .size()) {
                                                                            requestUptoken();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        progressDialog.dismiss();
                                                                        showToast("图片压缩失败");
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
                            // The non-tourism branch skips the category check and otherwise
                            // follows the same steps as the tourism branch: a direct send without
                            // photos, otherwise compression followed by the token request.
                            if (photos.isEmpty()) {
                                if (tagWhere.equals("basic")) {
                                    basicUploader.createDetailed(edtTitleUpdate.getText().toString(), edtDeciresUpdate.getText().toString(), codeAdd, codeType, group
                                            , longitude, latitude, upData);
                                } else if (tagWhere.equals("project")) {
                                    projectUploader.addProgress(projectId, edtTitleUpdate.getText().toString(), edtDeciresUpdate.getText().toString(), longitude, latitude, projectStage);
                                }
                            } else {
                                progressDialog.show();
                                // Same worker as the tourism branch: a 100 ms pause per photo,
                                // gear 3 compression, and the token request once every photo has a
                                // compressed path.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (photos.size() > 0) {
                                            for (int i = 0; i < photos.size(); i++) {
                                                try {
                                                    Thread.currentThread().sleep(100);
                                                    Luban.get(UploadPicOtherActivity.this).load(new File(photos.get(i).getPhotoPath())).putGear(3)
                                                            .setCompressListener(new OnCompressListener() {
                                                                @Override
                                                                public void onStart() {
                                                                }

                                                                @Override
                                                                public void onSuccess(File file) {
                                                                    compressedPaths.add(file.getPath());
                                                                    Log.v("fileload压缩路径", file.getAbsolutePath() + "");
                                                                    if (compressedPaths.size() == photos.size()) {
                                                                        requestUptoken();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    progressDialog.dismiss();
                                                                    showToast("图片压缩失败");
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
                        ToastUtils.showShortToast("内容描述和标题不能为空");
                    }
                } else {
                    ToastUtils.showShortToast("内容描述和标题不能为空");
                }
                break;
        }
    }

    /**
     * Posts the stored user id and access token. Code "100" stores the token and starts one upload
     * per compressed path. Code "300" sends the user to login and closes the screen. Any other
     * code dismisses the dialog and shows the server message.
     */
    private void requestUptoken() {
        LoginBean.DataBean dataBean = LoginStorage.getInstance(this).getUserData();
        OkHttpUtils.post().url("https://server.example/Server/Api/user/uptoken")
                .addParams("user_id", dataBean.getUser_id())
                .addParams("access_token", dataBean.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A JSONException here is only printed, and the dialog stays up.
                            if ("100".equals(JsonResponseParser.parseResultCode(response))) {
                                JSONObject jsonData = new JSONObject(response);
                                uptoken = jsonData.getJSONObject("data").getString("uptoken");

                                // All uploads start at once with the same token. Their completions
                                // arrive in any order in uploadFile.
                                if (compressedPaths.size() > 0) {
                                    for (int i = 0; i < compressedPaths.size(); i++) {
                                        uploadFile(compressedPaths.get(i), uptoken);
                                    }
                                }
                            } else if ("300".equals(JsonResponseParser.parseResultCode(response))) {
                                toActivity(LoginActivity.class);
                                finish();
                            } else {
                                progressDialog.dismiss();
                                showToast(JsonResponseParser.parseMessage(response));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Passing null as the key leaves the stored name to the storage service, which returns it in
     * res under "key".
     */
    private void uploadFile(String path, String token) {
        new UploadManager().put(path, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.v("res", "----" + res);
                        // A failed put dismisses the dialog. The other uploads still run, but
                        // uploadedKeys can no longer reach photos.size(), so the form is never
                        // posted.
                        if (!info.isOK()) {
                            progressDialog.dismiss();
                            showToast("上传失败");
                            return;
                        }
                        try {
                            uploadedKeys.add(res.getString("key"));
                            // Compared with photos.size(), which equals the number of compressed
                            // paths because the token request only starts once the two sizes
                            // match.
                            if (uploadedKeys.size() == photos.size()) {
                                if (tagWhere.equals("basic")) {
                                    submitBasicUpload();
                                } else if (tagWhere.equals("project")) {
                                    submitProjectUpload();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * Posts the detail form with the uploaded keys and, in the tourism case, the category path and
     * template values. The reply is handled like onResult.
     */
    private void submitBasicUpload() {
        LoginBean.DataBean dataBean = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://server.example/Server/Api/detailed/create")
                .params("title", edtTitleUpdate.getText().toString())
                .params("content", edtDeciresUpdate.getText().toString())
                .params("code", codeAdd)
                .params("code_type", codeType)
                .params("group", group)
                .params("user_id", dataBean.getUser_id() + "")
                .params("access_token", dataBean.getAccess_token())
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("file_type", "1");

        // Keys go out as indexed array parameters. Two keys become files[0] and files[1].
        for (int i = 0; i < uploadedKeys.size(); i++) {
            request.params("files[" + i + "]", uploadedKeys.get(i));
        }
        try {
            // ptype joins the non-empty levels: type1 first, each later one prefixed with "-".
            // With A and B chosen and the rest cleared to "", it is "A-B".
            if (EmptyUtils.isNotEmpty(upData.getIsLvyou()) && upData.getIsLvyou().equals("1")) {
                StringBuffer stringBuffer = new StringBuffer();
                if (EmptyUtils.isNotEmpty(upData.getType1())) {
                    stringBuffer.append(upData.getType1());
                }
                if (EmptyUtils.isNotEmpty(upData.getType2())) {
                    stringBuffer.append("-" + upData.getType2());
                }
                if (EmptyUtils.isNotEmpty(upData.getType3())) {
                    stringBuffer.append("-" + upData.getType3());
                }
                if (EmptyUtils.isNotEmpty(upData.getType4())) {
                    stringBuffer.append("-" + upData.getType4());
                }
                if (EmptyUtils.isNotEmpty(upData.getType5())) {
                    stringBuffer.append("-" + upData.getType5());
                }
                if (EmptyUtils.isNotEmpty(upData.getType6())) {
                    stringBuffer.append("-" + upData.getType6());
                }
                request.params("ptype", stringBuffer.toString());
                request.params("is_lvyou", "1");
                // Each template entry is sent with its name as the parameter name and its data as
                // the value.
                for (int i = 0; i < upData.getTemplateBeens().size(); i++) {
                    request.params(upData.getTemplateBeens().get(i).getName(), upData.getTemplateBeens().get(i).getData());
                }
            }
        } catch (Exception e) {

        }
        request.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.v("response", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Success dismisses the dialog, shows the message, posts a RefreshEvent for
                    // this group and closes the screen. Here the code that sends the user to login
                    // is "203", unlike the "300" checked in requestUptoken.
                    if ("100".equals(code)) {
                        progressDialog.dismiss();
                        showToast(message);
                        EventBus.getDefault().post(new RefreshEvent(true, group));
                        finish();
                    } else if ("203".equals(JsonResponseParser.parseResultCode(body))) {
                        toActivity(LoginActivity.class);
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

    /**
     * Runs on every resume, including the return from the location settings opened in initData.
     * Location turned on there therefore leads straight to the permission request.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if(PhoneHelper.isLocationEnabled(this)){
            requestPermission();
        }
    }

    /**
     * Same flow as submitBasicUpload, sent through OkHttpUtils to the progress endpoint. The
     * description goes out as "progress", together with the project id and stage; no tourism
     * fields are sent.
     */
    private void submitProjectUpload() {
        LoginBean.DataBean dataBean = LoginStorage.getInstance(this).getUserData();
        PostFormBuilder builder = OkHttpUtils.post().url("https://server.example/Server/Api/special/addProgress")
                .addParams("title", edtTitleUpdate.getText().toString())
                .addParams("detailed_project_id", projectId)
                .addParams("progress", edtDeciresUpdate.getText().toString())
                .addParams("user_id", dataBean.getUser_id() + "")
                .addParams("access_token", dataBean.getAccess_token())
                .addParams("project_stage", projectStage)
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .addParams("file_type", "1");
        // Same indexed naming as the basic form, so N keys become files[0] through files[N-1].
        for (int i = 0; i < uploadedKeys.size(); i++) {
            builder.addParams("files[" + i + "]", uploadedKeys.get(i));
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.v("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Same reply handling as the basic form: "100" refreshes listeners for the
                    // group and closes, "203" sends the user to login, and anything else shows the
                    // message.
                    if ("100".equals(code)) {
                        progressDialog.dismiss();
                        showToast(message);
                        EventBus.getDefault().post(new RefreshEvent(true, group));
                        finish();
                    } else if ("203".equals(JsonResponseParser.parseResultCode(response))) {
                        toActivity(LoginActivity.class);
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
    public void onBackPressed() {
        // The dialog is not cancelable, so back is the user's only way out during an upload. It is
        // dismissed here before the activity finishes.
        progressDialog.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the bound views, clears GalleryFinal's cached files and stops event delivery.
        super.onDestroy();
        ButterKnife.unbind(this);
        GalleryFinal.cleanCacheFile();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 提交之后的结果回调
     *
     * @param result 提交结果
     */
    @Override
    public void onResult(String result) {
        // Handles the presenter replies for sends without photos. Dismissing the dialog is
        // harmless when it was never shown. "203" leads to login, as in the direct submit
        // callbacks.
        try {
            if ("100".equals(JsonResponseParser.parseResultCode(result))) {
                progressDialog.dismiss();
                showToast(JsonResponseParser.parseMessage(result));
                EventBus.getDefault().post(new RefreshEvent(true, group));
                finish();
            } else if ("203".equals(JsonResponseParser.parseResultCode(result))) {
                toActivity(LoginActivity.class);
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
     * Asks for fine and coarse location. The outcome reaches onPermissionsGranted or
     * onPermissionsDenied only through the forwarding in onRequestPermissionsResult.
     */
    private void requestPermission() {
        //去请求权限
        String rationale = "允许定位权限，才能进行定位功能";
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, rationale, 9527, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // BIND_AUTO_CREATE starts LocationService if it is not running. serviceConnection then
        // installs the location callback.
        bindService(new Intent(this, LocationService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "已被拒绝获取定位权限", Toast.LENGTH_LONG).show();
        //用户拒绝时，弹出此提示框提示用户
        String rationale = "我们需要您提供定位权限以使我们能够更好的为您服务";
        // When the user has chosen never to ask again, FcPermissions shows the rationale with
        // buttons to open settings or cancel.
        com.lypeer.fcpermission.FcPermissions.checkDeniedPermissionsNeverAskAgain(this, rationale,
                R.string.permission_setting, R.string.permission_cancle, null, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system result is what triggers the granted and denied callbacks above.
        com.lypeer.fcpermission.FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    /**
     * Created with the activity, so it is ready before any bindService call.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
            locationService = binder.getService();


            // The callback's parameters shadow the fields, hence the qualified this. The
            // coordinates are written directly, and only the address text is posted to the UI
            // thread.
            locationService.setLocationCallback(new LocationService.LocationCallback() {
                @Override
                public void onLocationUpdate(String lastLatitude, String lastLongitude, String latitude, String longitude, String country, String locality, final String address) {
                    UploadPicOtherActivity.this.longitude = longitude;
                    UploadPicOtherActivity.this.latitude = latitude;
                    UploadPicOtherActivity.this.runOnUiThread(new Runnable() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder needs the layout already inflated, because findRequiredView fails for an id
        // that is not present.
        ButterKnife.bind(this);
    }

    /**
     * Installs a LvyouTypeAdapter over the given options and returns the same spinner.
     */
    private Spinner setupSpinner(List<LvyouTypeBean> types, Spinner spinner) {
        spinner.setAdapter(new LvyouTypeAdapter(this, R.layout.item_spiner, types));
        return spinner;
    }

    /**
     * Builds the top level of the category cascade from the "data" object. Each key becomes an
     * option name and its value the tagnum. For {"A":"1","B":"0"}, choosing B hides levels two to
     * six and clears their values, while choosing A loads level two with the key "A".
     */
    @Override
    public void onTypesLoaded(String json) {
        try {
            JSONObject res = new JSONObject(json);
            JSONObject data = res.getJSONObject("data");
            Iterator<String> iterator = data.keys();
            final List<LvyouTypeBean> options1 = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = data.getString(key);
                LvyouTypeBean type = new LvyouTypeBean();
                type.setName(key);
                type.setTagnum(value);
                options1.add(type);
            }
            setupSpinner(options1, mSpinnerTemplateOne);
            // Every level starts at its first option. The listener set next records that option
            // into upData as soon as the spinner reports it.
            mSpinnerTemplateOne.setSelection(0);
            mSpinnerTemplateOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position1, long id) {
                    // A new top category discards the old template fields and their entries before
                    // loadTemplates fetches the fields for the new category.
                    upData.setType1(options1.get(position1).getName());
                    mLlContent.removeAllViewsInLayout();
                    templateBeans.clear();
                    loadTemplates(options1.get(position1).getName());
                    // A tagnum of "0" marks a leaf: the deeper spinners are hidden and their
                    // values set to "", which the submit check lets through.
                    if (options1.get(position1).getTagnum().equals("0")) {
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
                        // Each deeper level uses its own DictPresenter. Its key is the names
                        // chosen so far joined with "-", for example "A-B" for level three. The
                        // spinner is made visible before parsing, so a malformed reply leaves it
                        // showing its previous options.
                        new DictPresenter(UploadPicOtherActivity.this, new DictPresenter.DictCallback() {
                            @Override
                            public void onTypesLoaded(String json2) {
                                mSpinnerTemplateTwo.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject res2 = new JSONObject(json2);
                                    JSONObject data2 = res2.getJSONObject("data");
                                    Iterator<String> iterator2 = data2.keys();
                                    final List<LvyouTypeBean> options2 = new ArrayList<>();
                                    while (iterator2.hasNext()) {
                                        String key2 = iterator2.next();
                                        String value2 = data2.getString(key2);
                                        LvyouTypeBean type = new LvyouTypeBean();
                                        type.setName(key2);
                                        type.setTagnum(value2);
                                        options2.add(type);
                                    }
                                    setupSpinner(options2, mSpinnerTemplateTwo);
                                    mSpinnerTemplateTwo.setSelection(0);
                                    mSpinnerTemplateTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, final int position2, long id) {
                                            // Level two mirrors level one. A leaf clears levels
                                            // three to six; otherwise level three is loaded with
                                            // key1-key2.
                                            upData.setType2(options2.get(position2).getName());
                                            if (options2.get(position2).getTagnum().equals("0")) {
                                                mSpinnerTemplateThree.setVisibility(View.GONE);
                                                mSpinnerTemplateFour.setVisibility(View.GONE);
                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                upData.setType3("");
                                                upData.setType4("");
                                                upData.setType5("");
                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                upData.setType6("");
                                            } else {
                                                new DictPresenter(UploadPicOtherActivity.this, new DictPresenter.DictCallback() {
                                                    @Override
                                                    public void onTypesLoaded(String json3) {
                                                        mSpinnerTemplateThree.setVisibility(View.VISIBLE);
                                                        try {
                                                            JSONObject res3 = new JSONObject(json3);
                                                            JSONObject data3 = res3.getJSONObject("data");
                                                            Iterator<String> iterator3 = data3.keys();
                                                            final List<LvyouTypeBean> options3 = new ArrayList<>();
                                                            while (iterator3.hasNext()) {
                                                                String key3 = iterator3.next();
                                                                String value3 = data3.getString(key3);
                                                                LvyouTypeBean type = new LvyouTypeBean();
                                                                type.setName(key3);
                                                                type.setTagnum(value3);
                                                                options3.add(type);
                                                            }
                                                            setupSpinner(options3, mSpinnerTemplateThree);
                                                            mSpinnerTemplateThree.setSelection(0);
                                                            mSpinnerTemplateThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position3, long id) {
                                                                    // Level three: a leaf clears levels four to six;
                                                                    // otherwise level four is loaded with the three
                                                                    // chosen names joined by "-".
                                                                    upData.setType3(options3.get(position3).getName());
                                                                    if (options3.get(position3).getTagnum().equals("0")) {
                                                                        mSpinnerTemplateFour.setVisibility(View.GONE);
                                                                        mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                        upData.setType4("");
                                                                        upData.setType5("");
                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                        upData.setType6("");
                                                                    } else {
                                                                        new DictPresenter(UploadPicOtherActivity.this, new DictPresenter.DictCallback() {
                                                                            @Override
                                                                            public void onTypesLoaded(String json4) {
                                                                                mSpinnerTemplateFour.setVisibility(View.VISIBLE);
                                                                                try {
                                                                                    JSONObject res4 = new JSONObject(json4);
                                                                                    JSONObject data4 = res4.getJSONObject("data");
                                                                                    Iterator<String> iterator4 = data4.keys();
                                                                                    final List<LvyouTypeBean> options4 = new ArrayList<>();
                                                                                    while (iterator4.hasNext()) {
                                                                                        String key4 = iterator4.next();
                                                                                        String value4 = data4.getString(key4);
                                                                                        LvyouTypeBean type = new LvyouTypeBean();
                                                                                        type.setName(key4);
                                                                                        type.setTagnum(value4);
                                                                                        options4.add(type);
                                                                                    }
                                                                                    setupSpinner(options4, mSpinnerTemplateFour);
                                                                                    mSpinnerTemplateFour.setSelection(0);
                                                                                    mSpinnerTemplateFour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                        @Override
                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position4, long id) {
                                                                                            // Level four: a leaf clears levels five and six;
                                                                                            // otherwise level five is loaded with four joined
                                                                                            // names.
                                                                                            upData.setType4(options4.get(position4).getName());
                                                                                            if (options4.get(position4).getTagnum().equals("0")) {
                                                                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                                                upData.setType5("");
                                                                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                upData.setType6("");
                                                                                            } else {
                                                                                                new DictPresenter(UploadPicOtherActivity.this, new DictPresenter.DictCallback() {
                                                                                                    @Override
                                                                                                    public void onTypesLoaded(String json5) {
                                                                                                        mSpinnerTemplateFive.setVisibility(View.VISIBLE);
                                                                                                        try {
                                                                                                            JSONObject res5 = new JSONObject(json5);
                                                                                                            JSONObject data5 = res5.getJSONObject("data");
                                                                                                            Iterator<String> iterator5 = data5.keys();
                                                                                                            final List<LvyouTypeBean> options5 = new ArrayList<>();
                                                                                                            while (iterator5.hasNext()) {
                                                                                                                String key5 = iterator5.next();
                                                                                                                String value5 = data5.getString(key5);
                                                                                                                LvyouTypeBean type = new LvyouTypeBean();
                                                                                                                type.setName(key5);
                                                                                                                type.setTagnum(value5);
                                                                                                                options5.add(type);
                                                                                                            }
                                                                                                            setupSpinner(options5, mSpinnerTemplateFive);
                                                                                                            mSpinnerTemplateFive.setSelection(0);
                                                                                                            mSpinnerTemplateFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                @Override
                                                                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position5, long id) {
                                                                                                                    // Level five: a leaf clears level six; otherwise
                                                                                                                    // level six is loaded with all five names joined by
                                                                                                                    // "-".
                                                                                                                    upData.setType5(options5.get(position5).getName());
                                                                                                                    if (options5.get(position5).getTagnum().equals("0")) {
                                                                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                                        upData.setType6("");
                                                                                                                    } else {
                                                                                                                        new DictPresenter(UploadPicOtherActivity.this, new DictPresenter.DictCallback() {
                                                                                                                            @Override
                                                                                                                            public void onTypesLoaded(String json6) {
                                                                                                                                mSpinnerTemplateSex.setVisibility(View.VISIBLE);
                                                                                                                                try {
                                                                                                                                    JSONObject res6 = new JSONObject(json6);
                                                                                                                                    JSONObject data6 = res6.getJSONObject("data");
                                                                                                                                    Iterator<String> iterator6 = data6.keys();
                                                                                                                                    final List<LvyouTypeBean> options6 = new ArrayList<>();
                                                                                                                                    while (iterator6.hasNext()) {
                                                                                                                                        String key6 = iterator6.next();
                                                                                                                                        String value6 = data6.getString(key6);
                                                                                                                                        LvyouTypeBean type = new LvyouTypeBean();
                                                                                                                                        type.setName(key6);
                                                                                                                                        type.setTagnum(value6);
                                                                                                                                        options6.add(type);
                                                                                                                                    }
                                                                                                                                    setupSpinner(options6, mSpinnerTemplateSex);
                                                                                                                                    mSpinnerTemplateSex.setSelection(0);
                                                                                                                                    mSpinnerTemplateSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                                        @Override
                                                                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position6, long id) {
                                                                                                                                            // Level six is the last. It only records the choice
                                                                                                                                            // and starts no further fetch.
                                                                                                                                            upData.setType6(options6.get(position6).getName());
                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                                        }
                                                                                                                                    });
                                                                                                                                } catch (Exception e) {

                                                                                                                                }
                                                                                                                            }
                                                                                                                        }).loadDict(options1.get(position1).getName() + "-" + options2.get(position2).getName() + "-" + options3.get(position3).getName() + "-" + options4.get(position4).getName() + "-" + options5.get(position5).getName());
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                }
                                                                                                            });
                                                                                                        } catch (Exception e) {

                                                                                                        }
                                                                                                    }
                                                                                                }).loadDict(options1.get(position1).getName() + "-" + options2.get(position2).getName() + "-" + options3.get(position3).getName() + "-" + options4.get(position4).getName());
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                        }
                                                                                    });
                                                                                } catch (Exception e) {

                                                                                }
                                                                            }
                                                                        }).loadDict(options1.get(position1).getName() + "-" + options2.get(position2).getName() + "-" + options3.get(position3).getName());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                }
                                                            });
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                }).loadDict(options1.get(position1).getName() + "-" + options2.get(position2).getName());
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }).loadDict(options1.get(position1).getName());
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
     * Skips the 未选择 placeholder. Otherwise it fetches the template definition for the category
     * and, on code "100", builds one field view per entry into mLlContent. Entries whose type is
     * not text, number, month, day or persons are skipped.
     */
    private void loadTemplates(String type) {
        if (!type.equals("未选择")) {
            LoginBean.DataBean userData = new LoginStorage(this).getUserData();
            com.lzy.okgo.OkGo.post("https://server.example/Server/Api/lvyou/lvyouTemplate").params("user_id", userData.getUser_id()).params("access_token", userData.getAccess_token()).params("type", type).execute(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("code").equals("100")) {
                            try {
                                // A Gson or builder failure is only logged. Fields built before
                                // the failure stay on screen, but upData does not get the list.
                                WriteTempletBean writeTempletBean = new Gson().fromJson(s, WriteTempletBean.class);
                                final List<WriteTempletBean.TemplateBean> list = writeTempletBean.getTemple();
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getType().equals("text")) {
                                        // Each builder call receives the entry, its index, the
                                        // container and templateBeans.
                                        templateBuilder.addTextField(list.get(i), i, mLlContent, templateBeans);
                                    } else if (list.get(i).getType().equals("number")) {
                                        templateBuilder.addNumberField(list.get(i), i, mLlContent, templateBeans);
                                    } else if (list.get(i).getType().equals("month")) {
                                        templateBuilder.addMonthField(list.get(i), i, mLlContent, templateBeans);
                                    } else if (list.get(i).getType().equals("day")) {
                                        templateBuilder.addDateField(list.get(i), i, mLlContent, templateBeans);
                                    } else if (list.get(i).getType().equals("persons")) {
                                        // Only the last persons field built is kept.
                                        // onActivityResult writes the picked name to that view.
                                        personsView = templateBuilder.addPersonField(codeAdd, list.get(i), i, mLlContent, templateBeans);
                                    }
                                }
                                // upData keeps a reference to templateBeans, so values the field
                                // views write into the list later are still included at submit
                                // time.
                                upData.setTemplateBeens(templateBeans);

                            } catch (Exception e) {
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
        // Only events tagged "删除", as set when the viewer was opened, remove a photo.
        if (event.getTag().equals("删除")) {
            // Removes by index. The position came from the viewer, which was given this same list.
            photos.remove(event.getPosition());
            photoAdapter.setPhotos(photos);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A default configuration, built anew for each camera capture in initView.
     */
    private FunctionConfig.Builder galleryConfig = new FunctionConfig.Builder();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 300 must match the request code used to start the persons picker. The returned name
        // fills personsView, and the id becomes the data of every persons entry, so with two
        // persons fields both get the same id.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            personsView.setText(name);
            for (int i = 0; i < templateBeans.size(); i++) {
                if (templateBeans.get(i).getType().equals("persons")) {
                    templateBeans.get(i).setData(id);
                }
            }
        }
    }
}
