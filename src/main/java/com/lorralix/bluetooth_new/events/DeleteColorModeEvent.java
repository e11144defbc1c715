/*
 * Asks for a color mode to be deleted, naming it by the colorMesh integer and always tagging the
 * message "delete color mode".
 */
package com.lorralix.bluetooth_new.events;

public class DeleteColorModeEvent extends BaseEvent {
    public int getColorMesh() {
        return colorMesh;
    }

    public void setColorMesh(int colorMesh) {
        this.colorMesh = colorMesh;
    }

    /**
     * This constant shares the class name. Inside the constructor the simple name resolves to this
     * field, not to the type.
     */
    public static final String DeleteColorModeEvent = "delete color mode";
    public int colorMesh;

    public DeleteColorModeEvent(int colorMesh) {
        this.colorMesh = colorMesh;
        this.eventMessage = DeleteColorModeEvent;
    }
}
