/*
 * Turns a checked title tab into a page change: when the user is not dragging the pager, it finds
 * the checked radio button's index among the group's children and jumps the pager there without
 * animation. The drag check keeps the radio check made while the pager settles from feeding back
 * into the pager.
 */
package com.calrofen.groupon.core.user.points;

import android.widget.RadioGroup;

final class PointsTitleCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final PointsFragment fragment;

  PointsTitleCheckedListener(PointsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    if (!fragment.pageDragging) {
      int radioButtonId = 0;
      int radioButtonCount = fragment.mTitleTabGroup.getChildCount();
      while (radioButtonId < radioButtonCount) {
        if (fragment.mTitleTabGroup.getChildAt(radioButtonId).getId() == checkedId) {
          fragment.mPointsTabViewPager.setCurrentItem(radioButtonId, false);
        }
        radioButtonId++;
      }
    }
  }
}
