/*
 * An animated cut-out template: background and foreground frames shown in a loop at one frame
 * duration (ms), the template's width in pixels, and the areas for cut-out people (in template
 * pixels).
 */
package com.rennelia.imagelibrary.bean.togif;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Holds one animated template as a single TemplateData value, which stays null until
 * setTemplateData is called.
 */
public class CutoutDynamicTemplateZipEntity extends BaseCutoutTemplateZipEntity {

    private TemplateData templateData;

    public TemplateData getTemplateData() {
        return templateData;
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    /**
     * Filled through setters; each list is stored as the reference passed in, not copied, so later
     * changes to that list show through the getters. frameDuration and imageWidth stay 0 until
     * set.
     */
    public static class TemplateData {
        private List<BackgroundBean> backgroundList;
        private List<ForegroundBean> foregroundList;
        private List<CutoutImageBean> cutoutImage;
        /**
         * One value for every frame, background and foreground alike, since FrameBean carries only
         * a bitmap.
         */
        private int frameDuration;
        /**
         * The scale that CutoutImageBean positions are measured against: in a 600-pixel-wide
         * template, an x of 150 lies a quarter of the way across.
         */
        private int imageWidth;

        public List<BackgroundBean> getBackgroundList() {
            return backgroundList;
        }

        public void setBackgroundList(List<BackgroundBean> backgroundList) {
            this.backgroundList = backgroundList;
        }

        public List<ForegroundBean> getForegroundList() {
            return foregroundList;
        }

        public void setForegroundList(List<ForegroundBean> foregroundList) {
            this.foregroundList = foregroundList;
        }

        public List<CutoutImageBean> getCutoutImage() {
            return cutoutImage;
        }

        public void setCutoutImage(List<CutoutImageBean> cutoutImage) {
            this.cutoutImage = cutoutImage;
        }

        public int getFrameDuration() {
            return frameDuration;
        }

        public void setFrameDuration(int frameDuration) {
            this.frameDuration = frameDuration;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        /** One frame picture; its drawable is what an AnimationDrawable shows. */
        public static class FrameBean {
            /**
             * The bitmap passed in is kept as the same object, not copied.
             */
            private final Bitmap bitmap;

            public FrameBean(Bitmap bitmap) {
                this.bitmap = bitmap;
            }

            public Bitmap getBitmap() {
                return bitmap;
            }

            /**
             * Builds a new BitmapDrawable on every call, each wrapping the same bitmap, so
             * repeated calls give separate drawable objects that share one set of pixels.
             */
            public Drawable getDrawable() {
                return new BitmapDrawable(null, bitmap);
            }
        }

        /**
         * Adds no state; background frames are told apart from foreground frames by type alone.
         */
        public static class BackgroundBean extends FrameBean {
            public BackgroundBean(Bitmap bitmap) {
                super(bitmap);
            }
        }

        public static class ForegroundBean extends FrameBean {
            public ForegroundBean(Bitmap bitmap) {
                super(bitmap);
            }
        }

        /** Where a cut-out person goes: left, top and width in template pixels. */
        public static class CutoutImageBean {
            /**
             * All three values are final and have no setters, so an area cannot change once
             * constructed.
             */
            private final float x;
            private final float y;
            /**
             * Only a width is stored; the area's height is not kept here.
             */
            private final float areaWidth;

            public CutoutImageBean(float x, float y, float areaWidth) {
                this.x = x;
                this.y = y;
                this.areaWidth = areaWidth;
            }

            public float getX() {
                return x;
            }

            public float getY() {
                return y;
            }

            public float getAreaWidth() {
                return areaWidth;
            }
        }
    }
}
