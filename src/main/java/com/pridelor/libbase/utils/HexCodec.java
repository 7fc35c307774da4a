/*
 * Hex text of bytes and back, on the statistics part's HexCodec.
 */
package com.pridelor.libbase.utils;

public class HexCodec extends com.pridelor.libbase.statistics.oppo.HexCodec {

    public static String encode(byte[] bytes) {
        return toHex(bytes);
    }

    /**
     * Takes two characters per byte, case-insensitive, with high nibble first, e.g. "0aFF" gives
     * {0x0A, (byte) 0xFF}, that is {10, -1}. An odd length or a non-hex character throws
     * IllegalArgumentException, and hex must not be null.
     */
    public static byte[] decode(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int hi = Character.digit(hex.charAt(i), 16);
            int lo = Character.digit(hex.charAt(i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex.substring(i, i + 2));
            }
            out[i / 2] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
