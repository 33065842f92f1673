/*
 * Shows a two-page screen: a basic-information page and a town list, switched by a TabLayout
 * linked to a ViewPager. A floating add button is tied to the selected tab. On the first page it
 * opens a sheet that starts either a picture upload or an audio/video upload, both with the same
 * extras. Any playing video is released while paging and on pause. A back press goes to the video
 * player first, and the activity handles it only if the player does not.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayerStandard;

import com.dou361.dialogui.DialogUIUtils;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.fragment.TownListFragment;
import com.elvifen.xhjzfp.fragment.poormanage.BasicFragment;
import com.elvifen.xhjzfp.utils.AppConfig;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The three fields below are filled from the layout by the ButterKnife binder, so they are only
 * usable after binding.
 */
public class CountyActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.content_add)
    ImageButton mContentAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.view_tab_viewpager_county);
    }

    @Override
    public void initListeners() {
        // The activity itself is the listener; onMyClick below handles the content_add id.
        mContentAdd.setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initToolbar() {
        // The title bar's back button closes the screen directly, so the video back-press check in
        // onBackPressed does not run for it.
        new TitleBar2(this).setTitle("脱贫管理").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The page order is relied on elsewhere. Index 0 is the basic page, where the add button
        // works, and index 1 is the town list, where the button is hidden. Both the tab listener
        // and onMyClick test these positions.
        ArrayList<Fragment> pagers = new ArrayList<>();
        // The values given here are the ones onMyClick sends to the upload screens: appId, "1" and
        // "basic".
        pagers.add(BasicFragment.newInstance(AppConfig.appId, "1", "1", "1", "basic", "0"));
        pagers.add(new TownListFragment());

        // Titles pair with pages by index, so both lists must keep the same length and order.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("基本情况");
        titles.add("下辖乡镇");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pagers, titles));
        // This must follow setAdapter, because the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // This listener moves the pager itself on a tab tap and sets the add button's visibility.
        // For example, a user whose role id is 3 who returns from position 1 to position 0 still
        // has the button hidden, because only the other roles get it shown again.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                if (position==1){
                    mContentAdd.setVisibility(View.GONE);
                } else {
                    if (LoginStorage.getInstance(CountyActivity.this).getUserData().getRole_id()!=3){
                        mContentAdd.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Runs on every scroll step, even for small offsets, so any drag between pages stops
            // playback.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // release any playing video while paging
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
            case R.id.content_add:
                // The sheet only opens while the basic tab is selected; on the town list a click
                // does nothing.
                if (tabLayout.getSelectedTabPosition()==0){
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // Positions follow the items list: 0 is pictures and 1 is audio/video.
                            // Both intents carry identical extras and differ only in the target
                            // activity.
                            if (position==0){
                                Intent intent = new Intent(CountyActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("group", "1");
                                intent.putExtra("codeadd", AppConfig.appId);
                                intent.putExtra("codetypeTag", "1");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }else if (position==1){
                                Intent intent = new Intent(CountyActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "1");
                                intent.putExtra("codeadd", AppConfig.appId);
                                intent.putExtra("codetypeTag", "1");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onBottomBtnClick() {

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
        // release any playing video when leaving the screen
        JZVideoPlayerStandard.releaseAllVideos();
    }
    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
