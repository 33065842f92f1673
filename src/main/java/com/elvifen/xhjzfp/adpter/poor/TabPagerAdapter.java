package com.elvifen.xhjzfp.adpter.poor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.m;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TabPagerAdapter  extends m{

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;

    /**
     * The given lists are kept, not copied, so later changes to them change the pages. The field
     * initializers are always replaced.
     */
    public TabPagerAdapter(FragmentManager fm,
                           ArrayList<Fragment> list, ArrayList<String> titles) {
        super(fm);
        this.fragments = list;
        this.titles = titles;
        this.fragmentManager = fm;

    }
    @Override
    public Fragment aI(int position) {
        // fragments and titles share indexes, so titles needs at least as many entries as
        // fragments.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object b(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.b(container, position);
        fragmentManager.ey().c(fragment).commit();
        return fragment;
    }


    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Looks the fragment up by position and ignores object, so the list must still hold it at
        // that index.
        Fragment fragment = fragments.get(position);
        fragmentManager.ey().b(fragment).commit();
    }

    @Override
    public CharSequence bp(int position) {
        return titles.get(position);
    }
}
