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
     * Fires when AMap finishes loading. Nothing needs doing then, and activity is not used.
     */
    @Override
    public final void onMapLoaded() {
    }
}
