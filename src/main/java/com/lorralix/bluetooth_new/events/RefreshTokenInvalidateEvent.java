/*
 * Message-only event for an invalidated refresh token; the no-argument constructor uses
 * RefreshTokenInvalidate.
 */
package com.lorralix.bluetooth_new.events;

public class RefreshTokenInvalidateEvent extends BaseEvent {

    /**
     * Receivers compare against this exact string, including its leading space.
     */
    public static final String RefreshTokenInvalidate = " RefreshTokenInvalidate";


    public RefreshTokenInvalidateEvent(String message) {
        this.eventMessage = message;
    }


    public RefreshTokenInvalidateEvent() {
        this.eventMessage = RefreshTokenInvalidate;
    }



}
