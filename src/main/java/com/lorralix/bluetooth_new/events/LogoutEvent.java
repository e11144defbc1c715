/*
 * Message-only event for user logout; callers pass UER_LOGOUT or another tag.
 */
package com.lorralix.bluetooth_new.events;

public class LogoutEvent extends BaseEvent {

    public static final String UER_LOGOUT = "user logout";

    public LogoutEvent(String message){
        this.eventMessage = message;
    }

}
