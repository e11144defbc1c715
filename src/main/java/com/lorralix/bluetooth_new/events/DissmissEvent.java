/*
 * Tells a receiver to close a progress indicator. The no-argument form uses DISMISS_PROGRESS,
 * while the other form accepts any message.
 */
package com.lorralix.bluetooth_new.events;

public class DissmissEvent extends BaseEvent {

    public static final String DISMISS_PROGRESS = "dismiss progressBar";

    public DissmissEvent(String message) {
        this.eventMessage = message;
    }


    public DissmissEvent() {
        this.eventMessage = DISMISS_PROGRESS;
    }

}
