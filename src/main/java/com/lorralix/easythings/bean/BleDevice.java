package com.lorralix.easythings.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A scanned device in the address-fix history (Room table BleDevice), one row per MAC.
 */
@Entity
public class BleDevice {

    @PrimaryKey
    @NonNull
    public String mac = "";
    public int address;
    public String name;

    public void setMac(@NonNull String mac) {
        this.mac = mac;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }
}
