/*
 * The current background choice for an edited image: a selected type string, plus the data each
 * type uses (colour ints with an angle, a full image path, a bitmap) and a ratio string. Callers
 * switch types through applyType so that data left over from the previous type is dropped and its
 * bitmap is recycled.
 */
package app.editor.template.model;

import android.graphics.Bitmap;

import java.util.Arrays;

public class BackgroundBean {

    public static String TYPE_FULL_IMAGE = "fullImage";
    public static String TYPE_CUSTOM = "custom";
    public static String TYPE_ONLY_COLOR = "onlycolor";
    public static String TYPE_SHADE_COLOR = "shadecolor";
    public static String TYPE_NONE = "none";
    public static String TYPE_BLUR = "blur";
    /**
     * New beans start as blur, matching the state applyType(TYPE_BLUR) leaves behind.
     */
    private String selectType = TYPE_BLUR;
    private String fullImagePath;
    /**
     * Starts as an empty array rather than null, and applyType resets it the same way.
     */
    private int[] color = new int[0];
    private String ratio;
    private Bitmap backgroundImageBitmap;


    private int angle;




    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public void setFullImagePath(String fullImagePath) {
        this.fullImagePath = fullImagePath;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setColor(int[] color) {
        this.color = color;
    }

    public int getAngle() {
        return angle;
    }

    public String getSelectType() {
        return selectType;
    }

    public int[] getColor() {
        return color;
    }

    public String getRatio() {
        return ratio;
    }

    public String getFullImagePath() {
        return fullImagePath;
    }

    // Switches the type and clears the data that belongs to the other background types
    public void applyType(String type) {
        selectType = type;
        if (TYPE_BLUR.equals(type)) {
            color = new int[0];
            // Recycled only if not already recycled, then nulled so later calls skip it.
            if (backgroundImageBitmap != null && !backgroundImageBitmap.isRecycled()) {
                backgroundImageBitmap.recycle();
                backgroundImageBitmap = null;
            }
            fullImagePath = "";
        } else if (TYPE_ONLY_COLOR.equals(type) || TYPE_SHADE_COLOR.equals(type)) {
            if (backgroundImageBitmap != null && !backgroundImageBitmap.isRecycled()) {
                backgroundImageBitmap.recycle();
                backgroundImageBitmap = null;
            }
            fullImagePath = "";
        } else if (TYPE_CUSTOM.equals(type)) {
            color = new int[0];
            fullImagePath = "";
        } else if (TYPE_FULL_IMAGE.equals(type)) {
            color = new int[0];
            if (backgroundImageBitmap != null && !backgroundImageBitmap.isRecycled()) {
                backgroundImageBitmap.recycle();
                backgroundImageBitmap = null;
            }
        }
    }

    /**
     * The bean does not copy the bitmap, and applyType may recycle it, so callers must stop
     * drawing it after switching to a type that drops the bitmap.
     */
    public void setBackgroundImageBitmap(Bitmap backgroundImageBitmap) {
        this.backgroundImageBitmap = backgroundImageBitmap;
    }

    public Bitmap getBackgroundImageBitmap() {
        return backgroundImageBitmap;
    }

    @Override
    public String toString() {
        // Leaves out fullImagePath.
        return "AddBackgroundBean{" +
                "selectType='" + selectType + '\'' +
                ", color=" + Arrays.toString(color) +
                ", ratio='" + ratio + '\'' +
                ", backgroundImageBitmap=" + backgroundImageBitmap +
                ", angle=" + angle +
                '}';
    }
}
