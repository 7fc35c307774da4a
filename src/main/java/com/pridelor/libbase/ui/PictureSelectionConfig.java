/*
 * What the media loader should list: chooseMode is PictureSelectorManager.ofAll/ofImage/ofVideo/
 * ofAudio.
 */
package com.pridelor.libbase.ui;

public class PictureSelectionConfig {

    public int chooseMode = PictureSelectorManager.ofImage();

    // A fresh config with the defaults.
    public static PictureSelectionConfig getCleanInstance() {
        return new PictureSelectionConfig();
    }
}
