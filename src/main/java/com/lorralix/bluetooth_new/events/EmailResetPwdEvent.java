/*
 * Password-reset event whose message is either the fixed EmailResetPwdEvent tag or a string
 * supplied by the caller.
 */
package com.lorralix.bluetooth_new.events;

public class EmailResetPwdEvent extends BaseEvent {
    public static final String EmailResetPwdEvent = "EmailResetPwdEvent";

    /**
     * The argument becomes eventMessage itself, so receivers get this text in place of the tag.
     */
    public EmailResetPwdEvent(String emailnum) {
        this.eventMessage = emailnum;
    }
    public EmailResetPwdEvent() {
        this.eventMessage = EmailResetPwdEvent;
    }
}
