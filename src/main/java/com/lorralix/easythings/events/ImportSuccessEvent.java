/*
 * Message-only event; without an argument the message is the ImportSuccessEvent string constant,
 * "Import Success".
 */
package com.lorralix.easythings.events;

public class ImportSuccessEvent extends BaseEvent {

    public ImportSuccessEvent(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public ImportSuccessEvent() {
        this.eventMessage = ImportSuccessEvent;
    }

    public static final String ImportSuccessEvent = "Import Success";

}
