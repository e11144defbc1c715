package com.lorralix.bluetooth_new.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CloudAddForAdapter extends SectionEntity<CloudAddDeviceBean> {
    /**
     * Builds a section header row that carries only a title.
     */
    public CloudAddForAdapter(boolean isHeader, String header) {

        super(isHeader, header);


    }

    /**
     * Builds a content row wrapping one CloudAddDeviceBean.
     */
    public CloudAddForAdapter(CloudAddDeviceBean t) {

        super(t);


    }

}
