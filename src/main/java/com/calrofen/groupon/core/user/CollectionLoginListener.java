/*
 * Opens the collection screen when LoginSuccess is called. It reads the title, subtitle, cover and
 * avatar from the fragment at that moment, not when the listener was built, so later changes to
 * those fields are picked up.
 */
package com.calrofen.groupon.core.user;

import com.calrofen.groupon.core.user.collection.CollectionActivity;
import com.calrofen.groupon.core.user.login.LoginSuccessListener;

/**
 * "收藏"类的监听事件
 */
final class CollectionLoginListener implements LoginSuccessListener {
    final UserFragment fragment;

    /**
     * @param userFragment userFragment
     */
    CollectionLoginListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public final void LoginSuccess() {
        CollectionActivity.start(fragment.getActivity(), fragment.collectionTitle, fragment.collectionSubtitle,
                fragment.collectionCover, fragment.collectionAvatar);
    }
}
