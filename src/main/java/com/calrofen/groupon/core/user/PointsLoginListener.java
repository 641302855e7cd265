/*
 * When LoginSuccess is called, opens the points screen through PointsActivity.start, passing only
 * the fragment's host activity.
 */
package com.calrofen.groupon.core.user;

import com.calrofen.groupon.core.user.login.LoginSuccessListener;
import com.calrofen.groupon.core.user.points.PointsActivity;

/**
 * 我的_积分页面_监听事件
 */
final class PointsLoginListener implements LoginSuccessListener {
    final UserFragment fragment;

    /**
     * @param userFragment fragment
     */
    PointsLoginListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void LoginSuccess() {
        PointsActivity.start(fragment.getActivity());
    }
}
