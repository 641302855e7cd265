/*
 * Runs a five-page onboarding pager. Each page view is built up front from three parallel image
 * arrays, where index i supplies page i's app, background and title images. The pager gets an
 * adapter and a page-change listener that are both handed this fragment, plus a circle indicator
 * tied to it. Every page except the last shows a skip text wired to SkipClickListener; the last
 * page instead shows a begin text wired to StartClickListener. Each time the fragment resumes, the
 * first page's app image slides in and its title fades in, using the two static animation helpers.
 */
package com.calrofen.groupon.core.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CircleIndicator;

/**
 * 引导页的Fragment
 * Uses CircleIndicator as ViewPager Indicator.
 */

public class GuideFragment extends android.support.v4.app.DialogFragment {

    private ViewPager viewPager;
    /**
     * The three image arrays must stay the same length: appImageIds.length alone sets the page
     * count and the offscreen limit, so a shorter array would fail during page building.
     */
    private int[] titleImageIds = {R.drawable.guide_title_img1, R.drawable.guide_title_img2, R.drawable.guide_title_img3, R.drawable.guide_title_img4, R.drawable.guide_title_img5};
    private int[] bgImageIds = {R.drawable.guide_bg_img1, R.drawable.guide_bg_img2, R.drawable.guide_bg_img3, R.drawable.guide_bg_img4, R.drawable.guide_bg_img5};
    View[] detailViews;
    int[] appImageIds = {R.drawable.guide_app_img1, R.drawable.guide_app_img2, R.drawable.guide_app_img3, R.drawable.guide_app_img4, R.drawable.guide_app_img5};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // Builds detailViews before the pager is set up; onResume later reads detailViews[0].
        initDetailViews();
        viewPager = (ViewPager) view.findViewById(R.id.id_guide_pager);
        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.id_guide_indicator);

        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With a limit equal to the page count, all five pages stay retained on either side of the
        // current one and are not rebuilt while paging.
        viewPager.setOffscreenPageLimit(appImageIds.length);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

        return view;

    }

    @Override
    public void onResume() {
        // The page 0 animations replay on every resume, including a return from another screen.
        super.onResume();
        animateAppImage((ImageView) detailViews[0].findViewById(R.id.guide_detail_app_image));
        fadeInImage((ImageView) detailViews[0].findViewById(R.id.guide_detail_title_image));
    }

    private void initDetailViews() {
        detailViews = new View[appImageIds.length];
        for (int i = 0; i < appImageIds.length; i++) {
            View detailView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guide_detail, null, false);
            ((ImageView) detailView.findViewById(R.id.guide_detail_app_image)).setImageResource(appImageIds[i]);
            ((ImageView) detailView.findViewById(R.id.guide_detail_bg_image)).setImageResource(bgImageIds[i]);
            ((ImageView) detailView.findViewById(R.id.guide_detail_title_image)).setImageResource(titleImageIds[i]);
            ((TextView) detailView.findViewById(R.id.guide_detail_text_out)).setOnClickListener(new SkipClickListener(this));
            // Index 4 is the last page only while the arrays hold five entries.
            if(i == 4){
                ((TextView) detailView.findViewById(R.id.guide_detail_text_out)).setVisibility(View.GONE);
                ((TextView) detailView.findViewById(R.id.guide_detail_text_begin)).setVisibility(View.VISIBLE);
                ((TextView) detailView.findViewById(R.id.guide_detail_text_begin)).setOnClickListener(new StartClickListener(this));
            }

            detailViews[i] = detailView;
        }
    }

    /**
     * Moves the image from 150px below, through 0, up to -20 and back to 0, so it overshoots
     * slightly and settles, while its alpha goes from 0 to 1; both run together for 1200ms.
     */
    static void animateAppImage(ImageView appImage) {
        ObjectAnimator transY = ObjectAnimator.ofFloat(appImage, "translationY", 150, 0f, -20, 0f);  //垂直方向平移的属性动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(appImage, "alpha", 0f, 1.0f);  //透明度属性动画
        AnimatorSet animatorSet = new AnimatorSet();  //动画属性集合
        animatorSet.play(transY).with(alphaAnimator);
        animatorSet.setDuration(1200).start();
    }

    /**
     * Fades only the alpha, from 0 to 1 over the same 1200ms, so the title appears in step with
     * the app image.
     */
    static void fadeInImage(ImageView titleImage) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(titleImage, "alpha", 0f, 1.0f);  //标题透明度属性动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator);
        animatorSet.setDuration(1200).start();
    }

}
