package com.calrofen.groupon.sys.network;

/**
 * Set the state of the network.
 */

public final class NetworkState {
    /**
     * NetworkChangeReceiver writes 0 when connected and 1 otherwise. Before its first broadcast,
     * the state reads 0.
     */
    private int state = 0; // Set the state of the network. The default state for the network is CONNECTED.

    private static NetworkState instance;

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public static NetworkState getInstance() {
        if (instance == null) {
            instance = new NetworkState();
        }
        return instance;
    }

    private NetworkState() {
    }
}
