/*
 * What the media loader should list: pR is the choose mode (PictureSelectorManager.ofAll/
 * ofImage/ofVideo/ofAudio).
 */
package com.pridelor.libbase.ui;

public class PictureSelectionConfig {

    public int pR = PictureSelectorManager.ofImage();

    // A fresh config with the defaults.
    public static PictureSelectionConfig yyyp() {
        return new PictureSelectionConfig();
    }
}
