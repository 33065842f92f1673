/*
 * Shows one household's detail screen. Header facts are loaded from the house detail service, four
 * tabbed lists show records for the same household, and a title bar button toggles following it.
 * The household picture can be viewed or replaced. The household code and starting tab come from
 * the launching intent, and the request, the tab fragments and the follow records all share that
 * code. Replacing the picture runs as a chain: gallery pick, upload-token request, file upload to
 * Qiniu storage, then a house edit request that stores the returned key. One progress dialog spans
 * the whole chain and is dismissed at the step where the chain stops.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.jzvd.JZVideoPlayerStandard;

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
import com.elvifen.xhjzfp.fragment.analyzelvyou.WorkLvyouListPoorFragment;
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

public class PoorLvyouDetailActivity extends BaseActivity {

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
    private TitleBar titleBar;
    @Bind(R.id.activity_pordetail_add)
    ImageButton activityPordetailAdd;
    /**
     * Identifies the household in every request, in the tab fragments and in the follow records;
     * initData replaces it with the "housecode" intent extra.
     */
    private String houseCode = "";
    private PoorDetailBean poorDetailBean;
    private String isLvyou = "0";//是否旅游户
    private String mobileNumber;
    /**
     * The tab index from the "position" extra, applied in initView; ViewPager clamps a value
     * outside 0..3 to the nearest tab.
     */
    private int initialPosition = 0;
    @Bind(R.id.ic_houseicon)
    CircleImageView mIcHouseicon;
    @Bind(R.id.img_topoor)
    ImageView mImgTopoor;
    @Bind(R.id.tv_runtag)
    TextView mTvRuntag;
    /**
     * The builder is recreated on each icon click. uploadingDialog is the dialog it shows once a
     * photo is picked, and each step of the upload chain dismisses it at the point where the chain
     * ends.
     */
    private AlertDialog.Builder uploadDialogBuilder;
    private AlertDialog uploadingDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_poor_list_detail);
    }

    @Override
    public void initData() {
        // The newline splits the label over two lines.
        mTvRuntag.setText("脱贫\n管理");
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_img);
        mImgTopoor.startAnimation(rotateAnimation);
        mImgTopoor.setOnClickListener(this);
        mIcHouseicon.setOnClickListener(this);
        // When the extras are missing, the tab falls back to 0 and the code to null.
        initialPosition = getIntent().getIntExtra("position", 0);
        houseCode = getIntent().getStringExtra("housecode");
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();
        // Posts the stored user id and access token together with the household code. Only
        // onSuccess is overridden, so a failed request leaves the header views unchanged.
        com.lzy.okgo.OkGo.post("https://api.example/Server/Api/house/detail")
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token())
                .params("code", houseCode).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                // poorDetailBean is kept for the picture viewer in onMyClick and stays null until
                // this callback runs.
                poorDetailBean = gson.fromJson(body, PoorDetailBean.class);
                PoorDetailBean.DataBean.InfoBean info = poorDetailBean.getData().getInfo();
                poorName.setText(info.getName());
                // Town and village names are joined with no separator; for example, town "A镇" and
                // village "B村" show as "A镇B村".
                poorLocation.setText(info.getTown_name() + info.getVillage_name());
                poorType.setText(info.getType());
                poorMobile.setText(info.getMobile());
                // Overwrites the value initView read from the view, so dialing uses the fetched
                // number.
                mobileNumber = info.getMobile();
                isLvyou = info.getIs_lvyou();
                // Only the first file is used as the household icon. An empty list keeps the
                // current image, and a load error shows icondefault.
                if (info.getFile().size() > 0) {
                    Glide.with(PoorLvyouDetailActivity.this)
                            .load(info.getFile().get(0).getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.icondefault).into(mIcHouseicon);
                }
            }
        });
    }

    @Override
    public void initView() {
        // Reads whatever text the view holds when this runs; the detail callback replaces the
        // value once the response arrives.
        mobileNumber = poorMobile.getText().toString();
        poorMobile.setOnClickListener(this);
        activityPordetailAdd.setOnClickListener(this);
        // The button gets a listener but is hidden, and onMyClick has no branch for its id.
        activityPordetailAdd.setVisibility(View.GONE);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Every fragment gets the same household code. The titles list below must keep the same
        // order and length, because tab i takes titles[i] as the label for fragment i.
        fragments.add(WorkLvyouListPoorFragment.newInstance("产业增收", "", houseCode, true));
        fragments.add(WorkLvyouListPoorFragment.newInstance("务工增收", "", houseCode, true));
        fragments.add(WorkLvyouListPoorFragment.newInstance("资源入股增收", "", houseCode, true));
        fragments.add(WorkLvyouListPoorFragment.newInstance("就业培训", "", houseCode, true));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("产业增收");
        titles.add("务工增收");
        titles.add("资源入股增收");
        titles.add("就业培训");
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager so the tab strip also highlights the starting tab.
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    public void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle(getResources().getString(R.string.home_title)).setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The follow state at start comes only from the local follow table. A row whose object
        // code equals houseCode switches the right text to "已关注"; with no match, the title bar
        // keeps its own default text.
        final FollowDao followDao = FollowDao.getInstance(this);
        List<FollowBean> follows = followDao.getAll();
        for (int i = 0; i < follows.size(); i++) {
            if (follows.get(i).getObject_code().equals(houseCode)) {
                titleBar.setRightText("已关注");
                break;
            }
        }
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text is the state: "+关注" means not followed and sends a follow with
                // type "3"; any other text sends an unfollow.
                if (titleBar.getRightText().equals("+关注")) {
                    new FollowDialog(PoorLvyouDetailActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(String value) {
                            // The local table changes only when the dialog reports this exact
                            // string, so the button text and the stored row change together; any
                            // other result leaves both as they were.
                            if (value.equals("关注成功")) {
                                titleBar.setRightText("已关注");
                                ToastUtils.showShortToast("关注成功");
                                // The household code is parsed as a long for the row id, so it
                                // must be numeric; for example, "12345" gives id 12345.
                                followDao.insert(new FollowBean(Long.parseLong(houseCode), houseCode, "3"));
                            }
                        }
                    }).follow("3", houseCode);
                } else {
                    new FollowDialog(PoorLvyouDetailActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(String value) {
                            if (value.equals("取消关注成功")) {
                                titleBar.setRightText("+关注");
                                ToastUtils.showShortToast("取消了关注");
                                // Builds a bean with the same id, code and type as the insert so
                                // it matches the stored row.
                                followDao.delete(new FollowBean(Long.parseLong(houseCode), houseCode, "3"));
                            }
                        }
                    }).unfollow(houseCode);
                }
            }
        });
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll step, so any video playing in a tab stops as soon as a
                // swipe starts.
                JZVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            // Dials mobileNumber, which holds the fetched number once the detail request has
            // returned.
            case R.id.poor_mobile://拨打电话
                PhoneHelper.getInstance().dial(mobileNumber, PoorLvyouDetailActivity.this);
                break;
            // Opens the general household detail screen for the same code.
            case R.id.img_topoor:
                Intent intent = new Intent(this, PoorListDetailActivity.class);
                intent.putExtra("housecode", houseCode);
                startActivity(intent);
                break;
            case R.id.ic_houseicon:
                uploadDialogBuilder = new AlertDialog.Builder(this);
                // Only the message is set here; the dialog is shown after a photo is picked.
                uploadDialogBuilder.setMessage("上传中，请稍后...");
                List<String> items = new ArrayList<>();
                items.add("查看大图");
                items.add("上传图片");
                com.dou361.dialogui.DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, final int position) {
                        // position is the sheet item: 0 shows the current picture and 1 picks and
                        // uploads a new one.
                        if (position == 0) {
                            try {
                                List<String> urls = new ArrayList<>();
                                Intent intent = new Intent(PoorLvyouDetailActivity.this, PicPagerActivty.class);
                                // Any failure here, such as the detail not being loaded yet or an
                                // empty file list, falls into the catch and shows "加载失败".
                                urls.add(poorDetailBean.getData().getInfo().getFile().get(0).getUrl());
                                intent.putStringArrayListExtra("url", (ArrayList<String>) urls);
                                // "p" is the start index in the URL list; position is always 0 in
                                // this branch, which matches the single URL.
                                intent.putExtra("p", position);
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.showShortToast("加载失败");
                            }
                        } else if (position == 1) {
                            // Enables editing, cropping and preview, and forces a square crop.
                            FunctionConfig config = new FunctionConfig.Builder()
                                    .setEnableEdit(true)
                                    .setEnableCrop(true)
                                    .setEnablePreview(true)
                                    .setCropSquare(true)
                                    .build();
                            // Request code 300 is checked again in the callback so only this pick
                            // starts the upload.
                            GalleryFinal.openGallerySingle(300, config, new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                    if (requestCode == 300) {
                                        uploadingDialog = uploadDialogBuilder.show();
                                        // Only the first returned photo is uploaded; single mode
                                        // returns one.
                                        fetchUploadToken(resultList.get(0).getPhotoPath());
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
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, for example to leave full
        // screen; the activity then stays open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the views up in the content view, so the layout must already be set
        // when this line runs.
        ButterKnife.bind(this);
    }

    /**
     * Second step of the upload chain. A result code of "100" reads data.uptoken and passes it
     * with the path to uploadFile. "300" opens the login screen and closes this one. Any other
     * code shows the server message. A network error dismisses the dialog and ends the chain.
     */
    private void fetchUploadToken(final String filePath) {
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();
        OkHttpUtils
                .post()
                .url("https://api.example/Server/Api/user/uptoken")
                .addParams("user_id", userData.getUser_id())
                .addParams("access_token", userData.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure ends the chain here.
                        uploadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String content, int id) {

                        try {
                            String code = JsonResponseParser.parseResultCode(content);
                            if ("100".equals(code)) {
                                JSONObject jsonObject = new JSONObject(content);
                                JSONObject data = jsonObject.getJSONObject("data");
                                String uptoken = data.getString("uptoken");
                                uploadFile(filePath, uptoken);
                            } else if ("300".equals(code)) {
                                // Code "300" is handled as an expired login: the login screen
                                // opens and this screen closes.
                                openActivity(LoginActivity.class);
                                finish();
                            } else {
                                String message = JsonResponseParser.parseMessage(content);
                                showToast(message);

                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //上传到七牛云，成功后修改房屋图片
    private void uploadFile(String filePath, String token) {
        // Third step of the upload chain. The file is put with a null key and no options, and the
        // stored key is read back from the reply's "key" field and passed to updateHouseFile. A
        // failed upload or a reply without "key" dismisses the dialog.
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(filePath, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            try {
                                // The stored name comes from the server reply, not from the local
                                // file path.
                                String fileKey = res.getString("key");
                                updateHouseFile(fileKey);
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
     * Final step: sends the uploaded key as the house file for the same household code. Code "100"
     * shows a success toast, "203" sends the user to login, and any other code shows the server
     * message.
     */
    private void updateHouseFile(String file) {
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/Server/Api/house/edit")
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token())
                .params("code", houseCode)
                .params("file", file)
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
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // Runs only after both code and message have parsed, and before the
                            // branch, so every parsed reply closes the dialog.
                            uploadingDialog.dismiss();
                            if ("100".equals(code)) {
                                showToast("上传成功!");
                            } else if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                                openActivity(LoginActivity.class);
                                finish();
                            } else {
                                showToast(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
