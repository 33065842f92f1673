/*
 * Shows a six-page tourism pager with a tab strip, plus an add button that opens upload screens
 * from the first two pages. inflateView supplies the layout. initData builds the page and title
 * lists in matching order and ties the tab strip to the pager. initView installs the tab and page
 * listeners. Both initData and initView dereference the bound views, so they depend on the views
 * being bound first. onMyClick branches on the selected tab index, and the tab listener keeps the
 * button hidden on every tab except indices 0 and 1.
 */
package com.elvifen.xhjzfp.fragment;

import android.content.Intent;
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
import com.elvifen.xhjzfp.fragment.analyzelvyou.PorjcetLineFragment;
import com.elvifen.xhjzfp.fragment.analyzelvyou.TownPieChanyeFragment;
import com.elvifen.xhjzfp.fragment.analyzelvyou.TownPieFragment;
import com.elvifen.xhjzfp.fragment.poormanage.BasicFragment;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UpLvyouProjectPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadPicOtherActivity;
import com.elvifen.xhjzfp.supportpoor.UploadVideoActivity;
import com.elvifen.xhjzfp.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游资源开发
 */
public class TourBasicFragment extends BaseFrgment {


    @Bind(R.id.project_tab)
    TabLayout mProjectTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Shown only while tab 0 or 1 is selected; its click opens a different upload screen for each
     * of those two tabs.
     */
    @Bind(R.id.content_add)
    ImageButton mContentAdd;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Passes false rather than attachToRoot, so the view comes back unattached and the parent
        // is left to add it.
        return inflater.inflate(R.layout.view_tab_tour, container, false);
    }


    @Override
    public void initData() {
        // Registers the fragment itself as the listener; onMyClick below handles the content_add
        // id.
        mContentAdd.setOnClickListener(this);
        mContentAdd.setVisibility(View.VISIBLE);
        // The two lists are matched by index: fragment i appears under title i. Adding or
        // reordering a page means changing both lists, and the click and visibility rules that key
        // on indices 0 and 1.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        fragments.add(BasicFragment.newInstance("", "1", "2", "1", "basic","0"));
        fragments.add(new PorjcetLineFragment());
        fragments.add(TownPieChanyeFragment.newInstance("产业增收"));
        // Index 3 uses TownPieFragment, while indices 2, 4 and 5 use TownPieChanyeFragment; each
        // receives its tab title as its argument.
        fragments.add(TownPieFragment.newInstance ("务工增收"));
        fragments.add(TownPieChanyeFragment.newInstance("资源入股增收"));
        fragments.add(TownPieChanyeFragment.newInstance("就业培训"));
        titles.add("项目概况");
        titles.add("项目投入");
        titles.add("产业增收");
        titles.add("务工增收");
        titles.add("资源入股增收");
        titles.add("就业培训");
        // Scrollable mode lets the six tabs keep their natural width and scroll sideways instead
        // of being squeezed into the strip.
        mProjectTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Uses the child fragment manager, so the pages are nested in this fragment and follow its
        // lifecycle.
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
        // Builds the tabs from the pager's adapter, so this call has to come after setAdapter.
        mProjectTab.setupWithViewPager(mViewPager);

    }

    @Override
    public void initView() {

        // Moves the pager to the tapped tab itself and toggles the add button.
        mProjectTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);
                // For example, selecting index 2 hides the button, and going back to index 1 shows
                // it again.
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
            //        当视图在滑动的时候的回调 、
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback during a swipe, so any playing video player is
                // released as soon as the pager starts moving.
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

    }

    @Override
    public void bindAdapter() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.content_add:
                // The branch follows the selected tab, not the visible page. Tabs 2 to 5 fall
                // through with no action, since the button is hidden there anyway.
                if (mProjectTab.getSelectedTabPosition() == 0) {
                    List<String> list = new ArrayList<String>();
                    list.add("图片");
                    list.add("音视频");
                    // Sheet item 0 is the image option and item 1 the audio-video option;
                    // onItemClick receives the same indices.
                    DialogUIUtils.showCenterSheet(getContext(), list, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence charSequence, int position) {
                            if (position == 0) {
                                // Both upload screens get the same five extras; only the target
                                // activity differs between the two sheet items.
                                Intent intent = new Intent(getContext(), UploadPicOtherActivity.class);
                                intent.putExtra("group", "2");
                                intent.putExtra("codeadd", AppConfig.appId);
                                intent.putExtra("codetypeTag", "1");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            } else if (position == 1) {
                                Intent intent = new Intent(getContext(), UploadVideoActivity.class);
                                intent.putExtra("group", "2");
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

                } else if (mProjectTab.getSelectedTabPosition() == 1) {
                    // The project-input tab skips the sheet and opens the project picture upload
                    // with an empty group and codeadd "1" instead of AppConfig.appId.
                    Intent intent = new Intent(getContext(), UpLvyouProjectPicActivity.class);
                    intent.putExtra("group", "");
                    intent.putExtra("codeadd", "1");
                    intent.putExtra("codetypeTag", "1");
                    intent.putExtra("tag", "1");
                    intent.putExtra("tag_where", "basic");
                    startActivity(intent);

                }
                break;
        }
    }
}
