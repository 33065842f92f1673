/*
 * Shows one household's detail page. initData posts the household code from the intent, fills the
 * header views from the reply and builds a pager of three or four tabs. The add button opens
 * upload screens whose extras follow the selected tab, and the title bar toggles a follow mirrored
 * in the local FollowDao table. Tapping the avatar lets the user view it or replace it through a
 * chain: pick a photo, fetch an upload token, put the file to Qiniu storage, then save the
 * returned key with house/edit, keeping uploadingDialog up until a step ends it.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.api.FollowDialog;
import com.elvifen.xhjzfp.api.ResultCallback;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar;
import com.elvifen.xhjzfp.dao.FollowDao;
import com.elvifen.xhjzfp.entity.FollowBean;
import com.elvifen.xhjzfp.fragment.detailperson.PoorBasicFragment;
import com.elvifen.xhjzfp.fragment.poormanage.BasicFragment;
import com.elvifen.xhjzfp.fragment.poormanage.BasicHouseFragment;
import com.elvifen.xhjzfp.fragment.poormanage.PreciseHelpFragment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.PhoneHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贫困户列表的详细信息
 */
public class PoorListDetailActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.poor_name)
    TextView poorName;
    @Bind(R.id.poor_location)
    TextView poorLocation;
    @Bind(R.id.poor_type)
    TextView poorType;
    @Bind(R.id.poor_mobile)
    TextView poorMobile;
    @Bind(R.id.activity_pordetail_add)
    ImageButton activityPordetailAdd;
    @Bind(R.id.ic_houseicon)
    CircleImageView mIcHouseicon;
    @Bind(R.id.img_topoor)
    ImageView mImgTopoor;
    @Bind(R.id.tv_runtag)
    TextView mTvRuntag;
    @Bind(R.id.fg_img)
    FrameLayout mFgImg;
    /**
     * Set only by the detail reply and null until it arrives. The avatar viewer reads it inside a
     * try, so an early tap ends in a toast.
     */
    private PoorDetailBean poorDetail;
    /**
     * Replaced in initData by the housecode extra, so it is null if that extra is missing. It is
     * sent as code in every request and is also the follow id.
     */
    private String houseCode = "";
    /**
     * Number dialled when poor_mobile is tapped; it is overwritten with the reply's mobile once
     * the data loads.
     */
    private String mobile;
    /**
     * Copied from is_lvyou in the reply and passed to BasicFragment and to the second tab's upload
     * screens.
     */
    private String lvyouFlag = "0"; //0不是旅游户，1是，
    private TitleBar titleBar;
    /**
     * Built fresh on each avatar tap so the gallery callback has something to show.
     * uploadingDialog holds the shown dialog so each upload step can dismiss it.
     */
    private AlertDialog.Builder uploadDialogBuilder;
    private AlertDialog uploadingDialog;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_poor_list_detail);
    }

    @Override
    public void initData() {
        mTvRuntag.setText("旅游\n扶贫");
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_img);
        mImgTopoor.startAnimation(rotateAnimation);
        // The rotating image opens the tourism detail screen; its id and the avatar's id are cases
        // in onMyClick.
        mImgTopoor.setOnClickListener(this);
        mIcHouseicon.setOnClickListener(this);
        // Must be read before the request below, because it is sent as the code param.
        houseCode = getIntent().getStringExtra("housecode");
        LoginBean.DataBean loginBean = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/Server/Api/house/detail")
                .params("user_id", loginBean.getUser_id())
                .params("access_token", loginBean.getAccess_token())
                .params("code", houseCode).execute(new com.lzy.okgo.callback.StringCallback() {
            // Everything that fills the header and builds the pager runs only here, so nothing on
            // the page is populated until this reply arrives.
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                poorDetail = gson.fromJson(s, PoorDetailBean.class);
                // getData().getInfo() must be present in the reply, or this line throws.
                PoorDetailBean.DataBean.InfoBean infoBean = poorDetail.getData().getInfo();
                //隐藏旅游户标志
                if (infoBean.getIs_lvyou().equals("0")) {
                    // Any is_lvyou other than "0", for example "1", makes the badge visible.
                    mFgImg.setVisibility(View.GONE);
                } else {
                    mFgImg.setVisibility(View.VISIBLE);
                }
                //贫困户头像和信息
                poorName.setText(infoBean.getName());
                // Town and village names are joined with no separator.
                poorLocation.setText(infoBean.getTown_name() + infoBean.getVillage_name());
                poorType.setText(infoBean.getType());
                poorMobile.setText(infoBean.getMobile());
                // Keeps the dialled number in step with the number shown.
                mobile = infoBean.getMobile();
                lvyouFlag = infoBean.getIs_lvyou();
                // Only the first file is used as the avatar. With no files, the layout's own image
                // stays; if the load fails, icondefault is shown.
                if (infoBean.getFile().size() > 0) {
                    Glide.with(PoorListDetailActivity.this).load(infoBean.getFile().get(0).getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icondefault).into(mIcHouseicon);
                }
                // fragments and titles are built in parallel, so index i of each refers to the
                // same page. These indexes are also the tab positions checked in onMyClick: 0
                // PoorBasicFragment, 1 BasicFragment, 2 PreciseHelpFragment and 3
                // BasicHouseFragment when present.
                ArrayList<Fragment> fragments = new ArrayList<>();
                fragments.add(PoorBasicFragment.newInstance(houseCode, "1"));//基本情况
                fragments.add(BasicFragment.newInstance(houseCode, "4", "2", "1", "basic", lvyouFlag));
                fragments.add(PreciseHelpFragment.newInstance(houseCode, "4", "3")); //精准帮扶
                ArrayList<String> titles = new ArrayList<>();
                titles.add("基本情况");
                titles.add("帮扶措施");
                titles.add("精准帮扶");
                //判断是否存在广厦信息
                try {
                    // The fourth page is appended only when getGuangsha() is non-empty. Any
                    // exception here is swallowed, so the page still shows the first three tabs.
                    if (EmptyUtils.isNotEmpty(poorDetail.getData().getGuangsha())) {
                        fragments.add(BasicHouseFragment.newInstance(houseCode, "4", "4"));
                        titles.add("广厦行动");
                        tabLayout.addTab(tabLayout.newTab());
                    }
                } catch (Exception e) {
                }


                tabLayout.addTab(tabLayout.newTab());
                tabLayout.addTab(tabLayout.newTab());
                tabLayout.addTab(tabLayout.newTab());

                // MODE_FIXED spreads the three or four tabs across the full width.
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
                // Called after the adapter is set. Tabs and pages then track each other, so
                // getSelectedTabPosition in onMyClick reflects the current page.
                tabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    public void initView() {
        // Reads whatever text poor_mobile holds at this point; the detail reply later replaces it.
        mobile = poorMobile.getText().toString();
        poorMobile.setOnClickListener(this);
        // Both ids are cases in onMyClick.
        activityPordetailAdd.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        titleBar = new TitleBar(this);
        // The back button only finishes the activity.
        titleBar.setTitle(getResources().getString(R.string.home_title)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Marks the title as followed if any stored FollowBean has houseCode as its object code.
        // The linear scan stops at the first match and compares against houseCode as it stands
        // when this runs.
        final FollowDao followDao = FollowDao.getInstance(this);
        List<FollowBean> follows = followDao.loadAll();
        for (int i = 0; i < follows.size(); i++) {
            if (follows.get(i).getObject_code().equals(houseCode)) {
                titleBar.setActionText("已关注");
                break;
            }
        }
        titleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action text holds the follow state: exactly "+关注" leads to follow, and any
                // other text leads to unfollow.
                if (titleBar.getActionText().equals("+关注")) {
                    FollowDialog dialog = new FollowDialog(PoorListDetailActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            // The label and the local row change only when FollowDialog reports
                            // this exact result; any other result leaves both unchanged.
                            if (result.equals("关注成功")) {
                                titleBar.setActionText("已关注");
                                ToastUtils.showShortToast("关注成功");
                                // houseCode is parsed as the row's Long id, so a non-numeric code
                                // throws NumberFormatException here. For example, code "1024"
                                // gives id 1024.
                                followDao.insert(new FollowBean(Long.parseLong(houseCode), houseCode, "3"));
                            }
                        }
                    });
                    // Follows with type "3", the same type stored in the local row.
                    dialog.follow("3", houseCode);
                } else {
                    FollowDialog dialog = new FollowDialog(PoorListDetailActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            if (result.equals("取消关注成功")) {
                                titleBar.setActionText("+关注");
                                ToastUtils.showShortToast("取消了关注");
                                // Deletes using a FollowBean built with the same id and fields as
                                // the one inserted on follow.
                                followDao.delete(new FollowBean(Long.parseLong(houseCode), houseCode, "3"));
                            }
                        }
                    });
                    dialog.unfollow(houseCode);
                }
            }
        });
    }

    @Override
    public void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly while the user swipes, so any playing video is released as soon
                // as they start moving between tabs.
                JZVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Dispatches by view id: dial, open the tourism detail, open an upload chooser for the current
     * tab, or show the avatar menu.
     */
    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.poor_mobile:
                // Dials the number from the reply, or the text read in initView if the reply has
                // not arrived.
                PhoneHelper.getInstance().dial(mobile, PoorListDetailActivity.this);
                break;
            case R.id.img_topoor:
                Intent intent = new Intent(PoorListDetailActivity.this, PoorLvyouDetailActivity.class);
                // The tourism screen is keyed by the same household code.
                intent.putExtra("housecode", houseCode);
                startActivity(intent);
                break;
            case R.id.activity_pordetail_add:
                // The selected tab picks the group extra, with positions 0 to 3 sending group "1"
                // to "4". For example, with tab 2 selected and the first item chosen,
                // UploadPicOtherActivity gets group "3" and tag "3". With no tab selected (-1),
                // nothing opens.
                if (tabLayout.getSelectedTabPosition() == 0) //基本情况
                {
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    // Item 0 opens the picture uploader and item 1 the audio/video uploader, both
                    // with identical extras.
                    com.dou361.dialogui.DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(PoorListDetailActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("group", "1");
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);

                            } else if (position == 1) {
                                Intent intent = new Intent(PoorListDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "1");
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
                if (tabLayout.getSelectedTabPosition() == 1) //帮扶措施
                {
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    com.dou361.dialogui.DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(PoorListDetailActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("group", "2");
                                // Only the second tab also passes lvyouFlag.
                                intent.putExtra("lvyou", lvyouFlag);
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);

                            } else if (position == 1) {
                                Intent intent = new Intent(PoorListDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "2");
                                intent.putExtra("lvyou", lvyouFlag);
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
                if (tabLayout.getSelectedTabPosition() == 2) //精准帮扶
                {
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    com.dou361.dialogui.DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(PoorListDetailActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("group", "3");
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                // Only this tab sends tag "3"; the other tabs send "1".
                                intent.putExtra("tag", "3");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);

                            } else if (position == 1) {
                                Intent intent = new Intent(PoorListDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "3");
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("tag", "3");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
                // Reached only when the fourth tab exists, which happens only when the reply had
                // Guangsha data.
                if (tabLayout.getSelectedTabPosition() == 3) //广厦行动
                {
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    com.dou361.dialogui.DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(PoorListDetailActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("group", "4");
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);

                            } else if (position == 1) {
                                Intent intent = new Intent(PoorListDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "4");
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
                break;
            case R.id.ic_houseicon:
                // A new builder on each tap; it is shown later from the gallery callback, so it
                // must exist before a photo is picked.
                uploadDialogBuilder = new AlertDialog.Builder(PoorListDetailActivity.this);
                uploadDialogBuilder.setMessage("上传中，请稍后...");
                List<String> items = new ArrayList<>();
                items.add("查看大图");
                items.add("上传图片");

                com.dou361.dialogui.DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        if (position == 0) { //查看大图
                            try {
                                ArrayList<String> imgs = new ArrayList<>();
                                Intent intent = new Intent(PoorListDetailActivity.this, PicPagerActivty.class);
                                // Throws if the detail has not loaded or has no file, and the
                                // catch turns that into a toast.
                                imgs.add(poorDetail.getData().getInfo().getFile().get(0).getUrl());
                                intent.putStringArrayListExtra("url", imgs);
                                // position is always 0 in this branch, so the pager opens at the
                                // single URL in imgs.
                                intent.putExtra("p", position);
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.showShortToast("加载失败");
                            }

                        } else if (position == 1) { //上传图片
                            // Single pick with edit and square crop, so the avatar upload is one
                            // square image.
                            FunctionConfig config = new FunctionConfig.Builder().setEnableEdit(true).setEnableCrop(true).setEnablePreview(true).setCropSquare(true).build();
                            GalleryFinal.openGallerySingle(300, config, new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
                                    // The request code must match the one passed to
                                    // openGallerySingle before anything uploads.
                                    if (requestCode == 300) {
                                        // The dialog is shown before the token request starts, and
                                        // the later steps are the ones that dismiss it.
                                        uploadingDialog = uploadDialogBuilder.show();
                                        // Only the first path is used, matching the single-pick
                                        // mode.
                                        uploadImage(list.get(0).getPhotoPath());
                                    }
                                }

                                @Override
                                public void onHanlderFailure(int requestCode, String errorMsg) {
                                }
                            });
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops video playback whenever the activity leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the video player handles back, the activity stays open; otherwise normal back
        // handling runs.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the ViewBinder. findRequiredView throws when a bound id
        // is missing, so the content view must already hold every @Bind id when this runs.
        ButterKnife.bind(this);
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String filePath) {
        // First network step of the avatar chain: asks for an upload token for the logged-in user,
        // then passes it to uploadToQiniu with the same filePath.
        LoginBean.DataBean loginBean = LoginStorage.getInstance(this).getUserData();
        OkHttpUtils
                .post()
                .url("https://api.example/Server/Api/user/uptoken")
                .addParams("user_id", loginBean.getUser_id())
                .addParams("access_token", loginBean.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed token request ends the chain, so the dialog is closed here.
                        uploadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String content, int id) {
                        try {
                            // Code "100" carries data.uptoken. Code "300" opens login and finishes
                            // this page, and any other code shows the reply's message.
                            if ("100".equals(JsonResponseParser.parseResultCode(content))) {
                                JSONObject jsonObject = new JSONObject(content);
                                String uptoken = jsonObject.getJSONObject("data").
                                        getString("uptoken");
                                uploadToQiniu(filePath, uptoken);
                            } else if ("300".equals(JsonResponseParser.parseResultCode(content))) {
                                openActivity(LoginActivity.class);
                                finish();
                            } else {

                                showMessage(JsonResponseParser.parseMessage(content));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 七牛上传
     */
    private void uploadToQiniu(String realFile, String uptoken) {
        // A new UploadManager is made for each upload. The key argument is null, and the key
        // actually used is read back from the response.
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(realFile, null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success, the response's key goes to saveHouseFile; a failed put or an
                // unreadable key closes the dialog instead.
                if (info.isOK()) {
                    try {
                        String fileKey = response.getString("key");
                        saveHouseFile(fileKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadingDialog.dismiss();
                    }
                } else {
                    uploadingDialog.dismiss();
                }
            }
        }, null);
    }

    /**
     * 至向后台保存贫困户的头像信息
     */
    private void saveHouseFile(String fileName) {
        LoginBean.DataBean loginBean = LoginStorage.getInstance(this).getUserData();
        // Final step: records the uploaded key as the household's file, keyed by houseCode. The
        // dialog is dismissed on a request error and on every reply that parses.
        com.lzy.okgo.OkGo.post("https://api.example/Server/Api/house/edit")
                .params("user_id", loginBean.getUser_id())
                .params("access_token", loginBean.getAccess_token())
                .params("code", houseCode)
                .params("file", fileName)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        uploadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("response", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String resultCode = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // Dismissed before the branch so every parsed reply closes it,
                            // whatever its code.
                            uploadingDialog.dismiss();
                            // Code "100" shows the upload-success text. "203" from the shared
                            // parser opens login and finishes, and anything else shows the reply's
                            // message.
                            if ("100".equals(resultCode)) {
                                showMessage("上传成功!");
                            } else if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                                openActivity(LoginActivity.class);
                                finish();
                            } else {
                                showMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
