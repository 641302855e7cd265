/*
 * Finishes the hosting activity when the guide's start button is tapped; the fragment is kept only
 * to reach that activity, which must still be attached.
 */
package com.calrofen.groupon.core.common;

import android.view.View;

/**
 * 引导页的“开始”，关闭引导页回到主界面。
 */
class StartClickListener implements View.OnClickListener {

    private final GuideFragment fragment;

    StartClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
