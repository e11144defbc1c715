/*
 * An event carrying the index of a selected bottom tab, tagged with the fixed TABSELECTED message
 * in the inherited eventMessage field.
 */
package com.lorralix.bluetooth_new.view2;

import com.lorralix.bluetooth_new.events.BaseEvent;

public class TabSelectedEvent extends BaseEvent {
    public static final String TABSELECTED = "TabSelectedEvent";

    public int position;
    public TabSelectedEvent(int position){
        this.position = position;
        eventMessage = TABSELECTED;
    }
}
