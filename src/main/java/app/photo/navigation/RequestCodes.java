/*
 * Declares twenty-seven int codes, each equal to the number in its name, covering 0 through 26
 * with no gaps or repeats. The declaration order is not numeric, so read the value rather than the
 * position. A new code needs a number from 27 upward to stay distinct from the rest.
 */
package app.photo.navigation;

import com.brivirix.photo.pro.BR;

public class RequestCodes {
    public static final int CODE_17 = 17;
    public static final int CODE_7 = 7;
    public static final int CODE_12 = 12;
    public static final int CODE_14 = 14;
    public static final int CODE_19 = 19;
    public static final int CODE_4 = 4;
    public static final int CODE_11 = 11;
    public static final int CODE_5 = 5;
    public static final int CODE_3 = 3;
    public static final int CODE_16 = 16;
    public static final int CODE_20 = 20;
    public static final int CODE_13 = 13;
    public static final int CODE_1 = 1;
    public static final int CODE_25 = 25;
    public static final int CODE_15 = 15;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_6 = 6;
    public static final int CODE_10 = 10;
    public static final int CODE_26 = 26;
    public static final int CODE_9 = 9;
    public static final int CODE_8 = 8;
    public static final int CODE_2 = 2;
    public static final int CODE_18 = 18;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_0 = 0;
    public static final int CALLBACK = 27;
    // the body beautify binding's variables, under their BR ids
    public static final int viewModel = BR.viewModel;
    public static final int presenter = BR.presenter;
}
