/*
 * Checks how the app reacts when connectivity drops and comes back, using MainActivity and an
 * EventBus listener that records each message's data in order. Robolectric's ConnectivityManager
 * shadow switches the active network, and a CONNECTIVITY_ACTION broadcast makes the app react. The
 * loss must show a toast and set NetworkState to 1. Recovery, broadcast twice, must set it to 0
 * and leave exactly two recorded messages.
 */
package com.calrofen.groupon.sys.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.core.common.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Rule
    public Harness app = new Harness();

    @Test
    public void losingAndRegainingTheNetworkIsToldOnceEachWay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object> offline = new ArrayList<>();
        EventListener listener = message -> offline.add(message.data);
        EventBus.getInstance().register(listener, "index_eventsource", 16388);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network makes the device look offline, but the app only reacts once the
        // broadcast below is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The toast and state checks run only after the first notification has arrived.
        Harness.waitFor(() -> offline.size() == 1);
        assertEquals("无法连接到网络", ShadowToast.getTextOfLatestToast());
        assertEquals(1, NetworkState.getInstance().getState());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The second identical broadcast tests duplicates: the exact list check below fails if an
        // unchanged connected state posts another message.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Harness.waitFor(() -> offline.size() >= 2);
        assertEquals(0, NetworkState.getInstance().getState());
        assertEquals(List.of(true, false), offline);
    }
}
