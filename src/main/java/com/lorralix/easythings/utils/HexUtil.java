/*
 * Three independent conversions sharing only the lowercase digit table; the two encoders return an
 * empty string for null, and the decoder returns null for null or empty text.
 */
package com.lorralix.easythings.utils;

/**
 * Hex text for byte arrays, e.g. {0x0A, (byte) 0xFF}: encodeHexStr gives "0aff",
 * formatHexString gives "0A FF"; hexStringToBytes("0AFF") gives the bytes back.
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The & 0x0F after the shift undoes sign extension: (byte) 0xFF >> 4 is -1, which
            // masks to 15 and gives 'f'.
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String formatHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Masking with 0xFF keeps a negative byte at two digits, so -1 prints FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        // An odd length drops the last character, so "ABC" gives the single byte 0xAB; a non-hex
        // pair throws NumberFormatException, and either letter case parses.
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
