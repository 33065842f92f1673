/*
 * Edits an existing video record: title, description and video are prefilled from the intent, the
 * record's saved template values and linked persons are loaded from the server, an upload token is
 * fetched, and location comes from a bound service. For tag "1", the title spinner can switch the
 * form into a cascade of up to six tourism type spinners, plus server-defined template fields
 * built into mLlContent. A newly picked or recorded video is uploaded with the token, and
 * submitBasicEdit or submitProjectEdit sends the key that comes back. With no video, the
 * DetailEditor or ProgressEditor presenters send the edit and report back through onResult.
 * Success on any path posts a RefreshEvent carrying group and closes the screen.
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

import com.lzy.okgo.callback.StringCallback;
import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.elvifen.xhjzfp.adpter.LvyouTypeAdapter;
import com.elvifen.xhjzfp.api.ApiCallback;
import com.elvifen.xhjzfp.api.DetailEditor;
import com.elvifen.xhjzfp.api.DictPresenter;
import com.elvifen.xhjzfp.api.ProgressEditor;
import com.elvifen.xhjzfp.api.TemplateLoader;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBarBuilder;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.javabean.ImageFileBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouTypeBean;
import com.elvifen.xhjzfp.javabean.TemplataBean;
import com.elvifen.xhjzfp.javabean.UpDataBean;
import com.elvifen.xhjzfp.javabean.UpTemplateBean;
import com.elvifen.xhjzfp.javabean.WriteTempletBean;
import com.elvifen.xhjzfp.javabean.WriteTempletDataBean;
import com.elvifen.xhjzfp.service.LocationService;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.PhoneHelper;
import com.elvifen.xhjzfp.utils.TemplateFormBuilder;
import com.elvifen.xhjzfp.utils.viedorecoed.RecordActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own callback for permissions, dictionary loads, template lists and both edit
 * presenters, so all server replies land on methods of this class and share its fields.
 */
public class UploadEditVideoActivity extends BaseActivity implements com.lypeer.fcpermission.impl.FcPermissionsCallbacks, ApiCallback,
        DictPresenter.DictCallback, DetailEditor.EditResultListener, ProgressEditor.ProgressEditResultListener {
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
    /**
     * Playback address of the current video. It is non-empty once a stored file or a newly picked
     * or recorded video exists, and onMyClick uses that to choose the upload route over the
     * presenter route.
     */
    private String videoUrl = "";
    /**
     * Storage key of the video to submit. It comes from the stored file in initView or from a
     * finished upload in onActivityResult, and submitBasicEdit and submitProjectEdit refuse to
     * send while it is empty.
     */
    private String videoKey = "";
    /**
     * Longitude and latitude start empty and are filled only by the location callback, so an edit
     * sent before the first fix carries empty coordinates.
     */
    private String longitude = "";
    private String latitude = "";
    private String codeAdd;
    private String codeType;
    /**
     * The tag extra picks the title mode in initData: "3" uses the date as the title, "2" takes a
     * typed title, and "1" offers a spinner of template titles.
     */
    private String tag;
    private ProgressDialog progressDialog;
    private String uptoken;
    private TemplateLoader templateLoader;
    private DictPresenter dictPresenter;
    /**
     * Entries of the title spinner. For tag "1" it holds a prompt at index 0 and "其它" at the end,
     * and showTemplates inserts the server templates between them.
     */
    private List<String> titleList = new ArrayList<>();
    private LocationService locationService;
    private boolean locationBound = false;
    /**
     * One entry per rendered template field. TemplateFormBuilder receives it while building views,
     * person results write into it, and submitBasicEdit sends each entry's name and data.
     */
    private List<UpTemplateBean> templateBeans = new ArrayList<>();
    /**
     * Values of the record as it will be submitted: the tourism flag, up to six type levels and
     * the template entries.
     */
    private UpDataBean upData;
    private String recordId;
    private DetailEditor basicPresenter;
    private ProgressEditor projectPresenter;
    /**
     * Either "basic" or "project". It picks the edit endpoint or presenter; any other value means
     * that pressing submit sends nothing.
     */
    private String tagWhere;
    private String projectId;
    private String projectStage = "";
    /**
     * Defaults to "0"; the cascade of tourism types is offered only when the intent's lvyou extra
     * is "1".
     */
    private String lvyouFlag = "0";
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.spinner_template_one)
    Spinner mSpinnerTemplateOne;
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
    private LoginBean.DataBean loginData;
    private TemplateFormBuilder viewBuilder;
    /**
     * Replaced in initView by the record passed in the intent. It supplies the stored title, type
     * levels and, after the detail request, the saved template values used to preselect and
     * prefill the form.
     */
    private EditUpBean editBean = new EditUpBean();
    private String group;
    /**
     * Linked person ids and names joined with "-". They stay null until the detail response in
     * initData arrives, and loadTemplate copies them into the persons field.
     */
    private StringBuffer personIds = null;
    private StringBuffer personNames= null;
    private TextView personsText;

    /**
     * Connects to LocationService once location permission is granted. It registers a callback
     * that keeps the coordinates and shows the resolved address.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
            locationService = binder.getService();
            locationService.setLocationCallback(new LocationService.LocationCallback() {
                @Override
                public void onLocationUpdate(final String lastLatitude, final String lastLongitude, final String latitude,
                                             final String longitude, final String country, final String locality, final String detailAddress) {
                    // The coordinates are written from whatever thread the service calls back on;
                    // only the text view update is moved to the UI thread.
                    UploadEditVideoActivity.this.longitude = longitude;
                    UploadEditVideoActivity.this.latitude = latitude;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvUploadpostionVideo.setText(detailAddress);
                        }
                    });
                }
            });
        }
    };

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_upload_video);
    }

    /**
     * Sets up the screen from the intent extras, starts three independent network loads (upload
     * token, record detail, title templates) and then configures the title area according to tag.
     * The server replies may come back in any order relative to one another.
     */
    @Override
    public void initData() {
        fetchUpToken();
        upData = new UpDataBean();
        dictPresenter = new DictPresenter(this,this);
        viewBuilder = new TemplateFormBuilder(this);
        // With location services off, the user is sent to the system settings. onResume then only
        // requests the permission once location is on.
        if (!PhoneHelper.isLocationEnabled(this)) {
            ToastUtils.showShortToast("打开定位服务功能进行定位");
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
        recordId = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        group = getIntent().getStringExtra("group");
        this.codeAdd = getIntent().getStringExtra("codeadd");
        this.codeType = getIntent().getStringExtra("codetypeTag");
        tagWhere = getIntent().getStringExtra("tag_where");
        projectId = getIntent().getStringExtra("projectid");
        // project_stage and lvyou keep their defaults ("" and "0") unless the extra is present and
        // non-empty.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("project_stage"))) {
            projectStage = getIntent().getStringExtra("project_stage");
        }
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("lvyou"))) {
            lvyouFlag = getIntent().getStringExtra("lvyou");
        }
        loginData = LoginStorage.getInstance(this).getUserData();

        // Loads the record's detail to recover its saved template answers and linked persons.
        // Those are not part of the EditUpBean passed in the intent.
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/detailed/detail")
                .params("user_id", loginData.getUser_id())
                .params("access_token", loginData.getAccess_token()).params("id", recordId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Expects data.lvyou with a persons array and an info object. Any missing key
                    // throws JSONException, so neither writeBeans nor the person buffers are set.
                    JSONObject lvyou=jsonObject.getJSONObject("data").getJSONObject("lvyou");
                    JSONArray persons=lvyou.getJSONArray("persons");
                    JSONObject info=jsonObject.getJSONObject("data").getJSONObject("lvyou").getJSONObject("info");
                    Iterator<String> keys=info.keys();
                    List<EditUpBean.WriteBean> writeBeans=new ArrayList<>();
                    // Each info entry is an object holding a title and a value; only those two are
                    // kept, and loadTemplate later matches them to template fields by title.
                    while (keys.hasNext()){
                        String key=keys.next();
                        JSONObject one=info.getJSONObject(key);
                        EditUpBean.WriteBean writeBean=new EditUpBean.WriteBean();
                        writeBean.setValue(one.getString("value"));
                        writeBean.setTitle(one.getString("title"));
                        writeBeans.add(writeBean);
                    }
                    // This writes into whichever editBean is current when the reply arrives, which
                    // is normally the one that initView took from the intent.
                    editBean.setWriteBeans(writeBeans);
                    personIds=new StringBuffer();
                    personNames=new StringBuffer();
                    // The ids and names are joined with "-" in array order. For example, persons
                    // with ids 5 and 9 and names A and B give personIds "5-9" and personNames
                    // "A-B".
                    for(int i=0;i<persons.length();i++){
                        JSONObject person=(JSONObject) persons.get(i);
                        String name=person.getString("name");
                        String id=person.getString("id");
                        if(i==0){
                            personIds.append(id);
                            personNames.append(name);
                        }else {
                            personIds.append("-"+id);
                            personNames.append("-"+name);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The dialog cannot be cancelled by the user; every submit path must dismiss it itself or
        // finish the activity.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传");
        progressDialog.setMessage("上传中，请稍后...");
        progressDialog.setCancelable(false);
        // The templates arrive in showTemplates, which inserts them into titleList.
        templateLoader=new TemplateLoader(this,this);
        templateLoader.loadTemplates(codeType,group);
        // Tag "3" hides the title choice, sets the tourism flag to "0" and fills the title with
        // today's date in the "yyyy年MM月dd日" pattern.
        if ("3".equals(tag)) {
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("自动以时间为标题");
            upData.setIsLvyou("0");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日"); //可以方便地修改日期格式
            String date = formatter.format(new Date(System.currentTimeMillis()));
            edtTitleUpdate.setText(date);
        } else if ("2".equals(tag)) {
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("请输入标题");
            edtTitleUpdate.setVisibility(View.VISIBLE);
            upData.setIsLvyou("0");
        } else if ("1".equals(tag)) {
            tvMessage.setVisibility(View.GONE);
            spannerTilte.setVisibility(View.VISIBLE);
            titleList.add("请点击选择以下的项目标题");
            titleList.add("其它");
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, titleList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spannerTilte.setAdapter(adapter);
            spannerTilte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                    // Index 0 is the prompt row; choosing it clears and hides the title, so the
                    // empty-title check in onMyClick blocks submitting.
                    if (position == 0) {
                        edtTitleUpdate.setText("");
                        edtTitleUpdate.setVisibility(View.GONE);
                    } else {
                        // "其它" lets the user type a title and resets the tourism state: template
                        // views are removed and all six type spinners are hidden.
                        if ("其它".equals(titleList.get(position))) {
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
                        }else if("旅游开发带动".equals(titleList.get(position)) && lvyouFlag.equals("1")){
                            dictPresenter.loadTypes("");
                            upData.setIsLvyou("1");
                            edtTitleUpdate.setText(titleList.get(position));
                            mSpinnerTemplateOne.setVisibility(View.VISIBLE);
                        }else {
                            upData.setIsLvyou("0");
                            mLlContent.removeAllViewsInLayout();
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
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    /**
     * Inserts the server's template titles into titleList and preselects the record's stored
     * title. A stored title of "文旅扶贫开发" also locks the spinner so it cannot be changed.
     */
    @Override
    public void showTemplates(TemplataBean.DataBean data) {
        List<String> list=data.getTemplate();
        if(list.size()>0){
            // The insertion point keeps the prompt first and "其它" last. For example, [prompt, 其它]
            // plus [A, B] gives [prompt, A, B, 其它], while an empty list simply becomes [A, B].
            titleList.addAll(titleList.isEmpty() ? 0 : 1,list);
            // Only the first entry equal to the stored title is selected, and the loop stops
            // there.
            for(int i=0;i<titleList.size();i++){
                if(titleList.get(i).equals(editBean.getTitle())){
                    if(titleList.get(i).equals("文旅扶贫开发")){
                        spannerTilte.setSelection(i);
                        spannerTilte.setClickable(false);
                        spannerTilte.setEnabled(false);
                    }else {
                        spannerTilte.setEnabled(true);
                        spannerTilte.setClickable(true);
                        spannerTilte.setSelection(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Prefills the form from the EditUpBean in the "data" extra and prepares the stored video for
     * playback and its thumbnail. Any exception in that block is swallowed, so the click listeners
     * are still attached.
     */
    @Override
    public void initView() {
        try {
            editBean = (EditUpBean) getIntent().getSerializableExtra("data");
            mEdtDeciresUpdate.setText(editBean.getContent());
            edtTitleUpdate.setText(editBean.getTitle());
            List<ImageFileBean> fileKeys=editBean.getFileKeys();
            if(fileKeys.size()>0){
                mVedioactivityJiecao.setVisibility(View.VISIBLE);
            }
            // With several file keys, the last one is kept as the current video.
            for(int i=0;i<fileKeys.size();i++){
                videoUrl=fileKeys.get(i).getFileUrl();
                videoKey=fileKeys.get(i).getFilekey();
            }

            mVedioactivityJiecao.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");

            if (videoUrl.substring(0,7).equals("http://")) {
                mVedioactivityJiecao.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                videoUrl=videoUrl+"?vframe/jpg/offset/0/w/400/h/400";
            }else {
                mVedioactivityJiecao.setUp("http://server.example/FileManager2/" + videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                videoUrl = "http://server.example/FileManager2/" + videoUrl + ".jpg";
            }

            Glide.with(this).load(videoUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(mVedioactivityJiecao.thumbImageView);
        }catch (Exception ex) {
        }
        // Clicks are routed through BaseActivity to onMyClick.
        mRightUpdate.setOnClickListener(this);
        mAddImg.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle("视频上传").setShowBack(true).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).attachTo(this);
    }

    @Override
    public void initPresenters() {
        basicPresenter = new DetailEditor(this, this);
        projectPresenter = new ProgressEditor(this, this);
    }

    /**
     * add_img starts the permission chain for recording or picking a video; right_update validates
     * the form and submits.
     */
    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.add_img:
                requestCameraPermission();
                break;
            case R.id.right_update:
                // Both the title and the description must be non-empty before anything is sent.
                if (EmptyUtils.isEmpty(edtTitleUpdate.getText().toString()) || EmptyUtils.isEmpty
                        (mEdtDeciresUpdate.getText().toString())) {
                    ToastUtils.showShortToast("内容描述和标题不能为空");
                } else {
                    // In tourism mode, none of the six levels may still hold "未选择". A level that
                    // is not needed is set to "" by the cascade, so it passes this check.
                    if (upData.getIsLvyou().equals("1")) {
                        if ((upData.getType1().equals("未选择")) | (upData.getType2().equals("未选择"))
                                | (upData.getType3().equals("未选择")) | (upData.getType4().equals("未选择"))
                                | (upData.getType5().equals("未选择")) | (upData.getType6().equals("未选择"))) {
                            ToastUtils.showShortToast("请选择");
                        }else {
                            // With no video, the presenter sends the edit and its reply arrives in
                            // onResult. With a video, the direct request needs videoKey from a
                            // finished upload.
                            if (videoUrl.isEmpty()) {
                                if(tagWhere.equals("basic")) {
                                    basicPresenter.editDetailed(recordId, edtTitleUpdate.getText()
                                                    .toString(), mEdtDeciresUpdate.getText().toString(), codeAdd, codeType,
                                            longitude, latitude,upData);
                                }else if(tagWhere.equals("project")){
                                    projectPresenter.editProgress(recordId, edtTitleUpdate.getText()
                                            .toString(), mEdtDeciresUpdate.getText().toString(),
                                            longitude, latitude);
                                }
                                // The dialog is shown after the presenter call starts; onResult
                                // dismisses it or finishes the activity.
                                progressDialog.show();
                            } else {
                                progressDialog.show();
                                if(tagWhere.equals("basic")){
                                    submitBasicEdit();
                                }else if(tagWhere.equals("project")){
                                  submitProjectEdit();
                                }
                            }
                        }
                    } else {
                        // Non-tourism mode follows the same routing as above, without the type
                        // check.
                        if (videoUrl.isEmpty()) {
                            if(tagWhere.equals("basic")) {
                                basicPresenter.editDetailed(recordId, edtTitleUpdate.getText()
                                                .toString(), mEdtDeciresUpdate.getText().toString(), codeAdd, codeType,
                                        longitude, latitude,upData);
                            }else if(tagWhere.equals("project")){
                                projectPresenter.editProgress(recordId, edtTitleUpdate.getText()
                                        .toString(), mEdtDeciresUpdate.getText().toString(),
                                        longitude, latitude);
                            }
                            progressDialog.show();
                        } else {
                            progressDialog.show();
                            if(tagWhere.equals("basic")){
                                submitBasicEdit();
                            }else if(tagWhere.equals("project")){
                                submitProjectEdit();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops every player when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * The location permission is requested on every resume while location services are on. A grant
     * binds the location service in onPermissionsGranted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PhoneHelper.isLocationEnabled(this)) {
            requestPermission();
        }
    }

    /**
     * The service is unbound only if onPermissionsGranted bound it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationBound) {
            unbindService(serviceConnection);
        }
    }

    /**
     * If the player consumes the back press, the activity stays open; otherwise back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayerStandard.backPress()) {

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the token that the video uploads in onActivityResult need. A pick or recording
     * finished before this reply arrives is uploaded with a null token.
     */
    private void fetchUpToken() {
        LoginBean.DataBean loginData = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/user/uptoken")
                .params("user_id", loginData.getUser_id())
                .params("access_token", loginData.getAccess_token());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("content获取token", s);
                try {
                    // Code "100" stores the token, "300" sends the user to log in and closes this
                    // screen, and any other code shows the server message.
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        JSONObject object = new JSONObject(s);
                        JSONObject data = object.getJSONObject("data");
                        uptoken = data.getString("uptoken");
                    } else if ("300".equals(JsonResponseParser.parseResultCode(s))) {
                        openActivity(LoginActivity.class);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        showToast(JsonResponseParser.parseMessage(s));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the basic record edit with the uploaded video's key. In tourism mode it also sends the
     * joined type path, the flag and every template field as its own parameter.
     */
    private void submitBasicEdit() {
        // An empty key means the upload has not finished or has failed, so the dialog is closed
        // and the user is asked to wait or pick again.
        if (EmptyUtils.isEmpty(videoKey)) {
            progressDialog.dismiss();
            ToastUtils.showShortToast("视频上传失效，请稍等！或重新选择");
        } else {
            // file_type "2" is sent with every video edit, and user_id is turned into a string by
            // concatenation.
            com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/detailed/edit")
                    .params("id", recordId).params("title",
                    edtTitleUpdate.getText().toString()).params("describe", mEdtDeciresUpdate.getText
                    ().toString()).params("code", codeAdd).params("code_type",codeType).params("user_id", loginData.getUser_id()
                    + "").params("access_token", loginData.getAccess_token()).params("longitude", longitude)
                    .params("latitude", latitude).params("file_type", "2");
            if (EmptyUtils.isEmpty(videoKey)) {
                request.params("files", "");
            } else {
                request.params("files[0]", videoKey);
            }
            try {

                // The tourism extras are added only when the flag is "1". Any exception while
                // adding them is ignored, and the request is still sent.
                if (EmptyUtils.isNotEmpty(upData.getIsLvyou()) && upData.getIsLvyou().equals("1")) {
                    // Non-empty levels are joined with "-". For example, types "X", "Y", "", "",
                    // "", "" give ptype "X-Y".
                    StringBuffer pType = new StringBuffer();
                    if (EmptyUtils.isNotEmpty(upData.getType1())) {
                        pType.append(upData.getType1());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType2())) {
                        pType.append("-" + upData.getType2());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType3())) {
                        pType.append("-" + upData.getType3());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType4())) {
                        pType.append("-" + upData.getType4());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType5())) {
                        pType.append("-" + upData.getType5());
                    }
                    if (EmptyUtils.isNotEmpty(upData.getType6())) {
                        pType.append("-" + upData.getType6());
                    }
                    request.params("ptype", pType.toString());
                    request.params("is_lvyou", "1");
                    // Each template entry becomes a parameter named after the field, carrying its
                    // data, for example a persons field carrying "5-9".
                    for (int i = 0; i < upData.getTemplateBeens().size(); i++) {
                        request.params(upData.getTemplateBeens().get(i).getName(),upData.getTemplateBeens().get(i).getData());
                    }
                }
            }catch (Exception ex){

            }
            request.execute(new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    progressDialog.dismiss();
                    ToastUtils.showLongToast("未知错误");
                }

                // Code "100" closes the dialog, shows the message, posts a refresh for group and
                // finishes. "203" sends the user to log in, and other codes show the message.
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("response", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("100".equals(status)) {
                            progressDialog.dismiss();
                            showToast(message);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(true,group));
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
    }

    /**
     * Sends a project progress edit with the uploaded video's key. Unlike the basic edit, it sends
     * the description as progress, together with the project id and stage, and carries no tourism
     * data.
     */
    private void submitProjectEdit () {
        if (EmptyUtils.isEmpty(videoKey)) {
            progressDialog.dismiss();
            ToastUtils.showShortToast("视频上传失效，请稍等！或重新选择");
        } else {
            com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/special/editProgress")
                    .params("id", recordId).params("title",
                    edtTitleUpdate.getText().toString()).params("progress", mEdtDeciresUpdate.getText
                    ().toString()).params("detailed_project_id",projectId).params("user_id", loginData.getUser_id()
                    + "").params("access_token", loginData.getAccess_token()).params("longitude", longitude)
                    .params("latitude", latitude).params("project_stage",projectStage)
                    .params("file_type", "2");
            if (EmptyUtils.isEmpty(videoKey)) {
                request.params("files", "");
            } else {
                request.params("files[0]", videoKey);
            }
            // A failed request closes the dialog and shows a generic error, so the non-cancellable
            // dialog does not stay on screen.
            request.execute(new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.v("eeee上传", e.toString());
                    progressDialog.dismiss();
                    ToastUtils.showLongToast("未知错误");
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("response", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        // The reply is handled as in submitBasicEdit, except that the success
                        // toast is prefixed with "上传".
                        if ("100".equals(status)) {
                            progressDialog.dismiss();
                            showToast("上传" + message);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(true,group));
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
    }

    /**
     * Handles a raw reply delivered by the callback interfaces this class implements, using the
     * same codes as the direct requests: "100" refreshes and finishes, and "203" goes to login.
     */
    @Override
    public void onResult(String rawResult) {
        try {
            if ("100".equals(JsonResponseParser.parseResultCode(rawResult))) {
                progressDialog.dismiss();
                showToast(JsonResponseParser.parseMessage(rawResult));
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(true,group));
                finish();
            } else if ("203".equals(JsonResponseParser.parseResultCode(rawResult))) {
                openActivity(LoginActivity.class);
                finish();
            } else {
                progressDialog.dismiss();
                showToast(JsonResponseParser.parseMessage(rawResult));
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses request code 9527 for location; onPermissionsGranted binds the location service when
     * that code is granted.
     */
    private void requestPermission() {
        String rationale = "允许定位权限，才能进行定位功能";
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, rationale, 9527, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Uses code 100 for the camera; when it is granted, the user chooses between recording and
     * picking a file.
     */
    private void requestCameraPermission() {
        String rationale = "允许相机权限，才能进行录像功能";
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, rationale, 100, Manifest.permission.CAMERA);
    }

    /**
     * Uses code 110 for audio and storage; when it is granted, RecordActivity is opened.
     */
    private void requestRecordPermission() {
        String rationale = "允许录音，存储权限，才能进行视频录制保存功能";
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, rationale, 110, Manifest.permission
                .RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE);
    }

    /**
     * FcPermissions calls back here after the result is forwarded from onRequestPermissionsResult.
     * The request code selects the next step of the chain.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 9527) {
            Intent intent = new Intent(this, LocationService.class);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            locationBound = true;
        } else if (requestCode == 100) {

            // Position 0 ("录像") asks for the recording permissions first, and position 1 ("视频文件")
            // opens the picker limited to one video without its camera entry.
            List items = new ArrayList<>();
            items.add("录像");
            items.add("视频文件");
            com.dou361.dialogui.DialogUIUtils.showBottomSheetAndCancel(this, items, "取消", new com.dou361.dialogui.listener.DialogUIItemListener() {
                @Override
                public void onItemClick(CharSequence title, int position) {
                    if (position == 0) {

                        requestRecordPermission();
                    } else if (position == 1) {
                        Intent intent = new Intent(UploadEditVideoActivity.this, VideoPickActivity.class);
                        intent.putExtra("MaxNumber", 1);
                        intent.putExtra("IsNeedCamera", false);
                        startActivityForResult(intent, 512);
                    }
                }

                @Override
                public void onBottomBtnClick() {

                }
            }).show();
        } else if (requestCode == 110) {
            // The recorder's result returns with request code 513.
            startActivityForResult(new Intent(this, RecordActivity.class), 513);
        }
    }

    /**
     * Any denial shows a toast, then passes the denied permissions to FcPermissions together with
     * a rationale and the settings and cancel labels.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "已被拒绝获取权限", Toast.LENGTH_LONG).show();
        String rationale = "我们需要您提供相关相机，录音，存储权限以使我们能够更好的为您服务";
        com.lypeer.fcpermission.FcPermissions.checkDeniedPermissionsNeverAskAgain(this, rationale, R.string.permission_setting, R.string.permission_cancle, null, perms);
    }

    /**
     * The system result is forwarded to FcPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.lypeer.fcpermission.FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Code 512 (picker) and code 513 (recorder) both show the new video and start an upload whose
     * key replaces videoKey. Code 300 returns the chosen persons.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 512:
                if (resultCode == RESULT_OK) {
                    mVedioactivityJiecao.setVisibility(View.VISIBLE);
                    // The picker returns a list; only its first item is used, as the picker was
                    // opened with a maximum of one.
                    ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
                    String thumbPath = list.get(0).getThumbnail();
                    videoUrl = list.get(0).getPath();
                    Glide.with(this).load(thumbPath).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .into(mVedioactivityJiecao.thumbImageView);
                    mVedioactivityJiecao.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                    UploadManager uploadManager = new UploadManager();
                    // A null key is passed to the uploader, and the key read from the reply
                    // becomes videoKey. A failed upload leaves the previous videoKey unchanged, so
                    // an earlier video's key could still be submitted.
                    uploadManager.put(videoUrl, null, uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (!info.isOK()) {
                                ToastUtils.showShortToast("视频上传失败");
                                return;
                            }
                            try {
                                videoKey = response.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
                }
                break;
            case 513:
                if(resultCode==RESULT_OK){
                    mVedioactivityJiecao.setVisibility(View.VISIBLE);
                        // The recorder returns a file address under "url". It has no thumbnail of
                        // its own, so the app icon is shown instead.
                        videoUrl = data.getStringExtra("url");
                    Glide.with(this).load(R.mipmap.loginicon).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .into(mVedioactivityJiecao.thumbImageView);
                    mVedioactivityJiecao.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(videoUrl, null,  uptoken,new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (!info.isOK()) {
                                ToastUtils.showShortToast("视频上传失败");
                                return;
                            }
                            try {
                                videoKey = response.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }, null);

                }
                break;
            // The chosen names are shown in personsText, and the joined ids are stored on every
            // persons-type template entry for submitBasicEdit to send.
            case 300:
                if(resultCode==RESULT_OK){
                    String names=data.getStringExtra("name");
                    String ids=data.getStringExtra("id");
                    personsText.setText(names);
                    for(int i=0;i<templateBeans.size();i++){
                        if(templateBeans.get(i).getType().equals("persons")){
                            templateBeans.get(i).setData(ids);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    // Each selected level loads the next level of tourism types into the following spinner.
    @Override
    public void onLvyouTypesLoaded(String msg) {
        // Handles the top level of the cascade. Each "data" key becomes a type name and its value
        // becomes the tag number; "0" means the type has no sub-levels.
        try {
            JSONObject object = new JSONObject(msg);
            JSONObject data = object.getJSONObject("data");
            Iterator<String> keys = data.keys();
            final List<LvyouTypeBean> list1 = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = data.getString(key);
                LvyouTypeBean typeBean = new LvyouTypeBean();
                typeBean.setName(key);
                typeBean.setTagnum(value);
                list1.add(typeBean);
            }
            fillSpinner(list1, mSpinnerTemplateOne);
            // A record being edited gets its stored first-level type reselected, so the listener
            // continues the cascade from that type.
            for(int i=0;i<list1.size();i++){
                if(list1.get(i).getName().equals(editBean.getType1())){
                    mSpinnerTemplateOne.setSelection(i);
                    break;
                }
            }
            mSpinnerTemplateOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                    // Picking a first-level type replaces the template fields: old views and
                    // entries are cleared, and loadTemplate builds those for the new type.
                    upData.setType1(list1.get(position).getName());
                    mLlContent.removeAllViewsInLayout();
                    templateBeans.clear();
                    loadTemplate(list1.get(position).getName());
                    // A leaf type hides levels two to six and blanks their values, so the "未选择"
                    // check in onMyClick passes for them.
                    if (list1.get(position).getTagnum().equals("0")) {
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
                        // A fresh DictPresenter is created for each level, with its own callback;
                        // this class's own onLvyouTypesLoaded only handles the top level.
                        DictPresenter dictPresenter = new DictPresenter(UploadEditVideoActivity.this, new DictPresenter.DictCallback() {
                            @Override
                            public void onLvyouTypesLoaded(String msg1) {
                                mSpinnerTemplateTwo.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject object1 = new JSONObject(msg1);
                                    JSONObject data1 = object1.getJSONObject("data");
                                    Iterator<String> keys1 = data1.keys();
                                    final List<LvyouTypeBean> list2 = new ArrayList<>();
                                    while (keys1.hasNext()) {
                                        String key = keys1.next();
                                        String value = data1.getString(key);
                                        LvyouTypeBean typeBean = new LvyouTypeBean();
                                        typeBean.setName(key);
                                        typeBean.setTagnum(value);
                                        list2.add(typeBean);
                                    }
                                    fillSpinner(list2, mSpinnerTemplateTwo);
                                    for(int i=0;i<list2.size();i++){
                                        if(list2.get(i).getName().equals(editBean.getType2())){
                                            mSpinnerTemplateTwo.setSelection(i);
                                            break;
                                        }
                                    }
                                    // Levels two to six repeat the same steps: store the chosen
                                    // name, hide and blank the deeper levels on a leaf, otherwise
                                    // load the children of the path chosen so far.
                                    mSpinnerTemplateTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, final int position2, long id) {
                                            upData.setType2(list2.get(position2).getName());
                                            if (list2.get(position2).getTagnum().equals("0")) {
                                                mSpinnerTemplateThree.setVisibility(View.GONE);
                                                mSpinnerTemplateFour.setVisibility(View.GONE);
                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                upData.setType3("");
                                                upData.setType4("");
                                                upData.setType5("");
                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                upData.setType6("");
                                            } else {
                                                DictPresenter dictPresenter = new DictPresenter(UploadEditVideoActivity.this, new DictPresenter.DictCallback() {
                                                    @Override
                                                    public void onLvyouTypesLoaded(String msg2) {
                                                        try {
                                                            mSpinnerTemplateThree.setVisibility(View.VISIBLE);
                                                            JSONObject object1 = new JSONObject(msg2);
                                                            JSONObject data1 = object1.getJSONObject("data");
                                                            Iterator<String> keys1 = data1.keys();
                                                            final List<LvyouTypeBean> list3 = new ArrayList<>();
                                                            while (keys1.hasNext()) {
                                                                String key = keys1.next();
                                                                String value = data1.getString(key);
                                                                LvyouTypeBean typeBean = new LvyouTypeBean();
                                                                typeBean.setName(key);
                                                                typeBean.setTagnum(value);
                                                                list3.add(typeBean);
                                                            }
                                                            fillSpinner(list3, mSpinnerTemplateThree);
                                                            for(int i=0;i<list3.size();i++){
                                                               if(list3.get(i).getName().equals(editBean.getType3())){
                                                                    mSpinnerTemplateThree.setSelection(i);
                                                                    break;
                                                               }
                                                            }
                                                            mSpinnerTemplateThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position3, long id) {
                                                                    upData.setType3(list3.get(position3).getName());
                                                                    if (list3.get(position3).getTagnum().equals("0")) {
                                                                        mSpinnerTemplateFour.setVisibility(View.GONE);
                                                                        mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                        upData.setType4("");
                                                                        upData.setType5("");
                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                        upData.setType6("");
                                                                    } else {
                                                                        DictPresenter dictPresenter = new DictPresenter(UploadEditVideoActivity.this, new DictPresenter.DictCallback() {
                                                                            @Override
                                                                            public void onLvyouTypesLoaded(String msg3) {
                                                                                try {
                                                                                    mSpinnerTemplateFour.setVisibility(View.VISIBLE);
                                                                                    JSONObject object1 = new JSONObject(msg3);
                                                                                    JSONObject data1 = object1.getJSONObject("data");
                                                                                    Iterator<String> keys1 = data1.keys();
                                                                                    final List<LvyouTypeBean> list4 = new ArrayList<>();
                                                                                    while (keys1.hasNext()) {
                                                                                        String key = keys1.next();
                                                                                        String value = data1.getString(key);
                                                                                        LvyouTypeBean typeBean = new LvyouTypeBean();
                                                                                        typeBean.setName(key);
                                                                                        typeBean.setTagnum(value);
                                                                                        list4.add(typeBean);
                                                                                    }
                                                                                    fillSpinner(list4, mSpinnerTemplateFour);
                                                                                    for(int i=0;i<list4.size();i++){
                                                                                        if(list4.get(i).getName().equals(editBean.getType4())){
                                                                                            mSpinnerTemplateFour.setSelection(i);
                                                                                            break;
                                                                                        }
                                                                                    }
                                                                                    mSpinnerTemplateFour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                        @Override
                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int position4, long id) {
                                                                                            upData.setType4(list4.get(position4).getName());
                                                                                            if (list4.get(position4).getTagnum().equals("0")) {
                                                                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                                                upData.setType5("");
                                                                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                upData.setType6("");
                                                                                            } else {
                                                                                                DictPresenter dictPresenter = new DictPresenter(UploadEditVideoActivity.this, new DictPresenter.DictCallback() {
                                                                                                    @Override
                                                                                                    public void onLvyouTypesLoaded(String msg4) {
                                                                                                        try {
                                                                                                            mSpinnerTemplateFive.setVisibility(View.VISIBLE);
                                                                                                            JSONObject object1 = new JSONObject(msg4);
                                                                                                            JSONObject data1 = object1.getJSONObject("data");
                                                                                                            Iterator<String> keys1 = data1.keys();
                                                                                                            final List<LvyouTypeBean> list5 = new ArrayList<>();
                                                                                                            while (keys1.hasNext()) {
                                                                                                                String key = keys1.next();
                                                                                                                String value = data1.getString(key);
                                                                                                                LvyouTypeBean typeBean = new LvyouTypeBean();
                                                                                                                typeBean.setName(key);
                                                                                                                typeBean.setTagnum(value);
                                                                                                                list5.add(typeBean);
                                                                                                            }
                                                                                                            fillSpinner(list5, mSpinnerTemplateFive);
                                                                                                            for(int i=0;i<list5.size();i++){
                                                                                                                if(list5.get(i).getName().equals(editBean.getType5())){
                                                                                                                    mSpinnerTemplateFive.setSelection(i);
                                                                                                                    break;
                                                                                                                }
                                                                                                            }
                                                                                                            mSpinnerTemplateFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                @Override
                                                                                                                public void onItemSelected(AdapterView<?> parent, View view, final int position5, long id) {
                                                                                                                    upData.setType5(list5.get(position5).getName());
                                                                                                                    if (list5.get(position5).getTagnum().equals("0")) {
                                                                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                                        upData.setType6("");
                                                                                                                    } else {
                                                                                                                        DictPresenter dictPresenter = new DictPresenter(UploadEditVideoActivity.this, new DictPresenter.DictCallback() {
                                                                                                                            @Override
                                                                                                                            public void onLvyouTypesLoaded(String msg5) {
                                                                                                                                try {
                                                                                                                                    mSpinnerTemplateSex.setVisibility(View.VISIBLE);
                                                                                                                                    JSONObject object1 = new JSONObject(msg5);
                                                                                                                                    JSONObject data1 = object1.getJSONObject("data");
                                                                                                                                    Iterator<String> keys1 = data1.keys();
                                                                                                                                    final List<LvyouTypeBean> list6 = new ArrayList<>();
                                                                                                                                    while (keys1.hasNext()) {
                                                                                                                                        String key = keys1.next();
                                                                                                                                        String value = data1.getString(key);
                                                                                                                                        LvyouTypeBean typeBean = new LvyouTypeBean();
                                                                                                                                        typeBean.setName(key);
                                                                                                                                        typeBean.setTagnum(value);
                                                                                                                                        list6.add(typeBean);
                                                                                                                                    }
                                                                                                                                    fillSpinner(list6, mSpinnerTemplateSex);
                                                                                                                                    for(int i=0;i<list6.size();i++){
                                                                                                                                        if(list6.get(i).getName().equals(editBean.getType6())){
                                                                                                                                            mSpinnerTemplateSex.setSelection(i);
                                                                                                                                            break;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    mSpinnerTemplateSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                                        @Override
                                                                                                                                        public void onItemSelected(AdapterView<?> parent, View view, int position6, long id) {
                                                                                                                                            upData.setType6(list6.get(position6).getName());
                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                                        }
                                                                                                                                    });
                                                                                                                                } catch (Exception e) {

                                                                                                                                }
                                                                                                                            }
                                                                                                                        });
                                                                                                                        // The query is the full path of chosen names joined
                                                                                                                        // with "-". For example, levels A, B, C, D, E ask
                                                                                                                        // for "A-B-C-D-E", and its children fill the sixth
                                                                                                                        // spinner.
                                                                                                                        dictPresenter.loadTypes(list1.get(position).getName() + "-" +
                                                                                                                                list2.get(position2).getName() + "-" + list3.get(position3)
                                                                                                                                .getName() + "-" +
                                                                                                                                list4.get(position4).getName() + "-" + list5.get(position5)
                                                                                                                                .getName());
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
                                                                                                dictPresenter.loadTypes(list1.get(position).getName() + "-" +
                                                                                                        list2.get(position2).getName() + "-" + list3.get(position3).getName() + "-" +
                                                                                                        list4.get(position4).getName());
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
                                                                        dictPresenter.loadTypes(list1.get(position).getName() + "-" +
                                                                                list2.get(position2).getName() + "-" + list3.get(position3).getName());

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
                                                dictPresenter.loadTypes(list1.get(position).getName() + "-" +
                                                        list2.get(position2).getName());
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
                        // Asks for the second level under the chosen first-level name; the reply
                        // fills mSpinnerTemplateTwo.
                        dictPresenter.loadTypes(list1.get(position).getName());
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
     * Each spinner gets its own adapter over the given level's list, so the positions it reports
     * index that same list.
     */
    private Spinner fillSpinner(List<LvyouTypeBean> data, Spinner spinner) {
        spinner.setAdapter(new LvyouTypeAdapter(UploadEditVideoActivity.this, R.layout.item_spiner, data));
        return spinner;
    }

    /**
     * Loads the form fields defined for a first-level tourism type, prefills them with the
     * record's saved answers, and renders them into mLlContent. "未选择" loads nothing.
     */
    private void loadTemplate(String type) {
        if(!type.equals("未选择")){
            LoginBean.DataBean loginData=new LoginStorage(this).getUserData();
            com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/lvyou/lvyouTemplate")
                    .params("user_id",loginData.getUser_id())
                    .params("access_token",loginData.getAccess_token())
                    .params("type",type);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        String status=jsonObject.getString("code");
                        // Only code "100" builds fields; other codes leave the form empty, because
                        // the caller has already cleared it.
                        if(status.equals("100")){
                            try{
                                WriteTempletBean writeTempletBean=new Gson().fromJson(s,WriteTempletBean.class);
                                List<WriteTempletBean.TemplateBean> templateBeen=writeTempletBean.getTemple();
                                List<WriteTempletDataBean> dataBeans=new ArrayList<>();
                                List<EditUpBean.WriteBean> writeBeans=editBean.getWriteBeans();
                                // Each template field is paired with the saved value whose title
                                // matches it, and the fields are drawn once the last one has been
                                // paired.
                                for(int i=0;i<templateBeen.size();i++) {
                                    // The saved value of the field with this title; none yet (a newer template, or the
                                    // record not read yet) leaves it empty.
                                    String value = "";
                                    // The loop does not stop at the first match, so if several
                                    // saved answers share a title, the last one is used.
                                    for (int k = 0; writeBeans != null && k < writeBeans.size(); k++) {
                                        if (templateBeen.get(i).getTitle().equals(writeBeans.get(k).getTitle())) {
                                            value = writeBeans.get(k).getValue();
                                        }
                                    }
                                    WriteTempletDataBean dataBean = new WriteTempletDataBean();
                                    dataBean.setName(templateBeen.get(i).getName());
                                    dataBean.setTitle(templateBeen.get(i).getTitle());
                                    dataBean.setType(templateBeen.get(i).getType());
                                    dataBean.setValue(value);
                                    dataBeans.add(dataBean);
                                    if (i == templateBeen.size() - 1) {
                                        for (int t = 0; t < dataBeans.size(); t++) {
                                            // Field types text, number, month, day and persons
                                            // each get their own builder; any other type is
                                            // skipped and adds no entry.
                                            if (dataBeans.get(t).getType().equals("text")) {
                                                viewBuilder.addTextField(dataBeans.get(t),t,
                                                        mLlContent,templateBeans);
                                            } else if (dataBeans.get(t).getType().equals("number")) {
                                                viewBuilder.addNumberField(dataBeans.get(t),t,
                                                        mLlContent,templateBeans);

                                            } else if (dataBeans.get(t).getType().equals("month")) {
                                                viewBuilder.addMonthField(dataBeans.get(t),t,
                                                        mLlContent,templateBeans);

                                            } else if (dataBeans.get(t).getType().equals("day")) {
                                                viewBuilder.addDayField(dataBeans.get(t),t,
                                                        mLlContent,templateBeans);

                                            }else if(dataBeans.get(t).getType().equals("persons")){
                                                // The persons field returns the text view that is
                                                // later filled from personNames and from the picker
                                                // result with code 300.
                                                personsText= viewBuilder.addPersonField(codeAdd,dataBeans.get(t), t,
                                                        mLlContent,templateBeans);
                                            }
                                        }
                                        // The entries filled by the builders are handed to upData,
                                        // and submitBasicEdit sends them.
                                        upData.setTemplateBeens(templateBeans);
                                        // Any rendered field makes the code show personNames in
                                        // personsText and store personIds on every persons-type
                                        // entry, restoring the record's linked persons.
                                        if(templateBeans.size()>0){
                                            personsText.setText(personNames.toString());
                                            for(int q=0;q<templateBeans.size();q++){
                                                if(templateBeans.get(q).getType().equals("persons")){
                                                    templateBeans.get(q).setData(personIds.toString());
                                                }
                                            }
                                        }
                                    }
                                }
                            }catch (Exception ex){
                                Log.v("s",ex.toString());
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
