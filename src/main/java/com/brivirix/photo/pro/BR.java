/*
 * The data binding variable ids: every name that the layouts' bindings and their callers use, one
 * id each (what the data binding compiler generates for the app module).
 */
package com.brivirix.photo.pro;

/**
 * Each field is the int id a binding uses to name one of its variables when setting it or
 * reporting that it changed.
 */
public class BR {
    /**
     * Id 0 stands for every variable at once, so a change reported with it refreshes all bindings.
     */
    public static final int _all = 0;
    public static final int action = 1;
    public static final int actions = 2;
    public static final int adapter = 3;
    public static final int backHandler = 4;
    public static final int bindPhoneHandler = 5;
    public static final int click = 6;
    public static final int clickHandler = 7;
    public static final int clickProxy = 8;
    public static final int code = 9;
    public static final int colorAngle = 10;
    public static final int colors = 11;
    public static final int data = 12;
    public static final int dismiss = 13;
    public static final int dismissAction = 14;
    public static final int emptyDesc = 15;
    public static final int emptyDescribe = 16;
    public static final int entryAdapter = 17;
    public static final int frameItem = 18;
    public static final int handlerViewModel = 19;
    public static final int horizontalEntryAdapter = 20;
    public static final int image = 21;
    public static final int imageBean = 22;
    public static final int imagePath = 23;
    public static final int introViewModel = 24;
    public static final int isDownload = 25;
    public static final int isDownloading = 26;
    /**
     * A separate id from isDownload (25), so a layout variable spelled either way gets its own id.
     */
    public static final int isDwonload = 27;
    public static final int isEmpty = 28;
    public static final int isInUse = 29;
    public static final int isLoading = 30;
    public static final int isPlay = 31;
    public static final int isSelected = 32;
    public static final int isShow = 33;
    public static final int isShowNone = 34;
    public static final int isShowStroke = 35;
    public static final int listener = 36;
    public static final int model = 37;
    public static final int playing = 38;
    public static final int presenter = 39;
    public static final int preview = 40;
    public static final int selected = 41;
    public static final int selectedPosition = 42;
    public static final int showEmpty = 43;
    public static final int showPermission = 44;
    public static final int text = 45;
    public static final int typefacePath = 46;
    public static final int video = 47;
    public static final int viewModel = 48;
    public static final int viewModelId = 49;
    /**
     * viewmodel (50) and viewModel (48) differ only in case and so are two distinct ids.
     */
    public static final int viewmodel = 50;
    /**
     * Ids 0 to 51 follow the character order of their names, with uppercase letters before
     * lowercase.
     */
    public static final int vm = 51;
    /**
     * From here on, ids are no longer in name order.
     */
    public static final int item = 52;
    public static final int actionHandler = 53;
    public static final int product = 54;
    public static final int handler = 55;
    public static final int previewState = 56;
    /**
     * Distinct from clickProxy (8); a binding using one name does not respond to the other.
     */
    public static final int CLICK_PROXY = 57;
    public static final int albumViewModel = 58;
    public static final int categoryViewModel = 59;
    public static final int navigator = 60;
    public static final int topAdapter = 61;
    /**
     * faceModel holds 62 and cameraModel holds 63, so the fields are declared out of numeric
     * order; only the values matter, and all 64 ids from 0 to 63 are unique.
     */
    public static final int cameraModel = 63;
    public static final int faceModel = 62;
}
