/*
 * Carries the colorMesh value of a color mode to delete, tagged with a fixed message.
 */
package com.lorralix.easythings.events;

public class DeleteColorModeEvent extends BaseEvent {

    public int colorMesh;

    public int getColorMesh() {
        return colorMesh;
    }

    public void setColorMesh(int colorMesh) {
        this.colorMesh = colorMesh;
    }


    public DeleteColorModeEvent( int colorMesh) {
        this.colorMesh=colorMesh;
        // This name resolves to the static string constant below, not the class, so the message is
        // "delete color mode" at construction.
        this.eventMessage=DeleteColorModeEvent;
    }

    public static final String DeleteColorModeEvent="delete color mode";
}
