/*
 * Handles the confirm click of a clear-cache dialog. The flag fixed at construction decides
 * whether chat data or the image and local caches are wiped. It then reports completion, resets
 * the shown size and closes the dialog.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.ui.CustomToast;

final class ClearCacheClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    final boolean isImageCache;
    final TextView cacheSize;
    final CustomDialog dialog;

    ClearCacheClickListener(SettingFragment fragment, boolean isImageCache, TextView cacheSize, CustomDialog dialog) {
        this.fragment = fragment;
        this.isImageCache = isImageCache;
        this.cacheSize = cacheSize;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // true clears the chat cache; false clears the image loader's disk cache and
        // the local cache.
        if (isImageCache) {
            SettingFragment.clearChatData();
        } else {
            ImageLoader.getInstance().clearDiskCache();
            FileUtils.clearLocalCache();
        }

        // The toast is shown whichever branch ran, and its text says cleaning is done.
        CustomToast.makeText(fragment.getActivity(), "完成清理", Toast.LENGTH_SHORT).show();
        //重置缓存大小
        cacheSize.setText("0.00 M");
        dialog.dismiss();
    }
}
