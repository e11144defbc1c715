/*
 * Message-only event that defaults to the RefreshTokenInvalidate constant.
 */
package com.lorralix.easythings.events;

public class RefreshTokenInvalidateEvent extends BaseEvent {

    public RefreshTokenInvalidateEvent(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public RefreshTokenInvalidateEvent() {
        this.eventMessage = RefreshTokenInvalidate;
    }

    /**
     * The value starts with a space, so exact string comparisons only match when receivers use
     * this constant.
     */
    public static final String RefreshTokenInvalidate = " RefreshTokenInvalidate";

}
