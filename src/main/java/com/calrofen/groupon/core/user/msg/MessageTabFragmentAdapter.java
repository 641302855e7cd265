/*
 * Pager adapter over a fixed list of prebuilt fragments. setFragments copies them in, and getItem
 * tags the fragment at a position with that position under TYPE_ID_KEY before returning it.
 * getItemPosition makes the pager rebuild every page whenever the data changes.
 */
package com.calrofen.groupon.core.user.msg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MessageTabFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public static final String TYPE_ID_KEY = "type_id";

    public MessageTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        // Copied into the adapter's own list, so later changes to the caller's list are not seen.
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(TYPE_ID_KEY, position);
            fragments.get(position).setArguments(bundle);
            fragment = fragments.get(position);
        } catch (Throwable e) {
            // Any failure, such as an out-of-range position, is printed and getItem returns null.
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * POSITION_NONE tells the pager that no page keeps its place, so notifyDataSetChanged removes
     * every page and asks getItem for each one again.
     */
    @Override
    public int getItemPosition(Object object) {
        // 常用于更新viewpager的数据
        return POSITION_NONE;
    }
}
