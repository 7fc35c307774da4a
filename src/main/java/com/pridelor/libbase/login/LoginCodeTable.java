/*
 * The login screens' binding ids (it is BR under another name) and int constants VALUE_0 to
 * VALUE_26, each equal to the number in its name. It has no methods
 * or state, so it only gives callers named literals to compare or switch against.
 */
package com.pridelor.libbase.login;

public class LoginCodeTable extends com.brivirix.photo.pro.BR {
    /**
     * The values run from 0 to 26 with no gaps, which gives 27 distinct values.
     */
    public static final int VALUE_0 = 0;

    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;

    public static final int VALUE_5 = 5;

    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;
    public static final int VALUE_11 = 11;
    public static final int VALUE_12 = 12;
    public static final int VALUE_13 = 13;

    public static final int VALUE_14 = 14;

    public static final int VALUE_15 = 15;
    public static final int VALUE_16 = 16;
    public static final int VALUE_17 = 17;
    public static final int VALUE_18 = 18;
    public static final int VALUE_19 = 19;
    public static final int VALUE_20 = 20;
    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;
    public static final int VALUE_23 = 23;
    public static final int VALUE_24 = 24;

    public static final int VALUE_25 = 25;
    public static final int VALUE_26 = 26;
}
