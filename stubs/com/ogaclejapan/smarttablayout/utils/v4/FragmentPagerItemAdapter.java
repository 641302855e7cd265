/*
 * Stand-in for SmartTabLayout's FragmentPagerItemAdapter: a FragmentPagerAdapter whose pages are
 * the items of a c_2 (FragmentPagerItems); each page's fragment is made from its class, its title
 * is its title resource.
 */
package com.ogaclejapan.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final c_2 pages;

    public FragmentPagerItemAdapter(FragmentManager fm, c_2 pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(pages.context, pages.pages.get(position).fragmentClass.getName());
    }

    @Override
    public int getCount() {
        return pages.pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.context.getString(pages.pages.get(position).titleRes);
    }
}
