/*
 * Carries the colors for a title bar as one Serializable value, so it can be stored or passed
 * wherever Serializable is accepted, and the receiver reads it back through the getters. Three
 * fields are color resource ids and one is a resolved color int. The dark flag travels with them,
 * and the setters let a style be adjusted after construction.
 */
package com.pridelor.libbase.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import java.io.Serializable;

public class TitleBarStyle implements Serializable {

    private int backColorResId;
    private int backgroundColorResId;
    private int titleTextColorResId;
    private boolean dark;
    private int bottomLineColor;

    /**
     * 设置 TitleBar 样式
     *
     * @param backColorResId     返回图标颜色
     * @param backgroundColorResId 背景色
     * @param titleTextColorResId    标题颜色
     */
    public TitleBarStyle(@ColorRes int backColorResId, @ColorRes int backgroundColorResId, @ColorRes int titleTextColorResId, boolean isDark, @ColorInt int bottomLineColor) {
        this.backColorResId = backColorResId;
        this.backgroundColorResId = backgroundColorResId;
        this.titleTextColorResId = titleTextColorResId;
        this.dark = isDark;
        this.bottomLineColor = bottomLineColor;
    }

    public int getBackColorResId() {
        return backColorResId;
    }

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public int getBottomLineColor() {
        return bottomLineColor;
    }

    public int getTitleTextColorResId() {
        return titleTextColorResId;
    }

    public boolean isDark() {
        return dark;
    }

    public void setBackColorResId(int backColorResId) {
        this.backColorResId = backColorResId;
    }

    public void setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
    }

    public void setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public void setTitleTextColorResId(int titleTextColorResId) {
        this.titleTextColorResId = titleTextColorResId;
    }
}
