/*
 * Two-tab screen in which a TabLayout tied to a ViewPager shows an overview fragment and a town
 * list fragment. The add button's handler picks an upload screen by the selected tab. On tab 0, a
 * sheet offers picture or audio/video upload; on tab 1, it goes straight to a project picture
 * upload. Each upload Intent carries the same five string extras (group, codeadd, codetypeTag, tag
 * and tag_where), with values that differ by branch.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.dou361.dialogui.DialogUIUtils;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.fragment.TourBasicFragment;
import com.elvifen.xhjzfp.fragment.analyzelvyou.TownAnalyzeListFragment;
import com.elvifen.xhjzfp.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 巴山大峡谷游截面板
 */

public class TourActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.content_add)
    ImageButton mContentAdd;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    public void initLayout() {
        setContentView(R.layout.view_tab_viewpager_county);
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

        // The add button starts hidden, so its click handler runs only if something makes the
        // button visible again.
        mContentAdd.setVisibility(View.GONE);
        mContentAdd.setOnClickListener(this);
        //Fragment装进List
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Fragments and titles are paired by index, so their order decides which tab shows which
        // fragment. onMyClick relies on position 0 being the overview and position 1 the town
        // list.
        fragmentList.add(new TourBasicFragment());
        fragmentList.add(new TownAnalyzeListFragment());
        //标签名装进List
        ArrayList<String> listTitles = new ArrayList<>();
        listTitles.add("巴山大峡谷文旅扶贫概况");
        listTitles.add("乡镇清单");
        //设置Tab的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //ViewPager加载FragmentPagerAdapter，这里用Activity的FragmentManager
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentList, listTitles));

        //TabLayout加载布局
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//tab的切换，通过 tab.getPosition()==0，判断哪个tab被选中

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initTitleBar() {
        // The title shows the app name, and the left button closes the screen.
        new TitleBar2(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.content_add:

                // The branch depends on the tab showing when the button is tapped; at any other
                // position, nothing happens.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // Position follows the order of items: 0 is the picture entry and 1
                            // the audio/video entry. Both targets get identical extras, with
                            // codeadd taken from AppConfig.appId.
                            if (position == 0) {//图片
                                Intent intent = new Intent(TourActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("group", "2");
                                intent.putExtra("codeadd", AppConfig.appId);
                                intent.putExtra("codetypeTag", "1");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            } else if (position == 1) {//音视频
                                Intent intent = new Intent(TourActivity.this, UploadVideoActivity.class);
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
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    // Unlike the tab 0 uploads, this one sends an empty group and a literal "1" as
                    // codeadd.
                    Intent intent = new Intent(this, UpLvyouProjectPicActivity.class);
                    intent.putExtra("group", "");
                    intent.putExtra("codeadd", "1");
                    intent.putExtra("codetypeTag", "1");
                    intent.putExtra("tag", "1");
                    intent.putExtra("tag_where", "basic");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
