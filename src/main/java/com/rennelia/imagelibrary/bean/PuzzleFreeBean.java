/*
 * Where one photo of the free collage starts: its centre and width as fractions of the board,
 * and its layer (higher lies on top).
 */
package com.rennelia.imagelibrary.bean;

public class PuzzleFreeBean {
    private float centerX;
    private float centerY;
    private float widthRatio;
    private int z;

    public float getCenterX() {
        return centerX;
    }

    public float getCentetY() {
        return centerY;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public int getZ() {
        return z;
    }
}
