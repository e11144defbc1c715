/*
 * Describes one mesh device by a top-level type code, a child type code and a mesh address, and
 * carries these three ints between Android components as a Parcelable. The integer constants
 * supply the codes stored in the type and child fields. A static lookup turns a code into a switch
 * group count. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them, so the two must change together.
 */
package com.telink.bluetooth.event;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeInfo implements Parcelable {
    /**
     * Top-level type codes. They are not numbered in declaration order: the switch codes 2, 3 and
     * 10 to 13 are interleaved with 4 to 8.
     */
    public static final int TYPE_LIGHT = 1;
    public static final int TYPE_SWITCH_02 = 2;
    public static final int TYPE_SWITCH_03 = 3;
    public static final int TYPE_SWITCH_0A = 10;
    public static final int TYPE_SWITCH_0B = 11;
    public static final int TYPE_SWITCH_0C = 12;
    public static final int TYPE_SWITCH_0D = 13;
    public static final int TYPE_SENSOR = 4;
    public static final int TYPE_PASSTHROUGH = 5;
    public static final int TYPE_OUTDEVICE = 6;
    public static final int TYPE_CURTAIN = 7;
    public static final int TYPE_PLUG = 8;

    /**
     * Child type codes for lights. Some values repeat codes from other groups: 0x31 is also
     * PASSTHROUGH_1, and 0x08 equals the top-level TYPE_PLUG value. A child code therefore has to
     * be read together with the type.
     */
    public static final int LIGHT_DIM_1 = 0x11;
    public static final int LIGHT_DIM_2 = 0x12;
    public static final int LIGHT_DIM_3 = 0x13;
    public static final int LIGHT_DIM_4 = 0x14;
    public static final int LIGHT_DIM = 0x31;
    public static final int LIGHT_CCT_08 = 0x08;
    public static final int LIGHT_CCT = 0x32;
    public static final int LIGHT_RGB = 0x33;
    public static final int LIGHT_RGBW = 0x34;
    public static final int LIGHT_RGBCCT = 0x35;
    public static final int LIGHT_DIM_36 = 0x36;
    public static final int LIGHT_CCT_37 = 0x37;
    public static final int LIGHT_DIM_38 = 0x38;
    public static final int LIGHT_CCT_39 = 0x39;

    public static final int LIGHT_ON_OFF = 0x30;
    public static final int LIGHT_ON_OFF_60 = 0x60;
    public static final int LIGHT_DIM_61 = 0x61;
    public static final int LIGHT_CCT_62 = 0x62;
    public static final int LIGHT_RGB_63 = 0x63;
    public static final int LIGHT_RGBW_64 = 0x64;
    public static final int LIGHT_RGBCCT_65 = 0x65;

    public static final int LIGHT_DIM_66 = 0x66;
    public static final int LIGHT_DIM_3C = 0x3C;
    public static final int LIGHT_DIM_3D = 0x3D;
    public static final int LIGHT_DIM_3E = 0x3E;
    public static final int LIGHT_DIM_3F = 0x3F;

    /**
     * Curtain child codes reuse the small values 1 to 3, which are also top-level type values.
     */
    public static final int CURTAIN_NORMAL = 0x01;
    public static final int CURTAIN_SHUTTER = 0x02;
    public static final int CURTAIN_DOOYA = 0x03;


    /**
     * Key indexes are zero-based, so the number in each name is one more than its value.
     * SWITCH_KEY_01 is 0 and SWITCH_KEY_16 is 15.
     */
    public static final int SWITCH_KEY_01 = 0x00;
    public static final int SWITCH_KEY_02 = 0x01;
    public static final int SWITCH_KEY_03 = 0x02;
    public static final int SWITCH_KEY_04 = 0x03;
    public static final int SWITCH_KEY_05 = 0x04;
    public static final int SWITCH_KEY_06 = 0x05;
    public static final int SWITCH_KEY_07 = 0x06;
    public static final int SWITCH_KEY_08 = 0x07;
    public static final int SWITCH_KEY_09 = 0x08;
    public static final int SWITCH_KEY_10 = 0x09;
    public static final int SWITCH_KEY_11 = 0x0A;
    public static final int SWITCH_KEY_12 = 0x0B;
    public static final int SWITCH_KEY_13 = 0x0C;
    public static final int SWITCH_KEY_14 = 0x0D;
    public static final int SWITCH_KEY_15 = 0x0E;
    public static final int SWITCH_KEY_16 = 0x0F;

    public static final int PASSTHROUGH_1 = 0x31;



    private int type;
    private int childType;
    private int meshAddress;


    /**
     * The mesh address is left at 0 until setMeshAddress is called.
     */
    public TypeInfo(int type, int childType) {
        this.type = type;
        this.childType = childType;
    }

    /**
     * All three fields stay at the int default of 0.
     */
    public TypeInfo() {
    }

    /**
     * Reads type, childType and meshAddress in the order writeToParcel wrote them; any other order
     * would swap values silently.
     */
    protected TypeInfo(Parcel in) {
        type = in.readInt();
        childType = in.readInt();
        meshAddress = in.readInt();
    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TypeInfo> CREATOR = new Creator<TypeInfo>() {
        @Override
        public TypeInfo createFromParcel(Parcel in) {
            return new TypeInfo(in);
        }

        @Override
        public TypeInfo[] newArray(int size) {
            return new TypeInfo[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeInt(type);
        dest.writeInt(childType);
        dest.writeInt(meshAddress);
    }


    /**
     * Number of switch groups for the given switch child type.
     */

    public static int getSwitchGroupCounts(int childType) {
        // Compares the argument against the top-level switch codes 10 to 13 and the bare values 14
        // and 15. For example, 12 gives 3, 15 gives 2, and any unlisted value such as 2 or 0 falls
        // to the default of 1.
        switch (childType) {
            case TypeInfo.TYPE_SWITCH_0A:
                return 5;
            case TypeInfo.TYPE_SWITCH_0B:
                return 4;
            case TypeInfo.TYPE_SWITCH_0C:
                return 3;
            case TypeInfo.TYPE_SWITCH_0D:
                return 4;
            case 14:
                return 4;
            case 15:
                return 2;
            default:
                return 1;
        }
    }
}
