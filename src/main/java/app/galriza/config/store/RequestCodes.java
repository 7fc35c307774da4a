/*
 * Holds integer request codes 0 through 26, each constant named after its own value and declared
 * in no numeric order.
 */
package app.galriza.config.store;

import com.brivirix.photo.pro.BR;

/**
 * Every value appears once, so codes can be told apart in a switch. Being compile-time constants,
 * they are inlined into callers, so changing one means recompiling its users.
 */
public class RequestCodes {
    public static final int CODE_9 = 9;
    public static final int CODE_1 = 1;
    public static final int CODE_21 = 21;
    public static final int CODE_12 = 12;
    public static final int CODE_22 = 22;
    public static final int CODE_17 = 17;
    public static final int CODE_8 = 8;
    public static final int CODE_26 = 26;
    public static final int CODE_18 = 18;
    public static final int CODE_7 = 7;
    public static final int CODE_4 = 4;
    public static final int CODE_24 = 24;
    public static final int CODE_13 = 13;
    public static final int CODE_2 = 2;
    public static final int CODE_11 = 11;
    public static final int CODE_0 = 0;
    public static final int CODE_23 = 23;
    public static final int CODE_10 = 10;
    public static final int CODE_6 = 6;
    public static final int CODE_19 = 19;
    public static final int CODE_3 = 3;
    public static final int CODE_20 = 20;
    public static final int CODE_15 = 15;
    public static final int CODE_5 = 5;
    public static final int CODE_16 = 16;
    public static final int CODE_25 = 25;
    public static final int CODE_14 = 14;

    // The BR ids the save screens bind under: the save dialog's layout keeps its close handler in
    // its only variable, viewModel, and declares no variable for the dialog's empty view model.
    public static final int VIEW_MODEL_CODE = BR.viewModel;
    public static final int ACTIONS_CODE = BR.actions;
    public static final int HANDLER = BR.viewModel;
    public static final int VIEW_MODEL = BR.vm;
}
