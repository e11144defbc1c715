/*
 * Message-only event; UER_LOGOUT is the one predefined message value.
 */
package com.lorralix.easythings.events;

public class LogoutEvent extends BaseEvent  {

    public LogoutEvent(String  message) {
        this.eventMessage=message;
    }
    public static final String UER_LOGOUT="user logout";
}
