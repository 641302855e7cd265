package com.calrofen.groupon.core.common;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calrofen.customer.R;

/**
 * 切换到某一页时播放该页的动画。
 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final GuideFragment fragment;

    GuidePageChangeListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        GuideFragment.animateAppImage((ImageView) fragment.detailViews[position].findViewById(R.id.guide_detail_app_image));
        GuideFragment.fadeInImage((ImageView) fragment.detailViews[position].findViewById(R.id.guide_detail_title_image));
    }
}
