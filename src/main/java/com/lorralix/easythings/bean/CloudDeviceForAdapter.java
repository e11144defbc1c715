/*
 * Wraps one entry for a sectioned adapter, as either a header title or a CloudGetAllDevices item.
 * The unused fields of each constructor stay null, and isHeader stays false for items.
 */
package com.lorralix.easythings.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CloudDeviceForAdapter implements SectionEntity {

    private boolean isHeader;

    private String header;

    private CloudGetAllDevices cloudGetAllDevices;

    public CloudDeviceForAdapter(boolean isHeader, String header) {

        this.isHeader = isHeader;
        this.header = header;


    }

    public CloudDeviceForAdapter(CloudGetAllDevices t) {

        this.cloudGetAllDevices = t;


    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }

    public CloudGetAllDevices getCloudGetAllDevices() {
        return cloudGetAllDevices;
    }
}
