/*
 * Signals by message alone; the no-argument constructor uses DISMISS_PROGRESS, the other accepts
 * any string.
 */
package com.lorralix.easythings.events;

public class DissmissEvent extends BaseEvent  {

    public DissmissEvent(String  message) {
        this.eventMessage=message;
    }

    public DissmissEvent() {
        this.eventMessage=DISMISS_PROGRESS;
    }

    public static final String DISMISS_PROGRESS="dismiss progressBar";
}
