/*
 * Lists the filter kinds: NONE for no filter, plus nine named choices.
 */
package com.pridelor.libvideo.http.entity.filter;

public enum FilterType {
    NONE,
    CAMEO,
    GRAY,
    KUWAHARA,
    SNOW,
    LUT1,
    LUT2,
    LUT3,
    LUT4,
    LUT5
}
