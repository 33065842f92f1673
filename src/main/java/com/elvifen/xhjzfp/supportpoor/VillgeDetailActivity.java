/*
 * Shows one village's details as six swipeable tabs, each a fragment keyed by the village code
 * that arrives in the launching Intent. The code and name are read once in initData and kept in
 * fields that the title bar, the tab content and the add button all use, so initData has to run
 * before those methods. The title bar's right button follows or unfollows the village through
 * FollowDialog and mirrors a successful result into the local FollowDao table. The add button
 * offers picture or audio/video upload on the tabs that accept media, and video playback is
 * released on swipes, on pause and on back.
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
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.api.BigDataPresenter;
import com.elvifen.xhjzfp.api.FollowDialog;
import com.elvifen.xhjzfp.api.ResultCallback;
import com.elvifen.xhjzfp.api.VillageView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar;
import com.elvifen.xhjzfp.entity.FollowBean;
import com.elvifen.xhjzfp.dao.FollowDao;
import com.elvifen.xhjzfp.fragment.poormanage.BasicFragment;
import com.elvifen.xhjzfp.fragment.poormanage.FiveFragment;
import com.elvifen.xhjzfp.fragment.poormanage.NoPoorListFragment;
import com.elvifen.xhjzfp.fragment.poormanage.PoorListFragment;
import com.elvifen.xhjzfp.fragment.poormanage.PreciseHelpFragment;
import com.elvifen.xhjzfp.javabean.VillagegetOneBean;

import java.util.ArrayList;
import java.util.List;

public class VillgeDetailActivity extends BaseActivity implements VillageView {
    @Bind(R.id.tv_namesetting)
    TextView mVollgeName;

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.content_add)
    ImageButton activityPorAdd;
    /**
     * Key for every fragment, upload screen and follow record, read from the "code" extra. The
     * follow handling parses it as a long, so it must be numeric there.
     */
    private String villageCode;
    /**
     * Title text taken from the "name" extra and shown by initView.
     */
    private String villageName;
    private TitleBar titleBar;
    private BigDataPresenter presenter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_tab_viewpager);
    }

    @Override
    public void initData() {
        // The presenter reports back through this activity's VillageView callbacks, which is how
        // showVillageInfo is reached.
        presenter = new BigDataPresenter(this, this);
        activityPorAdd.setOnClickListener(this);
        villageCode = getIntent().getStringExtra("code");
        villageName = getIntent().getStringExtra("name");
        String scanTag = getIntent().getStringExtra("scanTag");
        //扫描过来的
        if ("yes".equals(scanTag)) {
            // Only the scan path fetches the village record. For any other scanTag, including
            // null, the title stays the "name" extra.
            presenter.loadVillage(villageCode);
        }
    }

    @Override
    public void showVillageInfo(VillagegetOneBean bean) {
        // Walks data, then info, then name, so the loaded bean must carry all three levels.
        mVollgeName.setText(bean.getData().getInfo().getName());
    }

    @Override
    public void initView() {
        mVollgeName.setText(villageName);
    }

    @Override
    public void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("示例县精准扶贫云平台").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Marks the title as followed if any stored follow record has this village's object code.
        // The loop stops at the first match, so duplicate records change nothing.
        final FollowDao followDao = FollowDao.getInstance(this);
        List<FollowBean> follows = followDao.getAll();
        for (int i = 0; i < follows.size(); i++) {
            if (follows.get(i).getObject_code().equals(villageCode)) {
                titleBar.setRightText("已关注");
                break;
            }
        }
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any right text other than exactly "+关注" counts as followed, so this test alone
                // picks between following and unfollowing.
                if (titleBar.getRightText().equals("+关注")) {
                    new FollowDialog(VillgeDetailActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            // The label and the local table change only when the dialog reports
                            // this exact success string. Any other result leaves both as they
                            // were.
                            if (result.equals("关注成功")) {
                                titleBar.setRightText("已关注");
                                ToastUtils.showShortToast("关注成功");
                                // Row id and object code are both the village code, with type "2"
                                // matching the type passed to follow. For example, "5201" gives id
                                // 5201, while a non-numeric code makes Long.parseLong throw
                                // NumberFormatException.
                                followDao.insert(new FollowBean(Long.parseLong(villageCode), villageCode, "2"));
                            }
                        }
                    }).follow("2", villageCode);
                } else {
                    new FollowDialog(VillgeDetailActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            if (result.equals("取消关注成功")) {
                                titleBar.setRightText("+关注");
                                ToastUtils.showShortToast("取消了关注");
                                // Deletes with the same id, code and type that the insert used, so
                                // the row removed is the one created when following.
                                followDao.delete(new FollowBean(Long.parseLong(villageCode), villageCode, "2"));
                            }
                        }
                    }).unfollow(villageCode);
                }
            }
        });
    }

    @Override
    public void initContent() {
        // Fragment order must match the titles and the positions tested by the tab listener and
        // onMyClick: 0 basic info, 1 five-ones coverage, 2 help projects, 3 precise help, 4 poor
        // households, 5 non-poor households.
        List<Fragment> fragments = new ArrayList<>();
        // Tabs 0 and 2 both use BasicFragment and are told apart by the third and fourth
        // arguments, "1" versus "2". These match the group and tag extras the add button sends
        // from those tabs.
        fragments.add(BasicFragment.newInstance(villageCode, "3", "1", "1", "basic","0"));
        fragments.add(FiveFragment.newInstance(villageCode));
        fragments.add(BasicFragment.newInstance(villageCode, "3", "2", "2", "basic","0"));
        fragments.add(PreciseHelpFragment.newInstance(villageCode, "3", "3"));
        fragments.add(PoorListFragment.newInstance(villageCode, ""));
        fragments.add(NoPoorListFragment.newInstance(villageCode, "非贫困户"));
        List<String> titles = new ArrayList<>();
        titles.add("基本情况");
        titles.add("五个一全覆盖");
        titles.add("帮扶项目");
        titles.add("精准帮扶");
        titles.add("贫困户列表");
        titles.add("非贫困户列表");
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        // Scrollable mode lets six titles keep their natural width instead of squeezing them into
        // equal slots.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // Links tab selection to page swipes so both stay on the same index.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // The pager is moved here directly, so a tapped tab always brings its page into
                // view through this listener.
                mViewPager.setCurrentItem(pos);
                // the add button is hidden on the five-items and household list tabs
                if (pos != 4 && pos != 1 && pos != 5) {
                    // For example, tabs 0, 2 and 3 show the button, and these are exactly the
                    // positions onMyClick handles. Visibility changes only on a selection, so
                    // until then it is whatever the layout sets.
                    activityPorAdd.setVisibility(View.VISIBLE);
                } else {
                    activityPorAdd.setVisibility(View.GONE);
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
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during any swipe, so a playing video stops as soon as the user
                // starts dragging away from its page.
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
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.content_add:
                Log.v("------", "id" + mTabLayout.getSelectedTabPosition());
                // Each branch tests the selected tab, not the button. Tabs 1, 4 and 5 have no
                // branch, so a click there does nothing.
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    List<CharSequence> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    // Index 0 is the picture entry and index 1 the audio/video entry, in the order
                    // they were added to items.
                    DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int index) {
                            if (index == 0) {
                                Intent intent = new Intent(VillgeDetailActivity.this, UploadPicOtherActivity.class);
                                // group and tag carry the current tab's section number ("1" here,
                                // "2" from tab 2, "3" from tab 3). codetypeTag "3" and tag_where
                                // "basic" are the same for every tab and match the "3" given to
                                // the fragments.
                                intent.putExtra("group", "1");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where","basic");
                                startActivity(intent);
                            } else if (index == 1) {
                                Intent intent = new Intent(VillgeDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "1");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where","basic");
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
                if (mTabLayout.getSelectedTabPosition() == 2) {
                    List<CharSequence> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int index) {
                            if (index == 0) {
                                Intent intent = new Intent(VillgeDetailActivity.this, UploadPicOtherActivity.class);
                                // Same extras as the first tab but with section "2", matching the
                                // BasicFragment built for tab 2.
                                intent.putExtra("group", "2");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("tag", "2");
                                intent.putExtra("tag_where","basic");
                                startActivity(intent);
                            } else if (index == 1) {
                                Intent intent = new Intent(VillgeDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "2");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("tag", "2");
                                intent.putExtra("tag_where","basic");
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
                if (mTabLayout.getSelectedTabPosition() == 3) {
                    List<CharSequence> items = new ArrayList<>();
                    items.add("图片");
                    items.add("音视频");
                    DialogUIUtils.showCenterSheet(this, items, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int index) {
                            if (index == 0) {
                                Intent intent = new Intent(VillgeDetailActivity.this, UploadPicOtherActivity.class);
                                // Section "3" matches the third argument passed to
                                // PreciseHelpFragment.
                                intent.putExtra("group", "3");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("tag", "3");
                                intent.putExtra("tag_where","basic");
                                startActivity(intent);
                            } else if (index == 1) {
                                Intent intent = new Intent(VillgeDetailActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "3");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("tag", "3");
                                intent.putExtra("tag_where","basic");
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the ViewBinder's unbind after the base teardown has
        // run.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video whenever the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when JZVideoPlayerStandard.backPress returns false, meaning the
        // video player did not take the key itself.
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }
}
