package com.lorralix.telinkblemeshlib.util;

public class HexUtil {

    /**
     * Upper-case hex of every byte, separated by spaces. Example: {0x5A, 0xA0, 0x03} gives
     * "5A A0 03". Null gives "".
     */
    public static String getStringByBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
