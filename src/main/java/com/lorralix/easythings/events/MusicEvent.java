package com.lorralix.easythings.events;

/**
 * A music message: a play-list update, or three levels from the music analysis to send.
 */
public class MusicEvent extends BaseEvent {

    private int value1;
    private int value2;
    private int value3;

    public MusicEvent(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public MusicEvent(String eventMessage, int value1, int value2, int value3) {
        this.eventMessage = eventMessage;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }
}
