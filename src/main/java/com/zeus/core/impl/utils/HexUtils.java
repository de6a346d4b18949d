/*
 * Turns bytes into an upper-case hex string, two characters per byte.
 */
package com.zeus.core.impl.utils;

public class HexUtils {

    /**
     * Index i holds the hex digit for the value i.
     */
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two characters per byte.
     */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            // null gives "", an empty array also gives "".
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes Java's sign extension: byte 0xAB is -85, -85 >> 4 is -6, and -6 &
            // 0x0F is 10, which gives 'A'.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
