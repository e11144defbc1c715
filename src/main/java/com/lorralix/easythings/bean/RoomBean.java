/*
 * Describes a room by an id, a picture number, a picture URI and an on flag, on top of the name it
 * inherits from BaseStatus; each of its own fields has a getter and setter.
 */
package com.lorralix.easythings.bean;

public class RoomBean extends BaseStatus {

    private long id;

    private int pic_id = 0;

    private String pic_uri;

    /**
     * A new room starts switched on with pic_id 0.
     */
    private boolean on = true;

    /**
     * Leaves id at 0 and pic_uri null, while pic_id and on keep their field initializers.
     */
    public RoomBean() {

    }

    public RoomBean(String name, int pic_id) {
        // The name field is inherited from BaseStatus.
        this.name = name;
        this.pic_id = pic_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_uri() {
        return pic_uri;
    }

    public void setPic_uri(String pic_uri) {
        this.pic_uri = pic_uri;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
