/*
 * Shows one town's detail page as two tabs: a basic overview fragment and a list of the town's
 * villages. initData reads towncode, townname and position from the launching intent and hides the
 * add button. initView then builds both fragments from townCode and position, so it depends on
 * initData having run first. The tab labels come from the pager adapter.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.elvifen.xhjzfp.adpter.poor.TabPagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar;
import com.elvifen.xhjzfp.fragment.TourTownBasicFragment;
import com.elvifen.xhjzfp.fragment.analyzelvyou.VillageAnalyzeListfragment;

import java.util.ArrayList;
import java.util.List;

public class TownAnalyzeActivity extends BaseActivity {
    @Bind(R.id.content_add)
    ImageButton mContentAdd;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.tv_namesetting)
    TextView tvTownname;

    private String townCode;

    /**
     * Comes from the "position" extra, which TourTownListActivity fills from its typeCode; it is 0
     * when the extra is absent.
     */
    private int position = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_tab_viewpager);
    }

    @Override
    public void initData() {
        mContentAdd.setVisibility(View.GONE);
        townCode = getIntent().getStringExtra("towncode");
        String townname = getIntent().getStringExtra("townname");
        tvTownname.setText(townname);
        position = getIntent().getIntExtra("position",0);


    }

    @Override
    public void initView() {
        mContentAdd.setOnClickListener(this);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();

        // The first tab receives both the town code and position; the village list only needs the
        // code.
        fragmentList.add(TourTownBasicFragment.newInstance(townCode,position));

        fragmentList.add(VillageAnalyzeListfragment.newInstance(townCode));

        fragmentTitles.add("文旅扶贫概况");
        fragmentTitles.add("下辖行政村");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, fragmentTitles);
        mViewPager.setAdapter(pagerAdapter);

        // The titles must stay in the same order as fragmentList, because setupWithViewPager
        // builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initTitleBar() {
        TitleBar bar = new TitleBar(this);
        bar.setTitle(getResources().getString(R.string.app_name))
                .setHideRight(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onMyClick(View view) {

    }
}
