/* Stand-in for the LanSong SDK's scale types. */
package com.lansosdk.box;

public enum LSOScaleType {
    NONE, VIDEO_SCALE_TYPE, CROP_FILL_COMPOSITION, FILL_COMPOSITION
}
