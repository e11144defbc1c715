/*
 * Maps light kinds to int codes; RGBW is 0 and RGB+CCT is 1, so the codes do not follow the
 * comment order.
 */
package com.lorralix.bluetooth_new.bean;

public class DeviceType {

    //RGB+CCT
    public static final int TYPE_RGBCCT = 1;

    //RGBW
    public static final int TYPE_RGBW = 0;

    //CCT
    public static final int TYPE_CCT = 2;

    //DIM
    public static final int TYPE_DIM = 3;
}
