/*
 * Callback for choosing a sticker group. It shows the group at once when fragment.stickersLoaded
 * is false or the preference "Zzsticker" + index is true. Otherwise it runs loadStickerBitmaps in
 * an AsyncTask and shows the group on the main thread afterwards.
 */
package com.calrofen.groupon.core.publish;

import android.os.AsyncTask;

import com.calrofen.groupon.common.util.PrefsUtils;
import com.calrofen.groupon.core.publish.adapter.StickerTypeAdapter;

/**
 * 选一组贴纸：已下载的直接显示；没下载的先在后台下载（分组的进度条显示进度），下载完再显示。
 */
final class StickerTypeListener implements StickerTypeAdapter.StickerTypeListener {
    final PublishFilterFragment fragment;

    StickerTypeListener(PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStickerTypeSelected(final int index, final StickerTypeAdapter.ProgressHolder holder) {
        // The preference key is per group, e.g. index 2 checks "Zzsticker2".
        if (!fragment.stickersLoaded || PrefsUtils.getBoolean("Zzsticker" + index, false)) {
            fragment.showStickerTypes(index);
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread; the holder is passed along with the group index.
                fragment.loadStickerBitmaps(holder, index);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the main thread; the group is not shown if the fragment
                // was detached during loading.
                if (fragment.getActivity() != null) {
                    fragment.showStickerTypes(index);
                }
            }
        }.execute();
    }
}
