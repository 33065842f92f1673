/*
 * Lets a user enter a title and a description, optionally pick up to nine photos, and submit them
 * as either a basic detail record or a project progress record, chosen by the "tag_where" extra.
 * Without photos, the text goes straight to DetailCreator or ProgressCreator, and the reply
 * returns through onResult. With photos, the work runs as a chain. Each photo is compressed on a
 * worker thread, then an upload token is fetched, then every compressed file is uploaded, and
 * finally the returned keys are posted as files[i] by submitBasic or submitProgress. Each stage
 * starts the next only when its list (compressedPaths, then uploadedKeys) reaches the size of
 * selectedPhotos. A bound LocationService supplies the coordinates and address sent with the
 * record. For tourism titles, three cascading spinners fill upDataBean with extra fields.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.elvifen.xhjzfp.adpter.ImageGridAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBuilder;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.mvp.UploadView;
import com.elvifen.xhjzfp.api.ApiCallback;
import com.elvifen.xhjzfp.mvp.LvyouPresenter;
import com.elvifen.xhjzfp.api.DetailCreator;
import com.elvifen.xhjzfp.api.ProgressCreator;
import com.elvifen.xhjzfp.api.TemplateLoader;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouTemplateBean;
import com.elvifen.xhjzfp.javabean.TemplataBean;
import com.elvifen.xhjzfp.javabean.UpDataBean;
import com.elvifen.xhjzfp.javabean.UpTemplateBean;
import com.elvifen.xhjzfp.service.LocationService;
import com.elvifen.xhjzfp.utils.TemplateViewBuilder;
import com.elvifen.xhjzfp.utils.JsonUtils;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.PhoneHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the callback interfaces through which the permission helper, the template loaders and
 * the two creators report back to this activity. The results arrive in onPermissionsGranted,
 * onPermissionsDenied, showTemplates, showLvyouTemplates and onResult.
 */
public class UploadPicActivity extends BaseActivity implements com.lypeer.fcpermission.impl.FcPermissionsCallbacks, UploadView, ApiCallback, DetailCreator.CreateResultListener, ProgressCreator.ProgressAddResultListener{


    @Bind(R.id.edt_title_update)  //标题
    MaterialEditText edtTitleUpdate;

    @Bind(R.id.edt_decires_update)
        //描述
    MaterialEditText edtDeciresUpdate;
    @Bind(R.id.add_img) //图片
    ImageView addImg;
    @Bind(R.id.noScrollgridview) //九宫格
    GridView gridView;
    @Bind(R.id.spanner_tilte) //标题
    Spinner spannerTilte;
    @Bind(R.id.tv_message)
    TextView tvMessage;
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
    /**
     * Non-null only after the "旅游开发带动" title is picked while lvyouFlag is "1". Every other title
     * choice sets it back to null. submitBasic adds the type and template parameters only when
     * this object is present.
     */
    private UpDataBean upDataBean;
    private DetailCreator basicPresenter;
    private ProgressCreator projectPresenter;
    private ProgressDialog progressDialog;
    private ImageGridAdapter imageAdapter;
    /**
     * Set in fetchUpToken from the response's data.uptoken and passed to every uploadFile call of
     * the same submission.
     */
    private String uptoken;
    /**
     * All are read once from the launching intent in initData and then sent unchanged with the
     * requests. codeTypeTag and group also select which title templates are loaded.
     */
    private String codeAdd, codeTypeTag, group, tag, tagWhere;
    private String projectId;
    private final int requestCodeCamera = 1000;
    private final int requestCodeGallery = 1001;
    /**
     * Holds one path per photo whose compression succeeded. The callback that brings its size up
     * to selectedPhotos.size() starts fetchUpToken. It is cleared on every upload click, so an
     * earlier attempt cannot count toward the next one.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();
    /**
     * Holds the storage keys returned by uploadFile. The entry at index i is sent as files[i].
     * Once the count equals selectedPhotos.size(), the final submit request starts. It is cleared
     * together with compressedPaths on each upload click.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();
    /**
     * The same list instance backs imageAdapter and is passed to the gallery as the preselection.
     * It is therefore always cleared and refilled in place and never reassigned, so the grid keeps
     * showing its current contents.
     */
    private List<cn.finalteam.galleryfinal.model.PhotoInfo> selectedPhotos = new ArrayList<>();
    /**
     * These stay empty strings until the location listener reports a fix. A submission made before
     * that sends empty coordinates.
     */
    private String longitude = "", latitude = "";

    /**
     * Left as an empty string unless the intent carries a non-empty "project_stage". Only
     * submitProgress and the ProgressCreator path send it.
     */
    private String projectStage = "";
    /**
     * Defaults to "0". Only the value "1" makes the tourism title load the three template
     * spinners.
     */
    private String lvyouFlag = "0";//是否为旅游标记

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_upload_pic);
    }


    private LocationService locationService;
    /**
     * Bound only from onPermissionsGranted. When it connects, it takes the LocationService from
     * the binder and registers the listener that keeps longitude, latitude and the address label
     * current.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationService = ((LocationService.Binder) service).getService();
            //注册定位结果监听
            locationService.setLocationListener(new LocationService.LocationListener() {
                @Override
                public void onLocationChanged(String country, String province, String latitude,
                              String longitude, String city, String cityCode, final String address) {
                    // The listener receives coordinates as strings and stores them as they are for
                    // the submit requests. The address label is changed through runOnUiThread
                    // because this callback is not guaranteed to run on the main thread.
                    UploadPicActivity.this.longitude = longitude;
                    UploadPicActivity.this.latitude = latitude;

/**
 * 更新UI
 */
                    UploadPicActivity.this.runOnUiThread(new Runnable() {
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
    public void initData() {
/**
 * 是否打开GPS
 */
        templateViewBuilder=new TemplateViewBuilder(this);
        // When location is off, the system location settings open, but setup below continues
        // anyway. onResume requests the location permission once the user returns with location
        // enabled.
        if (!PhoneHelper.isLocationEnabled(this)) {
            ToastUtils.showShortToast("请打开定位服务功能进行定位");
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);

        }

        // The default "0" is overwritten only by a non-empty extra, so an absent or empty value
        // keeps tourism mode off.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("lvyou"))) {//是否为旅游投资
            lvyouFlag = getIntent().getStringExtra("lvyou");
        }
        tag = getIntent().getStringExtra("tag");
        group = getIntent().getStringExtra("group");
        codeAdd = getIntent().getStringExtra("codeadd");
        codeTypeTag = getIntent().getStringExtra("codetypeTag");
        tagWhere = getIntent().getStringExtra("tag_where");
        projectId = getIntent().getStringExtra("projectid");
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("project_stage"))) {
            projectStage = getIntent().getStringExtra("project_stage");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传");
        progressDialog.setMessage("上传中，请稍后...");
        progressDialog.setCancelable(false);
        // Both loaders get this activity as their view. Their results arrive later in
        // showTemplates and showLvyouTemplates, which may come after the title spinner below has
        // been set up.
        templatePresenter = new TemplateLoader(this, this);
        lvyouPresenter = new LvyouPresenter(this, this);
templatePresenter.loadTemplates(codeTypeTag,group);
        // Decides how the title is obtained. With "3", the title is today's date formatted as
        // year, month and day with Chinese unit characters, and the spinner is hidden. With "2",
        // the user types the title. With "1", the user picks it from a spinner. Any other value
        // leaves the layout defaults.
        if ("3".equals(tag)) {
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("自动以时间为标题");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
            String time = format1.format(new Date(System.currentTimeMillis()));
            edtTitleUpdate.setText(time);
        } else if ("2".equals(tag)) {
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("请输入标题");
            edtTitleUpdate.setVisibility(View.VISIBLE);

        } else if ("1".equals(tag)) {
            tvMessage.setVisibility(View.GONE);
            spannerTilte.setVisibility(View.VISIBLE);
            // The prompt sits at index 0 and "其它" at index 1. showTemplates inserts the server
            // titles at index 1, so "其它" stays last. For example, templates [A, B] turn [prompt,
            // 其它] into [prompt, A, B, 其它].
            titleOptions.add("请点击选择以下的项目标题");
            titleOptions.add("其它");
            // bindSpinner wraps titleOptions itself in the adapter. Keeping that adapter in
            // titleAdapter lets showTemplates add titles later and refresh the spinner with
            // notifyDataSetChanged.
            spannerTilte = bindSpinner(titleOptions, spannerTilte);
            titleAdapter = (ArrayAdapter<String>) spannerTilte.getAdapter();
            spannerTilte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Spinner spinner = (Spinner) parent;
                    selectedTitle = (String) spinner.getItemAtPosition(position);
                    // The prompt row empties and hides the title. The empty-title check in
                    // onMyClick then blocks the upload until a real option is chosen.
                    if (position == 0) {
                        edtTitleUpdate.setText("");
                        edtTitleUpdate.setVisibility(View.GONE);
                    } else if ("其它".equals(titleOptions.get(position))) {
                        edtTitleUpdate.setVisibility(View.VISIBLE);
                        edtTitleUpdate.setText("");
                        mLlContent.removeAllViewsInLayout();
                        upDataBean=null;
                    } else if ("旅游开发带动".equals(titleOptions.get(position))) {
                        if( lvyouFlag.equals("1") ) {//需要旅游投资标记
                            lvyouPresenter.loadLvyouTemplates();
                            upDataBean=new UpDataBean();
                            edtTitleUpdate.setText(titleOptions.get(position));
                        }else{
                            upDataBean=null;
                            mLlContent.removeAllViewsInLayout();
                            edtTitleUpdate.setVisibility(View.GONE);
                            edtTitleUpdate.setText(titleOptions.get(position));
                        }
                    } else {
                        upDataBean=null;
                        mLlContent.removeAllViewsInLayout();
                        edtTitleUpdate.setVisibility(View.GONE);
                        edtTitleUpdate.setText(titleOptions.get(position));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        }
    }
    private List<String> titleOptions = new ArrayList<>();
    private String selectedTitle;
    @Override
    public void showTemplates(TemplataBean.DataBean content) {
      // An empty template list changes nothing. Otherwise the titles go after the prompt, or at
      // index 0 if titleOptions is still empty because the tag "1" setup has not run.
      if(content.getTemplate().size()>0) {
          titleOptions.addAll(Math.min(1, titleOptions.size()),content.getTemplate());
          if (titleAdapter != null) {
              titleAdapter.notifyDataSetChanged();
          }
      }
    }

    @Override
    public void initView() {

        // The adapter shares selectedPhotos, but the grid receives it only after the first
        // successful gallery pick.
        imageAdapter = new ImageGridAdapter(this, R.layout.imgs_item, selectedPhotos);


        mRightUpdate.setOnClickListener(this);
        addImg.setOnClickListener(this);

    }

    @Override
    public void initTitleBar() {
        new TitleBuilder(this).setTitleText("图文上传").setLeftIconVisible(true).setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build(this);

    }
    /*模板加载·*/
    private TemplateViewBuilder templateViewBuilder;
    private TemplateLoader templatePresenter;
    private LvyouPresenter lvyouPresenter;
    private ArrayAdapter<String> titleAdapter;
    /**
     * These two creators handle uploads without photos. Each reports its server reply to onResult
     * through the listener set here.
     */
    @Override
    public void initPresenters() {
        basicPresenter = new DetailCreator(this, this);
        basicPresenter.setListener(this);
        projectPresenter = new ProgressCreator(this, this);
        projectPresenter.setListener(this);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.add_img://选择图片
                // The sheet has a single entry, so position 0 is the only choice that opens the
                // gallery. Cancelling does nothing.
                List<String> items = new ArrayList<>();
                items.add("相册/拍照");
                com.dou361.dialogui.DialogUIUtils.showBottomSheetAndCancel(this, items, "取消", new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        if (position == 0) {
                            // Allows up to nine photos with camera and preview, starting from the
                            // current selection. On success the whole selection is replaced in
                            // place by the returned list.
                            GalleryFinal.openGalleryMuti(requestCodeGallery,
                                    new cn.finalteam.galleryfinal.FunctionConfig.Builder().setMutiSelectMaxSize(9).setEnableCamera(true).setEnablePreview(true)
                                            .setSelected(selectedPhotos).build(), new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                            Log.v("--", "" + resultList);
                                            selectedPhotos.clear();
                                            selectedPhotos.addAll(resultList);
                                            imageAdapter.notifyDataSetChanged();
                                            gridView.setAdapter(imageAdapter);
                                        }

                                        @Override
                                        public void onHanlderFailure(int requestCode, String errorMsg) {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                    }
                }).show();
                break;
            case R.id.right_update://上传
                // Both counters must start from zero, because the stage triggers compare their
                // sizes with selectedPhotos.size().
                compressedPaths.clear();
                uploadedKeys.clear();

                // The hidden title is empty while the prompt row is selected, so this check also
                // rejects an upload before a title is chosen.
                if (EmptyUtils.isEmpty(edtTitleUpdate.getText().toString()) || EmptyUtils.isEmpty(edtDeciresUpdate.getText().toString())) {
                    ToastUtils.showShortToast("内容描述和标题不能为空");
                    return;


                } else {
                    // Without photos, no compression or token step runs, and the matching creator
                    // is called directly. A tag_where other than "basic" or "project" sends
                    // nothing.
                    if (selectedPhotos.isEmpty()) {
                        if (tagWhere.equals("basic")) {
                            basicPresenter.createDetailed(edtTitleUpdate.getText().toString(), edtDeciresUpdate.getText().toString(), codeAdd, codeTypeTag, group, longitude, latitude,upDataBean);
                        } else if (tagWhere.equals("project")) {
                            projectPresenter.addProgress(projectId, edtTitleUpdate.getText().toString(), edtDeciresUpdate.getText().toString(), longitude, latitude, projectStage);
                        }

                    } else {
                        // The dialog cannot be cancelled by the user. It closes only when a stage
                        // fails or the final reply arrives.
                        progressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Starts one compression per photo from this worker thread.
                                // Whichever success callback makes compressedPaths as long as
                                // selectedPhotos calls fetchUpToken.
                                if (selectedPhotos.size() > 0) {
                                    for (int i = 0; i < selectedPhotos.size(); i++) {
                                        try {
                                            // Pauses 100 ms before launching each compression, so
                                            // the launches are spread out rather than fired all at
                                            // once.
                                            Thread.currentThread().sleep(100);
                                            Luban.get(UploadPicActivity.this).load(new File(selectedPhotos.get(i).getPhotoPath())).putGear(3).setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    compressedPaths.add(file.getPath());

                                                    Log.v("fileload压缩路径", "" + file.getAbsolutePath());
                                                    if (compressedPaths.size() == selectedPhotos.size()) {
                                                        fetchUpToken();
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
                break;
        }
    }

    /**
     * Posts the stored user id and access token to get an upload token. Code "100" starts one
     * uploadFile per compressed path. Code "300" sends the user to the login screen. Any other
     * code shows the server message. A network error only closes the dialog.
     */
    private void fetchUpToken() {
        final LoginBean.DataBean userInfo = LoginStorage.getInstance(this).getLoginData();

        OkHttpUtils
                .post()
                .url("https://api.service.example/app/Server/Api/user/uptoken")
                .addParams("user_id", userInfo.getUser_id())
                .addParams("access_token", userInfo.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("content获取token", response);
                        try {
                            if ("100".equals(JsonUtils.getCode(response))) {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                                uptoken = jsonObject_data.getString("uptoken");
                                Log.v("contenttoken", uptoken);
                                if (compressedPaths.size() > 0)
                                    for (int i = 0; i < compressedPaths.size(); i++) {
                                        uploadFile(compressedPaths.get(i), uptoken);
                                    }
                            } else if ("300".equals(JsonUtils.getCode(response))) {
                                openActivity(LoginActivity.class);
                                finish();
                            } else {
                                progressDialog.dismiss();
                                showToast(JsonUtils.getMessage(response));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A new upload manager is created for each file. A null key is passed, so the key read back
     * from res is the one the storage service assigned. The trailing null means default upload
     * options.
     */
    private void uploadFile(String filePath, String uptoken) {
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(filePath, null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                Log.v("res", "----" + res);
                // A failed upload closes the dialog and adds no key. uploadedKeys then cannot
                // reach the photo count, so no record is submitted.
                if (!info.isOK()) {
                    progressDialog.dismiss();
                    showToast("上传失败");
                    return;
                }
                try {
                    uploadedKeys.add(res.getString("key"));
                    // Only the upload that completes the set of keys triggers the submit.
                    // tag_where chooses between the basic record and the progress record.
                    if (uploadedKeys.size() == selectedPhotos.size()) {
                        if (tagWhere.equals("basic")) {
                            submitBasic();
                        } else if (tagWhere.equals("project")) {
                            submitProgress();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, null);
    }

    /**
     * 上传图文信息
     */
    private void submitBasic() {

        // Sends the title, description, codes, group, user credentials and coordinates, with
        // file_type "1". Each uploaded key follows as its own indexed parameter, so two keys
        // become files[0] and files[1].
        final LoginBean.DataBean userInfo = LoginStorage.getInstance(this).getLoginData();
          com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://api.service.example/app/Server/Api/detailed/create")
                  .params("title",edtTitleUpdate.getText().toString()).params("content",edtDeciresUpdate.getText().toString())
                  .params("code",codeAdd).params("code_type",codeTypeTag).params("group",group)
                  .params("user_id",userInfo.getUser_id()+"").params("access_token",userInfo.getAccess_token())
                  .params("longitude",longitude).params("latitude",latitude).params("file_type","1");
        for (int i = 0; i < uploadedKeys.size(); i++){
            request.params("files["+i+"]",uploadedKeys.get(i));
        }
        try {
            // Tourism fields are added only when upDataBean exists: type1 to type3, is_lvyou "1",
            // and every template name/data pair as a separate parameter. Any exception while
            // adding them is ignored, and the request is still sent.
            if (EmptyUtils.isNotEmpty(upDataBean)) {
                request.params("type1", upDataBean.getType1()).params("type2", upDataBean.getType2()).params("type3", upDataBean.getType3())
                        .params("is_lvyou", "1");
                for (int j = 0; j < upDataBean.getTemplateBeens().size(); j++) {
                    request.params(upDataBean.getTemplateBeens().get(j).getName(), upDataBean.getTemplateBeens().get(j).getData());
                }
            }
        }catch (Exception e){

        }
           request.execute(new com.lzy.okgo.callback.StringCallback() {
               @Override
               public void onSuccess(String s, Call call, Response response) {
                   Log.v("response", s);
                   try {
                       JSONObject jsonObject = new JSONObject(s);
                       String code = jsonObject.getString("code");
                       String message = jsonObject.getString("message");
                       // Code "100" shows the message, posts a RefreshEvent so listeners reload,
                       // and closes the screen. Code "203" opens the login screen instead. Any
                       // other code closes the dialog and shows the message, so the user can try
                       // again.
                       if ("100".equals(code)) {
                           progressDialog.dismiss();
                           showToast(message);
                           EventBus.getDefault().post(new RefreshEvent(true));
                           UploadPicActivity.this.finish();
                       } else if ("203".equals(JsonUtils.getCode(s))) {
                           openActivity(LoginActivity.class);
                           UploadPicActivity.this.finish();
                       } else {
                           progressDialog.dismiss();
                           showToast(message);
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }

               @Override
               public void onError(Call call, Response response, Exception e) {
                   super.onError(call, response, e);
                   progressDialog.dismiss();
               }
           });
    }

    /**
     * Runs on every resume, including the return from location settings. The permission is
     * requested only while location is enabled, and a grant binds the location service.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PhoneHelper.isLocationEnabled(this)) {
// 定位权限申请
            requestPermission();
        }
    }

    private void submitProgress() {

        // Mirrors submitBasic for project progress. The description is sent as "progress" with the
        // project id and stage, and the same indexed file keys are added. No tourism fields are
        // sent.
        final LoginBean.DataBean userInfo = LoginStorage.getInstance(this).getLoginData();

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://api.service.example/app/Server/Api/special/addProgress")
                .addParams("title", edtTitleUpdate.getText().toString())
                .addParams("detailed_project_id", projectId)
                .addParams("progress", edtDeciresUpdate.getText().toString())
                .addParams("user_id", userInfo.getUser_id() + "")
                .addParams("access_token", userInfo.getAccess_token())
                .addParams("project_stage",projectStage)
                .addParams("longitude",longitude)
                .addParams("latitude",latitude).addParams("file_type","1")
                ;

        for (int i = 0; i < uploadedKeys.size(); i++) {
            postFormBuilder.addParams("files[" + i + "]", uploadedKeys.get(i));
        }

        postFormBuilder.build().execute(new StringCallback() {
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
                    if ("100".equals(code)) {
                        progressDialog.dismiss();
                        showToast(message);
                        EventBus.getDefault().post(new RefreshEvent(true));
                        UploadPicActivity.this.finish();
                    } else if ("203".equals(JsonUtils.getCode(response))) {
                        openActivity(LoginActivity.class);
                        UploadPicActivity.this.finish();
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

        // Closes the dialog before leaving, so a pending upload does not keep it showing on a
        // finishing screen.
        progressDialog.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed and removes the gallery's
        // cached files.
        butterknife.ButterKnife.unbind(this);
        GalleryFinal.cleanCacheFile();
    }

    @Override
    public void onResult(String result) {
        try {
            if ("100".equals(JsonUtils.getCode(result))) {
                progressDialog.dismiss();
                showToast(JsonUtils.getMessage(result));
                EventBus.getDefault().post(new RefreshEvent(true));
                UploadPicActivity.this.finish();
            } else if ("203".equals(JsonUtils.getCode(result))) {
                openActivity(LoginActivity.class);
                UploadPicActivity.this.finish();
            } else {
                progressDialog.dismiss();
                showToast(JsonUtils.getMessage(result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 申请定位权限
     */
    private void requestPermission() {
// 申请权限
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, "允许定位权限，才能进行定位功能", 9527, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});

    }


    /**
     * 成功回调
     */

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // BIND_AUTO_CREATE starts the location service if it is not running. The connection
        // callback then registers the location listener.
        Intent intent = new Intent(this, LocationService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 失败回调
     */

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After the toast, the helper is asked to check for permissions denied with "never ask
        // again", using the given texts for its settings prompt.
        Toast.makeText(UploadPicActivity.this, "已被拒绝获取定位权限", Toast.LENGTH_LONG).show();

        com.lypeer.fcpermission.FcPermissions.checkDeniedPermissionsNeverAskAgain(this, "我们需要您提供定位权限以使我们能够更好的为您服务", R.string.permission_setting, R.string.permission_cancle, null,
                perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to the permission helper, which reports back through
        // onPermissionsGranted or onPermissionsDenied.
        com.lypeer.fcpermission.FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field. Code that touches those fields relies on this call having
        // already run.
        butterknife.ButterKnife.bind(this);
    }

    @Override
    public void showLvyouTemplates(final List<LvyouTemplateBean.DataBean> templateOneItems) {//旅游投资信息
        if (templateOneItems.size() > 0) {

        }
        final List<String> titleOne = new ArrayList<>();
        for (int i = 0; i < templateOneItems.size(); i++) {
            titleOne.add(templateOneItems.get(i).getTitle());
        }
        mSpinnerTemplateOne = bindSpinner(titleOne, mSpinnerTemplateOne);
        mSpinnerTemplateOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mLlContent.removeAllViewsInLayout();
                // upDataBean is given the templateBeans list instance itself, so pairs added to
                // that list later are the ones submitBasic sends.
                templateBeans.clear(); //清空模板key-value的列表数据
                upDataBean.setType1(titleOne.get(position));//设置type1
                upDataBean.setIsLvyou("1");
                upDataBean.setTemplateBeens(templateBeans);

                final List<LvyouTemplateBean.DataBean.ListBean> templateTwoItems = templateOneItems.get(position).getList();
                final List<String> titleTwo = new ArrayList<>();
                for (int i = 0; i < templateTwoItems.size(); i++) {
                    titleTwo.add(templateTwoItems.get(i).getTitle());
                }
                mSpinnerTemplateTwo = bindSpinner(titleTwo, mSpinnerTemplateTwo);
                mSpinnerTemplateTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        upDataBean.setType2(titleTwo.get(position));
                        final List<String> title3 = templateTwoItems.get(position).getList();
                        // An item with no third level hides the third spinner instead of rebinding
                        // it.
                        if (title3.size() > 0) {
                            mSpinnerTemplateThree.setVisibility(View.VISIBLE);
                            mSpinnerTemplateThree = bindSpinner(title3, mSpinnerTemplateThree);
                            mSpinnerTemplateThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    upDataBean.setType3(title3.get(position));
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            mSpinnerTemplateThree.setVisibility(View.GONE);
                        }
                    }// 为下拉列表设置各种事件的响应，这个事响应菜单被选中
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Name/data pairs that submitBasic sends as extra parameters. The list is cleared whenever the
     * first-level tourism choice changes.
     */
    private List<UpTemplateBean> templateBeans = new ArrayList<>();

    /**
     * The adapter wraps the given list itself, not a copy, so a later change to that list followed
     * by notifyDataSetChanged shows in the spinner. The same spinner that was passed in is
     * returned, which lets callers write the assignment in one line.
     */
    private Spinner bindSpinner(List<String> items, Spinner spinner) {
        // 将可选内容与ArrayAdapter连接起来
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        spinner.setAdapter(adapter);
        return spinner;
    }
}
