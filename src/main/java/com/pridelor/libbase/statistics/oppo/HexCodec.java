/*
 * Converts a byte array into a lowercase hexadecimal string with two characters per byte, high
 * nibble first.
 */
package com.pridelor.libbase.statistics.oppo;

public class HexCodec {

    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    public final static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (byte b : buffer) {
            // Masking after the shift removes sign extension, so byte -1 (0xff) gives index 15
            // both times and appends "ff".
            sb.append(hexDigits[(b >> 4) & 0x0f]);
            sb.append(hexDigits[b & 0x0f]);
        }
        return sb.toString();
    }
}
