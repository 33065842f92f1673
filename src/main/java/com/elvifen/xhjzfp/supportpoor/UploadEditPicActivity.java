/*
 * Edits an existing record: its title, its description, its pictures and, for the "旅游开发带动" title,
 * a chain of type levels plus a form built from a template. At startup the activity reads intent
 * extras and asynchronously fetches an upload token, the record's saved template values and
 * persons, and the list of title templates. When the user submits, the text is sent through a
 * presenter if no pictures are shown. Otherwise the compressed pictures are uploaded with
 * UploadManager (or the record's existing file keys are reused), and the keys go to the edit or
 * progress endpoint. The shared lists imageList, mSelectPath, beans, templateBeans and the upData
 * and editData objects link these asynchronous steps. Location comes from a bound LocationService
 * once permission is granted.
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

import com.lzy.okgo.callback.StringCallback;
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
import com.elvifen.xhjzfp.api.DetailEditor;
import com.elvifen.xhjzfp.api.DictPresenter;
import com.elvifen.xhjzfp.api.ProgressEditor;
import com.elvifen.xhjzfp.api.TemplateLoader;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.event.DeleteImageEvent;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传图文
 */

public class UploadEditPicActivity extends BaseActivity implements com.lypeer.fcpermission.impl.FcPermissionsCallbacks,
        ApiCallback, DictPresenter.DictCallback, DetailEditor.EditResultListener, ProgressEditor.ProgressEditResultListener {

    /**
     * Becomes the "title" parameter of every submit. For tag "3" it is prefilled with the current
     * date. For tag "1" it is overwritten with the option picked in spannerTilte.
     */
    @Bind(R.id.edt_title_update)
    MaterialEditText edtTitleUpdate;

    /**
     * Sent as "describe" to the edit endpoint and as "progress" to the progress endpoint. An empty
     * value blocks submission in onMyClick.
     */
    @Bind(R.id.edt_decires_update)
    MaterialEditText edtDeciresUpdate;

    /**
     * Only shown for tag "1". Its adapter reads titleOptions: a prompt at index 0, server
     * templates inserted after it, and "其它" at the end.
     */
    @Bind(R.id.spanner_tilte)
    Spinner spannerTilte;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.right_update)
    TextView mRightUpdate;
    @Bind(R.id.tv_uploadpostion)
    TextView mUploadpostion;
    /**
     * First of six cascading level spinners, shown only for the "旅游开发带动" title. Each level's
     * choice is stored in the matching upData type slot.
     */
    @Bind(R.id.spinner_template_one)
    Spinner mSpinnerTemplateOne;
    @Bind(R.id.spinner_template_two)
    Spinner mSpinnerTemplateTwo;
    @Bind(R.id.spinner_template_three)
    Spinner mSpinnerTemplateThree;
    /**
     * Holds the form fields that TemplateFormBuilder creates for the chosen level-one type. It is
     * emptied whenever the title or the level-one type changes.
     */
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.spinner_template_four)
    Spinner mSpinnerTemplateFour;
    @Bind(R.id.spinner_template_five)
    Spinner mSpinnerTemplateFive;
    @Bind(R.id.spinner_template_sex)
    Spinner mSpinnerTemplateSex;
    /**
     * Shows imageList through imageAdapter. Position -1 from the adapter's click callback opens
     * the picker.
     */
    @Bind(R.id.activity_upcontent_recycleview)
    RecyclerView mXRecyclerView;
    /**
     * Extra "tag". "1" uses the title spinner, "2" uses a typed title, "3" uses a date title. Any
     * other value leaves the title controls as the layout defines them.
     */
    private String tag;
    /**
     * Absolute paths of the Luban-compressed copies of the latest gallery selection, added as each
     * compression succeeds. While it is empty, a submit reuses the file keys already stored in
     * editData instead of uploading.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Photos on screen. It starts from editData's file URLs and is replaced as a whole by each
     * gallery result. Deletion events remove entries by index.
     */
    private List<cn.finalteam.galleryfinal.model.PhotoInfo> imageList = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private LocationService locationService;
    /**
     * Empty until LocationService reports a fix. Both submit paths send whatever these hold at
     * that moment.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Extra "id": the record being edited. It is sent to the detail request and to both submit
     * endpoints.
     */
    private String itemId;
    /**
     * Extra "group", returned in the RefreshEvent posted after a successful save.
     */
    private String group;
    private DetailEditor basicPresenter;
    private ProgressEditor projectPresenter;
    /**
     * Extras "codeadd" and "codetypeTag". The first is also passed to the persons form field, and
     * codeType selects the title templates.
     */
    private String codeAdd;
    private String codeType;
    /**
     * Extra "tag_where". "basic" routes to the edit endpoint and DetailEditor, "project" to
     * ProgressEditor. In the upload path, every value except "basic" goes to submitProgress.
     */
    private String tagWhere;
    /**
     * Filled asynchronously by getUpToken. Each upload uses whatever value it holds when the
     * submit thread runs.
     */
    private String uptoken;
    /**
     * Stays empty unless the "project_stage" extra is non-empty. Only submitProgress sends it.
     */
    private String projectStage = "";
    private ProgressDialog progressDialog;
    private DictPresenter dictPresenter;
    /**
     * Only "1" (from the "lvyou" extra) lets the "旅游开发带动" title open the type cascade. Otherwise
     * that title is handled like any other template.
     */
    private String lvyouFlag = "0";
    /**
     * Collects the isLvyou flag, the six chosen type names and the form beans. onMyClick validates
     * it and submitEdit turns it into request parameters.
     */
    private UpDataBean upData;
    /**
     * One bean per generated form field, filled by TemplateFormBuilder. The same list object is
     * handed to upData, so later edits to the beans, such as persons ids, reach the request.
     */
    private List<UpTemplateBean> templateBeans = new ArrayList<>();
    private TemplateFormBuilder templateViewBuilder;
    /**
     * Backing list of the title spinner's adapter. initData seeds it and onTemplatesLoaded inserts
     * into it.
     */
    private List<String> titleOptions = new ArrayList<>();
    /**
     * The record from the "data" extra, or null if that extra is missing or is not an EditUpBean.
     * It supplies the initial text, the images, the preselected type names and the saved form
     * values.
     */
    private EditUpBean editData = null;
    private TemplateLoader templateLoader;
    /**
     * Makes the "editing replaces the pictures" warning appear at most once per screen.
     */
    private boolean showEditWarning = true;
    /**
     * File keys for the next submit. It is cleared at the start of each upload attempt and filled
     * from upload results or from editData.
     */
    private List<ImageFileBean> beans = new ArrayList<>();
    /**
     * The persons field's TextView, returned by TemplateFormBuilder when the template has a
     * persons field. It is also updated by the result for request 300.
     */
    private TextView personsView;
    /**
     * Hyphen-joined ids and names of the record's persons, built by the detail response. They stay
     * null until that response is parsed.
     */
    private StringBuffer personId = null;
    private StringBuffer persons = null;
    LoginBean.DataBean userData;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_upload_pic);
    }

    @Override
    public void initData() {
        itemId = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        group = getIntent().getStringExtra("group");
        codeAdd = getIntent().getStringExtra("codeadd");
        codeType = getIntent().getStringExtra("codetypeTag");
        tagWhere = getIntent().getStringExtra("tag_where");
        // Starts the token request early, so uptoken is normally set before the user can press
        // submit.
        getUpToken();
        userData = LoginStorage.getInstance(this).getUserData();
        // Fetches the record's saved form values and persons. Both are used later, when
        // loadTemplates builds the form for the chosen type.
        com.lzy.okgo.request.PostRequest detailRequest = com.lzy.okgo.OkGo.post("https://service.example/Server/Api/detailed/detail")
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token())
                .params("id", itemId);
        detailRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Expects data.lvyou holding a "persons" array and an "info" object whose values
                // each have "title" and "value". A missing key throws JSONException, and nothing
                // is stored.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("lvyou");
                    JSONArray personArray = jsonObject2.getJSONArray("persons");
                    JSONObject info = jsonObject2.getJSONObject("info");
                    Iterator<String> keys = info.keys();
                    List<EditUpBean.WriteBean> writeBeen = new ArrayList<>();
                    // The order of the keys does not matter, because loadTemplates matches the
                    // values to template fields by title, not by position.
                    while (keys.hasNext()) {
                        JSONObject info1 = info.getJSONObject(keys.next());
                        EditUpBean.WriteBean writeBean = new EditUpBean.WriteBean();
                        writeBean.setValue(info1.getString("value"));
                        writeBean.setTitle(info1.getString("title"));
                        writeBeen.add(writeBean);
                    }
                    // Stores the values on the record taken from the intent, where loadTemplates
                    // looks them up.
                    editData.setWriteBeans(writeBeen);
                    personId = new StringBuffer();
                    persons = new StringBuffer();
                    // Joins the persons with "-". For example,
                    // [{id:"7",name:"A"},{id:"9",name:"B"}] gives personId "7-9" and persons
                    // "A-B". An empty array gives two empty strings.
                    for (int i = 0; i < personArray.length(); i++) {
                        JSONObject jsonObject3 = (JSONObject) personArray.get(i);
                        String name = jsonObject3.getString("name");
                        String id = jsonObject3.getString("id");
                        // Only the first entry is added without a leading hyphen.
                        if (i == 0) {
                            personId.append(id);
                            persons.append(name);
                        } else {
                            personId.append("-" + id);
                            persons.append("-" + name);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Registration lets onEventMainThread receive deletions from the image viewer. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        dictPresenter = new DictPresenter(this, this);
        templateViewBuilder = new TemplateFormBuilder(this);
        // Opens the system location settings when location is off. onResume asks for the
        // permission only once location is on.
        if (!PhoneHelper.isLocationEnabled(this)) {
            ToastUtils.showShortToast("请打开定位服务功能进行定位");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        // Keeps the default "0" unless the extra is present and non-empty.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("lvyou"))) {
            lvyouFlag = getIntent().getStringExtra("lvyou");
        }
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("project_stage"))) {
            projectStage = getIntent().getStringExtra("project_stage");
        }
        // A fresh upData. Its isLvyou is set below for tags "2" and "3", and by the title spinner
        // for tag "1".
        upData = new UpDataBean();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传");
        progressDialog.setMessage("上传中，请稍后...");
        // Cannot be dismissed by touch. It closes on a server result, on an upload failure or on
        // back press.
        progressDialog.setCancelable(false);
        templateLoader = new TemplateLoader(this, this);
        // The templates arrive later in onTemplatesLoaded, which inserts them into titleOptions
        // between the prompt and "其它".
        templateLoader.loadTemplates(codeType, group);
        if ("3".equals(tag)) {
            upData.setIsLvyou("0");
            spannerTilte.setVisibility(View.GONE);
            tvMessage.setText("自动以时间为标题");
            // The pattern gives a zero-padded month and day in front of the 年/月/日 markers. Users
            // of this mode cannot type a title, because only tvMessage explains it.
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
            // Index 0 is a prompt, not a title. Selecting it empties the title, so submit is
            // refused.
            titleOptions.add("请点击选择以下的项目标题");
            titleOptions.add("其它");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titleOptions);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spannerTilte.setAdapter(adapter);
            spannerTilte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        edtTitleUpdate.setText("");
                        edtTitleUpdate.setVisibility(View.GONE);
                    } else if ("其它".equals(titleOptions.get(position))) {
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
                    } else if ("旅游开发带动".equals(titleOptions.get(position)) && lvyouFlag.equals("1")) {
                        dictPresenter.loadDict("");
                        upData.setIsLvyou("1");
                        edtTitleUpdate.setText(titleOptions.get(position));
                        mSpinnerTemplateOne.setVisibility(View.VISIBLE);
                    } else {
                        mLlContent.removeAllViewsInLayout();
                        upData.setIsLvyou("0");
                        edtTitleUpdate.setVisibility(View.GONE);
                        edtTitleUpdate.setText(titleOptions.get(position));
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
    public void onTemplatesLoaded(TemplataBean.DataBean data) {
        if (data.getTemplate().size() > 0) {
            titleOptions.addAll(titleOptions.isEmpty() ? 0 : 1, data.getTemplate());
            for (int i = 0; i < titleOptions.size(); i++) {
                // Only the first option equal to editData's title is selected, because of the
                // break.
                if (titleOptions.get(i).equals(editData.getTitle())) {
                    if (titleOptions.get(i).equals("旅游开发带动")) {
                        // Selecting "旅游开发带动" fires the title listener, which starts the type
                        // cascade. The spinner is then disabled, so this title cannot be changed
                        // while editing.
                        spannerTilte.setSelection(i);
                        spannerTilte.setClickable(false);
                        spannerTilte.setEnabled(false);
                        break;
                    } else {
                        // Other matches stay changeable. The spinner is re-enabled in case an
                        // earlier pass disabled it.
                        spannerTilte.setEnabled(true);
                        spannerTilte.setClickable(true);
                        spannerTilte.setSelection(i);
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void initView() {


        // The 8 matches the gallery's multi-select limit below.
        imageAdapter = new ImageAdapter(imageList, this, 8);
        try {
            editData = (EditUpBean) getIntent().getSerializableExtra("data");
            edtDeciresUpdate.setText(editData.getContent());
            edtTitleUpdate.setText(editData.getTitle());
            List<ImageFileBean> fileKeys = editData.getFileKeys();
            // Each stored file becomes a PhotoInfo whose path is the stored file URL. mSelectPath
            // stays empty, so an unchanged submit resends the stored keys.
            for (int i = 0; i < fileKeys.size(); i++) {
                cn.finalteam.galleryfinal.model.PhotoInfo photoInfo = new cn.finalteam.galleryfinal.model.PhotoInfo();
                photoInfo.setPhotoPath(editData.getFileKeys().get(i).getFileUrl());
                imageList.add(photoInfo);
            }
            imageAdapter.setData(imageList);
        } catch (Exception e) {
        }
        mXRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list moves with the surrounding page instead of
        // scrolling on its own.
        mXRecyclerView.setNestedScrollingEnabled(false);
        mXRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener(new ImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // -1 opens the picker. Every other value is passed to the viewer as an image
                // index.
                switch (position) {
                    case -1:
                        // The warning appears only when pictures already exist, because a new
                        // selection replaces imageList as a whole.
                        if (imageList.size() > 0 && showEditWarning) {
                            ToastUtils.showShortToast("编辑图片会让当前图片丢失,请谨慎操作");
                            showEditWarning = false;
                        }
                        List<String> strs = new ArrayList<String>();
                        strs.add("拍照/相册");
                        com.dou361.dialogui.DialogUIUtils.showBottomSheetAndCancel(UploadEditPicActivity.this, strs, "取消", new com.dou361.dialogui.listener.DialogUIItemListener() {
                            @Override
                            public void onItemClick(CharSequence charSequence, int position) {
                                if (position == 0) {
                                    // Request code 1200, up to 8 pictures with edit and crop
                                    // enabled. The current imageList is preselected in the
                                    // gallery.
                                    GalleryFinal.openGalleryMuti(1200, new FunctionConfig.Builder()
                                                    .setMutiSelectMaxSize(8)
                                                    .setEnableEdit(true)
                                                    .setEnableCrop(true)
                                                    .setSelected(imageList)
                                                    .build()

                                            , new GalleryFinal.OnHanlderResultCallback() {
                                                @Override
                                                public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                                    // A result replaces both lists. mSelectPath is then
                                                    // refilled in the background, one entry for each
                                                    // file that compresses successfully.
                                                    if (resultList != null) {
                                                        mSelectPath.clear();
                                                        imageList.clear();
                                                        imageList.addAll(resultList);
                                                        imageAdapter.setData(imageList);
                                                        imageAdapter.notifyDataSetChanged();
                                                        // The loop runs off the main thread. Each file gets
                                                        // its own Luban job, and the paths are added in the
                                                        // order their callbacks fire.
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                for (int i = 0; i < imageList.size(); i++) {
                                                                    Luban.get(UploadEditPicActivity.this)
                                                                            .load(new File(imageList.get(i).getPhotoPath()))
                                                                            .setCompressListener(new OnCompressListener() {
                                                                                @Override
                                                                                public void onStart() {

                                                                                }

                                                                                @Override
                                                                                public void onSuccess(File file) {
                                                                                    // The compressed copy's path is what gets uploaded
                                                                                    // later, never the original picture.
                                                                                    mSelectPath.add(file.getAbsolutePath());
                                                                                }

                                                                                @Override
                                                                                public void onError(Throwable e) {
                                                                                    // A failed file adds no path, so the upload count
                                                                                    // can be lower than the number of pictures shown.
                                                                                    ToastUtils.showShortToast("图片压缩失败");
                                                                                }
                                                                            }).launch();
                                                                }
                                                            }
                                                        }).start();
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
                        //查看原图
                        Intent intent = new Intent(UploadEditPicActivity.this, BigdelImageActivity.class);
                        intent.putExtra("image_urls", (Serializable) imageAdapter.getImageUrls());
                        intent.putExtra("position", position);
                        intent.putExtra("tag", "删除");
                        startActivity(intent);
                        break;
                }
            }
        });
        // The activity itself listens for this click. Its handling for this id is in onMyClick.
        mRightUpdate.setOnClickListener(this);
    }

    @Override
    public void initToolbar() {
        new TitleBar2(this)
                .setTitleText("图文上传")
                .showBack(true)
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .attach(this);
    }

    @Override
    public void initPresenters() {
        basicPresenter = new DetailEditor(this, this);
        basicPresenter.setListener(this);
        projectPresenter = new ProgressEditor(this, this);
        projectPresenter.setListener(this);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.right_update:
                // Both the title and the description must be non-empty. The tag "1" prompt clears
                // the title, so it fails this check.
                if (!EmptyUtils.isEmpty(edtTitleUpdate.getText().toString()) && !EmptyUtils.isEmpty(edtDeciresUpdate.getText().toString())) {
                    if (upData.getIsLvyou().equals("1")) {
                        // Each level still at "未选择" blocks the submit. Levels hidden by a leaf
                        // choice were set to "", so they pass.
                        if (upData.getType1().equals("未选择") | upData.getType2().equals("未选择") | upData.getType3().equals("未选择") | upData.getType4().equals("未选择") | upData.getType5().equals("未选择") | upData.getType6().equals("未选择")) {
                            ToastUtils.showShortToast("请选择");
                            break;
                        }
                            // With no pictures the presenters send the text without files. A
                            // tagWhere other than "basic" or "project" sends nothing.
                            if (imageList.isEmpty()){
                            if (tagWhere.equals("basic")) {
                                basicPresenter.editDetailed(itemId,edtTitleUpdate.getText().toString(),edtDeciresUpdate.getText().toString(),codeAdd,codeType,longitude,latitude,upData);
                            } else if (tagWhere.equals("project")) {
                                projectPresenter.editProgress(itemId,edtTitleUpdate.getText().toString(),edtDeciresUpdate.getText().toString(),longitude,latitude);

                            }
                        }else {
                            // Clearing beans stops keys from an earlier, failed attempt from being
                            // counted toward the new total.
                            beans.clear();
                            progressDialog.show();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // One upload per compressed path, with a null key and the
                                        // current uptoken. Every success adds its returned key.
                                        // The success that brings the count up to the number of
                                        // paths triggers the single submit: with 3 paths, the
                                        // third success submits.
                                        if (mSelectPath.size()>0) {
                                            for (int i = 0; i < mSelectPath.size(); i++) {
                                                UploadManager uploadManager = new UploadManager();
                                                uploadManager.put(mSelectPath.get(i), null, uptoken, new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                                        // The first failure dismisses the dialog and
                                                        // returns. The count then never reaches the total,
                                                        // so this attempt never submits.
                                                        if (!info.isOK()) {
                                                            progressDialog.dismiss();
                                                            ToastUtils.showShortToast("图片上传失败");
                                                            return;
                                                        }
                                                        try {
                                                            String filekey = response.getString("key");
                                                            ImageFileBean imageFileBean = new ImageFileBean();
                                                            imageFileBean.setFilekey(filekey);
                                                            beans.add(imageFileBean);
                                                            // Completions can arrive in any order, so the keys
                                                            // are sent in completion order, not in the order of
                                                            // the pictures.
                                                            if (beans.size()==mSelectPath.size()){
                                                                if (tagWhere.equals("basic")) {
                                                                    submitEdit(beans,mSelectPath);
                                                                } else{
                                                                    submitProgress(beans,mSelectPath);
                                                                }
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }, null);
                                            }
                                        }else {
                                            try {
                                                // No new selection: the stored keys are copied one
                                                // by one, and the copy of the last one triggers the
                                                // submit. If editData is null or has no keys, no
                                                // request is made.
                                                if (EmptyUtils.isNotEmpty(editData)) {
                                                    List<ImageFileBean> fileKeys = editData.getFileKeys();
                                                    for (int i = 0; i < fileKeys.size(); i++) {
                                                        ImageFileBean imageFileBean = new ImageFileBean();
                                                        imageFileBean.setFilekey(fileKeys.get(i).getFilekey());
                                                        beans.add(imageFileBean);
                                                        if (i==fileKeys.size()-1){
                                                            if (tagWhere.equals("basic")) {
                                                                submitEdit(beans,mSelectPath);
                                                            } else{
                                                                submitProgress(beans,mSelectPath);
                                                            }
                                                        }
                                                    }
                                                }
                                            }catch (Exception e){

                                            }
                                        }
                                    }
                                }).start();
                        }
                    } else {
                            // The same three routes as above, without the check on the type
                            // levels.
                            if (imageList.isEmpty()){
                            if (tagWhere.equals("basic")) {
                                basicPresenter.editDetailed(itemId,edtTitleUpdate.getText().toString(),edtDeciresUpdate.getText().toString(),codeAdd,codeType,longitude,latitude,upData);
                            } else if (tagWhere.equals("project")) {
                                projectPresenter.editProgress(itemId,edtTitleUpdate.getText().toString(),edtDeciresUpdate.getText().toString(),longitude,latitude);

                            }
                        }else {
                            beans.clear();
                            progressDialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uploads each compressed path and submits once the number of
                                    // returned keys equals the number of paths, exactly as in the
                                    // branch above.
                                    if (mSelectPath.size()>0)
                                    {
                                        for (int i = 0; i < mSelectPath.size(); i++) {
                                            UploadManager uploadManager = new UploadManager();
                                            uploadManager.put(mSelectPath.get(i), null, uptoken, new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                                    if (!info.isOK()) {
                                                        progressDialog.dismiss();
                                                        ToastUtils.showShortToast("图片上传失败");
                                                        return;
                                                    }
                                                    try {
                                                        String filekey = response.getString("key");
                                                        ImageFileBean imageFileBean = new ImageFileBean();
                                                        imageFileBean.setFilekey(filekey);
                                                        beans.add(imageFileBean);
                                                        if (beans.size()==mSelectPath.size()){
                                                            if (tagWhere.equals("basic")) {
                                                                submitEdit(beans,mSelectPath);
                                                            } else{
                                                                submitProgress(beans,mSelectPath);
                                                            }
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }, null);
                                        }
                                    }else {
                                        // Reuses the stored keys and submits after copying the
                                        // last one.
                                        try {
                                            if (EmptyUtils.isNotEmpty(editData)) {
                                                List<ImageFileBean> fileKeys = editData.getFileKeys();
                                                for (int i = 0; i < fileKeys.size(); i++) {
                                                    ImageFileBean imageFileBean = new ImageFileBean();
                                                    imageFileBean.setFilekey(fileKeys.get(i).getFilekey());
                                                    beans.add(imageFileBean);
                                                    if (i==fileKeys.size()-1){
                                                        if (tagWhere.equals("basic")) {
                                                            submitEdit(beans,mSelectPath);
                                                        } else{
                                                            submitProgress(beans,mSelectPath);
                                                        }
                                                    }
                                                }
                                            }
                                        }catch (Exception e){

                                        }
                                    }
                                }
                            }).start();
                        }
                    }
                } else {
                    // Reached when the title or the description is empty. No request is made.
                    ToastUtils.showShortToast("内容描述和标题不能为空");
                }
                break;
        }
    }

    /**
     * Posts a progress entry with the title, the description as "progress", the stage, the
     * location and file_type "1". Success posts a RefreshEvent for group and finishes. Code 203
     * opens login. Any other code shows the server's message and keeps the screen.
     */
    private void submitProgress(List<ImageFileBean> beans, List<String> mSelectPath) {
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post("https://service.example/Server/Api/special/editProgress")
                .params("title", edtTitleUpdate.getText().toString())
                .params("id", itemId)
                .params("progress", edtDeciresUpdate.getText().toString())
                .params("user_id", user.getUser_id() + "")
                .params("access_token", user.getAccess_token())
                .params("project_stage", projectStage)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("file_type","1")
                ;
        // With no keys, an empty "files" parameter is still sent.
        if (beans.size() == 0) {
            post.params("files", "");
        }
        // The keys become indexed parameters. For example, [k1, k2] gives files[0]=k1 and
        // files[1]=k2.
        for (int i = 0; i < beans.size(); i++) {
            post.params("files[" + i + "]", beans.get(i).getFilekey());
        }
        post.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport failure only closes the dialog, so the user can try again.
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("response", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A body without "code" or "message" throws, and the dialog stays open.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("100".equals(code)) {
                        progressDialog.dismiss();
                        showToast(message);
                        EventBus.getDefault().post(new RefreshEvent(true, group));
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

    /**
     * Posts the edited record to the edit endpoint with the same files convention as
     * submitProgress. Tourism records also send the joined type path, is_lvyou and one parameter
     * per form field. The result is handled the same way as in submitProgress.
     */
    private void submitEdit(List<ImageFileBean> beans, List<String> mSelectPath) {
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post("https://service.example/Server/Api/detailed/edit")
                .params("id", itemId)
                .params("title", edtTitleUpdate.getText().toString())
                .params("describe", edtDeciresUpdate.getText().toString())
                .params("code", codeAdd)
                .params("code_type", codeType)
                .params("user_id", user.getUser_id() + "")
                .params("access_token", user.getAccess_token())
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("file_type","1");
        if (beans.size() == 0) {
            post.params("files", "");
        }
        for (int i = 0; i < beans.size(); i++) {
            post.params("files[" + i + "]", beans.get(i).getFilekey());
        }
        try {
            // Only records flagged "1" send ptype, is_lvyou and the template fields.
            if (EmptyUtils.isNotEmpty(upData.getIsLvyou()) && upData.getIsLvyou().equals("1")) {
                StringBuffer buffer = new StringBuffer();
                // Non-empty levels are joined with "-". For example, types "A", "B", "", "", "",
                // "" give "A-B". A blank first level with a second level "B" gives "-B".
                if (EmptyUtils.isNotEmpty(upData.getType1())) {
                    buffer.append(upData.getType1());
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
                post.params("ptype",buffer.toString());

                post.params("is_lvyou", "1");
                // Each form bean is sent under its template name, with the text the user entered.
                // The persons bean carries the hyphen-joined ids.
                for (int i = 0; i < upData.getTemplateBeens().size(); i++) {
                    post.params(upData.getTemplateBeens().get(i).getName(), upData.getTemplateBeens().get(i).getData());
                }

            }
        } catch (Exception e) {

        }
        post.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("response", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("100".equals(code)) {
                        progressDialog.dismiss();
                        showToast(message);
                        EventBus.getDefault().post(new RefreshEvent(true, group));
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


    /**
     * Fetches the upload token. Code 100 stores data.uptoken. Here "300" is the code that leads to
     * login, unlike "203" in the submit handlers. Any other code shows the message and dismisses
     * the dialog.
     */
    private void getUpToken() {
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post("https://service.example/Server/Api/user/uptoken")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token());
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        //获取token后的处理
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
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

    @Override
    protected void onResume() {
        super.onResume();
        if (PhoneHelper.isLocationEnabled(UploadEditPicActivity.this)) {
            requestPermission();
        }
    }

    /**
     * Once bound, it takes the service from the binder and subscribes to its updates. Updates
     * store the coordinates and show the address.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationService = ((LocationService.LocationBinder) service).getService();
            locationService.setLocationCallback(new LocationService.LocationCallback() {
                @Override
                public void onLocationUpdate(String lastLatitude, String lastLongitude, String latitude1, String longitude1, String country, String locality, final String address) {
                    // Only the current latitude and longitude are kept. The last-known values,
                    // country and locality go unused.
                    latitude = latitude1;
                    longitude = longitude1;

                    // The address label is updated on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ButterKnife.unbind nulls mUploadpostion in onDestroy, so an update
                            // that arrives later would throw. The catch absorbs that.
                            try {
                                mUploadpostion.setText(address);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });

        }
    };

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
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResult(String result) {
        try {
            if ("100".equals(JsonResponseParser.parseResultCode(result))) {
                progressDialog.dismiss();
                showToast(JsonResponseParser.parseMessage(result));
                EventBus.getDefault().post(new RefreshEvent(true, group));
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

    private void requestPermission() {
        // Request code 9527 covers fine and coarse location. FcPermissions later reports the
        // outcome to the two callbacks below.
        com.lypeer.fcpermission.FcPermissions.requestPermissions(this, "允许定位权限，才能进行定位功能", 9527
                , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // BIND_AUTO_CREATE starts LocationService if needed. conn receives the binder. The binding
        // happens after each grant, because onResume asks again.
        bindService(new Intent(this, LocationService.class), conn, Context.BIND_AUTO_CREATE);


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After the toast, the library shows a dialog pointing to the app settings if the
        // permissions were permanently denied.
        Toast.makeText(this, "已被拒绝获取定位权限", Toast.LENGTH_LONG).show();
        com.lypeer.fcpermission.FcPermissions.checkDeniedPermissionsNeverAskAgain(this, "我们需要您提供定位权限以使我们能够更好的为您服务"
                , R.string.permission_setting, R.string.permission_cancle, null, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result has to be forwarded so that FcPermissions can call
        // onPermissionsGranted or onPermissionsDenied.
        com.lypeer.fcpermission.FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must already be set when super.onCreate returns. Otherwise the required
        // lookups in the binder fail.
        ButterKnife.bind(this);
    }

    /**
     * Attaches an adapter for the given list using the item_spiner row layout, and returns the
     * same spinner.
     */
    private Spinner bindSpinner(List<LvyouTypeBean> typeList, Spinner spinner) {
        spinner.setAdapter(new LvyouTypeAdapter(this, R.layout.item_spiner, typeList));
        return spinner;
    }

    @Override
    public void onDictLoaded(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            Iterator<String> keys = data.keys();
            // It is final so the nested listeners can use it when they build the dictionary keys
            // for deeper levels.
            final List<LvyouTypeBean> typeList1 = new ArrayList<>();
            while (keys.hasNext()) {
                String name = keys.next();
                String tagnum = data.getString(name);
                LvyouTypeBean typeBean = new LvyouTypeBean();
                typeBean.setName(name);
                typeBean.setTagnum(tagnum);
                typeList1.add(typeBean);
            }
            bindSpinner(typeList1, mSpinnerTemplateOne);
            // Preselects the record's saved level-one name. The listener that runs as a result
            // loads that option's form and the next level, and so on down the saved chain.
            for (int i = 0; i < typeList1.size(); i++) {
                if (typeList1.get(i).getName().equals(editData.getType1())) {
                    mSpinnerTemplateOne.setSelection(i);
                    break;
                }
            }
            mSpinnerTemplateOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int firstPosition, long id) {
                    // Stores the level-one name checked in onMyClick and placed first in ptype.
                    upData.setType1(typeList1.get(firstPosition).getName());
                    // A new level-one type means a new form, so the old fields and their beans are
                    // discarded before the template for it loads.
                    mLlContent.removeAllViewsInLayout();
                    templateBeans.clear();
                    loadTemplates(typeList1.get(firstPosition).getName());
                    // A leaf at level one hides levels two to six and stores "" for them, so
                    // validation passes and ptype skips them.
                    if (typeList1.get(firstPosition).getTagnum().equals("0")) {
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
                        // Each level uses its own DictPresenter, because the callback decides
                        // which spinner is filled.
                        new DictPresenter(UploadEditPicActivity.this, new DictPresenter.DictCallback() {
                            @Override
                            public void onDictLoaded(String json) {
                                mSpinnerTemplateTwo.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Iterator<String> keys = data.keys();
                                    final List<LvyouTypeBean> typeList2 = new ArrayList<>();
                                    while (keys.hasNext()) {
                                        String name = keys.next();
                                        String tagnum = data.getString(name);
                                        LvyouTypeBean typeBean = new LvyouTypeBean();
                                        typeBean.setName(name);
                                        typeBean.setTagnum(tagnum);
                                        typeList2.add(typeBean);
                                    }
                                    bindSpinner(typeList2, mSpinnerTemplateTwo);
                                    // Preselects the saved second level, if it is present among
                                    // the options.
                                    for (int i=0;i<typeList2.size();i++){
                                        if (typeList2.get(i).getName().equals(editData.getType2())){
                                            mSpinnerTemplateTwo.setSelection(i);
                                            break;
                                        }
                                    }
                                    mSpinnerTemplateTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, final int secondPosition, long id) {
                                            upData.setType2(typeList2.get(secondPosition).getName());
                                            // A leaf at level two clears levels three to six.
                                            if (typeList2.get(secondPosition).getTagnum().equals("0")) {
                                                mSpinnerTemplateThree.setVisibility(View.GONE);
                                                mSpinnerTemplateFour.setVisibility(View.GONE);
                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                upData.setType3("");
                                                upData.setType4("");
                                                upData.setType5("");
                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                upData.setType6("");
                                            } else {
                                                new DictPresenter(UploadEditPicActivity.this, new DictPresenter.DictCallback() {
                                                    @Override
                                                    public void onDictLoaded(String json) {
                                                        // Level three fills, preselects and cascades the
                                                        // same way as level two.
                                                        mSpinnerTemplateThree.setVisibility(View.VISIBLE);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(json);
                                                            JSONObject data = jsonObject.getJSONObject("data");
                                                            Iterator<String> keys = data.keys();
                                                            final List<LvyouTypeBean> typeList3 = new ArrayList<>();
                                                            while (keys.hasNext()) {
                                                                String name = keys.next();
                                                                String tagnum = data.getString(name);
                                                                LvyouTypeBean typeBean = new LvyouTypeBean();
                                                                typeBean.setName(name);
                                                                typeBean.setTagnum(tagnum);
                                                                typeList3.add(typeBean);
                                                            }
                                                            bindSpinner(typeList3, mSpinnerTemplateThree);
                                                            for (int i=0;i<typeList3.size();i++){
                                                                if (typeList3.get(i).getName().equals(editData.getType3())){
                                                                    mSpinnerTemplateThree.setSelection(i);
                                                                    break;
                                                                }
                                                            }
                                                            mSpinnerTemplateThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, final int thirdPosition, long id) {
                                                                    upData.setType3(typeList3.get(thirdPosition).getName());
                                                                    // A leaf at level three clears levels four to six.
                                                                    if (typeList3.get(thirdPosition).getTagnum().equals("0")) {
                                                                        mSpinnerTemplateFour.setVisibility(View.GONE);
                                                                        mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                        upData.setType4("");
                                                                        upData.setType5("");
                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                        upData.setType6("");
                                                                    } else {
                                                                        new DictPresenter(UploadEditPicActivity.this, new DictPresenter.DictCallback() {
                                                                            @Override
                                                                            public void onDictLoaded(String json) {
                                                                                // Level four is filled the same way. Parse errors at
                                                                                // any level are swallowed, and the spinner keeps its
                                                                                // previous adapter.
                                                                                mSpinnerTemplateFour.setVisibility(View.VISIBLE);
                                                                                try {
                                                                                    JSONObject jsonObject = new JSONObject(json);
                                                                                    JSONObject data = jsonObject.getJSONObject("data");
                                                                                    Iterator<String> key = data.keys();
                                                                                    final List<LvyouTypeBean> typeList4 = new ArrayList<>();
                                                                                    while (key.hasNext()) {
                                                                                        String name = key.next();
                                                                                        String tagnum = data.getString(name);
                                                                                        LvyouTypeBean typeBean = new LvyouTypeBean();
                                                                                        typeBean.setName(name);
                                                                                        typeBean.setTagnum(tagnum);
                                                                                        typeList4.add(typeBean);
                                                                                    }
                                                                                    bindSpinner(typeList4, mSpinnerTemplateFour);
                                                                                    for (int i=0;i<typeList4.size();i++){
                                                                                        if (typeList4.get(i).getName().equals(editData.getType4())){
                                                                                            mSpinnerTemplateFour.setSelection(i);
                                                                                            break;
                                                                                        }
                                                                                    }
                                                                                    mSpinnerTemplateFour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                        @Override
                                                                                        public void onItemSelected(AdapterView<?> parent, View view, final int fourthPosition, long id) {
                                                                                            upData.setType4(typeList4.get(fourthPosition).getName());
                                                                                            // A leaf at level four clears levels five and six.
                                                                                            if (typeList4.get(fourthPosition).getTagnum().equals("0")) {
                                                                                                mSpinnerTemplateFive.setVisibility(View.GONE);
                                                                                                upData.setType5("");
                                                                                                mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                upData.setType6("");
                                                                                            } else {
                                                                                                new DictPresenter(UploadEditPicActivity.this, new DictPresenter.DictCallback() {
                                                                                                    @Override
                                                                                                    public void onDictLoaded(String json) {
                                                                                                        mSpinnerTemplateFive.setVisibility(View.VISIBLE);
                                                                                                        try {
                                                                                                            JSONObject jsonObject = new JSONObject(json);
                                                                                                            JSONObject data = jsonObject.getJSONObject("data");
                                                                                                            Iterator<String> keys = data.keys();
                                                                                                            final List<LvyouTypeBean> typeList5 = new ArrayList<>();
                                                                                                            while (keys.hasNext()) {
                                                                                                                String name = keys.next();
                                                                                                                String tagnum = data.getString(name);
                                                                                                                LvyouTypeBean typeBean = new LvyouTypeBean();
                                                                                                                typeBean.setName(name);
                                                                                                                typeBean.setTagnum(tagnum);
                                                                                                                typeList5.add(typeBean);
                                                                                                            }
                                                                                                            bindSpinner(typeList5, mSpinnerTemplateFive);
                                                                                                            for (int i=0;i<typeList5.size();i++){
                                                                                                                if (typeList5.get(i).getName().equals(editData.getType5())){
                                                                                                                    mSpinnerTemplateFive.setSelection(i);
                                                                                                                    break;
                                                                                                                }
                                                                                                            }
                                                                                                            mSpinnerTemplateFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                @Override
                                                                                                                public void onItemSelected(AdapterView<?> parent, View view, final int fifthPosition, long id) {
                                                                                                                    upData.setType5(typeList5.get(fifthPosition).getName());
                                                                                                                    // A leaf at level five clears level six.
                                                                                                                    if (typeList5.get(fifthPosition).getTagnum().equals("0")) {
                                                                                                                        mSpinnerTemplateSex.setVisibility(View.GONE);
                                                                                                                        upData.setType6("");
                                                                                                                    } else {
                                                                                                                        new DictPresenter(UploadEditPicActivity.this, new DictPresenter.DictCallback() {
                                                                                                                            @Override
                                                                                                                            public void onDictLoaded(String json) {
                                                                                                                                mSpinnerTemplateSex.setVisibility(View.VISIBLE);
                                                                                                                                try {
                                                                                                                                    JSONObject jsonObject = new JSONObject(json);
                                                                                                                                    JSONObject data = jsonObject.getJSONObject("data");
                                                                                                                                    Iterator<String> keys = data.keys();
                                                                                                                                    final List<LvyouTypeBean> typeList6 = new ArrayList<>();
                                                                                                                                    while (keys.hasNext()) {
                                                                                                                                        String name = keys.next();
                                                                                                                                        String tagnum = data.getString(name);
                                                                                                                                        LvyouTypeBean typeBean = new LvyouTypeBean();
                                                                                                                                        typeBean.setName(name);
                                                                                                                                        typeBean.setTagnum(tagnum);
                                                                                                                                        typeList6.add(typeBean);
                                                                                                                                    }
                                                                                                                                    bindSpinner(typeList6,mSpinnerTemplateSex);
                                                                                                                                    for (int i=0;i<typeList6.size();i++){
                                                                                                                                        if (typeList6.get(i).getName().equals(editData.getType6())){
                                                                                                                                            mSpinnerTemplateSex.setSelection(i);
                                                                                                                                            break;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    mSpinnerTemplateSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                                                        @Override
                                                                                                                                        public void onItemSelected(AdapterView<?> parent, View view, int sixthPosition, long id) {
                                                                                                                                            // Level six is the last one. It only stores the
                                                                                                                                            // choice and requests no further dictionary.
                                                                                                                                            upData.setType6(typeList6.get(sixthPosition).getName());
                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                                        }
                                                                                                                                    });
                                                                                                                                }catch (Exception e){

                                                                                                                                }
                                                                                                                            }
                                                                                                                        }).loadDict(typeList1.get(firstPosition).getName() + "-" + typeList2.get(secondPosition).getName() + "-" + typeList3.get(thirdPosition).getName() + "-" + typeList4.get(fourthPosition).getName() + "-" + typeList5.get(fifthPosition).getName());
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                                                                }
                                                                                                            });
                                                                                                        } catch (Exception e) {

                                                                                                        }
                                                                                                    }
                                                                                                }).loadDict(typeList1.get(firstPosition).getName() + "-" + typeList2.get(secondPosition).getName() + "-" + typeList3.get(thirdPosition).getName() + "-" + typeList4.get(fourthPosition).getName());
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                                        }
                                                                                    });
                                                                                } catch (Exception e) {

                                                                                }
                                                                            }
                                                                        }).loadDict(typeList1.get(firstPosition).getName() + "-" + typeList2.get(secondPosition).getName() + "-" + typeList3.get(thirdPosition).getName());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                }
                                                            });
                                                        } catch (Exception e) {

                                                        }

                                                    }
                                                }).loadDict(typeList1.get(firstPosition).getName() + "-" + typeList2.get(secondPosition).getName());
                                            }

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }).loadDict(typeList1.get(firstPosition).getName());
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
     * Loads the form template for a level-one type. "未选择" skips the request. On code 100, each
     * template field gets its saved value by title from editData's write beans. Then one view per
     * field is added to mLlContent, according to its type. Finally the persons field gets the
     * record's names and ids.
     */
    private void loadTemplates(String type) {
        if (!type.equals("未选择")){
            LoginBean.DataBean loginBean = new LoginStorage(this).getUserData();
            com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post("https://service.example/Server/Api/lvyou/lvyouTemplate")
                    .params("user_id", loginBean.getUser_id())
                    .params("access_token", loginBean.getAccess_token())
                    .params("type", type);
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("code").equals("100")) {
                            try {
                                WriteTempletBean writeTempletBean = new Gson().fromJson(s, WriteTempletBean.class);
                                List<WriteTempletBean.TemplateBean> temple = writeTempletBean.getTemple();
                                List<WriteTempletDataBean> datas = new ArrayList<>();
                                List<EditUpBean.WriteBean> writeBeens =editData.getWriteBeans();
                                for (int i = 0; i < temple.size(); i++) {
                                    // The saved value of the field with this title; none yet (a newer template, or the
                                    // record not read yet) leaves it empty.
                                    String value = "";
                                    // If several saved entries share a title, the last one wins. A
                                    // field with no match keeps "".
                                    for (int k = 0; writeBeens != null && k < writeBeens.size(); k++) {
                                        if (temple.get(i).getTitle().equals(writeBeens.get(k).getTitle())) {
                                            value = writeBeens.get(k).getValue();
                                        }
                                    }
                                    WriteTempletDataBean templetDataBean = new WriteTempletDataBean();
                                    templetDataBean.setName(temple.get(i).getName());
                                    templetDataBean.setTitle(temple.get(i).getTitle());
                                    templetDataBean.setType(temple.get(i).getType());
                                    templetDataBean.setValue(value);
                                    datas.add(templetDataBean);
                                    // The views are built only after the last template entry has
                                    // been turned into data, so datas is complete at that point.
                                    if (i == temple.size() - 1) {
                                        for (int j = 0; j < datas.size(); j++) {
                                            // Only text, number, month, day and persons fields get
                                            // views. Any other type adds nothing to the form or to
                                            // templateBeans.
                                            if (datas.get(j).getType().equals("text")) {
                                                templateViewBuilder.addTextField(datas.get(j), j, mLlContent, templateBeans);
                                            } else if (datas.get(j).getType().equals("number")) {
                                                templateViewBuilder.addNumberField(datas.get(j), j, mLlContent, templateBeans);
                                            } else if (datas.get(j).getType().equals("month")) {
                                                templateViewBuilder.addMonthField(datas.get(j), j, mLlContent, templateBeans);
                                            } else if (datas.get(j).getType().equals("day")) {
                                                templateViewBuilder.addDayField(datas.get(j), j, mLlContent, templateBeans);
                                            } else if (datas.get(j).getType().equals("persons")) {

                                                personsView = templateViewBuilder.addPersonField(codeAdd, datas.get(j), j, mLlContent, templateBeans);
                                            }
                                        }
                                        // upData shares this list, so later changes to a bean
                                        // reach submitEdit.
                                        upData.setTemplateBeens(templateBeans);
                                        if (templateBeans.size() > 0) {
                                            // This needs a persons field (personsView) and a
                                            // parsed detail response (persons). If either is
                                            // missing, the exception ends up in the catch below.
                                            personsView.setText(persons.toString());
                                            for (int j = 0; j < templateBeans.size(); j++) {
                                                if (templateBeans.get(j).getType().equals("persons")){
                                                    templateBeans.get(j).setData(personId.toString());
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // Any failure while building the form is logged, and the form
                                // stays partly built.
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

    /**
     * 删除图片的事件
     */
    @Subscribe
    public void onEventMainThread(DeleteImageEvent event) {
        // Deletions come from the viewer opened with the tag "删除". The same index is used for
        // imageList and for the matching path or stored key.
        if (event.getTag().equals("删除")) {
            imageList.remove(event.getPosition());
            // The index is only inside mSelectPath when a new selection exists, and the paths are
            // assumed to follow the order of the pictures.
            if (event.getPosition() < mSelectPath.size()) {
                mSelectPath.remove(event.getPosition());
            } else if (mSelectPath.isEmpty() && editData != null && editData.getFileKeys() != null) {
                editData.getFileKeys().remove(event.getPosition());
            }
            imageAdapter.setData(imageList);
            imageAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 300 brings the picked persons' name and id. They replace the text
        // of the persons field and the data of every persons-type bean.
        if (requestCode==300&&resultCode==RESULT_OK){
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            personsView.setText(name);
            for (int i=0;i<templateBeans.size();i++){
                if (templateBeans.get(i).getType().equals("persons")){
                    templateBeans.get(i).setData(id);

                }
            }
        }
    }
}
