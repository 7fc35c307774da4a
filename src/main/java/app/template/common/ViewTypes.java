/*
 * Integer constants TYPE_0 through TYPE_26, each equal to its own suffix, giving distinct int ids
 * for shared use.
 */
package app.template.common;

public class ViewTypes {

    public static final int TYPE_0 = 0, TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 = 4, TYPE_5 = 5, TYPE_6 = 6,
            TYPE_7 = 7, TYPE_8 = 8, TYPE_9 = 9, TYPE_10 = 10, TYPE_11 = 11, TYPE_12 = 12, TYPE_13 = 13, TYPE_14 = 14,
            TYPE_15 = 15, TYPE_16 = 16, TYPE_17 = 17, TYPE_18 = 18, TYPE_19 = 19, TYPE_20 = 20, TYPE_21 = 21,
            TYPE_22 = 22, TYPE_23 = 23, TYPE_24 = 24, TYPE_25 = 25, TYPE_26 = 26;

    /** The binding variables under their names: these are the app's BR ids. */
    public static final int VIEW_MODEL = com.brivirix.photo.pro.BR.viewModel, HANDLER = com.brivirix.photo.pro.BR.handler;

}
