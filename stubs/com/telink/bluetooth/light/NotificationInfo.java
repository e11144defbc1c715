// Stands in for the Telink BLE mesh SDK (a device host, not served): one notification from a node.
package com.telink.bluetooth.light;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationInfo implements Parcelable {
    public int opcode;
    /** Source mesh address. */
    public int src;
    /** The 10 parameter bytes. */
    public byte[] params;

    public NotificationInfo() {
    }

    protected NotificationInfo(Parcel in) {
        opcode = in.readInt();
        src = in.readInt();
        params = in.createByteArray();
    }

    public static final Creator<NotificationInfo> CREATOR = new Creator<NotificationInfo>() {
        @Override
        public NotificationInfo createFromParcel(Parcel in) {
            return new NotificationInfo(in);
        }

        @Override
        public NotificationInfo[] newArray(int size) {
            return new NotificationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(opcode);
        dest.writeInt(src);
        dest.writeByteArray(params);
    }
}
