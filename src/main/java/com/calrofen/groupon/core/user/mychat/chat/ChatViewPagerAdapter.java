package com.calrofen.groupon.core.user.mychat.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrofen.groupon.core.user.mychat.ChatFaceFragment;

import java.util.ArrayList;

/**
 * Feeds a ViewPager from a caller-supplied list of face fragments, one page per entry.
 */
public class ChatViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ChatFaceFragment> fragments;

    public ChatViewPagerAdapter(FragmentManager fm, ArrayList<ChatFaceFragment> f) {
        super(fm);
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
        this.fragments = f;
    }

    @Override
    public int getCount() {
        int result = this.fragments.size();

        return result;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment result = this.fragments.get(index);

        return result;
    }

    // 防止Adapter的notifyDataSetChanged()失效
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged
        // and ask for it again, rebuilding pages each time.
        int result = POSITION_NONE;

        return result;
    }
}
