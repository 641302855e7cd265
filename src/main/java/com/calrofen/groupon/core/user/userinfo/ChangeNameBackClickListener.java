/*
 * Sends a click on the name screen's back control to ChangeNameFragmment.onBack(). ButterKnife's
 * DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick, so a burst of
 * taps does not run onBack several times. The view binder that made this listener is kept next to
 * the fragment.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangeNameBackClickListener extends DebouncingOnClickListener {
    final ChangeNameFragmment$$ViewBinder binder;
    final ChangeNameFragmment fragment;

    ChangeNameBackClickListener(ChangeNameFragmment$$ViewBinder changeNameFragmment_viewbinder, ChangeNameFragmment changeNameFragmment) {
        this.binder = changeNameFragmment_viewbinder;
        this.fragment = changeNameFragmment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onBack();
    }
}
