/*
 * Root of the event types. It holds the one eventMessage string that each subclass sets in its
 * constructor, which is how receivers tell messages apart.
 */
package com.lorralix.bluetooth_new.events;

public class BaseEvent {
    public String eventMessage;

    public String getEventMessage() {
        return eventMessage;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

}
