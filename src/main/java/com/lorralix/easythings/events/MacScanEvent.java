/*
 * Message-only event whose no-argument constructor sets MAC_SCAN; any other string can be passed
 * instead.
 */
package com.lorralix.easythings.events;

public class MacScanEvent extends BaseEvent {

    public MacScanEvent(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public MacScanEvent() {
        this.eventMessage = MAC_SCAN;
    }

    public static final String MAC_SCAN = "mac scan";

}
