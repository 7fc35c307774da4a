/*
 * Writes a Bitmap to a file (JPEG, or PNG for .png paths, or a given format), making the folder
 * first; reads one back with decodeFile.
 */
package com.pridelor.libbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class BitmapSaver {

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // The extension check ignores case under Locale.US, so ".PNG" also saves as PNG; every
        // other extension, or a null path, saves as JPEG.
        Bitmap.CompressFormat format = path != null && path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return saveWithFormat(bitmap, path, format);
    }

    public static boolean save(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }

    public static boolean saveWithFormat(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // Null, recycled or empty input returns false before any file is touched.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder still cannot be made, opening the
            // stream throws FileNotFoundException, which is caught below and returns false.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; PNG is lossless and ignores it.
            // Try-with-resources closes the stream, and an IOException while writing or closing
            // returns false.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap decodeFile(String path) {
        // Returns null for an empty or missing path; BitmapFactory.decodeFile also returns null
        // for a file it cannot decode.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
