/*
 * Shows one village project as four tabbed pages: a basic-information page and three stage pages,
 * with an add button for uploading pictures or audio and video to the project. The project arrives
 * as the serialized "ProjectVillageBean" extra read in initData. Its id is what initAdapter hands
 * to each page and what the add dialog puts into the upload screens. The tab listener hides the
 * add button on the first page, and onMyClick chooses the upload stage from the selected tab.
 * Video playback stops when the pager scrolls or the activity pauses, and the player gets the back
 * key first.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.utils.EmptyUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.fragment.Project_baiscfragment;
import com.elvifen.xhjzfp.fragment.Project_planingfragment;
import com.elvifen.xhjzfp.javabean.Project_Supervision.VillageProjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目三级页面
 * 包括三级选项卡 以及上传按钮
 */
public class ProjectDetailsActivity extends BaseActivity {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.project_tab)
    TabLayout tabLayout;
    @Bind(R.id.content_add)
    ImageButton mContentAdd;

    /**
     * The project shown, taken from the "ProjectVillageBean" extra. initAdapter and every upload
     * intent read its id, so it must be set before either runs.
     */
    private VillageProjectBean.DataBean.VillageProject villageProject;

    /**
     * Household flag passed from the "is_house" extra to the basic-information page; it stays null
     * when the extra is missing or empty.
     */
    private String isHouse ;



    @Override
    public void initContentView() {
        setContentView(R.layout.view_tab_viewpager);
    }

    @Override
    public void initData() {
        villageProject = (VillageProjectBean.DataBean.VillageProject) getIntent().getSerializableExtra("ProjectVillageBean");
        mContentAdd.setOnClickListener(this);
        // Only a non-empty extra overwrites isHouse, so an empty string is treated the same as no
        // extra.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("is_house"))){
            isHouse = getIntent().getStringExtra("is_house");
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar() {
        // The title bar's left button just closes this screen.
        new TitleBar2(this).
                setTitle("项目细节").
                setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initAdapter() {
        // Fails if villageProject is null, that is, if the "ProjectVillageBean" extra was not
        // supplied.
        String  projectVillageId = villageProject.getId();
        // Page order is fixed: index 0 is basic information and indexes 1 to 3 are stages "2", "3"
        // and "4". onMyClick sends these same stage values for tabs 1 to 3, so the fragment list,
        // the titles and the upload branches must be changed together.
        ArrayList<Fragment> fragmentArray = new ArrayList<>();
        fragmentArray.add(Project_baiscfragment.newInstance(projectVillageId,isHouse));
        fragmentArray.add(Project_planingfragment.newInstance(projectVillageId, "2"));
        fragmentArray.add(Project_planingfragment.newInstance(projectVillageId, "3"));
        fragmentArray.add(Project_planingfragment.newInstance(projectVillageId, "4"));

        // Titles line up by index with fragmentArray, four of each.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("基本情况");
        tabs.add("前期工作");
        tabs.add("工程建设");
        tabs.add("后期工作");


        // One tab per page. MODE_FIXED spreads the four tabs across the full width instead of
        // letting them scroll.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentArray, tabs));
        tabLayout.setupWithViewPager(viewPager);

        //TabLayout监听
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    mContentAdd.setVisibility(View.GONE);
                } else {
                    mContentAdd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        //ViewPager监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑过切换时 释放视频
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
            case R.id.content_add://添加内容。根据当前viewPageritem的不同  弹出不同的dialog  选项
                // Only the stage tabs get a dialog; on tab 0 the click does nothing. Each branch
                // offers the same two items: picture (item 0, UploadPicOtherActivity) and
                // audio/video (item 1, UploadVideoActivity). The branches differ only in the stage
                // string, which is the tab position plus one.
                if (tabLayout.getSelectedTabPosition() == 1) {//不同时期不同的添加权限
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");

                    // Example: on tab 1 (前期工作), choosing 图片 starts UploadPicOtherActivity with the
                    // project id, codetypeTag and project_stage both "2", and the fixed "project",
                    // "1" and "9" extras.
                    DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(ProjectDetailsActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("projectid", villageProject.getId());
                                intent.putExtra("tag_where", "project");
                                intent.putExtra("tag", "1");
                                intent.putExtra("group", "9");
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("project_stage", "2");
                                startActivity(intent);
                            } else if (position == 1) {

                                Intent intent = new Intent(ProjectDetailsActivity.this, UploadVideoActivity.class);
                                intent.putExtra("projectid", villageProject.getId());
                                intent.putExtra("tag_where", "project");
                                intent.putExtra("tag", "1");
                                intent.putExtra("group", "9");
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("project_stage", "2");
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onBottomBtnClick() {
                        }
                    }).show();
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");

                    DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(ProjectDetailsActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("projectid", villageProject.getId());
                                intent.putExtra("tag_where", "project");
                                intent.putExtra("tag", "1");
                                intent.putExtra("group", "9");
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("project_stage", "3");
                                startActivity(intent);
                            } else if (position == 1) {
                                Intent intent = new Intent(ProjectDetailsActivity.this, UploadVideoActivity.class);
                                intent.putExtra("projectid", villageProject.getId());
                                intent.putExtra("tag_where", "project");
                                intent.putExtra("tag", "1");
                                intent.putExtra("group", "9");
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("project_stage", "3");
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onBottomBtnClick() {
                        }
                    }).show();
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    List<String> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");

                    DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(ProjectDetailsActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("projectid", villageProject.getId());
                                intent.putExtra("tag_where", "project");
                                intent.putExtra("tag", "1");
                                intent.putExtra("group", "9");
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("project_stage", "4");
                                startActivity(intent);
                            } else if (position == 1) {

                                Intent intent = new Intent(ProjectDetailsActivity.this, UploadVideoActivity.class);
                                intent.putExtra("projectid", villageProject.getId());
                                intent.putExtra("tag_where", "project");
                                intent.putExtra("tag", "1");
                                intent.putExtra("group", "9");
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("project_stage", "4");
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
    protected void onPause() {
        super.onPause();
        // Releasing after super.onPause stops any video still playing when the screen goes to the
        // background.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    //返回键监听
    @Override
    public void onBackPressed() {
        // The video player gets the back key first. When backPress returns true the key is
        // consumed and the activity stays open; otherwise normal back handling closes it.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
