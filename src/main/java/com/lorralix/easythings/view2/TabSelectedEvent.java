/*
 * Event carrying the index of a selected tab, tagged with the fixed message string TABSELECTED.
 */
package com.lorralix.easythings.view2;

import com.lorralix.easythings.events.BaseEvent;

public class TabSelectedEvent extends BaseEvent {
    public final static String TABSELECTED = "TabSelectedEvent";
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
        eventMessage =TABSELECTED;
    }

}
