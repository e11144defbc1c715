/*
 * Unpacks a dynamic-action record from raw bytes into a DynamicActionBean. handleDynamic reads a
 * full packet that includes the mesh address, and handleAppDynamic reads the same fields ten bytes
 * earlier, with the address supplied by the caller.
 */
package com.lorralix.bluetooth_new.utils;

import com.lorralix.bluetooth_new.bean.DynamicActionBean;

public class HandleDateUtils {

    public static DynamicActionBean handleDynamic(byte[] data){

        DynamicActionBean dynamicActionBean = new DynamicActionBean();
        // Little-endian address from bytes 3 and 4: 0x34 then 0x12 gives 0x1234 (4660). data needs
        // at least 20 bytes.
        int adr = (data[3]&0xff)|(data[4]&0xff)<<8;
        byte hour = data[12];
        byte min = data[13];
        byte br = data[14];
        // Colour bytes are masked to 0..255, while hour, min, br, ctw and work stay signed bytes.
        int r = data[15]&0xff;
        int g = data[16]&0xff;
        int b = data[17]&0xff;
        byte ctw = data[18];
        byte work = data[19];
        System.out.println("rrr="+r+"   ggg="+g+"   bbb="+b);
        dynamicActionBean.setMeshAddress(adr);
        // Time is minutes of the day, so hour 7 and min 30 give 450; the action is enabled only
        // when work is 0.
        dynamicActionBean.setTime(hour*60+min);
        dynamicActionBean.setHour(hour);
        dynamicActionBean.setMin(min);
        dynamicActionBean.setBr(br);
        dynamicActionBean.setR(r);
        dynamicActionBean.setG(g);
        dynamicActionBean.setB(b);
        dynamicActionBean.setCtw(ctw);
        dynamicActionBean.setWork(work);
        dynamicActionBean.setEnable(work==0?true:false);



        return dynamicActionBean;
    }

    public static DynamicActionBean handleAppDynamic(int adr,byte[] data){

        DynamicActionBean dynamicActionBean = new DynamicActionBean();

        // Same layout as handleDynamic shifted down by 10, so data needs at least 10 bytes.
        byte hour = data[2];
        byte min = data[3];
        byte br = data[4];
        int r = data[5]&0xff;
        int g = data[6]&0xff;
        int b = data[7]&0xff;
        byte ctw = data[8];
        byte work = data[9];
        System.out.println("rrr="+r+"   ggg="+g+"   bbb="+b);
        dynamicActionBean.setMeshAddress(adr);
        dynamicActionBean.setTime(hour*60+min);
        dynamicActionBean.setHour(hour);
        dynamicActionBean.setMin(min);
        dynamicActionBean.setBr(br);
        dynamicActionBean.setR(r);
        dynamicActionBean.setG(g);
        dynamicActionBean.setB(b);
        dynamicActionBean.setCtw(ctw);
        dynamicActionBean.setWork(work);
        dynamicActionBean.setEnable(work==0?true:false);
        return dynamicActionBean;
    }
}
