/*
 * Shows the town-level six-page tourism pager for the town code given to newInstance, and opens on
 * the page index given there. initData reads both arguments, builds the pages and titles in
 * matching order and connects the tab strip to the pager. initView installs the listeners and then
 * selects the starting page, so it needs initData to have run first. The add button opens upload
 * screens scoped to the town code, and is visible only on tabs 0 and 1.
 */
package com.elvifen.xhjzfp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayerStandard;

import com.dou361.dialogui.DialogUIUtils;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.fragment.analyzelvyou.WorkLvyouTownListFragment;
import com.elvifen.xhjzfp.fragment.poormanage.BasicFragment;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UpLvyouProjectPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadPicOtherActivity;
import com.elvifen.xhjzfp.supportpoor.UploadVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇中心下的旅游资源开发
 */
public class TourTownBasicFragment extends BaseFrgment {
    @Bind(R.id.project_tab)
    TabLayout mProjectTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.content_add)
    ImageButton mContentAdd;
    /**
     * Town code from the arguments; it is passed to every page and sent as codeadd with each
     * upload.
     */
    private String townCode;
    /**
     * Page to open first, from the arguments. It is read in initData and applied at the end of
     * initView.
     */
    private int position;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.view_tab_tour, container, false);
    }

    /**
     * Only place that sets the arguments initData reads. position is a page index from 0 to 5; a
     * value outside that range is clamped by ViewPager.setCurrentItem.
     */
    public static TourTownBasicFragment newInstance(String townCode, int position) {
        TourTownBasicFragment fragment = new TourTownBasicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("towncodeone", townCode);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void initData() {
        // Requires arguments from newInstance: a fragment built with the plain constructor has
        // none, and this line throws. A missing position key falls back to 0.
        position = getArguments().getInt("position", 0);
        townCode = getArguments().getString("towncodeone");
        mContentAdd.setOnClickListener(this);
        mContentAdd.setVisibility(View.VISIBLE);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        fragments.add(BasicFragment.newInstance(townCode, "2", "4", "1", "basic","0"));
        // The five list pages share one endpoint and the town code, differing only in the title
        // argument. For index 1 that argument is longer than its tab title.
        fragments.add(WorkLvyouTownListFragment.newInstance("https://api.example/Server/Api/lvyou/town_detail","项目建设投入", townCode, false));
        fragments.add(WorkLvyouTownListFragment.newInstance("https://api.example/Server/Api/lvyou/town_detail","产业增收", townCode, false));
        fragments.add(WorkLvyouTownListFragment.newInstance("https://api.example/Server/Api/lvyou/town_detail","务工增收", townCode, false));
        fragments.add(WorkLvyouTownListFragment.newInstance("https://api.example/Server/Api/lvyou/town_detail","资源入股增收", townCode, false));
        fragments.add(WorkLvyouTownListFragment.newInstance("https://api.example/Server/Api/lvyou/town_detail","就业培训", townCode, false));
        titles.add("扶贫概况");
        titles.add("项目投入");
        titles.add("产业增收");
        titles.add("务工增收");
        titles.add("资源入股增收");
        titles.add("就业培训");
        mProjectTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
        mProjectTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void initView() {

        mProjectTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This local shadows the position field, so the field keeps the starting page.
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);
                // The button stays visible on index 0 and index 1 and is gone on the other four
                // tabs.
                if (position == 0 || position == 1) {
                    mContentAdd.setVisibility(View.VISIBLE);
                } else {
                    mContentAdd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //        当视图在滑动的时候的回调
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe, so any playing video is released once the
                // pager moves.
                JZVideoPlayerStandard.releaseAllVideos();
            }

            //        当视图被选中的时候的回调
            @Override
            public void onPageSelected(int position) {

            }

            //       当视图状态发生改变的时候的回调
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Uses the field set in initData, with the adapter already attached. If initData has not
        // run, position is still 0 and the first page stays selected.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void bindAdapter() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.content_add:
                // Routing depends on the selected tab; tabs 2 to 5 do nothing here.
                if (mProjectTab.getSelectedTabPosition() == 0) {
                    List<String> list = new ArrayList<String>();
                    list.add("图片");
                    list.add("音视频");
                    DialogUIUtils.showCenterSheet(getContext(), list, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence charSequence, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(getContext(), UploadPicOtherActivity.class);
                                // The image and video uploads carry group "4", the town code and
                                // codetypeTag "2", where TourBasicFragment sends "2",
                                // AppConfig.appId and "1".
                                intent.putExtra("group", "4");
                                intent.putExtra("codeadd", townCode);
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            } else if (position == 1) {
                                Intent intent = new Intent(getContext(), UploadVideoActivity.class);
                                intent.putExtra("group", "4");
                                intent.putExtra("codeadd", townCode);
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onBottomBtnClick() {

                        }
                    }).show();

                } else if (mProjectTab.getSelectedTabPosition() == 1) {
                    // The project-input tab opens the project picture upload directly, with an
                    // empty group and this fragment's town code as codeadd.
                    Intent intent = new Intent(getContext(), UpLvyouProjectPicActivity.class);
                    intent.putExtra("group", "");
                    intent.putExtra("codeadd", townCode);
                    intent.putExtra("codetypeTag", "2");
                    intent.putExtra("tag", "1");
                    intent.putExtra("tag_where", "basic");
                    startActivity(intent);
                }
                break;
        }
    }
}
