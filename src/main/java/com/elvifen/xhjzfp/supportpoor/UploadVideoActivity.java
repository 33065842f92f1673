/*
 * Screen for submitting a titled description, optionally with one video, either as a detailed
 * record or as a project progress entry. initData reads the caller's extras, picks one of three
 * title modes and asks the server for extra title options. A location permission grant binds
 * LocationService, whose callback fills longitude and latitude. The add-image click runs a chain
 * of permission requests into a recorder or a file picker, and onActivityResult sets videoPath.
 * Submitting with no video goes through DetailCreator or ProgressCreator; with a video it fetches
 * a token, uploads the file, then posts the returned key. One special title opens a cascade of up
 * to six type spinners plus a server-built form, and their values travel in uploadData.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.elvifen.xhjzfp.adpter.LvyouTypeAdapter;
import com.elvifen.xhjzfp.api.ApiCallback;
import com.elvifen.xhjzfp.api.DetailCreator;
import com.elvifen.xhjzfp.api.DictPresenter;
import com.elvifen.xhjzfp.api.ProgressCreator;
import com.elvifen.xhjzfp.api.TemplateLoader;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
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
import com.elvifen.xhjzfp.utils.viedorecoed.RecordActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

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

/**
 * Implements the permission library's callbacks and the presenters' listener interfaces. Every
 * asynchronous result (permission grants, the title list, type dictionary responses, create and
 * progress responses) therefore comes back to this activity.
 */
public class UploadVideoActivity extends BaseActivity implements com.lypeer.fcpermission.impl.FcPermissionsCallbacks, ApiCallback, DictPresenter.DictCallback, DetailCreator.CreateResultListener, ProgressCreator.ProgressAddResultListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the file picker's result
     * (512) apart from the recorder's (513). The only other code it handles is 300.
     */
    private static final int REQUEST_CODE_CHOOSE_VEDIO = 512;
    private static final int REQUEST_CAMERA_RECORDER = 513;

    private String tag;//置1表示设置了项目的标题,支持公用模块，置2表示自己需要填写标题,置3代表无需填写标题，以日期做标题
    private ArrayAdapter<String> titleAdapter;//标题的适配器
    /**
     * In mode 1 this starts as the prompt at index 0 followed by "其它". showTemplates inserts
     * server titles between those two, so the prompt always stays at position 0.
     */
    private List<String> titleItems = new ArrayList<>();//项目的标题
    private String selectedTitle;//选择的标题
    @Bind(R.id.right_update)
    TextView mRightUpdate;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.spanner_tilte)
    Spinner spannerTilte;
    @Bind(R.id.edt_title_update)
    MaterialEditText edtTitleUpdate;
    @Bind(R.id.edt_decires_update)
    MaterialEditText mEdtDeciresUpdate;
    @Bind(R.id.add_img)
    ImageView mAddImg;
    @Bind(R.id.vedioactivity_jiecao)
    JZVideoPlayerStandard mVedioactivityJiecao;
    @Bind(R.id.tv_uploadpostionvedio)
    TextView mTvUploadpostionVideo;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Used only for the no-video submit when tagWhere is "basic". The record is sent with
     * uploadData, so type and template choices go along with it.
     */
    private DetailCreator basicPresenter;

    /**
     * Used only for the no-video submit when tagWhere is "project". It receives projectId, the
     * coordinates and projectStage.
     */
    private ProgressCreator projectPresenter;

    /**
     * Selects where a submission goes: "basic" posts a detailed record and "project" posts a
     * project progress entry. This holds for both the direct path and the upload path.
     */
    private String tagWhere; //页面跳转标识

    private String projectId; //项目id

    /**
     * Defaults to "" so that the progress request receives a non-null stage when the extra is
     * missing or empty.
     */
    private String projectStage = ""; //项目阶段

    private ProgressDialog progressDialog; //上传dialog

    /**
     * Stays empty until a video is picked or recorded. The submit handler uses this emptiness to
     * choose between submitting directly and uploading first.
     */
    private String videoPath = "";

    /**
     * Passed to the detailed record as "code" and handed to TemplateViewBuilder for persons
     * fields.
     */
    private String codeAdd;//地址编码，公用模块需要上传

    private String codeType; //地址类型

    /**
     * Sent with detailed records, used when loading title templates, and carried in the
     * RefreshEvent posted after a successful submission.
     */
    private String group;

    private LocationService locationService;//定位服务

    /**
     * Holds bindService's return value, so that onDestroy unbinds only a connection that was
     * actually bound. Unbinding an unregistered connection throws.
     */
    private boolean locationBound; //定位服务是否已绑定

    /**
     * Both coordinates stay "" until the first location callback arrives. A submission made before
     * that sends empty coordinates.
     */
    private String longitude = ""; //经度

    private String latitude = ""; //纬度

    private DictPresenter typeLoader; //类型加载

    /**
     * Carries the lvyou flag, the six chosen type names and the template field list. It is shared
     * by the title spinner, the type cascade and both submit paths.
     */
    private UpDataBean uploadData;//要上传的数据集合

    /**
     * Assigned by loadLvyouTemplate when the template contains a "persons" field. The request 300
     * branch of onActivityResult writes the picked name into it.
     */
    private TextView personsText; //人员名字文本


    /**
     * 旅游
     **/

    @Bind(R.id.spinner_template_one)
    Spinner mSpinnerTemplateOne;

    /**
     * The six spinners hold successive levels of the type cascade. Each level becomes visible only
     * when the choice above it has sub-types.
     */
    @Bind(R.id.spinner_template_two)
    Spinner mSpinnerTemplateTwo;

    @Bind(R.id.spinner_template_three)
    Spinner mSpinnerTemplateThree;

    @Bind(R.id.spinner_template_four)
    Spinner mSpinnerTemplateFour;

    @Bind(R.id.spinner_template_five)
    Spinner mSpinnerTemplateFive;

    @Bind(R.id.spinner_template_sex)
    Spinner mSpinnerTemplateSex;

    /**
     * Used by loadLvyouTemplate to build an input for each template field inside mLlContent,
     * registering the field in templateBeans.
     */
    private TemplateViewBuilder templateBuilder;

    /**
     * Cleared whenever a new first-level type is chosen, and handed to uploadData after a template
     * loads. submitDetailed then sends each entry's name and data as extra parameters.
     */
    private List<UpTemplateBean> templateBeans = new ArrayList<>();
    //模版加载
    private TemplateLoader templateLoader;

    /**
     * Defaults to "0". Only when the caller passes "1" does choosing the title "旅游开发带动" start the
     * type cascade.
     */
    private String lvyouFlag = "0";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_upload_video);
    }

    /**
     * Reads the intent extras, prepares the upload dialog, requests title templates and shapes the
     * title area according to tag. When tag is none of "1", "2" or "3", none of the title branches
     * runs.
     */
    @Override
    public void initData() {
        // Created first because the title listener, the type cascade and the submit handler all
        // read and write it.
        uploadData = new UpDataBean();
        typeLoader = new DictPresenter(this, this);
        templateBuilder = new TemplateViewBuilder(this);
        // Only prompts the user and opens the system location settings; the screen stays open.
        // onResume then requests the location permission once location is enabled.
        if (!PhoneHelper.isLocationEnabled(this)) {
            ToastUtils.showShortToast("打开定位服务功能进行定位");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        tag = getIntent().getStringExtra("tag");
        group = getIntent().getStringExtra("group");

        codeAdd = getIntent().getStringExtra("codeadd");
        codeType = getIntent().getStringExtra("codetypeTag");
        tagWhere = getIntent().getStringExtra("tag_where");
        projectId = getIntent().getStringExtra("projectid");
        // Replaces the "" default only with a non-empty extra, so projectStage can never become
        // null here. lvyouFlag below follows the same rule.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("project_stage"))) {
            projectStage = getIntent().getStringExtra("project_stage");
        }
        if(EmptyUtils.isNotEmpty(getIntent().getStringExtra("lvyou"))){
            lvyouFlag = getIntent().getStringExtra("lvyou");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传");
        progressDialog.setMessage("上传中，请稍后...");
        // Not cancelable, so the user cannot dismiss it while a request is running. Each response
        // handler dismisses it itself.
        progressDialog.setCancelable(false);
        templateLoader = new TemplateLoader(this, this);
        // Requested before the title mode is set up. The result reaches showTemplates, which
        // refreshes a list only when titleAdapter exists, that is, in mode 1.
        templateLoader.loadTemplates(codeType, group);
        // Mode 3: the spinner is hidden and the title is today's date formatted as year, month and
        // day with Chinese unit characters. isLvyou is set to "0", so submit skips the type check.
        if ("3".equals(tag)) {//以日期为标题
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("自动以时间为标题");
            uploadData.setIsLvyou("0");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String date = dateFormat.format(new Date(System.currentTimeMillis()));
            edtTitleUpdate.setText(date);
        } else if ("2".equals(tag)) {//需要编辑标题
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("请输入标题");
            edtTitleUpdate.setVisibility(View.VISIBLE);
            uploadData.setIsLvyou("0");
        } else if ("1".equals(tag)) {
            tvMessage.setVisibility(View.GONE);
            spannerTilte.setVisibility(View.VISIBLE);
            titleItems.add("请点击选择以下的项目标题");
            titleItems.add("其它");
            titleAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, titleItems);
            titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spannerTilte.setAdapter(titleAdapter);
            // Rebuilds the form on each selection. The prompt clears and hides the title field.
            // "其它" lets the user type a title. The special title with lvyouFlag "1" starts the
            // cascade. Any other title is copied into the hidden title field, because submit
            // always reads the title from edtTitleUpdate.
            spannerTilte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Spinner spr = (Spinner) parent;
                    selectedTitle = (String) spr.getItemAtPosition(position);
                    // Position 0 is the prompt. Clearing the title makes submit refuse with the
                    // empty-title toast until a real choice is made.
                    if (position == 0) {//没有选项
                        edtTitleUpdate.setText("");
                        edtTitleUpdate.setVisibility(View.GONE);
                    } else if ("其它".equals(titleItems.get(position))) {
                        edtTitleUpdate.setVisibility(View.VISIBLE);
                        edtTitleUpdate.setText("");
                        mLlContent.removeAllViewsInLayout();
                        uploadData.setIsLvyou("0");
                        mSpinnerTemplateOne.setVisibility(View.GONE);
                        mSpinnerTemplateTwo.setVisibility(View.GONE);
                        mSpinnerTemplateThree.setVisibility(View.GONE);
                        mSpinnerTemplateFour.setVisibility(View.GONE);
                        mSpinnerTemplateFive.setVisibility(View.GONE);
                        mSpinnerTemplateSex.setVisibility(View.GONE);

                    } else if ("旅游开发带动".equals(titleItems.get(position)) && lvyouFlag.equals("1")) {
                        typeLoader.loadLvyouTypes("");
                        uploadData.setIsLvyou("1");
                        edtTitleUpdate.setText(titleItems.get(position));
                        mSpinnerTemplateOne.setVisibility(View.VISIBLE);
                    } else {
                        uploadData.setIsLvyou("0");
                        mLlContent.removeAllViewsInLayout();
                        edtTitleUpdate.setVisibility(View.GONE);
                        edtTitleUpdate.setText(titleItems.get(position));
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
     * Inserts server titles at index min(1, size). In mode 1 the list is [prompt, 其它], so size 2
     * gives index 1 and the result is [prompt, titles…, 其它]. In other modes the list is empty, so
     * the titles go to index 0 but no spinner shows them.
     */
    @Override
    public void showTemplates(TemplataBean.DataBean data) {
        // An empty template list leaves the spinner unchanged.
        if (data.getTemplate().size() > 0) {
            titleItems.addAll(Math.min(1, titleItems.size()), data.getTemplate());
            if (titleAdapter != null) {
                titleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clicks on these two views are handled by the switch in onMyClick.
     */
    @Override
    public void initView() {
        mRightUpdate.setOnClickListener(this);
        mAddImg.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this)
                .setTitle("视频上传")
                .setShowBack(true)
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .build(this);
    }

    @Override
    public void initPresenters() {
        basicPresenter = new DetailCreator(this, this);
        projectPresenter = new ProgressCreator(this, this);
    }

    /**
     * add_img starts the permission chain that leads to recording or picking a video. right_update
     * validates the form and submits it.
     */
    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.add_img:
                requestCameraPermission();
                break;
            case R.id.right_update:
                // Both the title and the description must be non-empty. In mode 1 the title comes
                // from edtTitleUpdate, which the spinner listener fills even while it is hidden.
                if (!EmptyUtils.isEmpty(edtTitleUpdate.getText().toString()) && !EmptyUtils.isEmpty(mEdtDeciresUpdate.getText().toString())) {
                    // The lvyou branch only adds the type check in front; after it, both branches
                    // run the same submit steps.
                    if (uploadData.getIsLvyou().equals("1")) {
                        // If any of the six levels is still "未选择", submission stops. Levels below
                        // a leaf choice were set to "", so they pass. The single | evaluates all
                        // six comparisons.
                        if (uploadData.getType1().equals("未选择") | uploadData.getType2().equals("未选择") | uploadData.getType3().equals("未选择")
                                | uploadData.getType4().equals("未选择") | uploadData.getType5().equals("未选择") | uploadData.getType6().equals("未选择")) {
                            ToastUtils.showShortToast("请选择");
                            return;
                        }
                        //视频路径为空则直接提交
                        if (videoPath.isEmpty()) {
                            // With no video the presenter sends the form at once. The dialog is
                            // shown right after the call because the response arrives
                            // asynchronously and is what dismisses it.
                            if (tagWhere.equals("basic")) {
                                basicPresenter.createDetailed(edtTitleUpdate.getText().toString(), mEdtDeciresUpdate.getText().toString(),
                                        codeAdd, codeType, group, "", "", uploadData);
                            } else if (tagWhere.equals("project")) {
                                projectPresenter.addProgress(projectId, edtTitleUpdate.getText().toString(), mEdtDeciresUpdate.getText().toString(),
                                        longitude, latitude, projectStage);
                            }
                            progressDialog.show();


                        } else {    //否则，文件为视频，连接七牛服务器进行上传
                            // With a video the dialog appears first. Then the token request starts
                            // the chain token, then upload, then submitDetailed or submitProgress.
                            progressDialog.show();
                            requestUploadToken();
                        }
                    } else {
                        //视频路径为空则直接提交
                        if (videoPath.isEmpty()) {
                            if (tagWhere.equals("basic")) {
                                basicPresenter.createDetailed(edtTitleUpdate.getText().toString(), mEdtDeciresUpdate.getText().toString(),
                                        codeAdd, codeType, group, "", "", uploadData);
                            } else if (tagWhere.equals("project")) {
                                projectPresenter.addProgress(projectId, edtTitleUpdate.getText().toString(), mEdtDeciresUpdate.getText().toString(),
                                        longitude, latitude, projectStage);
                            }
                            progressDialog.show();


                        } else {    //否则，文件为视频，连接七牛服务器进行上传
                            progressDialog.show();
                            requestUploadToken();
                        }
                    }
                } else {
                    ToastUtils.showShortToast("内容描述和标题不能为空");
                }
                break;

        }
    }
    /**
     * Stops every JZ player, so playback does not continue while the screen is not in the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * Also runs when the user comes back from the location settings opened in initData, so
     * enabling location there leads straight to the permission request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PhoneHelper.isLocationEnabled(this)) {
            //权限申请
            requestPermission();
        }

    }

    /**
     * Releases the LocationService connection made when the location permission was granted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationBound) {
            unbindService(locationConnection);
        }
    }

    /**
     * backPress returns true when the player consumed the press, for example by leaving
     * fullscreen. In that case the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * First step of the video path. It posts the stored user id and access token. Code 100 passes
     * data.uptoken to uploadFile. Code 203 opens LoginActivity and closes this screen. Any other
     * code dismisses the dialog and shows the server message.
     */
    private void requestUploadToken() {
        LoginStorage storage = LoginStorage.getInstance(this);
        LoginBean.DataBean dataBean = storage.getUserData();
        OkHttpUtils.post()
                .url("https://server.example/app/Server/Api/user/uptoken")
                .addParams("user_id", dataBean.getUser_id())
                .addParams("access_token", dataBean.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("content获取token", "response received");
                        try {
                            if ("100".equals(JsonResponseParser.parseResultCode(response))) {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject data = jsonObject.getJSONObject("data");
                                String uptoken = data.getString("uptoken");
                                uploadFile(videoPath, uptoken);
                            } else if ("203".equals(JsonResponseParser.parseResultCode(response))) {
                                UploadVideoActivity.this.openActivity(LoginActivity.class);
                                UploadVideoActivity.this.finish();
                            } else {
                                progressDialog.dismiss();
                                UploadVideoActivity.this.showMsg(JsonResponseParser.parseMessage(response));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only dismisses the dialog; videoPath is kept, so
                        // tapping submit again retries the whole chain.
                        Log.e("contentErr", "" + e);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Uploads the file at videoPath with a null key, leaving the object name to the storage
     * service. The trailing null uses the default upload options. The "key" in the response
     * becomes the file name for the follow-up submission.
     */
    private void uploadFile(String videoPath, String uptoken) {
        final UploadManager uploadManager = new UploadManager();
        uploadManager.put(videoPath, null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // A failed upload stops here with the dialog dismissed, and nothing is submitted.
                if (!info.isOK()) {
                    progressDialog.dismiss();
                    UploadVideoActivity.this.showMsg("上传失败");
                    return;
                }
                try {
                    String filename = res.getString("key");
                    // The submit methods take a list, so the single key becomes files[0].
                    ArrayList<String> fileNames = new ArrayList<String>();
                    fileNames.add(filename);
                    // Routes the uploaded key to the endpoint chosen by tagWhere, the same split
                    // the no-video path uses.
                    if (tagWhere.equals("basic")) {
                        submitDetailed(fileNames);
                    } else if (tagWhere.equals("project")) {
                        submitProgress(fileNames);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 提交详细模块
     */
    private void submitDetailed(ArrayList<String> fileNames) {
        // Posts the detailed record with file_type "2", the coordinates and the uploaded keys. For
        // the special title it also sends the joined type path and the template fields. The
        // response decides between finishing, going to login or showing the message.
        LoginStorage storage = LoginStorage.getInstance(this);
        LoginBean.DataBean dataBean = storage.getUserData();
        // Built with OkGo as a request object, so that the indexed file fields and the optional
        // type and template fields can be added before execute.
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/detailed/create")
                .params("title", edtTitleUpdate.getText().toString())
                .params("content", mEdtDeciresUpdate.getText().toString())
                .params("code", codeAdd)
                .params("code_type", codeType)
                .params("group", group)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("user_id", dataBean.getUser_id() + "")
                .params("access_token", dataBean.getAccess_token())
                .params("file_type", "2");
        // Each key becomes an indexed field, so two keys would give files[0] and files[1].
        // uploadFile always passes exactly one.
        for (int i = 0; i < fileNames.size(); i++) {
            request.params("files[" + i + "]", fileNames.get(i));
        }
        try {
            // Joins the six type names with "-", skipping empty levels. With types A, B, "", "",
            // "", "" this gives ptype "A-B"; if type1 were empty and type2 were B, the result
            // would start with "-", as in "-B".
            if (EmptyUtils.isNotEmpty(uploadData.getIsLvyou()) && uploadData.getIsLvyou().equals("1")) {
                StringBuffer buffer = new StringBuffer();
                if (EmptyUtils.isNotEmpty(uploadData.getType1())) {
                    buffer.append(uploadData.getType1());
                }
                if (EmptyUtils.isNotEmpty(uploadData.getType2())) {
                    buffer.append("-" + uploadData.getType2());
                }
                if (EmptyUtils.isNotEmpty(uploadData.getType3())) {
                    buffer.append("-" + uploadData.getType3());
                }
                if (EmptyUtils.isNotEmpty(uploadData.getType4())) {
                    buffer.append("-" + uploadData.getType4());
                }
                if (EmptyUtils.isNotEmpty(uploadData.getType5())) {
                    buffer.append("-" + uploadData.getType5());
                }
                if (EmptyUtils.isNotEmpty(uploadData.getType6())) {
                    buffer.append("-" + uploadData.getType6());
                }
                // is_lvyou "1" is sent only in this branch; other records omit the field entirely.
                request.params("ptype", buffer.toString()).params("is_lvyou", "1");
                // Each template field is sent under its own name with its data as the value, so
                // the server sees one parameter per template entry.
                for (int i = 0; i < uploadData.getTemplateBeens().size(); i++) {
                    UpTemplateBean templateBean = uploadData.getTemplateBeens().get(i);
                    request.params(templateBean.getName(), templateBean.getData());
                }
            }
        } catch (Exception e) {
            //附加的类型和模版参数组装失败时仍然提交
        }
        // Code 100 dismisses the dialog, shows the message, posts a RefreshEvent carrying group
        // and finishes. Code 203 opens LoginActivity. Anything else keeps the form open with the
        // server message.
        request.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
                ToastUtils.showLongToast("未知错误");
            }

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.v("response", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("100".equals(code)) {
                        progressDialog.dismiss();
                        UploadVideoActivity.this.showMsg(message);
                        EventBus.getDefault().post(new RefreshEvent(true, group));
                        finish();
                    } else if ("203".equals(JsonResponseParser.parseResultCode(body))) {
                        UploadVideoActivity.this.openActivity(LoginActivity.class);
                        UploadVideoActivity.this.finish();
                    } else {
                        progressDialog.dismiss();
                        UploadVideoActivity.this.showMsg(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交项目进度
     */
    private void submitProgress(ArrayList<String> fileNames) {
        // Same flow as submitDetailed but sent through okhttp-utils. The description goes out as
        // "progress", and the entry is tied to projectId and projectStage. No type or template
        // fields are sent on this path.
        LoginStorage storage = LoginStorage.getInstance(this);
        LoginBean.DataBean dataBean = storage.getUserData();
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://server.example/app/Server/Api/special/addProgress")
                .addParams("title", edtTitleUpdate.getText().toString())
                .addParams("progress", mEdtDeciresUpdate.getText().toString())
                .addParams("detailed_project_id", projectId)
                .addParams("user_id", dataBean.getUser_id() + "")
                .addParams("access_token", dataBean.getAccess_token())
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .addParams("project_stage", projectStage)
                .addParams("file_type", "2");
        for (int i = 0; i < fileNames.size(); i++) {
            builder.addParams("files[" + i + "]", fileNames.get(i));
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if ("100".equals(code)) {
                                progressDialog.dismiss();
                                // The server message is shown with "上传" prefixed to it on success
                                // only.
                                UploadVideoActivity.this.showMsg("上传" + message);
                                EventBus.getDefault().post(new RefreshEvent(true, group));
                                finish();
                            } else if ("203".equals(JsonResponseParser.parseResultCode(response))) {
                                UploadVideoActivity.this.openActivity(LoginActivity.class);
                                UploadVideoActivity.this.finish();
                            } else {
                                progressDialog.dismiss();
                                UploadVideoActivity.this.showMsg(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.v("eeee上传", e.toString());
                        progressDialog.dismiss();
                        ToastUtils.showLongToast("未知错误");
                    }
                });
    }

    /**
     * Handles responses for the no-video submissions. Code 100 posts a RefreshEvent and closes the
     * screen, and 203 goes to login. Anything else dismisses the dialog and shows the message,
     * leaving the form for another try.
     */
    @Override
    public void onResult(String response) {
        try {
            if ("100".equals(JsonResponseParser.parseResultCode(response))) {
                progressDialog.dismiss();
                showMsg(JsonResponseParser.parseMessage(response));
                EventBus.getDefault().post(new RefreshEvent(true, group));
                UploadVideoActivity.this.finish();
            } else if ("203".equals(JsonResponseParser.parseResultCode(response))) {
                openActivity(LoginActivity.class);
                UploadVideoActivity.this.finish();
            } else {
                progressDialog.dismiss();
                showMsg(JsonResponseParser.parseMessage(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 9527 ties the grant back to onPermissionsGranted, which binds LocationService.
     */
    private void requestPermission() {
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this,
                "允许定位权限，才能进行定位功能",
                9527,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});

    }

    /**
     * A camera grant (100) opens the record-or-pick sheet. Audio and storage permissions are
     * requested only later, if recording is chosen.
     */
    private void requestCameraPermission() {
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this,
                "允许相机权限，才能进行录像功能",
                100, Manifest.permission.CAMERA);

    }


    /**
     * A grant for request 110 opens RecordActivity.
     */
    private void requestRecordPermission() {
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this,
                "允许录音，存储权限，才能进行视频录制保存功能",
                110,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

    }


    /**
     * 通过回调拿到定位参数
     */
    private ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        // Casts the binder to LocationService.LocationBinder, which works because the service is
        // local to this process. It then registers a callback that keeps the latest coordinates.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
            locationService = binder.getService();
            locationService.setLocationCallback(new LocationService.LocationCallback() {
                @Override
                public void onLocationUpdate(String lastLatitude, String lastLongitude, String lat, String lng, String country, String locality, final String address) {
                    // The coordinate fields are written on whatever thread delivers the callback.
                    // The address label is posted with runOnUiThread, because views may only be
                    // updated on the main thread.
                    longitude = lng;
                    latitude = lat;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvUploadpostionVideo.setText(address);
                        }
                    });
                }
            });
        }
    };

    /**
     * Continues each permission chain by request code: 9527 binds location, 100 shows the
     * record-or-pick sheet, and 110 opens the recorder.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 9527) {//定位权限请求回调
            Intent intent = new Intent(UploadVideoActivity.this, LocationService.class);
            // Keeps bindService's result so that onDestroy knows whether to unbind.
            locationBound = bindService(intent, locationConnection, BIND_AUTO_CREATE);
        } else if (requestCode == 100) {
            List<String> list = new ArrayList<>();
            list.add("录像");
            list.add("视频文件");
            // Position 0 (record) first needs the audio and storage permissions. Position 1 (file)
            // opens the picker without a camera entry, limited to one video.
            DialogUIUtils.showBottomSheetAndCancel(this, list, "取消", new com.dou361.dialogui.listener.DialogUIItemListener() {
                @Override
                public void onBottomBtnClick() {

                }

                @Override
                public void onItemClick(CharSequence chars, int position) {
                    if (position == 0) {
                        requestRecordPermission();
                    } else if (position == 1) {
                        Intent intent = new Intent(UploadVideoActivity.this, VideoPickActivity.class);
                        intent.putExtra("IsNeedCamera", false);
                        intent.putExtra("MaxNumber", 1);
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE_VEDIO);
                    }
                }
            }).show();
        } else if (requestCode == 110) {
            // The recorder's output path comes back in onActivityResult under the "url" extra.
            Intent intent1 = new Intent(UploadVideoActivity.this, RecordActivity.class);
            startActivityForResult(intent1, REQUEST_CAMERA_RECORDER);

        }

    }


    /**
     * Shows a toast, then lets the library check for permissions denied with "never ask again" and
     * offer the settings and cancel buttons.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "已被拒绝获取权限", Toast.LENGTH_LONG).show();
        com.lypeer.fcpermission.FcPermissions.checkDeniedPermissionsNeverAskAgain(this,
                "我们需要您提供相关相机，录音，存储权限以使我们能够更好的为您服务",
                R.string.permission_setting,
                R.string.permission_cancle,
                null, perms);
    }

    /**
     * onPermissionsGranted and onPermissionsDenied above depend on the system result being passed
     * on to the library here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 交给权限库分发授权结果
        com.lypeer.fcpermission.FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, UploadVideoActivity.this);
    }

    /**
     * Each branch requires RESULT_OK, so a cancelled picker or recorder leaves videoPath and the
     * player unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_VEDIO: {//视频文件
                if (resultCode == RESULT_OK) {
                    mVedioactivityJiecao.setVisibility(View.VISIBLE);
                    // Only the first picked file is used; the picker was started with a maximum of
                    // one.
                    ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
                    String url = list.get(0).getThumbnail();
                    videoPath = list.get(0).getPath();
                    // The picker's thumbnail fills the player's thumb view, and setUp points the
                    // player at the local file with an empty title.
                    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(mVedioactivityJiecao.thumbImageView);
                    mVedioactivityJiecao.setUp(videoPath, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                }
                break;
            }
            case REQUEST_CAMERA_RECORDER:
                if (resultCode == RESULT_OK) {
                    mVedioactivityJiecao.setVisibility(View.VISIBLE);
                    videoPath = data.getStringExtra("url");
                    // A recorded clip comes back with no thumbnail, so a bundled image is shown
                    // instead.
                    Glide.with(this).load(R.mipmap.loginicon).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(mVedioactivityJiecao.thumbImageView);
                    mVedioactivityJiecao.setUp(videoPath, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                }
                break;
            // Result 300 carries a person's name and id. The name goes into personsText, and the
            // id becomes the data of every "persons" template bean, which submitDetailed then
            // sends.
            case 300:
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("name");
                    String id = data.getStringExtra("id");
                    personsText.setText(name);
                    for (int i = 0; i < templateBeans.size(); i++) {
                        if (templateBeans.get(i).getType().equals("persons")) {
                            templateBeans.get(i).setData(id);
                        }
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated binder. Every lookup in it is required, so the layout must already be
        // set when this line runs.
        ButterKnife.bind(this);
    }

    private Spinner setupSpinner(List<LvyouTypeBean> types, Spinner spinner) {
        // Each call installs a new adapter over the given list, replacing whatever the spinner
        // showed for an earlier parent choice.
        spinner.setAdapter(new LvyouTypeAdapter(this, R.layout.item_spiner, types));
        return spinner;
    }

    //旅游开发带动的一级类型回调
    @Override
    public void onLvyouTypesLoaded(String response) {
        // Builds level one of a cascade of up to six spinners. The response's data object maps
        // each type name to a tagnum, and "0" marks a leaf. Choosing a non-leaf at one level
        // requests the next level with the chosen names joined by "-", so picking A then B asks
        // for "A-B". Choosing a leaf hides and blanks every deeper level.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            // The spinner lists the types in the iteration order of data.keys().
            final Iterator<String> keys = data.keys();
            final List<LvyouTypeBean> typesOne = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String tagnum = data.getString(key);
                LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                lvyouTypeBean.setName(key);
                lvyouTypeBean.setTagnum(tagnum);
                typesOne.add(lvyouTypeBean);
            }
            setupSpinner(typesOne, mSpinnerTemplateOne);
            // The listener is attached after setSelection(0). The spinner still reports its first
            // selection once laid out, which triggers the first template load and sub-level
            // request.
            mSpinnerTemplateOne.setSelection(0);
            mSpinnerTemplateOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, final int position1, long id) {
                    // A new level-one choice resets everything below it: the template form and
                    // beans are cleared, then reloaded for the chosen name.
                    uploadData.setType1(typesOne.get(position1).getName());
                    mLlContent.removeAllViewsInLayout();
                    templateBeans.clear();
                    loadLvyouTemplate(typesOne.get(position1).getName());
                    // A leaf at level one hides levels two to six and sets their types to "", so
                    // submit's "未选择" check ignores them.
                    if (typesOne.get(position1).getTagnum().equals("0")) {
                        mSpinnerTemplateTwo.setVisibility(View.GONE);
                        mSpinnerTemplateThree.setVisibility(View.GONE);
                        mSpinnerTemplateFour.setVisibility(View.GONE);
                        mSpinnerTemplateFive.setVisibility(View.GONE);
                        uploadData.setType2("");
                        uploadData.setType3("");
                        uploadData.setType4("");
                        uploadData.setType5("");
                        mSpinnerTemplateSex.setVisibility(View.GONE);
                        uploadData.setType6("");
                    } else {
                        //根据一级选项的名称请求二级类型
                        new DictPresenter(UploadVideoActivity.this, new DictPresenter.DictCallback() {
                            @Override
                            public void onLvyouTypesLoaded(String response) {
                                mSpinnerTemplateTwo.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    final Iterator<String> keys = data.keys();
                                    final List<LvyouTypeBean> typesTwo = new ArrayList<>();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String tagnum = data.getString(key);
                                        LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                        lvyouTypeBean.setName(key);
                                        lvyouTypeBean.setTagnum(tagnum);
                                        typesTwo.add(lvyouTypeBean);
                                    }
                                    setupSpinner(typesTwo, mSpinnerTemplateTwo);
                                    mSpinnerTemplateTwo.setSelection(0);
                                    mSpinnerTemplateTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, final int position2, long id) {
                                            // Only type2 and deeper levels change here; type1 and
                                            // the template form keep their values.
                                            uploadData.setType2(typesTwo.get(position2).getName());
                                            if (typesTwo.get(position2).getTagnum().equals("0")) {
                                                mSpinnerTemplateThree.setVisibility(View.GONE);
                                                mSpinnerTemplateFour.setVisibility(View.GONE);
                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                uploadData.setType3("");
                                                uploadData.setType4("");
                                                uploadData.setType5("");
                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                uploadData.setType6("");
                                            } else {
                                                new DictPresenter(UploadVideoActivity.this, new DictPresenter.DictCallback() {
                                                    @Override
                                                    public void onLvyouTypesLoaded(String response) {
                                                        mSpinnerTemplateThree.setVisibility(View.VISIBLE);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            JSONObject data = jsonObject.getJSONObject("data");
                                                            final Iterator<String> keys = data.keys();
                                                            final List<LvyouTypeBean> typesThree = new ArrayList<>();
                                                            while (keys.hasNext()) {
                                                                String key = keys.next();
                                                                String tagnum = data.getString(key);
                                                                LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                                                lvyouTypeBean.setName(key);
                                                                lvyouTypeBean.setTagnum(tagnum);
                                                                typesThree.add(lvyouTypeBean);
                                                            }
                                                            setupSpinner(typesThree, mSpinnerTemplateThree);
                                                            mSpinnerTemplateThree.setSelection(0);
                                                            mSpinnerTemplateThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position3, long id) {
                                                                    uploadData.setType3(typesThree.get(position3).getName());
                                                                    if (typesThree.get(position3).getTagnum().equals("0")) {
                                                                        mSpinnerTemplateFour.setVisibility(View.GONE);
                                                                        mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                        uploadData.setType4("");
                                                                        uploadData.setType5("");
                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                        uploadData.setType6("");
                                                                    } else {
                                                                        new DictPresenter(UploadVideoActivity.this, new DictPresenter.DictCallback() {
                                                                            @Override
                                                                            public void onLvyouTypesLoaded(String response) {
                                                                                mSpinnerTemplateFour.setVisibility(View.VISIBLE);
                                                                                try {
                                                                                    JSONObject jsonObject = new JSONObject(response);
                                                                                    JSONObject data = jsonObject.getJSONObject("data");
                                                                                    final Iterator<String> keys = data.keys();
                                                                                    final List<LvyouTypeBean> typesFour = new ArrayList<>();
                                                                                    while (keys.hasNext()) {
                                                                                        String key = keys.next();
                                                                                        String tagnum = data.getString(key);
                                                                                        LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                                                                        lvyouTypeBean.setName(key);
                                                                                        lvyouTypeBean.setTagnum(tagnum);
                                                                                        typesFour.add(lvyouTypeBean);
                                                                                    }
                                                                                    setupSpinner(typesFour, mSpinnerTemplateFour);
                                                                                    mSpinnerTemplateFour.setSelection(0);
                                                                                    mSpinnerTemplateFour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                        @Override
                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position4, long id) {
                                                                                            uploadData.setType4(typesFour.get(position4).getName());
                                                                                            if (typesFour.get(position4).getTagnum().equals("0")) {
                                                                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                                                uploadData.setType5("");
                                                                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                uploadData.setType6("");
                                                                                            } else {
                                                                                                new DictPresenter(UploadVideoActivity.this, new DictPresenter.DictCallback() {
                                                                                                    @Override
                                                                                                    public void onLvyouTypesLoaded(String response) {
                                                                                                        mSpinnerTemplateFive.setVisibility(View.VISIBLE);
                                                                                                        try {
                                                                                                            JSONObject jsonObject = new JSONObject(response);
                                                                                                            JSONObject data = jsonObject.getJSONObject("data");
                                                                                                            final Iterator<String> keys = data.keys();
                                                                                                            final List<LvyouTypeBean> typesFive = new ArrayList<>();
                                                                                                            while (keys.hasNext()) {
                                                                                                                String key = keys.next();
                                                                                                                String tagnum = data.getString(key);
                                                                                                                LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                                                                                                lvyouTypeBean.setName(key);
                                                                                                                lvyouTypeBean.setTagnum(tagnum);
                                                                                                                typesFive.add(lvyouTypeBean);
                                                                                                            }
                                                                                                            setupSpinner(typesFive, mSpinnerTemplateFive);
                                                                                                            mSpinnerTemplateFive.setSelection(0);
                                                                                                            mSpinnerTemplateFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                @Override
                                                                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position5, long id) {
                                                                                                                    uploadData.setType5(typesFive.get(position5).getName());
                                                                                                                    if (typesFive.get(position5).getTagnum().equals("0")) {
                                                                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                                        uploadData.setType6("");
                                                                                                                    } else {
                                                                                                                        // Level six is requested with all five names, for
                                                                                                                        // example "A-B-C-D-E". It is the last level, so its
                                                                                                                        // listener only records type6.
                                                                                                                        new DictPresenter(UploadVideoActivity.this, new DictPresenter.DictCallback() {
                                                                                                                            @Override
                                                                                                                            public void onLvyouTypesLoaded(String response) {
                                                                                                                                mSpinnerTemplateSex.setVisibility(View.VISIBLE);
                                                                                                                                try {
                                                                                                                                    JSONObject jsonObject = new JSONObject(response);
                                                                                                                                    JSONObject data = jsonObject.getJSONObject("data");
                                                                                                                                    final Iterator<String> keys = data.keys();
                                                                                                                                    final List<LvyouTypeBean> typesSex = new ArrayList<>();
                                                                                                                                    while (keys.hasNext()) {
                                                                                                                                        String key = keys.next();
                                                                                                                                        String tagnum = data.getString(key);
                                                                                                                                        LvyouTypeBean lvyouTypeBean = new LvyouTypeBean();
                                                                                                                                        lvyouTypeBean.setName(key);
                                                                                                                                        lvyouTypeBean.setTagnum(tagnum);
                                                                                                                                        typesSex.add(lvyouTypeBean);
                                                                                                                                    }
                                                                                                                                    setupSpinner(typesSex, mSpinnerTemplateSex);
                                                                                                                                    mSpinnerTemplateSex.setSelection(0);
                                                                                                                                    mSpinnerTemplateSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                                        @Override
                                                                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position6, long id) {
                                                                                                                                            uploadData.setType6(typesSex.get(position6).getName());
                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                                        }
                                                                                                                                    });
                                                                                                                                } catch (Exception e) {

                                                                                                                                }
                                                                                                                            }
                                                                                                                        }).loadLvyouTypes(typesOne.get(position1).getName() + "-" + typesTwo.get(position2).getName() + "-"
                                                                                                                                + typesThree.get(position3).getName() + "-" + typesFour.get(position4).getName() + "-"
                                                                                                                                + typesFive.get(position5).getName());
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                }
                                                                                                            });
                                                                                                        } catch (Exception e) {

                                                                                                        }

                                                                                                    }
                                                                                                }).loadLvyouTypes(typesOne.get(position1).getName() + "-" + typesTwo.get(position2).getName() + "-"
                                                                                                        + typesThree.get(position3).getName() + "-" + typesFour.get(position4).getName());

                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                        }
                                                                                    });
                                                                                } catch (Exception e) {

                                                                                }

                                                                            }
                                                                        }).loadLvyouTypes(typesOne.get(position1).getName() + "-" + typesTwo.get(position2).getName() + "-"
                                                                                + typesThree.get(position3).getName());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                }
                                                            });
                                                        } catch (Exception e) {

                                                        }

                                                    }
                                                }).loadLvyouTypes(typesOne.get(position1).getName() + "-" + typesTwo.get(position2).getName());
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }).loadLvyouTypes(typesOne.get(position1).getName());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (
                JSONException e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Skips the "未选择" placeholder. Otherwise it fetches the form definition for the first-level
     * type and builds one field per entry according to its type: text, number, month, day or
     * persons. Entries of any other type are skipped.
     */
    private void loadLvyouTemplate(String name) {
        if (!name.equals("未选择")) {
            LoginStorage storage = new LoginStorage(this);
            LoginBean.DataBean dataBean = storage.getUserData();
            com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/lvyou/lvyouTemplate")
                    .params("user_id", dataBean.getUser_id())
                    .params("access_token", dataBean.getAccess_token())
                    .params("type", name)
                    .execute(new com.lzy.okgo.callback.StringCallback() {

                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                String code = jsonObject.getString("code");
                                // Only code 100 builds the form; any other code leaves mLlContent
                                // empty after the clear done by the level-one listener.
                                if (code.equals("100")) {

                                    try {
                                        WriteTempletBean writeTempletBean = new Gson().fromJson(body, WriteTempletBean.class);
                                        List<WriteTempletBean.TemplateBean> templateBeens = writeTempletBean.getTemple();
                                        // The index i is passed to the builder along with the
                                        // entry, the container and the bean list.
                                        for (int i = 0; i < templateBeens.size(); i++) {
                                            if (templateBeens.get(i).getType().equals("text")) {
                                                templateBuilder.addTextField(templateBeens.get(i), i, mLlContent, templateBeans);
                                            } else if (templateBeens.get(i).getType().equals("number")) {
                                                templateBuilder.addNumberField(templateBeens.get(i), i, mLlContent, templateBeans);
                                            } else if (templateBeens.get(i).getType().equals("month")) {
                                                templateBuilder.addMonthField(templateBeens.get(i), i, mLlContent, templateBeans);
                                            } else if (templateBeens.get(i).getType().equals("day")) {
                                                templateBuilder.addDateField(templateBeens.get(i), i, mLlContent, templateBeans);
                                            } else if (templateBeens.get(i).getType().equals("persons")) {
                                                // personsText keeps only the view returned for the
                                                // last persons entry, because each one overwrites
                                                // it.
                                                personsText = templateBuilder.addPersonField(codeAdd, templateBeens.get(i), i, mLlContent, templateBeans);
                                            }
                                        }

                                        // Hands the list to uploadData, which submitDetailed reads
                                        // when sending the template fields.
                                        uploadData.setTemplateBeens(templateBeans);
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


}
