package com.calrofen.groupon.sys.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.ui.CustomToast;

/**
 * The purpose of this class is to deal with the change of Internet.
 */

// This class extends the BroadcastReceiver so it can listen for a broadcast.
public final class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * This is a per-instance flag, so the recovery events fire only if this same receiver instance
     * saw the disconnect.
     */
    private boolean wasDisconnected = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Monitor the change of the Internet and handle it with corresponding method.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  // Get the system program named connectivity_service.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();  // Get the information of the Internet.
            // If the Internet is available, do the following.
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                // The state is stored before any event is posted, so subscribers reading
                // NetworkState see the new value.
                NetworkState.getInstance().setState(0);  // Set the state of the Internet CONNECTED.
                // The three events are posted only on the transition from disconnected to
                // connected, not on every connected broadcast.
                if (wasDisconnected) {  // Judge whether it is disconnected or not.
                    wasDisconnected = false;  // Set it false because it is connected.
                    EventMessage eventMessage_1 = new EventMessage("index_eventsource",
                            262, "");
                    EventBus.getInstance().post(eventMessage_1);  // Deal with the event.
                    EventMessage eventMessage = new EventMessage("index_eventsource",
                            263, "");
                    EventBus.getInstance().post(eventMessage);
                    // Event 16388 carries false here and true on disconnect.
                    EventBus.getInstance().post(new EventMessage("index_eventsource",
                            16388, false));
                }
            } else { // If the network is not available, do the following.
                // Each disconnected broadcast shows the toast and posts event 16388 again, even
                // when already disconnected.
                NetworkState.getInstance().setState(1);  // Set the state to DISCONNECTED.
                wasDisconnected = true; // Set it true because the Internet is not on.
                CustomToast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show();
                EventBus.getInstance().post(new EventMessage("index_eventsource",
                        16388, true));
            }
        }
    }
}
