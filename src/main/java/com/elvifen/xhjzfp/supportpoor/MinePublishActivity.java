/*
 * Shows five pages of MinePublishFragment, each built with a different status string, under a
 * fixed five-tab strip titled in the same order. Tab titles are paired with fragments by list
 * position, so fragmentList and tabList must grow together. Swiping between pages releases any
 * playing video.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayerStandard;

import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.fragment.usercenter.MinePublishFragment;

import java.util.ArrayList;

public class MinePublishActivity extends BaseActivity {


    @Bind(R.id.project_tab)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.view_tab_viewpager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initTitleBar() {
        // The title bar's back just finishes the activity. No views are registered for clicks, so
        // onMyClick stays empty.
        new TitleBar2(this)
                .setTitle("我的发布")
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initTabs() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The strings "100", "0", "1", "2" and "127" go to the fragments unchanged and pair by
        // index with the titles below, e.g. index 3 pairs "2" with the fourth title.
        fragmentList.add(MinePublishFragment.newInstance("100"));
        fragmentList.add(MinePublishFragment.newInstance("0"));
        fragmentList.add(MinePublishFragment.newInstance("1"));
        fragmentList.add(MinePublishFragment.newInstance("2"));
        fragmentList.add(MinePublishFragment.newInstance("127"));
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("待审核");
        tabList.add("已通过");
        tabList.add("未通过");
        tabList.add("已删除");
        // Five tabs are added to match the five pages and titles.
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, tabList);
        mViewPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires on every scroll step, so a video started in one page stops as soon as
                // a swipe begins.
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

    }
}
