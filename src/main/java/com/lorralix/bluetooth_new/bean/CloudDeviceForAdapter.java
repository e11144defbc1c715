package com.lorralix.bluetooth_new.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CloudDeviceForAdapter extends SectionEntity<CloudGetAllDevices> {
    /**
     * Builds a section header row that carries only a title.
     */
    public CloudDeviceForAdapter(boolean isHeader, String header) {

        super(isHeader, header);


    }

    /**
     * Builds a content row wrapping one CloudGetAllDevices.
     */
    public CloudDeviceForAdapter(CloudGetAllDevices t) {

        super(t);


    }

}
