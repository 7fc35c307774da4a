/*
 * Lists the three ad formats; declaration order sets each constant's ordinal.
 */
package com.pridelor.libbase.adlibrary.constants;

public enum AdType {

    /**
     * 全屏视频
     */
    FULL_SCREEN_VIDEO,

    CUSTOM_BANNER,

    CUSTOM_NATIVE,
}
