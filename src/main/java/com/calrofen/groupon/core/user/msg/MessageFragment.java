/*
 * Message screen with two swipeable tabs. onCreateView binds the views, builds two
 * MessageTabFragment instances and hands them to a MessageTabFragmentAdapter on the ViewPager. It
 * also attaches a page listener and a radio-group listener, each of which receives this fragment.
 * onResume then sizes and places the indicator bar. The ButterKnife binding lasts from
 * onCreateView until onDestroyView releases it.
 */
package com.calrofen.groupon.core.user.msg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

	@Bind(R.id.id_msg_viewPager)
	ViewPager mMessageTabViewPager;
	@Bind(R.id.id_msg_tab_radiogroup)
	RadioGroup mTitleTabGroup;

	@Bind(R.id.id_msg_group_bar)
	View mGroupTabBar;

	private MessageTabFragmentAdapter pagerAdapter;

	/**
	 * Sets how many pages initTabs builds. The indicator offset in onResume separately divides the
	 * screen width by two.
	 */
	private final int tabCount = 2;

	boolean tabLoaded = false;

	private List<Fragment> tabFragments = new ArrayList<Fragment>();

	@OnClick(R.id.id_msg_back)
	void onBack() {
		getActivity().finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, parent, false);
		ButterKnife.bind(this, view);

		// This runs before onResume reads DensityUtils.screenWidth to place the indicator.
		DensityUtils.init(getActivity());
		initTabs();

		pagerAdapter = new MessageTabFragmentAdapter(getChildFragmentManager());
		pagerAdapter.setFragments(tabFragments);
		mMessageTabViewPager.setAdapter(pagerAdapter);
		mMessageTabViewPager.setCurrentItem(0);
		mMessageTabViewPager.addOnPageChangeListener(pageChangeListener);
		return view;
	}

	/**
	 * A field initializer runs when the fragment is constructed, so this listener already exists
	 * when onCreateView adds it, even though it is declared further down.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

	@Override
	public void onResume() {
		// center the 32dp indicator bar under the first of the two tabs
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils
				.dpToPx(getActivity(), 32), DensityUtils.dpToPx(2));
		// Example: a screenWidth of 1080 and 32dp as 96px give (540 - 96) / 2 = 222px, which
		// centres the bar in the left half.
		layoutParams.leftMargin = (DensityUtils.screenWidth / 2 - DensityUtils.dpToPx(getActivity(), 32)) / 2;
		layoutParams.gravity = Gravity.BOTTOM;
		mGroupTabBar.setLayoutParams(layoutParams);
		super.onResume();
	}

	private void initTabs() {
		for (int i = 0; i < tabCount; i++) {
			MessageTabFragment tabFragment = new MessageTabFragment();
			tabFragments.add(tabFragment);
		}
		mTitleTabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

}
