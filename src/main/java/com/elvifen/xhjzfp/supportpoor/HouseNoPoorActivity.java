/*
 * Shows one household's detail screen: a header filled from a server request and a two-page tab
 * pager below it. The household code comes from the "housecode" intent extra in initData. It is
 * posted with the stored user id and access token, and it is also passed to both page fragments
 * and to the upload screens. Tapping the phone number dials it. The add button, shown only away
 * from the first page, offers a picture or audio/video upload. Videos are released on page scroll
 * and on pause, and back is offered to the video player first.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayerStandard;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar;
import com.elvifen.xhjzfp.fragment.NoPoorBasicFragment;
import com.elvifen.xhjzfp.fragment.poormanage.BasicFragment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.PhoneHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * onMyClick switches on the ids of the two views that initView registers with this activity as
 * click listener.
 */
public class HouseNoPoorActivity extends BaseActivity {


    /**
     * Bound fields are package-private so the view binder in this package can assign them
     * directly.
     */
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


    /**
     * Starts empty so it is never null before initData runs. getStringExtra returns null when the
     * extra is absent, and that null then replaces the empty value.
     */
    private String houseCode = "";

    /**
     * Number dialled on click: copied from the text view in initView, then overwritten with the
     * server's mobile value when the detail request succeeds.
     */
    private String mobileText;
    @Bind(R.id.activity_pordetail_add)
    ImageButton activityPordetailAdd;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_poor_list_detail);
    }

    @Override
    public void initData() {
        // initTabs reads houseCode, so this must run before initTabs or the fragments receive the
        // empty initial value.
        houseCode = getIntent().getStringExtra("housecode");
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();
        // The request is asynchronous, so the header views keep their layout text until onSuccess
        // fills them.
        OkGo.post("https://server.example/Server/Api/house/detail")
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token())
                .params("code", houseCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The whole body is parsed as PoorDetailBean, and the info object under
                        // data supplies all four header values.
                        PoorDetailBean poorDetailBean = new Gson().fromJson(s, PoorDetailBean.class);
                        PoorDetailBean.DataBean.InfoBean info = poorDetailBean.getData().getInfo();
                        poorMobile.setText(info.getMobile());
                        mobileText = info.getMobile();
                        poorName.setText(info.getName());
                        // Town and village names are joined with no separator, e.g. town "A" and
                        // village "B" show as "AB".
                        poorLocation.setText(info.getTown_name() + info.getVillage_name());
                        poorType.setText(info.getGs_jingji());
                    }
                });
    }

    @Override
    public void initView() {
        // Copies whatever the phone view holds at this moment, so a tap before the request
        // completes dials that text.
        mobileText = poorMobile.getText().toString();
        poorMobile.setOnClickListener(this);
        activityPordetailAdd.setOnClickListener(this);
        findViewById(R.id.fg_img).setVisibility(View.GONE);
    }

    @Override
    public void initTitleBar() {
        new TitleBar(this)
                .setTitle(getResources().getString(R.string.home_title))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setBackVisible(true);
    }

    @Override
    public void initTabs() {

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The adapter pairs pages with titles by index, so page order here must match the order of
        // tabList.
        fragmentList.add(NoPoorBasicFragment.newInstance(houseCode, false));
        // The second page gets the same "4", "4", "1" and "basic" values that onMyClick puts into
        // the upload intents as group, codetypeTag, tag and tag_where.
        fragmentList.add(BasicFragment.newInstance(houseCode, "4", "4", "1", "basic", "0"));
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add("基本情况");
        tabList.add("广厦行动");
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, tabList);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // onPageScrolled fires repeatedly during a swipe, so video release and button visibility
        // update continuously, not only when a page settles.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                JZVideoPlayerStandard.releaseAllVideos();
                // Uses the pager's current item rather than the scrolled position. The add button
                // is hidden on page 0 and shown otherwise, which matches the tab check in
                // onMyClick.
                if (viewPager.getCurrentItem() == 0) {
                    activityPordetailAdd.setVisibility(View.GONE);
                } else {
                    activityPordetailAdd.setVisibility(View.VISIBLE);
                }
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
            case R.id.poor_mobile:
                PhoneHelper.getInstance().dial(mobileText, this);
                break;
            case R.id.activity_pordetail_add:
                // With two tabs, the add button acts only on the second tab. On the first tab the
                // tap falls through to break.
                if (tabLayout.getSelectedTabPosition() == 1) {
                    List<String> list = new ArrayList<>();
                    list.add("图片");
                    list.add("音视频");
                    // Sheet item 0 opens picture upload and item 1 opens audio/video upload. Both
                    // send the household code plus identical group and tag extras, so they differ
                    // only in the target activity.
                    DialogUIUtils.showCenterSheet(this, list, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(HouseNoPoorActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("group","4");
                                intent.putExtra("codeadd", houseCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            } else if (position == 1) {
                                Intent intent = new Intent(HouseNoPoorActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group","4");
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback once the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, and the activity then stays
        // open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
