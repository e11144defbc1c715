/*
 * Message-only event tied to MAC scanning; the no-argument form tags it MAC_SCAN.
 */
package com.lorralix.bluetooth_new.events;

public class MacScanEvent extends BaseEvent {

    public static final String MAC_SCAN = "mac scan";

    public MacScanEvent(String message){
        this.eventMessage = message;
    }

    public MacScanEvent(){
        this.eventMessage = MAC_SCAN;
    }

}
