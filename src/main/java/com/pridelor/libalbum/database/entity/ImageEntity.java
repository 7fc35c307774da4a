package com.pridelor.libalbum.database.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.apache.commons.math3.ml.clustering.Clusterable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;

import image.classify.TfliteClassifier;

/**
 * One classified image of the images table: its path, when it was taken and the classifier's
 * confidences, which are the point the similar-photo clustering works on.
 */
@Entity(tableName = "images")
public class ImageEntity implements Clusterable {
    /** The classifier's input is a square of this many pixels a side. */
    private static final int INPUT_SIZE = 224;

    @PrimaryKey
    @NonNull
    private String path;
    private long dateTaken;
    private double[] point;

    public ImageEntity() {
        path = "";
    }

    /** Decodes the image at path, scales it to the classifier's input and keeps its confidences. */
    public ImageEntity(@NonNull String path, Context context, TfliteClassifier classifier) throws IOException {
        this.path = path;
        File file = new File(path);
        dateTaken = file.lastModified();
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, INPUT_SIZE, INPUT_SIZE, true);
        point = classifier.classify(scaled);
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public void setPath(@NonNull String path) {
        this.path = path;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    @Override
    public double[] getPoint() {
        return point;
    }

    public void setPoint(double[] point) {
        this.point = point;
    }
}
