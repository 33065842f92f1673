/*
 * Lets the user post a titled text entry with up to nine photos and the device location, as either
 * a detail record or a project progress record. initData reads intent extras that choose the title
 * mode and the target, then onMyClick validates the input. Without photos, onMyClick hands off to
 * DetailCreator or ProgressCreator; otherwise it compresses the photos, fetches an upload token,
 * uploads each file, and calls submitDetailed or submitProgress once every key is back.
 * compressedPaths and uploadedKeys count progress across these callbacks. The '旅游开发带动' title opens
 * up to six chained spinners whose choices, plus the template fields, go into upDataBean.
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
import com.elvifen.xhjzfp.adpter.ImageGridAdapter;
import com.elvifen.xhjzfp.adpter.LvyouTypeAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBuilder;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.api.DictPresenter;
import com.elvifen.xhjzfp.api.ProgressCreator;
import com.elvifen.xhjzfp.api.TemplateLoader;
import com.elvifen.xhjzfp.api.ApiCallback;
import com.elvifen.xhjzfp.api.DetailCreator;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouTypeBean;
import com.elvifen.xhjzfp.javabean.TemplataBean;
import com.elvifen.xhjzfp.javabean.UpDataBean;
import com.elvifen.xhjzfp.javabean.UpTemplateBean;
import com.elvifen.xhjzfp.javabean.WriteTempletBean;
import com.elvifen.xhjzfp.service.LocationService;
import com.elvifen.xhjzfp.utils.JsonUtils;
import com.elvifen.xhjzfp.utils.PhoneHelper;
import com.elvifen.xhjzfp.utils.TemplateViewBuilder;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is its own listener for permission results, presenter results and type-dictionary
 * lookups. Every result therefore arrives as a method call here and can touch the shared fields
 * and views directly.
 */
public class UploadPicTestActivity extends BaseActivity implements com.lypeer.fcpermission.impl.FcPermissionsCallbacks, ApiCallback, DictPresenter.DictCallback, DetailCreator.CreateResultListener, ProgressCreator.ProgressAddResultListener {
    /**
     * ButterKnife.bind in onCreate fills these fields through the generated binder. They stay
     * package-private so that binder can assign and clear them.
     */
    @Bind(R.id.add_img)
    ImageView addImg;
    @Bind(R.id.edt_title_update)
    MaterialEditText edtTitleUpdate;
    @Bind(R.id.edt_decires_update)
    MaterialEditText edtDeciresUpdate;
    @Bind(R.id.noScrollgridview)
    GridView gridView;
    @Bind(R.id.spanner_tilte)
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
    @Bind(R.id.spinner_template_four)
    Spinner mSpinnerTemplateFour;
    @Bind(R.id.spinner_template_five)
    Spinner mSpinnerTemplateFive;
    @Bind(R.id.spinner_template_sex)
    Spinner mSpinnerTemplateSex;

    /**
     * Built in initView over selectedPhotos. The gallery callback refreshes it after it replaces
     * that list's contents.
     */
    private ImageGridAdapter imgsAdapter;
    /**
     * Not cancelable, so the user cannot dismiss it during an upload. Every error and result path
     * in the upload chain, and onBackPressed, dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Title mode from the "tag" extra. "1" offers a spinner of titles, "2" lets the user type a
     * title, and "3" fills in the date. Any other value leaves the default layout as it is.
     */
    private String tag;
    private String group;
    private String codeAdd;
    private String codeTypeTag;
    /**
     * Chooses where a submission goes. "basic" creates a detail record and "project" adds a
     * progress record. With any other value, no request is sent.
     */
    private String tagWhere;
    private String projectId;
    /**
     * Filled from the token response in requestUploadToken. It is passed to every file upload in
     * that batch.
     */
    private String uptoken;
    private final  int requestCodeCapture =1000 ;
    /**
     * Request code handed to GalleryFinal together with the multi-select config.
     */
    private final  int requestCodeGallery =1001;//相册
    /**
     * Set together with selectedTitlePosition each time the title spinner changes selection.
     */
    private String selectedTitle;
    private int selectedTitlePosition;
    /**
     * Filled by Luban's success callbacks, one entry per compressed photo. When its size reaches
     * selectedPhotos' size, the token request starts. It is cleared at the start of each submit so
     * counting starts from zero.
     */
    private ArrayList<String> compressedPaths=new ArrayList<>(); //压缩路径
    /**
     * One storage key per successful upload. When its size equals the number of selected photos,
     * the record is submitted, and the keys become the files[i] form parameters.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>(); //上传文件后返回的key
    /**
     * Replaced wholesale by each gallery result. It is also handed back to the gallery as the
     * preselected set, so reopening the picker edits the current choice instead of adding to it.
     */
    private List<PhotoInfo> selectedPhotos=new ArrayList<>();
    /**
     * Empty until the location service reports. A submit made before the first fix sends empty
     * coordinates.
     */
    private String longitude ="";
    private String latitude = "";
    private String projectStage = "";
    /**
     * Only "1" lets the '旅游开发带动' title start the chained type spinners. Any other value sends that
     * title down the ordinary-title branch.
     */
    private String lvyouFlag ="0";//标记是否是旅游 1 是
    private LocationService locationService;
    /**
     * Holds the isLvyou flag, the six chained type names and the template beans. The submit checks
     * and submitDetailed read it.
     */
    private UpDataBean upDataBean;
    private DictPresenter lvyouTypePresenter;
    /**
     * Its onTemplatesLoaded result inserts extra titles into titleList.
     */
    private TemplateLoader templatePresenter;
    /**
     * Creates the template input views inside mLlContent and registers a bean for each one in
     * templateBeans.
     */
    private TemplateViewBuilder templateViewBuilder;
    /**
     * Cleared whenever the first-level type changes, refilled by loadTemplates, and updated in
     * place by onActivityResult for "persons" entries.
     */
    private List<UpTemplateBean> templateBeans = new ArrayList<>();
    private DetailCreator uploadPresenter;
    private ProgressCreator progressPresenter;
    /**
     * The first entry is the prompt and the last is '其它'. Templates from the server are inserted
     * between them.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Stays null unless tag is "1". onTemplatesLoaded relies on this to skip inserting titles in
     * the other modes.
     */
    private ArrayAdapter<String> titleAdapter;

    /**
     * The text view of the last "persons" field that loadTemplates built. onActivityResult writes
     * the chosen name into it.
     */
    private TextView personsTextView;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_upload_pic);
    }

    @Override
    public void initData() {
        lvyouTypePresenter = new DictPresenter(this,this);
        templateViewBuilder = new TemplateViewBuilder(this);
        // If location is off, the user is sent to the system settings. onResume requests the
        // permission later, once location is enabled.
        if(!PhoneHelper.isLocationEnabled(this)) {
            ToastUtils.showShortToast("请打开定位服务功能进行定位");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        // An absent or empty extra keeps the default "0", so the tourism chain stays disabled.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("lvyou"))){
            lvyouFlag = getIntent().getStringExtra("lvyou");
        }
        tag = getIntent().getStringExtra("tag");
        group = getIntent().getStringExtra("group");
        codeAdd = getIntent().getStringExtra("codeadd");
        codeTypeTag = getIntent().getStringExtra("codetypeTag");
        tagWhere = getIntent().getStringExtra("tag_where");
        projectId = getIntent().getStringExtra("projectid");
        // Without this extra, projectStage stays an empty string and is sent that way with
        // progress records.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("project_stage"))){
            projectStage = getIntent().getStringExtra("project_stage");
        }
        upDataBean = new UpDataBean();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传");
        progressDialog.setMessage("上传中，请稍后...");
        progressDialog.setCancelable(false);

        //模板加载
        templatePresenter = new TemplateLoader(this,this);
        // The request runs in the background. Its result only changes the screen when titleAdapter
        // was created by the tag "1" branch below.
        templatePresenter.loadTemplates(codeTypeTag,group);

        // Tag "3" hides the spinner and fills the title once with today's date in the yyyy年MM月dd日
        // pattern. The user can still edit that text.
        if ("3".equals(tag)){
            upDataBean.setIsLvyou("0");
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("自动以时间为标题");
            String date =new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())) ;
            edtTitleUpdate.setText(date);
        }else if ("2".equals(tag)){//用户可自己定义标题
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("请输入标题");
            edtTitleUpdate.setVisibility(View.VISIBLE);
            upDataBean.setIsLvyou("0");
        }else if ("1".equals(tag)){
            tvMessage.setVisibility(View.GONE);
            spannerTilte.setVisibility(View.VISIBLE);
            titleList.add("请点击选择以下的项目标题");
            titleList.add("其它");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, titleList);
            titleAdapter = adapter;
            //设置下拉列表的风格
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //将adapter 添加到spinner中
            spannerTilte.setAdapter(adapter);
            // Each selection picks one of four cases: the prompt, '其它', the tourism title, or any
            // other title. Every case except the prompt rewrites isLvyou and the template area, so
            // switching titles never keeps fields from an earlier choice.
            spannerTilte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Spinner spinner = (Spinner) parent;
                    selectedTitle = (String) spinner.getItemAtPosition(position);
                    selectedTitlePosition = position;
                    // The prompt row empties and hides the title, so submit rejects the form until
                    // a real title is picked.
                    if (position == 0) {
                        edtTitleUpdate.setText("");
                        edtTitleUpdate.setVisibility(View.GONE);
                    } else if ("其它".equals(titleList.get(position))) {
                        edtTitleUpdate.setVisibility(View.VISIBLE);
                        edtTitleUpdate.setText("");
                        mLlContent.removeAllViewsInLayout();
                        upDataBean.setIsLvyou("0");
                        mSpinnerTemplateOne.setVisibility(View.GONE);
                        mSpinnerTemplateTwo.setVisibility(View.GONE);
                        mSpinnerTemplateThree.setVisibility(View.GONE);
                        mSpinnerTemplateFour.setVisibility(View.GONE);
                        mSpinnerTemplateFive.setVisibility(View.GONE);
                        mSpinnerTemplateSex.setVisibility(View.GONE);
                    }else if ("旅游开发带动".equals(titleList.get(position))&& lvyouFlag.equals("1")){//旅游项目标识是 1，
                        lvyouTypePresenter.requestTypes("");
                        upDataBean.setIsLvyou("1");
                        edtTitleUpdate.setText(titleList.get(position));//给标题赋值
                        mSpinnerTemplateOne.setVisibility(View.VISIBLE);
                    } else {
                        mLlContent.removeAllViewsInLayout();
                        upDataBean.setIsLvyou("0");
                        edtTitleUpdate.setVisibility(View.GONE);
                        edtTitleUpdate.setText(titleList.get(position));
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

    @Override
    public void onTemplatesLoaded(TemplataBean.DataBean dataBean) {
        if (dataBean.getTemplate().size() > 0 && titleAdapter != null){
            titleList.addAll(1 ,dataBean.getTemplate());
            titleAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initView() {
        imgsAdapter = new ImageGridAdapter(this,R.layout.imgs_item,selectedPhotos);
        //设置监听
        mRightUpdate.setOnClickListener(this);
        //添加图片监听
        addImg.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        new TitleBuilder(this)
                .setTitle("图文上传")
                .setBackVisible(true)
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build(this);
    }

    @Override
    public void initPresenter() {
        uploadPresenter = new DetailCreator(this,this);
        uploadPresenter.setListener(this);
        progressPresenter = new ProgressCreator(this,this);
        progressPresenter.setListener(this);

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.add_img:
                // The bottom sheet has one item, so position 0 is the only choice that opens the
                // gallery. Cancel does nothing.
                List<String> data = new ArrayList<>();
                data.add("相册/拍照");
                //条目选择
                com.dou361.dialogui.DialogUIUtils.showBottomSheetAndCancel(UploadPicTestActivity.this, data, "取消", new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onBottomBtnClick() {

                    }

                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        if (position == 0) {
                            // Allows up to nine photos, the camera and preview, with the current
                            // selection preselected. The result therefore describes the complete
                            // new set.
                            GalleryFinal.openGalleryMuti(requestCodeGallery, new FunctionConfig.Builder().setMutiSelectMaxSize(9).setEnableCamera(true).setSelected(selectedPhotos).setEnablePreview(true).build(), new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                    Log.v("--",""+resultList);
                                    // The list is replaced rather than appended to, so photos
                                    // deselected in the picker leave the grid too.
                                    selectedPhotos.clear();
                                    selectedPhotos.addAll(resultList);
                                    imgsAdapter.notifyDataSetChanged();
                                    gridView.setAdapter(imgsAdapter);
                                }

                                @Override
                                public void onHanlderFailure(int requestCode, String errorMsg) {

                                }
                            });
                        }
                    }
                }).show();


                break;
            case R.id.right_update:
                // Both counters must restart at zero. Otherwise entries left from an earlier
                // failed attempt could make a size check succeed too early. For example, 2
                // leftover paths plus 1 new path would match 3 photos.
                compressedPaths.clear();
                uploadedKeys.clear();
                // Both title and description must be non-empty before anything is sent, whatever
                // the tag mode.
                if (!EmptyUtils.isEmpty(edtTitleUpdate.getText().toString() )
                        &&  !EmptyUtils.isEmpty(edtDeciresUpdate.getText().toString())){
                    // Tourism records must carry a complete type path. Otherwise the no-photo and
                    // photo paths below are the same as in the ordinary branch.
                    if (upDataBean.getIsLvyou().equals("1")) {
                        // A level hidden because its parent had tagnum "0" was set to "", so it
                        // passes this check. Only a visible level whose current choice is '未选择'
                        // blocks the submit.
                        if (upDataBean.getType1().equals("未选择") |
                                upDataBean.getType2().equals("未选择")|
                                upDataBean.getType3().equals("未选择")|
                                upDataBean.getType4().equals("未选择")|
                                upDataBean.getType5().equals("未选择")|
                                upDataBean.getType6().equals("未选择")){
                            ToastUtils.showShortToast("请选择");
                            return;
                        }
                        // Without photos, the record goes straight through a presenter, with no
                        // compression, token or upload. The result comes back through onResult.
                        if (selectedPhotos.isEmpty()) {
                            if (tagWhere.equals("basic")){
                                uploadPresenter.createDetailed(edtTitleUpdate.getText().toString(),edtDeciresUpdate.getText().toString(),codeAdd,codeTypeTag,group,longitude,latitude, upDataBean);
                            }else if (tagWhere.equals("project")){
                                progressPresenter.addProgress(projectId,edtTitleUpdate.getText().toString(),edtDeciresUpdate.getText().toString(),longitude,latitude,projectStage);
                            }

                            return;
                        }
                        // Shown before the worker starts. It stays up until an error callback or
                        // the final submit response dismisses it.
                        progressDialog.show();
                        // The worker starts one Luban compression per photo at gear 3, pausing 100
                        // ms between launches. Each result comes back separately, so only the
                        // callback that brings compressedPaths up to the photo count requests the
                        // token. With 3 photos, that is the third success.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (selectedPhotos.size() > 0) {
                                    for (int i = 0; i < selectedPhotos.size(); i++) {
                                        try {
                                            Thread.currentThread().sleep(100);
                                            Luban.get(UploadPicTestActivity.this).
                                                    load(new File(selectedPhotos.get(i).getPhotoPath())).putGear(3).setCompressListener(new OnCompressListener() {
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

                                                // A failed compression dismisses the dialog. With
                                                // fewer paths than photos, the count can no longer
                                                // reach the total, so no token request follows for
                                                // this attempt.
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


                    }else {//普通的item情况

                        if (selectedPhotos.isEmpty()) {
                            if (tagWhere.equals("basic")){
                                uploadPresenter.createDetailed(edtTitleUpdate.getText().toString(),edtDeciresUpdate.getText().toString(),codeAdd,codeTypeTag,group,longitude,latitude, upDataBean);
                            }else if (tagWhere.equals("project")){
                                progressPresenter.addProgress(projectId,edtTitleUpdate.getText().toString(),edtDeciresUpdate.getText().toString(),longitude,latitude,projectStage);
                            }

                            return;
                        }
                        progressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (selectedPhotos.size() > 0) {
                                    for (int i = 0; i < selectedPhotos.size(); i++) {
                                        try {
                                            Thread.currentThread().sleep(100);
                                            Luban.get(UploadPicTestActivity.this).
                                                    load(new File(selectedPhotos.get(i).getPhotoPath())).putGear(3).setCompressListener(new OnCompressListener() {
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
                                            }).launch();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }).start();

                    }
                } else {
                    // Neither path is started, and the dialog is never shown.
                    ToastUtils.showShortToast("内容描述和标题不能为空");
                    return;
                }
                break;

        }


    }


    //获取token
    private void requestUploadToken(){
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        OkHttpUtils.post().url("https://api.example/app/Server/Api/user/uptoken").addParams("user_id",user.getUser_id()).addParams("access_token",user.getAccess_token()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String content, int id) {

                try {
                    String code = JsonUtils.getCode(content);
                    if ("100".equals(code)) {
                        JSONObject jsonObject=new JSONObject(content);
                        JSONObject data=jsonObject.getJSONObject("data");
                        uptoken =data.getString("uptoken");
                        // Each upload is started without waiting for the previous one. Every
                        // completion goes to uploadFile's handler, which counts the keys.
                        if (compressedPaths.size() > 0){
                            for (int i=0;i<compressedPaths.size();i++){
                                uploadFile(compressedPaths.get(i),uptoken);
                            }
                        }

                    }else if ("300".equals(JsonUtils.getCode(content))){
                        openActivity(LoginActivity.class);
                        finish();
                    }else {
                        progressDialog.dismiss();
                        showToast(JsonUtils.getMessage(content));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    //上传文件
    private void uploadFile( String filePath, String token) {
        //创建七牛上传对象
        UploadManager uploadManager = new UploadManager();
        //开始上传
        uploadManager.put(filePath, null, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.v("res","----"+res);
                // A failed upload dismisses the dialog. uploadedKeys then stays short of the photo
                // count, so no submit is sent.
                if (!info.isOK()) {
                    progressDialog.dismiss();
                    showToast("上传失败");
                    return;
                }
                try {
                    uploadedKeys.add(res.getString("key"));
                    // The count is compared with selectedPhotos, which equals the compressed-path
                    // count, because the token was only requested once every photo had been
                    // compressed.
                    if (uploadedKeys.size() == selectedPhotos.size()) {
                        if(tagWhere.equals("basic")){
                            submitDetailed();
                        }else if (tagWhere.equals("project")){
                            submitProgress();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                }
            }, null);
    }

    //向服务器发送文件相关信息
    private void submitDetailed(){
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://api.example/app/Server/Api/detailed/create")
                .params("title", edtTitleUpdate.getText().toString())
                .params("content", edtDeciresUpdate.getText().toString())
                .params("code", codeAdd)
                .params("code_type", codeTypeTag)
                .params("group", group)
                .params("user_id", ""+user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("longitude", longitude)
                .params("latitude",latitude)
                .params("file_type", "1");
        for (int i=0;i<uploadedKeys.size();i++) {
            request.params("files["+i+"]", uploadedKeys.get(i));
        }
        try {
            // Only tourism records add the type and template parameters. Ordinary records send the
            // base form alone.
            if (EmptyUtils.isNotEmpty(upDataBean.getIsLvyou())&&upDataBean.getIsLvyou().equals("1")){
                // Empty levels are skipped, so the path ends at the deepest chosen level. For
                // example, type1 "A", type2 "B" and the rest "" give "A-B".
                StringBuffer stringBuffer = new StringBuffer();
                if (EmptyUtils.isNotEmpty(upDataBean.getType1())){
                    stringBuffer.append(upDataBean.getType1());
                }
                if (EmptyUtils.isNotEmpty(upDataBean.getType2())){
                    stringBuffer.append("-"+upDataBean.getType2());
                }
                if (EmptyUtils.isNotEmpty(upDataBean.getType3())){
                    stringBuffer.append("-"+upDataBean.getType3());
                }
                if (EmptyUtils.isNotEmpty(upDataBean.getType4())){
                    stringBuffer.append("-"+upDataBean.getType4());
                }
                if (EmptyUtils.isNotEmpty(upDataBean.getType5())){
                    stringBuffer.append("-"+upDataBean.getType5());
                }
                if (EmptyUtils.isNotEmpty(upDataBean.getType6())){
                    stringBuffer.append("-"+upDataBean.getType6());
                }

                request.params("ptype",stringBuffer.toString());
                request.params("is_lvyou","1");

                // Each template bean is sent under its own name with its data as the value. The
                // server's field names therefore come straight from the template response.
                for (int i = 0; i < upDataBean.getTemplateBeens().size(); i++){
                    request.params(upDataBean.getTemplateBeens().get(i).getName(),upDataBean.getTemplateBeens().get(i).getData());
                }
            }
        }catch (Exception e){
        }

        // Code "100" shows the message, posts a RefreshEvent and closes the screen. Code "203"
        // goes to the login screen. Any other code shows the message. A body that cannot be parsed
        // only logs the exception.
        request.execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("response",s);
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            String code=jsonObject.getString("code");
                            String message=jsonObject.getString("message");
                            if("100".equals(code)){
                                progressDialog.dismiss();
                                showToast(message);
                                //成功后发送刷新事件
                                EventBus.getDefault().post(new RefreshEvent(true));
                                finish();
                            }else if("203".equals(JsonUtils.getCode(s))){
                                openActivity(LoginActivity.class);
                                finish();
                            }else{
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
        if (PhoneHelper.isLocationEnabled(this)){
            requestPermission();
        }
    }

    //向服务器发送文件相关信息
    private void submitProgress(){
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://api.example/app/Server/Api/special/addProgress")
                .addParams("title", edtTitleUpdate.getText().toString())
                .addParams("detailed_project_id", projectId)
                .addParams("progress", edtDeciresUpdate.getText().toString())
                .addParams("user_id", "" + user.getUser_id())
                .addParams("access_token", user.getAccess_token())
                .addParams("project_stage",projectStage)
                .addParams("longitude",longitude)
                .addParams("latitude",latitude)
                .addParams("file_type", "1");

        // Keys are numbered in the order their uploads finished, with the same files[i] naming as
        // the detail request.
        for (int i=0;i<uploadedKeys.size();i++){
            postFormBuilder.addParams("files[" +i+"]",uploadedKeys.get(i));
        }

        // Success, re-login and error are handled as in submitDetailed, with code "100" closing
        // the screen and "203" opening the login screen.
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String content, int id) {
                Log.v("response",content);
                try {
                    JSONObject jsonObject=new JSONObject(content);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    if("100".equals(code)){
                        progressDialog.dismiss();
                        showToast(message);
                        //成功后发送刷新事件
                        EventBus.getDefault().post(new RefreshEvent(true));
                        finish();
                    }else if("203".equals(JsonUtils.getCode(content))){
                        openActivity(LoginActivity.class);
                        finish();
                    }else{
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
        progressDialog.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        GalleryFinal.cleanCacheFile();
    }


    @Override
    public void onResult(String content) {
        try {
            String code = JsonUtils.getCode(content);
            if ("100".equals(code)) {
                progressDialog.dismiss();
                showToast(JsonUtils.getMessage(content));
                //成功后发送刷新事件
                EventBus.getDefault().post(new RefreshEvent(true));
                finish();
            }else if ("203".equals(JsonUtils.getCode(content))){
                openActivity(LoginActivity.class);
                finish();
            } else {
                progressDialog.dismiss();
                showToast(JsonUtils.getMessage(content));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for fine and coarse location together with an explanation text. The outcome arrives in
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void requestPermission(){
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, "允许定位权限，才能进行定位功能", 9527, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }



    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intent intent = new Intent(this, LocationService.class);
        bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "已被拒绝获取定位权限", Toast.LENGTH_LONG).show();
        com.lypeer.fcpermission.FcPermissions.checkDeniedPermissionsNeverAskAgain(this, "我们需要您提供定位权限以使我们能够更好的为您服务",R.string.permission_setting, R.string.permission_cancle,null,perms);    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.lypeer.fcpermission.FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择人员后返回，获取名字和Id
        if(requestCode == 300 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            personsTextView.setText(name);
            for (int i = 0; i < templateBeans.size(); i++){
                if(templateBeans.get(i).getType().equals("persons")) {
                    templateBeans.get(i).setData(id);
                }
            }
        }


    }

    /**
     * Keeps only the latest coordinates, which the next submit sends. The address label is updated
     * through runOnUiThread so it is safe whichever thread the service calls from.
     */
    private LocationService.LocationListener locationListener = new LocationService.LocationListener() {
        @Override
        public void onLocation(String country, String province, String lat,
                      String lng, String city, String district, final String address) {
            longitude = lng;
            latitude = lat;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUploadpostion.setText(address);

                }
            });

        }
    };
    /**
     * The binder is cast to LocationService.Binder to reach the service object in this process.
     * The listener is registered there, and only from then on do location updates arrive.
     */
    ServiceConnection serviceConnection=new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.Binder binder=(LocationService.Binder)service;
            locationService=binder.getService();
            locationService.setLocationListener(locationListener);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    //将集合的类型数据绑定到对应的spinner上
    private Spinner bindSpinner(final List<LvyouTypeBean> typeList , Spinner spinner){
        spinner.setAdapter(new LvyouTypeAdapter(this, R.layout.item_spiner, typeList));
        return spinner;
    }

    @Override
    public void onTypesLoaded(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject dataobject = jsonObject.getJSONObject("data");
            Iterator<String> iterator = dataobject.keys();
            final List<LvyouTypeBean> typeList = new ArrayList<>();
            while (iterator.hasNext()){
                String key = iterator.next();
                String tagnum = dataobject.getString(key);
                LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                lvyouTypeBean.setName(key);
                lvyouTypeBean.setTagnum(tagnum);
                typeList.add(lvyouTypeBean);
            }

            // The list becomes the first spinner, and selection starts at its first entry.
            bindSpinner(typeList,mSpinnerTemplateOne);
            mSpinnerTemplateOne.setSelection(0);
            mSpinnerTemplateOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                    // Changing the first-level type empties the template area and its beans before
                    // loading templates for the new type, so fields from the old type are not
                    // submitted.
                    upDataBean.setType1(typeList.get(position).getName());
                    mLlContent.removeAllViewsInLayout();
                    templateBeans.clear();
                    //加载模板
                    loadTemplates(typeList.get(position).getName());

                    // A leaf type hides levels two to six and blanks their names. The type path
                    // then ends at this level and the submit check passes.
                    if(typeList.get(position).getTagnum().equals("0")){
                        mSpinnerTemplateTwo.setVisibility(View.GONE);
                        mSpinnerTemplateThree.setVisibility(View.GONE);
                        mSpinnerTemplateFour.setVisibility(View.GONE);
                        mSpinnerTemplateFive.setVisibility(View.GONE);
                        upDataBean.setType2("");
                        upDataBean.setType3("");
                        upDataBean.setType4("");
                        upDataBean.setType5("");

                        mSpinnerTemplateSex.setVisibility(View.GONE);
                        upDataBean.setType6("");

                    }else {

                        // Otherwise the next level is fetched with the first-level name as its
                        // key. Every deeper level repeats the same pattern: show the spinner,
                        // parse, bind, store the choice, then either clear the deeper levels or
                        // fetch again with the names joined by "-".
                        new DictPresenter(UploadPicTestActivity.this, new DictPresenter.DictCallback() {
                            @Override
                            public void onTypesLoaded(String content) {
                                mSpinnerTemplateTwo.setVisibility(View.VISIBLE);
                                try{
                                    JSONObject jsonObject1 = new JSONObject(content);
                                    JSONObject dataobject1 = jsonObject1.getJSONObject("data");
                                    Iterator<String> iterator1 = dataobject1.keys();
                                    final List<LvyouTypeBean> typeList2 = new ArrayList<>();
                                    while (iterator1.hasNext()){
                                        String key = iterator1.next();
                                        String tagnum = dataobject1.getString(key);
                                        LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                        lvyouTypeBean.setName(key);
                                        lvyouTypeBean.setTagnum(tagnum);
                                        typeList2.add(lvyouTypeBean);
                                    }

                                    bindSpinner(typeList2,mSpinnerTemplateTwo);
                                    mSpinnerTemplateTwo.setSelection(0);
                                    mSpinnerTemplateTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, final int position2, long id) {
                                            // Stores the second-level choice. The tagnum test
                                            // below decides whether a third level is requested.
                                            upDataBean.setType2(typeList2.get(position2).getName());

                                            if(typeList2.get(position2).getTagnum().equals("0")){
                                                mSpinnerTemplateThree.setVisibility(View.GONE);
                                                mSpinnerTemplateFour.setVisibility(View.GONE);
                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                upDataBean.setType3("");
                                                upDataBean.setType4("");
                                                upDataBean.setType5("");

                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                upDataBean.setType6("");

                                            }else {

                                                new DictPresenter(UploadPicTestActivity.this, new DictPresenter.DictCallback() {
                                                    @Override
                                                    public void onTypesLoaded(String content) {
                                                        // The spinner is made visible before parsing. A
                                                        // malformed response is swallowed and leaves it
                                                        // showing whatever adapter it had before.
                                                        mSpinnerTemplateThree.setVisibility(View.VISIBLE);
                                                        try{
                                                            JSONObject jsonObject1 = new JSONObject(content);
                                                            JSONObject dataobject1 = jsonObject1.getJSONObject("data");
                                                            Iterator<String> iterator1 = dataobject1.keys();
                                                            final List<LvyouTypeBean> typeList3 = new ArrayList<>();
                                                            while (iterator1.hasNext()){
                                                                String key = iterator1.next();
                                                                String tagnum = dataobject1.getString(key);
                                                                LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                                                lvyouTypeBean.setName(key);
                                                                lvyouTypeBean.setTagnum(tagnum);
                                                                typeList3.add(lvyouTypeBean);
                                                            }

                                                            bindSpinner(typeList3,mSpinnerTemplateThree);
                                                            mSpinnerTemplateThree.setSelection(0);
                                                            mSpinnerTemplateThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position3, long id) {
                                                                    // The choice is stored first, so the submit sees it
                                                                    // even when this level turns out to be a leaf.
                                                                    upDataBean.setType3(typeList3.get(position3).getName());
                                                                    if(typeList3.get(position3).getTagnum().equals("0")){
                                                                        mSpinnerTemplateFour.setVisibility(View.GONE);
                                                                        mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                        upDataBean.setType4("");
                                                                        upDataBean.setType5("");

                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                        upDataBean.setType6("");

                                                                    }else {

                                                                        new DictPresenter(UploadPicTestActivity.this, new DictPresenter.DictCallback() {
                                                                            @Override
                                                                            public void onTypesLoaded(String content) {
                                                                                mSpinnerTemplateFour.setVisibility(View.VISIBLE);
                                                                                try{
                                                                                    JSONObject jsonObject1 = new JSONObject(content);
                                                                                    JSONObject dataobject1 = jsonObject1.getJSONObject("data");
                                                                                    Iterator<String> iterator1 = dataobject1.keys();
                                                                                    final List<LvyouTypeBean> typeList4 = new ArrayList<>();
                                                                                    while (iterator1.hasNext()){
                                                                                        String key = iterator1.next();
                                                                                        String tagnum = dataobject1.getString(key);
                                                                                        LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                                                                        lvyouTypeBean.setName(key);
                                                                                        lvyouTypeBean.setTagnum(tagnum);
                                                                                        typeList4.add(lvyouTypeBean);
                                                                                    }

                                                                                    bindSpinner(typeList4,mSpinnerTemplateFour);
                                                                                    mSpinnerTemplateFour.setSelection(0);

                                                                                    mSpinnerTemplateFour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                        @Override
                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position4, long id) {

                                                                                            // Each level only clears levels below it. Choosing a
                                                                                            // leaf here blanks five and six but keeps one to
                                                                                            // four.
                                                                                            upDataBean.setType4(typeList4.get(position4).getName());

                                                                                            if(typeList4.get(position4).getTagnum().equals("0")){
                                                                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                                                upDataBean.setType5("");

                                                                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                upDataBean.setType6("");

                                                                                            }else {

                                                                                                new DictPresenter(UploadPicTestActivity.this, new DictPresenter.DictCallback() {
                                                                                                    @Override
                                                                                                    public void onTypesLoaded(String content) {
                                                                                                        mSpinnerTemplateFive.setVisibility(View.VISIBLE);
                                                                                                        try{
                                                                                                            JSONObject jsonObject1 = new JSONObject(content);
                                                                                                            JSONObject dataobject1 = jsonObject1.getJSONObject("data");
                                                                                                            Iterator<String> iterator1 = dataobject1.keys();
                                                                                                            final List<LvyouTypeBean> typeList5 = new ArrayList<>();
                                                                                                            while (iterator1.hasNext()){
                                                                                                                String key = iterator1.next();
                                                                                                                String tagnum = dataobject1.getString(key);
                                                                                                                LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                                                                                                lvyouTypeBean.setName(key);
                                                                                                                lvyouTypeBean.setTagnum(tagnum);
                                                                                                                typeList5.add(lvyouTypeBean);
                                                                                                            }

                                                                                                            bindSpinner(typeList5,mSpinnerTemplateFive);
                                                                                                            mSpinnerTemplateFive.setSelection(0);

                                                                                                            mSpinnerTemplateFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                @Override
                                                                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position5, long id) {

                                                                                                                    // The fifth-level choice. A tagnum other than "0"
                                                                                                                    // requests the sixth and last level.
                                                                                                                    upDataBean.setType5(typeList5.get(position5).getName());

                                                                                                                    if(typeList5.get(position5).getTagnum().equals("0")){
                                                                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                                        upDataBean.setType6("");

                                                                                                                    }else {

                                                                                                                        new DictPresenter(UploadPicTestActivity.this, new DictPresenter.DictCallback() {
                                                                                                                            @Override
                                                                                                                            public void onTypesLoaded(String content) {
                                                                                                                                mSpinnerTemplateSex.setVisibility(View.VISIBLE);

                                                                                                                                try{
                                                                                                                                    JSONObject jsonObject1 = new JSONObject(content);
                                                                                                                                    JSONObject dataobject1 = jsonObject1.getJSONObject("data");
                                                                                                                                    Iterator<String> iterator1 = dataobject1.keys();
                                                                                                                                    final List<LvyouTypeBean> typeList6 = new ArrayList<>();
                                                                                                                                    while (iterator1.hasNext()){
                                                                                                                                        String key = iterator1.next();
                                                                                                                                        String tagnum = dataobject1.getString(key);
                                                                                                                                        LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                                                                                                                        lvyouTypeBean.setName(key);
                                                                                                                                        lvyouTypeBean.setTagnum(tagnum);
                                                                                                                                        typeList6.add(lvyouTypeBean);
                                                                                                                                    }

                                                                                                                                    bindSpinner(typeList6,mSpinnerTemplateSex);
                                                                                                                                    mSpinnerTemplateSex.setSelection(0);

                                                                                                                                    mSpinnerTemplateSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                                        @Override
                                                                                                                                        public void onItemSelected(AdapterView<?> parent, View view, int position6, long id) {
                                                                                                                                            // The sixth level has no tagnum check, because no
                                                                                                                                            // level follows it.
                                                                                                                                            upDataBean.setType6(typeList6.get(position6).getName());
                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                                        }
                                                                                                                                    });

                                                                                                                                }catch (Exception e){

                                                                                                                                }

                                                                                                                            }
                                                                                                                        }).requestTypes(typeList.get(position).getName()+"-"+typeList2.get(position2).getName()+"-"+typeList3.get(position3).getName()+"-"+typeList4.get(position4).getName()+"-"+typeList5.get(position5).getName());
                                                                                                                    }

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                }
                                                                                                            });
                                                                                                        }catch (Exception e){

                                                                                                        }

                                                                                                    }
                                                                                                }).requestTypes(typeList.get(position).getName()+"-"+typeList2.get(position2).getName()+"-"+typeList3.get(position3).getName()+"-"+typeList4.get(position4).getName());
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                        }
                                                                                    });
                                                                                }catch (Exception e){

                                                                                }

                                                                            }
                                                                        }).requestTypes(typeList.get(position).getName()+"-"+typeList2.get(position2).getName()+"-"+typeList3.get(position3).getName());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                }
                                                            });
                                                        }catch (Exception e){

                                                        }

                                                    }
                                                }).requestTypes(typeList.get(position).getName()+"-"+typeList2.get(position2).getName());

                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                }catch (Exception e){

                                }

                            }
                        }).requestTypes(typeList.get(position).getName());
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
     * No request is made for '未选择'. Code "100" is parsed with Gson, and each template item adds a
     * view for type text, number, month, day or persons, passing its index. Other types add
     * nothing. The filled templateBeans list then goes into upDataBean.
     */
    private void loadTemplates(String type) {
        if (!type.equals("未选择")){
            LoginStorage userManager = new LoginStorage(this);
            LoginBean.DataBean user = userManager.getUserData();
            com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://api.example/app/Server/Api/lvyou/lvyouTemplate")
                    .params("user_id", user.getUser_id())
                    .params("access_token", user.getAccess_token())
                    .params("type", type);

            request.execute(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if (code.equals("100")) {
                            try {
                                Gson gson = new Gson();
                                WriteTempletBean writeTempletBean = gson.fromJson(s, WriteTempletBean.class);
                                List<WriteTempletBean.TemplateBean> list = writeTempletBean.getTemple();
                                for (int i = 0; i < list.size(); i++){
                                    if (list.get(i).getType().equals("text")){
                                        templateViewBuilder.addTextField(list.get(i),i,mLlContent,templateBeans);
                                    }else if (list.get(i).getType().equals("number")){
                                        templateViewBuilder.addNumberField(list.get(i),i,mLlContent,templateBeans);
                                    }else if (list.get(i).getType().equals("month")){
                                        templateViewBuilder.addMonthField(list.get(i),i,mLlContent,templateBeans);
                                    }else if (list.get(i).getType().equals("day")){
                                        templateViewBuilder.addDateField(list.get(i),i,mLlContent,templateBeans);
                                    }else if (list.get(i).getType().equals("persons")){
                                        // Only the last persons field's text view is kept. With
                                        // two such fields, a picked name appears in the second
                                        // one, while the id goes into every persons bean.
                                        personsTextView = templateViewBuilder.addPersonField(codeAdd,list.get(i),i,mLlContent,templateBeans);
                                    }
                                }
                                upDataBean.setTemplateBeens(templateBeans);

                            }catch (Exception e){
                                // Parse errors are logged, and the template area keeps whatever
                                // views were added before the failure.
                                Log.v("s",e.toString());
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });


        }
    }
}
