/*
 * Shows one town's detail page with four tabs (basic situation, support projects, precise help and
 * villages), a follow toggle in the title bar and an add button that starts picture or audio/video
 * uploads. The town code and name come from the launching intent. When the scanTag extra is "yes",
 * the presenter also loads the town record, and showTownInfo replaces the shown name. initTitleBar
 * reads townCode, so initData must run first. Follow state is read from FollowDao and updated
 * there whenever a FollowDialog call reports success. Videos are released on page scroll and on
 * pause.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.api.BigDataPresenter;
import com.elvifen.xhjzfp.api.BigDataView;
import com.elvifen.xhjzfp.api.FollowDialog;
import com.elvifen.xhjzfp.api.ResultCallback;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar;
import com.elvifen.xhjzfp.dao.FollowDao;
import com.elvifen.xhjzfp.entity.FollowBean;
import com.elvifen.xhjzfp.fragment.VillageListfragment;
import com.elvifen.xhjzfp.fragment.poormanage.BasicFragment;
import com.elvifen.xhjzfp.fragment.poormanage.PreciseHelpFragment;
import com.elvifen.xhjzfp.javabean.TowngetOneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇详情界面
 */
public class TownDetailActivity extends BaseActivity implements BigDataView {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.content_add)
    ImageButton activityTownAdd;
    @Bind(R.id.tv_namesetting)
    TextView tvTownname;

    /**
     * Read from the towncode extra and used as the key for following, fragment arguments and
     * uploads. It is also parsed as a long for FollowBean, so it must be numeric whenever the
     * follow toggle is used.
     */
    private String townCode;
    private BigDataPresenter presenter;
    /**
     * Kept as a field because the right-click listener reads and rewrites its right text to track
     * follow state.
     */
    private TitleBar titleBar;




    @Override
    public void initLayout() {
        setContentView(R.layout.activity_tab_viewpager);
    }

    @Override
    public void initData() {
        // The activity serves as both the presenter's context and its BigDataView, so loadTownInfo
        // reports back through showTownInfo.
        presenter = new BigDataPresenter(this, this);
        townCode = getIntent().getStringExtra("towncode");
        String townname = getIntent().getStringExtra("townname");
        String scanTag = getIntent().getStringExtra("scanTag");
        // Comparing from the literal side means a missing scanTag simply skips the lookup.
        if ("yes".equals(scanTag)) {
            presenter.loadTownInfo(townCode);
        }

        // The name from the intent is shown first; showTownInfo overwrites it when the presenter
        // delivers the town record.
        tvTownname.setText(townname);
        activityTownAdd.setOnClickListener(this);

    }
    @Override
    public void showTownInfo(TowngetOneBean townBean) {
        // Uses the name nested in the record's data and info.
        tvTownname.setText(townBean.getData().getInfo().getName());

    }
    @Override
    public void initView() {

    }




    @Override
    public void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("示例县精准扶贫云平台")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        //先从数据库中拉出关注列表，如果在列表中则显示已关注
        final FollowDao followDao=FollowDao.getInstance(this);
        List<FollowBean> follows =followDao.loadAll();
        for (int i=0;i<follows.size();i++){
            if(follows.get(i).getObject_code().equals(townCode)){
                titleBar.setRightText("已关注");
                break;
            }
        }

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override               //根据标题右边的文字判断是关注还是取消关注
            public void onClick(View v) {
                // The right text is the only record of follow state. Text that is exactly "+关注"
                // means the town is not followed and starts a follow; any other text starts an
                // unfollow.
                if(titleBar.getRightText().equals("+关注")){
                    FollowDialog followDialog=new FollowDialog(TownDetailActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            // Only the exact result "关注成功" updates the label and the local table;
                            // any other result leaves both unchanged.
                            if(result.equals("关注成功")){
                                ToastUtils.showShortToast("关注成功");
                                titleBar.setRightText("已关注");

                                // The row id is townCode parsed as a long, for example "1234"
                                // gives 1234, and the trailing "1" matches the type passed to
                                // follow below.
                                followDao.insert(new FollowBean(Long.parseLong(townCode)
                                        ,
                                        townCode,
                                        "1"));
                            }
                        }
                    });
                    followDialog.follow("1",townCode);
                }else {
                    FollowDialog unfollowDialog=new FollowDialog(TownDetailActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            // Likewise, only "取消关注成功" resets the label to "+关注" and removes the
                            // row.
                            if(result.equals("取消关注成功")){
                                ToastUtils.showShortToast("取消了关注");
                                titleBar.setRightText("+关注");
                                // The bean is rebuilt with the same id and fields as on insert, so
                                // the delete targets the stored row.
                                followDao.delete(new FollowBean(Long.parseLong(townCode)
                                        ,
                                        townCode,
                                        "1"));

                            }
                        }
                    });
                    Log.v("town",townCode);
                    unfollowDialog.unfollow(townCode);
                }
            }
        });
    }
    @Override
    public void loadData() {
        // fragmentList and fragmentTitles are parallel lists; entry i of each forms tab i.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        List<String> fragmentTitles = new ArrayList<String>();


        // The third argument for tabs 0 to 2 ("1", "2", "3") matches the group and tag that
        // onMyClick sends for uploads from the same tab.
        fragmentList.add(BasicFragment.newInstance(townCode, "2", "1", "1", "basic","0"));
        fragmentList.add(BasicFragment.newInstance(townCode, "2", "2", "2", "basic","0"));
        fragmentList.add(PreciseHelpFragment.newInstance(townCode, "2", "3"));
        fragmentList.add(VillageListfragment.newInstance(townCode));

        fragmentTitles.add("基本情况");
        fragmentTitles.add("帮扶项目");
        fragmentTitles.add("精准帮扶");
        fragmentTitles.add("下辖行政村");
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, fragmentTitles);
        viewPager.setAdapter(tabPagerAdapter);

        // setupWithViewPager fills the tab layout from the adapter's page titles, in
        // fragmentTitles order.
        tabLayout.setupWithViewPager(viewPager);

        // Selecting a tab moves the pager to it here. The add button is hidden only on tab 3, the
        // village list, for which onMyClick offers no upload menu.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                viewPager.setCurrentItem(index);
                if (index == 3) {
                    activityTownAdd.setVisibility(View.GONE);
                } else {
                    activityTownAdd.setVisibility(View.VISIBLE);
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
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires on every scroll step, so any video stops as soon as the user starts
                // swiping between tabs.
                JZVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            /**
             *
             * 点击添加按钮出发的一系列操作
             */
            case R.id.content_add:
                Log.v("------", "id" + tabLayout.getSelectedTabPosition());
                // The selected tab is read at click time. Tabs 0, 1 and 2 each open the same
                // two-item sheet and differ only in the group and tag values, which equal the tab
                // index plus one.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    final List<String> menuItems = new ArrayList<>();
                    menuItems.add("图片");
                    menuItems.add("音视频");

                    DialogUIUtils.showCenterSheet(this, menuItems, new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // Item 0 (图片) opens the picture upload and item 1 (音视频) the video
                            // upload; both carry the town code, codetypeTag "2" and tag_where
                            // "basic".
                            if (position == 0) {
                                Intent intent = new Intent(TownDetailActivity.this, UploadPicOtherActivity.class);

                                intent.putExtra("group", "1");
                                intent.putExtra("codeadd", townCode);
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }

                            else if (position == 1) {
                                Intent intent = new Intent(TownDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "1");
                                intent.putExtra("codeadd", townCode);
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);

                            }
                        }
                    }).show();
                }
                // For example, on tab 1, choosing 音视频 starts UploadVideoActivity with group "2"
                // and tag "2".
                if (tabLayout.getSelectedTabPosition() == 1) {
                    final List<String> menuItems = new ArrayList<>();
                    menuItems.add("图片");
                    menuItems.add("音视频");

                    DialogUIUtils.showCenterSheet(this, menuItems, new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(TownDetailActivity.this, UploadPicOtherActivity.class);

                                intent.putExtra("group", "2");
                                intent.putExtra("codeadd", townCode);
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("tag", "2");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }

                            else if (position == 1) {
                                Intent intent = new Intent(TownDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "2");
                                intent.putExtra("codeadd", townCode);
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("tag", "2");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
                // Tab 2 sends group and tag "3"; tab 3 matches none of these checks, so a click
                // there does nothing.
                if (tabLayout.getSelectedTabPosition() == 2) {
                    final List<String> menuItems = new ArrayList<>();
                    menuItems.add("图片");
                    menuItems.add("音视频");

                    DialogUIUtils.showCenterSheet(this, menuItems, new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(TownDetailActivity.this, UploadPicOtherActivity.class);

                                intent.putExtra("group", "3");
                                intent.putExtra("codeadd", townCode);
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("tag", "3");
                                intent.putExtra("tag_where", "basic");
                                startActivity(intent);
                            }

                            else if (position == 1) {
                                Intent intent = new Intent(TownDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "3");
                                intent.putExtra("codeadd", townCode);
                                intent.putExtra("codetypeTag", "2");
                                intent.putExtra("tag", "3");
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
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback whenever the activity leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {


        // backPress reports whether the player consumed the press; only when it did not does the
        // activity handle back as usual.
        if (!JZVideoPlayerStandard.backPress()) {

            super.onBackPressed();
        }
    }
}
