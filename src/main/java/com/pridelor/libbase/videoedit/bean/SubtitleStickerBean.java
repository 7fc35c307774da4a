/*
 * Mutable holder for one subtitle or sticker: an image path plus long start and end times. The
 * times are set independently with no range check, and toString prints all three fields for
 * logging.
 */
package com.pridelor.libbase.videoedit.bean;

/**
 * 字幕/贴纸数据
 */
public class SubtitleStickerBean {
    private String stickerImagePath;
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStickerImagePath() {
        return stickerImagePath;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null stickerImagePath prints as the text null inside
        // the quotes rather than throwing.
        return "SubtitleStickerBean{" +
                "stickerImagePath='" + stickerImagePath + '\'' +
                ", startTime=" + startTime +
                ", entTime=" + endTime +
                '}';
    }

    public void setStickerImagePath(String stickerImagePath) {
        this.stickerImagePath = stickerImagePath;
    }
}
