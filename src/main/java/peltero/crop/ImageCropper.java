/*
 * Crops a bitmap to the smallest rectangle that holds every pixel whose ARGB value is non-zero. It
 * copies all pixels into one row-major array, then narrows the bounds in order: left column, top
 * row, right column, bottom row. Each later scan skips the area that earlier scans already proved
 * empty. A wholly empty bitmap comes back at full size.
 */
package peltero.crop;

import android.graphics.Bitmap;

/**
 * 裁掉图片四周完全透明的边缘
 */
public class ImageCropper {

    public static Bitmap trimTransparentEdges(Bitmap bitmap) {
        // 获取图片的宽和高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 找到图片中非透明内容的边界
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;
        // Row-major copy with a stride equal to the width, so pixel (x, y) sits at y * width + x.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (; left < bitmap.getWidth(); left++) {
            boolean transparentColumn = true;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only an int of exactly 0 counts as empty, so a pixel with zero alpha but
                // non-zero colour bits still counts as content.
                if (pixels[y * bitmap.getWidth() + left] != 0) {
                    transparentColumn = false;
                    break;
                }
            }
            if (!transparentColumn) {
                break;
            }
        }
        // 整张图都是透明的时候从头开始
        if (left >= bitmap.getWidth()) {
            // Resetting left and top to 0 while right and bottom stay at width and height makes
            // the crop cover the whole bitmap.
            left = 0;
        }

        for (; top < bitmap.getHeight(); top++) {
            boolean transparentRow = true;
            for (int x = left; x < bitmap.getWidth(); x++) {
                if (pixels[top * bitmap.getWidth() + x] != 0) {
                    transparentRow = false;
                    break;
                }
            }
            if (!transparentRow) {
                break;
            }
        }
        if (top >= bitmap.getHeight()) {
            top = 0;
        }

        // Example: in a 4x3 bitmap whose only content is at (1, 1), the scans give left 1, top 1,
        // right 2 and bottom 2, so the result is a 1x1 crop at (1, 1).
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            boolean transparentColumn = true;
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                if (pixels[y * bitmap.getWidth() + x] != 0) {
                    transparentColumn = false;
                    break;
                }
            }
            if (!transparentColumn) {
                right = x + 1;
                break;
            }
        }

        for (int y = bitmap.getHeight() - 1; y >= top; y--) {
            boolean transparentRow = true;
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                if (pixels[y * bitmap.getWidth() + x] != 0) {
                    transparentRow = false;
                    break;
                }
            }
            if (!transparentRow) {
                bottom = y + 1;
                break;
            }
        }

        // 裁剪图片
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

}
