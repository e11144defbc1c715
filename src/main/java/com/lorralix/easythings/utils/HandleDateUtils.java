/*
 * Decodes fixed-layout byte arrays into DynamicActionBean. Device packets hold the mesh address in
 * bytes 3–4 and the payload from byte 12. App-side arrays take the address from the caller and
 * start the payload at byte 2. The plain variants store hour, minute and minutes since midnight.
 * The Duration variants pack the same two bytes into one 16-bit duration. Arrays shorter than the
 * highest index read (19 or 9) throw ArrayIndexOutOfBoundsException.
 */
package com.lorralix.easythings.utils;

import com.lorralix.easythings.bean.DynamicActionBean;

public class HandleDateUtils {
    /**
     * 处理记忆效果参数
     */
    public static DynamicActionBean handleDynamic(byte[] data) {
        DynamicActionBean dynamicActionBean=new DynamicActionBean();
        // Little-endian: data[3]=0x34 and data[4]=0x12 give 0x1234.
        int meshAddress = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
        // Hour and minute are not masked, so bytes of 0x80 and above read as negative.
        int mHour = data[12];
        int mMin = data[13];
        int mBr = (data[14] & 0xFF);
        int r = (data[15] & 0xFF);
        int g = (data[16] & 0xFF);
        int b = (data[17] & 0xFF);
        int ctw = (data[18] & 0xFF);
        int enable = (data[19] & 0xFF);
        System.out.println("rrr=" + r + "   ggg=" + g + "   bbb=" + b);
        dynamicActionBean.setMeshAddress(meshAddress);
        // Minutes since midnight: hour 7 and minute 30 give 450.
        dynamicActionBean.setTime((mHour * 60 + mMin));
        dynamicActionBean.setHour(mHour);
        dynamicActionBean.setMin(mMin);
        dynamicActionBean.setBr(mBr);
        dynamicActionBean.setR(r);
        dynamicActionBean.setG(g);
        dynamicActionBean.setB(b);
        dynamicActionBean.setCtw(ctw);
        // The flag is inverted: a zero byte means enabled, and any other value means disabled.
        dynamicActionBean.setEnable(enable == 0 ? true : false);
        return dynamicActionBean;
    }

    public static DynamicActionBean handleDynamicDuration(byte[] data) {
        DynamicActionBean dynamicActionBean = new DynamicActionBean();
        int meshAddress = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
        int mHour = (data[12] & 0xFF);
        int mMin = (data[13] & 0xFF);
        int mBr = (data[14] & 0xFF);
        int r = (data[15] & 0xFF);
        int g = (data[16] & 0xFF);
        int b = (data[17] & 0xFF);
        int ctw = (data[18] & 0xFF);
        int enable = (data[19] & 0xFF);
        dynamicActionBean.setMeshAddress(meshAddress);
        dynamicActionBean.setBr(mBr);
        dynamicActionBean.setR(r);
        dynamicActionBean.setG(g);
        dynamicActionBean.setB(b);
        dynamicActionBean.setCtw(ctw);
        dynamicActionBean.setEnable(enable == 0);
        // Hour is the high byte and minute the low byte, so 0x01 and 0x2C give 300. Time, hour and
        // min are left unset.
        dynamicActionBean.setDuration(mHour<<8|mMin);
        return dynamicActionBean;
    }

    /**
     * Same layout as handleDynamicDuration with every payload offset 10 lower, and the address
     * comes from the caller.
     */
    public static DynamicActionBean handleAppDynamicDuration(int address,byte[] data) {
        DynamicActionBean dynamicActionBean = new DynamicActionBean();
        int meshAddress = address;
        int mHour = (data[2] & 0xFF);
        int mMin = (data[3] & 0xFF);
        int mBr = (data[4] & 0xFF);
        int r = (data[5] & 0xFF);
        int g = (data[6] & 0xFF);
        int b = (data[7] & 0xFF);
        int ctw = (data[8] & 0xFF);
        int enable = (data[9] & 0xFF);
        dynamicActionBean.setMeshAddress(meshAddress);
        dynamicActionBean.setBr(mBr);
        dynamicActionBean.setR(r);
        dynamicActionBean.setG(g);
        dynamicActionBean.setB(b);
        dynamicActionBean.setCtw(ctw);
        dynamicActionBean.setEnable(enable == 0);
        dynamicActionBean.setDuration(mHour<<8|mMin);
        return dynamicActionBean;
    }
    public static DynamicActionBean handleAppDynamic(int address,byte[] data) {
        DynamicActionBean dynamicActionBean = new DynamicActionBean();
        int meshAddress = address;
        // Hour, minute and brightness are unmasked here, so values of 128 and above read as
        // negative.
        int mHour = data[2];
        int mMin = data[3];
        int mBr = data[4];
        int r = (data[5] & 0xFF);
        int g = (data[6] & 0xFF);
        int b = (data[7] & 0xFF);
        int ctw = (data[8] & 0xFF);
        int enable = (data[9] & 0xFF);
        System.out.println("rrr=" + r + "   ggg=" + g + "   bbb=" + b);
        dynamicActionBean.setMeshAddress(meshAddress);
        dynamicActionBean.setTime((mHour * 60 + mMin));
        dynamicActionBean.setHour(mHour);
        dynamicActionBean.setMin(mMin);
        dynamicActionBean.setBr(mBr);
        dynamicActionBean.setR(r);
        dynamicActionBean.setG(g);
        dynamicActionBean.setB(b);
        dynamicActionBean.setCtw(ctw);
        dynamicActionBean.setEnable(enable == 0 ? true : false);
        return dynamicActionBean;
    }
}
