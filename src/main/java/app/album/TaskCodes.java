/*
 * Defines integer codes 0 to 26, each equal to the number in its name.
 */
package app.album;

public class TaskCodes {
    /**
     * CODE_0, CODE_2 and CODE_26 are blank finals set in the static block, so unlike the others
     * they are not compile-time constants: they can't serve as switch case labels, and other
     * classes read them at run time instead of inlining them.
     */
    public static final int CODE_0;
    public static final int CODE_1 = 1;
    public static final int CODE_2;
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
    public static final int CODE_26;

    static {
        CODE_26 = 26;
        CODE_2 = 2;
        CODE_0 = 0;
    }
}
