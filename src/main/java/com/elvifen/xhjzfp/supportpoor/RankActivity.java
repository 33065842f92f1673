/*
 * Shows two rankings, by township and by village, as swipeable pages under a fixed tab strip.
 * initData builds two RankFragment pages with the arguments "2" and "3" and a title list in the
 * same order. It hands both lists to TabPagerAdapter and links the tab strip to the pager.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.fragment.RankFragment;

import java.util.ArrayList;

/**
 * 乡镇与村排行
 * */
public class RankActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_rank);
    }

    @Override
    public void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The argument order must match the titles below: index 0 pairs "2" with "乡镇排行", and index
        // 1 pairs "3" with "村排行".
        fragments.add(RankFragment.newInstance("2"));
        fragments.add(RankFragment.newInstance("3"));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("乡镇排行");
        titles.add("村排行");
        //设置tabLayout的模式
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // setupWithViewPager repopulates the tab strip from the pager adapter, replacing the two
        // empty tabs added above.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("示例县精准扶贫云平台").setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onMyClick(View v) {

    }
}
