/*
 * Click handler that finishes the activity hosting the given AboutFragmment, whichever view was
 * clicked.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;

final class AboutBackClickListener implements View.OnClickListener {
    final AboutFragmment fragment;

    AboutBackClickListener(AboutFragmment aboutFragmment) {
        this.fragment = aboutFragmment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
