// Stands in for the Telink BLE mesh SDK (a device host, not served): byte array helpers.
package com.telink.util;

public final class Arrays {

    private Arrays() {
    }

    /** Upper-case hex of each byte, joined by separator: {0x0A, 0xFF} with "," gives "0A,FF". */
    public static String bytesToHexString(byte[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", array[i] & 0xFF));
        }
        return sb.toString();
    }

    /** Reads pairs of hex digits; spaces, commas and colons between them are skipped. */
    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null) {
            return new byte[0];
        }
        String s = hexStr.replaceAll("[\\s,:]", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }
}
