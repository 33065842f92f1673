/*
 * Supplies a fixed list of fragments and matching tab titles to a ViewPager. Pages are shown and
 * hidden rather than detached, so each fragment stays in the FragmentManager with its state while
 * off screen.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter  extends FragmentPagerAdapter{

    /**
     * The fragment and title lists are parallel by index. The page count comes from fragments, so
     * titles must have at least that many entries.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm,
                           List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fm;

    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // After super attaches or reuses the fragment, a separate transaction shows it again,
        // undoing the hide from destroyItem.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super.destroyItem is not called, so the fragment is never detached. It is only hidden,
        // and it returns on the next instantiateItem.
        Fragment fragment = fragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab label is looked up by the same index as the fragment.
        return titles.get(position);
    }
}
