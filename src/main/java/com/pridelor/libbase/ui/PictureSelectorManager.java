/*
 * The media kinds a picker can list.
 */
package com.pridelor.libbase.ui;

public class PictureSelectorManager {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /**
     * Returns the same code as ofImage, which is also the default chooseMode of
     * PictureSelectionConfig.
     */
    public static int getDefaultMode() {
        return ofImage();
    }

    /**
     * Returns the same code as ofVideo, the value that selection() and the all-files folder title
     * test for.
     */
    public static int videoMode() {
        return ofVideo();
    }
}
