/*
 * Holds integer result codes named only by number, from CODE_0 through CODE_26; no meaning for any
 * code is defined here.
 */
package peltero.core;

/**
 * 结果码常量
 */
public class ResultCode {
    /**
     * Every constant equals the number in its name, so the values form an unbroken run from 0 to
     * 26 with no duplicates and compare directly with a plain int.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    /**
     * CODE_26 holds the largest value, 26, so the 27 constants cover 0 through 26.
     */
    public static final int CODE_26 = 26;
}
