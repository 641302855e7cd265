/*
 * Supplies a ViewPager with pages from a caller's list of OldThemeFragment. getItem returns the
 * fragment at the page index and getCount returns the list size. The list is kept by reference,
 * not copied.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;

public class AllOldThemeAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<OldThemeFragment> fragments;

    public AllOldThemeAdapter(FragmentManager fm, ArrayList<OldThemeFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged drop and re-add all pages.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
