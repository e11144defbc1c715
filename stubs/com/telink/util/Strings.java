// Stands in for the Telink BLE mesh SDK (a device host, not served): string helpers.
package com.telink.util;

public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
