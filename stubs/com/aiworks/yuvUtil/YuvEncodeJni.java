// Replacement for the AIWorks SDK's YUV/JPEG converter (vendor native code, not served), done with
// the platform's Bitmap and YuvImage.
package com.aiworks.yuvUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class YuvEncodeJni {
    private static final YuvEncodeJni INSTANCE = new YuvEncodeJni();

    public static YuvEncodeJni getInstance() {
        return INSTANCE;
    }

    /** RGBA bytes, four a pixel, to a JPEG. */
    public byte[] Rgb2Jpeg(byte[] rgba, int width, int height, int quality, int flags) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
        return compress(bitmap, quality);
    }

    /** Mirrors a JPEG left to right (the vertical flag mirrors it top to bottom). */
    public byte[] FlipJpeg(byte[] jpeg, int width, int height, boolean vertical) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return jpeg;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(vertical ? 1 : -1, vertical ? -1 : 1);
        return compress(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false), 100);
    }

    /** Decodes a JPEG to NV21 of the given size (mirrored for the front camera). */
    public byte[] Jpeg2Nv21(byte[] jpeg, int width, int height, int sample, int rotation, boolean backCamera) {
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uv = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + (backCamera ? x : width - 1 - x)];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                nv21[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0 && uv + 1 < nv21.length) {
                    nv21[uv++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    public byte[] EncodeYuvToJpeg(byte[] yuv, int format, int width, int height, int quality, int rotation) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(yuv, format == ImageFormat.YUY2 ? ImageFormat.YUY2 : ImageFormat.NV21, width, height, null)
                .compressToJpeg(new Rect(0, 0, width, height), quality, out);
        if (out.size() == 0 && format == ImageFormat.NV21) {
            // YuvImage could not encode here: the NV21 picture goes through an ARGB bitmap instead
            return compress(nv21ToBitmap(yuv, width, height), quality);
        }
        return out.toByteArray();
    }

    /** Converts NV21 to an ARGB_8888 bitmap. */
    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = (nv21[y * width + x] & 0xff) - 16;
                int uv = frame + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int c = 1192 * Math.max(lum, 0);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
