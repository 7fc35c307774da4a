/*
 * Mutable state for one image sticker: a Bitmap, a long time, a visibility flag, optional text and
 * a locked flag. The constructor sets bitmap, time and locked; visible starts false and text
 * starts null until their setters run. The bean keeps the caller's Bitmap reference as it is
 * given.
 */
package com.pridelor.libbase.videoedit.bean;

import android.graphics.Bitmap;

public class ImageStickerBean{
    private Bitmap bitmap;
    private long time;
    private boolean visible;
    private String text;
    private boolean locked;

    public ImageStickerBean(Bitmap bitmap, long time, boolean locked) {
        this.bitmap = bitmap;
        this.time = time;
        this.locked = locked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
