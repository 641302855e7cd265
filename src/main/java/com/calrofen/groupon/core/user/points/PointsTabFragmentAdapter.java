/*
 * Pager adapter that serves the points tab fragments handed in through setFragments. When a page
 * is requested, it writes that page's record type into the fragment's arguments under TYPE_ID_KEY,
 * which PointsTabFragment reads in onCreateView. getItemPosition always returns POSITION_NONE, so
 * after a data set change the pager treats every page as changed and adds them again.
 */
package com.calrofen.groupon.core.user.points;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PointsTabFragmentAdapter extends FragmentStatePagerAdapter {

    public static final String TYPE_ID_KEY = "type_id";

    private List<Fragment> fragments = new ArrayList<>();

    public PointsTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    /**
     * Replaces the list contents in place; the pager sees the new fragments only after
     * notifyDataSetChanged is called.
     */
    public final void setFragments(List<? extends Fragment> data) {
        fragments.clear();
        fragments.addAll(data);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment imageItemFragment = null;
        try {
            Bundle args = new Bundle();
            // Positions map to type ids 0→1, 1→0 and 2→2; any other position gets an empty bundle,
            // so an existing type id is kept and a fragment without one gets none.
            switch (position) {
                case 0:
                    args.putInt(TYPE_ID_KEY, 1);
                    break;
                case 1:
                    args.putInt(TYPE_ID_KEY, 0);
                    break;
                case 2:
                    args.putInt(TYPE_ID_KEY, 2);
                    break;
            }
            Bundle current = fragments.get(position).getArguments();
            // Existing arguments are merged into rather than replaced, because setArguments throws
            // IllegalStateException once a fragment has been added and its state saved.
            if (current != null) {
                current.putAll(args);
            } else {
                fragments.get(position).setArguments(args);
            }
            imageItemFragment = fragments.get(position);
        } catch (Throwable t) {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
        return imageItemFragment;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
