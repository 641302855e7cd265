package com.calrofen.groupon.core.user.mychat.location;

import com.amap.api.maps2d.AMap;

/**
 * amap Map Loaded Listener
 */
final class ChatLocationMapLoadedListener implements AMap.OnMapLoadedListener {
    final ChatLocationActivity activity;

    ChatLocationMapLoadedListener(ChatLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * Fires when AMap finishes loading. It calls static access$3800 and does not use activity.
     */
    @Override
    public final void onMapLoaded() {
        ChatLocationActivity.access$3800();
    }
}
