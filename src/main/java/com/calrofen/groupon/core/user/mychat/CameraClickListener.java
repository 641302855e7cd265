/*
 * Opens the camera from the chat screen. On Android 6.0 and later it first requests the CAMERA
 * runtime permission when that permission is not yet granted.
 */
package com.calrofen.groupon.core.user.mychat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

final class CameraClickListener implements View.OnClickListener {
    final ChatDetailFragment fragment;

    CameraClickListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest
                    .permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // On this path the camera is not opened here; the result of the request comes back
                // to the fragment under request code 1.
                fragment.requestPermissions(new String[]{Manifest
                        .permission.CAMERA}, 1);
            } else {
                fragment.openCamera();
            }
        } else {
            // Before Android 6.0 permissions are granted at install, so no runtime check is made.
            fragment.openCamera();
        }
    }
}
