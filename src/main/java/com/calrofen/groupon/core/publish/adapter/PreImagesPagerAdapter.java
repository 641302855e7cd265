/*
 * Pager adapter that serves a prebuilt list of PreImagePagerFragment pages and stamps each page
 * with its index when the pager requests it.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜编辑页 图片 adapter
 */
public class PreImagesPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    public List<PreImagePagerFragment> fragments = new ArrayList<>();

    public PreImagesPagerAdapter(final FragmentManager fm, final List<PreImagePagerFragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(final Object object) {
        return FragmentPagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(final int position) {
        PreImagePagerFragment fragment = fragments.get(position);
        fragment.position = position;
        return fragment;
    }
}
