package com.lorralix.easythings.events;

/**
 * The app switched between its local network and a remote one.
 */
public class NetworkChangeEvent {

    private boolean local;

    public NetworkChangeEvent(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }
}
