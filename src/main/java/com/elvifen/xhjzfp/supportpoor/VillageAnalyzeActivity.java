/*
 * Shows one village's income analysis as five swipeable tabs: four list fragments that query the
 * same endpoint under different category labels, and a fifth list of beneficiaries. The village
 * code and name come from the launching intent in initData and are passed to every fragment, so
 * initData must run before initView. The tab strip and pager follow each other, and any page
 * scroll stops all playing videos. When the first tab is selected, an add button offers picture or
 * audio/video upload screens for this village.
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

import com.dou361.dialogui.DialogUIUtils;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar;
import com.elvifen.xhjzfp.fragment.analyzelvyou.PoorAnalyzeListFragment;
import com.elvifen.xhjzfp.fragment.analyzelvyou.WorkLvyouVillageListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源收益分析
 */

public class VillageAnalyzeActivity extends BaseActivity {

    @Bind(R.id.tv_namesetting)
    TextView mVillageName;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Read from the "code" extra. If the intent lacks that extra it is null, and null is then
     * handed to every fragment and upload screen.
     */
    private String villageCode;
    private String villageName;
    @Bind(R.id.content_add)
    ImageButton mContentAdd;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_tab_viewpager);
    }

    @Override
    public void initData() {

        villageCode = getIntent().getStringExtra("code");
        villageName = getIntent().getStringExtra("name");
        mVillageName.setText(villageName);

        // Hidden on entry. The click listener set in initView stays attached, so making the button
        // visible again is enough to enable the upload menu.
        mContentAdd.setVisibility(View.GONE);
    }

    @Override
    public void initView() {

        mContentAdd.setOnClickListener(this);


        String url = "https://api.example/app/Server/Api/lvyou/village_detail";
        ArrayList<Fragment> fragments = new ArrayList<>();
        // These four share one endpoint and villageCode and differ only in the category label
        // given as the second argument. Their order must match the titles list below, because the
        // adapter pairs fragments and titles by index.
        fragments.add(WorkLvyouVillageListFragment.newInstance(url, "产业增收", "", villageCode, false));
        fragments.add(WorkLvyouVillageListFragment.newInstance(url, "务工增收", "", villageCode, false));
        fragments.add(WorkLvyouVillageListFragment.newInstance(url, "资源入股增收", "", villageCode, false));
        fragments.add(WorkLvyouVillageListFragment.newInstance(url, "就业培训", "", villageCode, false));
        fragments.add(PoorAnalyzeListFragment.newInstance(villageCode, ""));

        // Paired with fragments by position: index 0 titles the first fragment, and the fifth
        // title labels the beneficiary list added last.
        ArrayList<String> title = new ArrayList<>();
        title.add("产业增收");
        title.add("务工增收");
        title.add("资源入股增收");
        title.add("就业培训");
        title.add("受益对象");

        // Scrollable mode keeps five long titles readable instead of squeezing them into equal
        // fixed widths.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可滚动
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, title));
        // Links the tabs to the pager so that swipes move the tab indicator. It comes after
        // setAdapter so the tabs are created from an adapter that is already set.
        tabLayout.setupWithViewPager(mViewPager);

        // Moves the pager to the tapped tab's index, keeping page and tab in step; unselect and
        // reselect need no action.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);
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
                // This fires on every scroll frame, not once per page change, so a video started
                // in any fragment stops as soon as the user begins swiping away.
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
    public void initTitleBar() {
        TitleBar titleBar = new TitleBar(this);
        // Back only finishes this activity, returning to whichever screen launched it.
        titleBar.setTitle("示例县精准扶贫云平台").setBackVisible(true).setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.content_add:
                // Only the first tab opens the upload menu; on any other tab the click does
                // nothing.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    List list = new ArrayList<String>();
                    list.add("图片");
                    list.add("音视频");
                    DialogUIUtils.showCenterSheet(this, list, new com.dou361.dialogui.listener.DialogUIItemListener() {
                        @Override
                        public void onBottomBtnClick() {

                        }

                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // Position 0 is the picture entry and 1 the audio/video entry. Both
                            // screens receive the same extras, with villageCode as "codeadd", so
                            // they differ only in the activity started.
                            if (position == 0) {
                                Intent intent = new Intent(VillageAnalyzeActivity.this, UploadPicOtherActivity.class);
                                intent.putExtra("group", "4");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "3");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");

                                startActivity(intent);
                            } else if (position == 1) {
                                Intent intent = new Intent(VillageAnalyzeActivity.this, UploadVideoActivity.class);
                                intent.putExtra("group", "4");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "3");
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




}
