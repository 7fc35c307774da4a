/*
 * Shows an avatar image to crop: the image can be turned by 90 degrees and reset; the crop is the
 * centre square of the (turned) image, scaled to the size asked for and compressed as JPEG.
 */
package com.pridelor.libbase.login.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageView extends AppCompatImageView {

    private Bitmap source;
    private int rotation;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmap(Bitmap bitmap) {
        source = bitmap;
        rotation = 0;
        setImageBitmap(bitmap);
    }

    public void reset() {
        rotation = 0;
        setImageBitmap(source);
    }

    public void rotate() {
        rotation = (rotation + 90) % 360;
        setImageBitmap(turned());
    }

    private Bitmap turned() {
        if (source == null || rotation == 0) {
            return source;
        }
        Matrix m = new Matrix();
        m.postRotate(rotation);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    public byte[] getCroppedBytes(int width, int height, int quality) {
        Bitmap image = turned();
        if (image == null) {
            return null;
        }
        int side = Math.min(image.getWidth(), image.getHeight());
        Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    // Writes the crop to the app's cache and returns its path (null when it cannot be written).
    public String saveToFile(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        File file = new File(getContext().getCacheDir(), "crop_head_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
