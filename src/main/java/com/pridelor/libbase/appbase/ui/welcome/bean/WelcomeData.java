/*
 * Serializable data for one welcome guide page, so a page can be passed as a serializable extra or
 * argument; resource-id fields stay 0 and text fields stay null until set.
 */
package com.pridelor.libbase.appbase.ui.welcome.bean;

import java.io.Serializable;

/**
 * One page of the welcome guide: background colour and picture, the bottom button text, an
 * optional video, and optional corner text and icon.
 */
public class WelcomeData implements Serializable {
    /**
     * A resource id, not a colour value; 0 until set.
     */
    private int backgroundColorResId;
    private int backgroundIconResId;
    private String bottomBtText;
    private int videoResId;
    private String rightTopText;
    private int leftTopIconResId;

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public void setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
    }

    public int getBackgroundIconResId() {
        return backgroundIconResId;
    }

    public void setBackgroundIconResId(int backgroundIconResId) {
        this.backgroundIconResId = backgroundIconResId;
    }

    public String getBottomBtText() {
        return bottomBtText;
    }

    public void setBottomBtText(String bottomBtText) {
        this.bottomBtText = bottomBtText;
    }

    public int getVideoResId() {
        return videoResId;
    }

    public void setVideoResId(int videoResId) {
        this.videoResId = videoResId;
    }

    /**
     * Has no setter in this class, so outside deserialization it stays null.
     */
    public String getRightTopText() {
        return rightTopText;
    }

    /**
     * Like rightTopText, this has no setter here; an unset value reads as 0.
     */
    public int getLeftTopIconResId() {
        return leftTopIconResId;
    }
}
