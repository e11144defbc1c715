/*
 * Base type for every event here; eventMessage is a public, mutable string naming the action that
 * receivers compare against.
 */
package com.lorralix.easythings.events;

public class BaseEvent {
    public String eventMessage;

    public String getEventMessage() {
        return eventMessage;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }


}
