/*
 * Message-only event; the no-argument form uses the constant named EmailResetPwdEvent, which
 * inside the class refers to the string field, not the type.
 */
package com.lorralix.easythings.events;

public class EmailResetPwdEvent extends BaseEvent {

    public EmailResetPwdEvent(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public EmailResetPwdEvent() {
        this.eventMessage = EmailResetPwdEvent;
    }

    public static final String EmailResetPwdEvent = "EmailResetPwdEvent";

}
