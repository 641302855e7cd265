/*
 * Sends a click on the name screen's save control to ChangeNameFragmment.onSave().
 * DebouncingOnClickListener screens rapid repeat clicks before doClick runs, so a double tap does
 * not trigger two saves. The view binder that made this listener is kept with the fragment.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangeNameSaveClickListener extends DebouncingOnClickListener {
    final ChangeNameFragmment$$ViewBinder binder;
    final ChangeNameFragmment fragment;

    ChangeNameSaveClickListener(ChangeNameFragmment$$ViewBinder changeNameFragmment_viewbinder, ChangeNameFragmment changeNameFragmment) {
        this.binder = changeNameFragmment_viewbinder;
        this.fragment = changeNameFragmment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSave();
    }
}
