/*
 * Points screen fragment: a three-page ViewPager of PointsTabFragment pages under a radio-group
 * tab header with an indicator bar, plus a total-points line. onCreateView binds the views, builds
 * the tabs, hands them to a PointsTabFragmentAdapter, keeps every page alive off screen, opens on
 * the middle tab and subscribes to event type 260 on the user_eventsource channel. onUpdate takes
 * the points string from that event and shows it after a fixed label, with the number in red. Tab
 * checks and page changes go through PointsTitleCheckedListener and PointsPageChangeListener, both
 * given this fragment.
 */
package com.calrofen.groupon.core.user.points;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.user.login.ProtocolActivity;

import java.util.ArrayList;
import java.util.List;

public class PointsFragment extends BaseFragment implements EventListener {

    @Bind(R.id.id_points_viewPager)
    ViewPager mPointsTabViewPager;
    @Bind(R.id.id_points_tab_radiogroup)
    RadioGroup mTitleTabGroup;
    @Bind(R.id.id_points_group_bar)
    View mGroupTabBar;
    @Bind(R.id.id_points_total)
    TextView mTotalPoints;

    private PointsTabFragmentAdapter tabAdapter;
    /**
     * Used for the page count, the off-screen page limit and the width of each tab slot in the
     * indicator math.
     */
    private final int tabCount = 3;
    boolean pageDragging = false;
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Created once at field init, so the same listener instance is added each time the view is
     * created.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new PointsPageChangeListener(this);

    @OnClick(R.id.id_points_back)
    void onBack() {
        getActivity().finish();
    }

    @OnClick(R.id.id_points_rule)
    void onAgreementClick() {
        Intent intent = new Intent(getActivity(), ProtocolActivity.class);
        intent.putExtra("url", "rule.html");
        intent.putExtra("title", getString(R.string.points_rule));
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the fragment container are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.fragment_points, null);
        ButterKnife.bind(this, view);

        // Called before any DensityUtils conversion in this fragment.
        DensityUtils.init(getActivity());
        // Must run before the adapter receives tabFragments, and after ButterKnife.bind because it
        // uses mTitleTabGroup.
        initTabs();
        tabAdapter = new PointsTabFragmentAdapter(getChildFragmentManager());
        tabAdapter.setFragments(tabFragments);
        mPointsTabViewPager.setAdapter(tabAdapter);
        // A limit of 3 with three pages keeps every tab fragment alive, so swiping never destroys
        // one.
        mPointsTabViewPager.setOffscreenPageLimit(tabCount);
        mPointsTabViewPager.addOnPageChangeListener(pageChangeListener);
        // Index 1 is the middle of the three tabs.
        mPointsTabViewPager.setCurrentItem(1);

        EventBus.getInstance().register(this, "user_eventsource", 260);
        return view;
    }

    @Override
    public void onResume() {
        // The indicator is 32dp wide and DensityUtils.toPx(2) high, pinned to the bottom of its
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(getActivity(), 32),
                DensityUtils.toPx(2));
        // Centres the bar in the first tab slot; e.g. screenWidth 1080 and 32dp = 96px give
        // (1080/3 - 96)/2 = (360 - 96)/2 = 132px.
        params.leftMargin = (DensityUtils.screenWidth / tabCount - DensityUtils.dpToPx(getActivity(), 32)) / 2;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mGroupTabBar.setLayoutParams(params);
        super.onResume();
    }

    private void initTabs() {
        for (int i = 0; i < tabCount; i++) {
            PointsTabFragment fragment = new PointsTabFragment();
            tabFragments.add(fragment);
        }
        mTitleTabGroup.setOnCheckedChangeListener(new PointsTitleCheckedListener(this));
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same channel and type that onCreateView registered.
        EventBus.getInstance().unregister(this, "user_eventsource", 260);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references when the view is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onUpdate(EventMessage message) {
        if (message.type == 260) {
            // The cast assumes the data of a type 260 event is a String.
            String points = (String) message.data;
            SpannableString spanText = new SpannableString("我的积分：" + points);
            // The label 我的积分： is five characters long, so index 5 is where the points value
            // starts; only that part is coloured red.
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_common_red)), 5, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTotalPoints.setText(spanText);
        }
    }
}
