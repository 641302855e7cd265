/*
 * Static UI resources: user-level icons indexed by level minus one, and a screen width that
 * DensityUtils.init copies in.
 */
package com.calrofen.groupon.base;

import com.calrofen.customer.R;

/**
 * 界面用的公共资源：用户等级图标(下标为等级-1)和屏幕宽度(由DensityUtils.init设置)
 */
public class ThemeResources {

    /**
     * Ten entries, so levels 1 to 10 map to indexes 0 to 9; level 3 reads index 2.
     */
    public static int[] levelIcons = new int[]{
            R.drawable.ic_user_level_1, R.drawable.ic_user_level_2, R.drawable.ic_user_level_3,
            R.drawable.ic_user_level_4, R.drawable.ic_user_level_5, R.drawable.ic_user_level_6,
            R.drawable.ic_user_level_7, R.drawable.ic_user_level_8, R.drawable.ic_user_level_9,
            R.drawable.ic_user_level_10};

    /** 屏幕宽度(px) */
    public static int screenWidth;
}
