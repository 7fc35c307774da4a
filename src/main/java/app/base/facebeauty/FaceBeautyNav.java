/*
 * Integer constants naming screen states and item or view kinds, numbered from 0 to 26 with no
 * gaps or repeats. Values 2 through 10 share names with BeautyViewModel's flags, but nothing shown
 * maps one onto the other. The constant empty does not use the TYPE_ prefix.
 */
package app.base.facebeauty;

public class FaceBeautyNav {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_DETECTING = 2;
    public static final int TYPE_PROCESS = 3;
    public static final int TYPE_DONE = 4;
    public static final int TYPE_FAILED = 5;
    public static final int TYPE_CANCEL = 6;
    public static final int TYPE_DOWNLOAD = 7;
    public static final int TYPE_LOADING = 8;
    /**
     * Named empty rather than TYPE_EMPTY; refer to it by this exact name.
     */
    public static final int empty = 9;
    public static final int TYPE_IDLE = 10;

    /**
     * Numbering carries on from 11 rather than restarting, so these kinds never share a value with
     * the states above.
     */
    public static final int TYPE_ITEM = 11;
    public static final int TYPE_BANNER = 12;
    public static final int TYPE_GRID = 13;
    public static final int TYPE_SECTION = 14;
    public static final int TYPE_ERROR = 15;
    public static final int TYPE_ACTION = 16;
    public static final int TYPE_CARD = 17;
    public static final int TYPE_ROW = 18;
    public static final int TYPE_DIALOG = 19;
    public static final int TYPE_PAGE = 20;
    public static final int TYPE_TILE = 21;
    public static final int TYPE_SHEET = 22;
    public static final int TYPE_HEADER = 23;
    public static final int TYPE_FOOTER = 24;
    public static final int TYPE_FOOTER_ALT = 25;
    /**
     * TYPE_LAST equals the highest value, so 0 to 26 covers 27 constants.
     */
    public static final int TYPE_LAST = 26;
}
