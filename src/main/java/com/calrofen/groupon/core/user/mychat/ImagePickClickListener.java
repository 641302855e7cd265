/*
 * On a tap, starts the image picker for the chat fragment and its activity. It is configured with
 * SINGLE_IMAGE mode and the value 1 before it is launched.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

final class ImagePickClickListener implements View.OnClickListener {
    final ChatDetailFragment fragment;

    ImagePickClickListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        new net.yazeed44.imagepicker.util.d.a_2(fragment.getActivity(), fragment, (byte) 0)
                .a(net.yazeed44.imagepicker.util.d.c_2.SINGLE_IMAGE)
                .a(1)
                .a()
                .a();
    }
}
