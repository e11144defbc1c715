/*
 * Message-only event; IMPORT_NET_SUCCESS is its one predefined message, but the constructor
 * accepts any string.
 */
package com.lorralix.easythings.events;

public class ImportNetEvent extends BaseEvent {

    public ImportNetEvent(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public static final String IMPORT_NET_SUCCESS = "import net success";

}
