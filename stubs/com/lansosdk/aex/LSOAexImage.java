/* Stand-in for the LanSong SDK's AE image slot: the picture (or video) that fills one image layer. */
package com.lansosdk.aex;

import com.lansosdk.box.LSOScaleType;

public class LSOAexImage {
    public int index;
    private String path;
    private long startTimeUs;
    private LSOScaleType scaleType;
    private int backgroundColor;

    public LSOAexImage(int index) {
        this.index = index;
    }

    public void updatePathWithStartTime(String path, long startTimeUs) {
        this.path = path;
        this.startTimeUs = startTimeUs;
    }

    public void setBodyScaleType(LSOScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setBackGroundColor(int color) {
        this.backgroundColor = color;
    }

    public String getPath() {
        return path;
    }
}
