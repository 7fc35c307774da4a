/*
 * A still cut-out template: a background picture, the area where the cut-out person goes (in the
 * background's pixels) and foreground pictures; the editable ones are left for the user.
 */
package com.rennelia.imagelibrary.bean.togif;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Adds the template's picture data to what BaseCutoutTemplateZipEntity holds; templateData stays
 * null until setTemplateData is called.
 */
public class CutoutTemplateZipEntity extends BaseCutoutTemplateZipEntity {

    private TemplateData templateData;

    public TemplateData getTemplateData() {
        return templateData;
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    /**
     * Holds the pictures of one template; each field is null until its setter runs, and each
     * getter returns the object its setter stored.
     */
    public static class TemplateData {
        private Bitmap backgroundBitmap;
        private PhotoLocation photoLocation;
        /**
         * The list is stored as passed, not copied, so later changes the caller makes to it show
         * through getForegroundImage.
         */
        private List<ForegroundImageBean> foregroundImage;

        public Bitmap getBackgroundBitmap() {
            return backgroundBitmap;
        }

        public void setBackgroundBitmap(Bitmap backgroundBitmap) {
            this.backgroundBitmap = backgroundBitmap;
        }

        public PhotoLocation getPhotoLocation() {
            return photoLocation;
        }

        public void setPhotoLocation(PhotoLocation photoLocation) {
            this.photoLocation = photoLocation;
        }

        /**
         * getPhotoX, getPhotoY, getPhotoAreaWidth and getPhotoAreaHeight read straight from
         * photoLocation, so setPhotoLocation must come first or they throw NullPointerException.
         */
        public int getPhotoX() {
            return photoLocation.x;
        }

        public int getPhotoY() {
            return photoLocation.y;
        }

        public int getPhotoAreaWidth() {
            return photoLocation.width;
        }

        public int getPhotoAreaHeight() {
            return photoLocation.height;
        }

        public List<ForegroundImageBean> getForegroundImage() {
            return foregroundImage;
        }

        public void setForegroundImage(List<ForegroundImageBean> foregroundImage) {
            this.foregroundImage = foregroundImage;
        }

        /** The photo area: its top-left corner and size in the background's pixels. */
        public static class PhotoLocation {
            /**
             * The fields are final, so a location cannot change once built; setPhotoLocation
             * replaces it with a new one instead.
             */
            private final int x;
            private final int y;
            private final int width;
            private final int height;

            public PhotoLocation(int x, int y, int width, int height) {
                this.x = x;
                this.y = y;
                this.width = width;
                this.height = height;
            }
        }

        /**
         * bitmap and editable are final, so a layer's picture and whether it is editable are fixed
         * at construction.
         */
        public static class ForegroundImageBean {
            private final Bitmap bitmap;
            private final boolean editable;

            public ForegroundImageBean(Bitmap bitmap, boolean editable) {
                this.bitmap = bitmap;
                this.editable = editable;
            }

            public Bitmap getBitmap() {
                return bitmap;
            }

            public boolean isEditable() {
                return editable;
            }
        }
    }
}
