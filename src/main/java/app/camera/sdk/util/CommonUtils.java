/*
 * Helpers of the photo reshape renderer: copying a model asset to a file, decoding an image
 * resource, uploading a bitmap as a GL texture and keeping an int setting.
 */
package app.camera.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.base.activity.BaseApplication;
import app.executor.GlBuffers;

public class CommonUtils {
    public static final String PREFS_NAME = "aiworks_reshape";

    public static void copyFile(InputStream in, File target) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), resId);
    }

    /**
     * GL thread only; returns the texture id, or -1 without a bitmap.
     */
    public static int loadTexture(Context context, Bitmap bitmap, int textureId) {
        return GlBuffers.loadTexture(bitmap, textureId == 0 ? -1 : textureId);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
