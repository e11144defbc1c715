/*
 * Message-only event announcing a network import result, such as IMPORT_NET_SUCCESS.
 */
package com.lorralix.bluetooth_new.events;

public class ImportNetEvent extends BaseEvent {
    public static final String IMPORT_NET_SUCCESS = "import net success";

    public ImportNetEvent(String message){
        this.eventMessage = message;
    }
}
