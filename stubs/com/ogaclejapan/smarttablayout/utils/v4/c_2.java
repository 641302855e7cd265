/*
 * Stand-in for SmartTabLayout's FragmentPagerItems (renamed c_2): the pages of a
 * FragmentPagerItemAdapter, each a title resource and a fragment class, in order; C is its
 * Creator.
 */
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {

    final Context context;
    final List<Page> pages;

    c_2(Context context, List<Page> pages) {
        this.context = context;
        this.pages = Collections.unmodifiableList(new ArrayList<>(pages));
    }

    /** with(context) */
    public static C a(Context context) {
        return new C(context);
    }

    static final class Page {
        final int titleRes;
        final Class<? extends Fragment> fragmentClass;

        Page(int titleRes, Class<? extends Fragment> fragmentClass) {
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
        }
    }

    /** FragmentPagerItems.Creator */
    public static class C {

        private final Context context;
        private final List<Page> pages = new ArrayList<>();

        C(Context context) {
            this.context = context;
        }

        /** add(titleRes, fragmentClass) */
        public C a(int titleRes, Class<? extends Fragment> fragmentClass) {
            pages.add(new Page(titleRes, fragmentClass));
            return this;
        }

        /** create() */
        public c_2 a() {
            return new c_2(context, pages);
        }
    }
}
