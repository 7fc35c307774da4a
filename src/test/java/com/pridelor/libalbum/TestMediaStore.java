/*
 * A ContentProvider, registered by install under MediaStore.AUTHORITY, keeps media rows in one
 * in-memory SQLite files table. query, update and delete pass the URI through typeSelection, which
 * adds media_type and _id conditions to the caller's selection; insert fills media_type from the
 * URI path when the values lack it. The static helpers write image files into folders under the
 * external pictures directory. They then insert each row through the content resolver, so once
 * install has registered this provider the rows land in its table. imageCount reads the table
 * directly.
 */
package com.pridelor.libalbum;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The device's media store for the tests: a provider under the "media" authority over one files
 * table (images, videos and other files, told apart by media_type), and images made for the run:
 * real JPEG files on external storage with their rows.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Created in onCreate; the table lives only as long as this provider instance.
     */
    private SQLiteDatabase db;

    public static TestMediaStore install() {
        // Creates the provider, runs onCreate and registers it under the media authority; the
        // returned instance lets tests call imageCount.
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, date_modified INTEGER, date_added INTEGER, datetaken INTEGER, _size INTEGER,"
                + " duration INTEGER, width INTEGER, height INTEGER, orientation INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, media_type INTEGER, latitude TEXT, longitude TEXT, title TEXT)");
        return true;
    }

    private static String typeSelection(Uri uri, String selection) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String type = null;
        if (path.contains("/images/")) {
            type = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (path.contains("/video/")) {
            type = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else if (path.contains("/audio/")) {
            type = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        }
        String id = null;
        try {
            long rowId = ContentUris.parseId(uri);
            // parseId gives -1 for a URI with no last segment, so only ids of zero and up become a
            // clause.
            if (rowId >= 0) {
                id = "_id=" + rowId;
            }
        } catch (RuntimeException ignored) {
        }
        StringBuilder where = new StringBuilder();
        // Wrapping each part in parentheses keeps an OR inside the caller's selection from
        // escaping the AND; empty or null parts are skipped.
        for (String part : new String[]{type, id, selection}) {
            if (!TextUtils.isEmpty(part)) {
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                where.append('(').append(part).append(')');
            }
        }
        // Null means no WHERE clause, so the query matches every row.
        return where.length() == 0 ? null : where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The type and id clauses add no placeholders, so the caller's selectionArgs still line up
        // with its own ? marks.
        return db.query("files", projection, typeSelection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the values so the caller's object is not changed.
        ContentValues row = new ContentValues(values);
        String path = uri.getPath() == null ? "" : uri.getPath();
        // An explicit media_type wins; otherwise a video path gives video, an images path gives
        // image, and any other path gives 0.
        if (!row.containsKey("media_type")) {
            row.put("media_type", path.contains("/video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : path.contains("/images/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : 0);
        }
        long id = db.insert("files", null, row);
        // The new row id is appended to the URI, and typeSelection can parse it back; when the
        // insert fails, db.insert gives -1 and that is appended as it is.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", typeSelection(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, typeSelection(uri, selection), selectionArgs);
    }

    /** Counts the image rows. */
    public int imageCount() {
        // Image rows have media_type 1; every image row counts, whatever URI added it.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM files WHERE media_type=1", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The pictures folder of external storage, made if missing. */
    public static File picturesDir(String folder) {
        // Nothing fails if the folder already exists.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        return dir;
    }

    /** Writes a JPEG (a grained PNG for a .png name) of one colour with a band of another, sized w x h. */
    public static File writeImage(File file, int w, int h, int colour, int band) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colour);
        Paint paint = new Paint();
        paint.setColor(band);
        // The band covers the top third, for example y 0 to 32 for a 96-pixel image.
        canvas.drawRect(0, 0, w, h / 3f, paint);
        boolean png = file.getName().endsWith(".png");
        if (png) {
            // set pixel by pixel, with a little grain as a photo has: the file is not tiny, the colours stay where they are
            java.util.Random random = new java.util.Random(w * 31L + colour);
            int[] pixels = new int[w * h];
            for (int i = 0; i < pixels.length; i++) {
                // Rows above h / 3 take the band colour, matching the drawn rectangle; d is an
                // offset from -3 to 3 added to each channel.
                int c = i / w < h / 3 ? band : colour, d = random.nextInt(7) - 3;
                // clamp keeps each channel within 0 to 255, and Color.rgb gives full opacity.
                pixels[i] = Color.rgb(clamp(Color.red(c) + d), clamp(Color.green(c) + d), clamp(Color.blue(c) + d));
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG output ignores it.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    /** Writes an image file in the folder and adds its media store row; modified at the given time (ms). */
    public static File addImage(Context context, String folder, String name, long modifiedMs, int colour) throws IOException {
        // Uses a 96 x 96 size and a white band.
        return addImage(context, folder, name, modifiedMs, 96, colour, Color.WHITE);
    }

    /** As above, a size x size image of one colour with a top band of another (the same colour: a plain picture). */
    public static File addImage(Context context, String folder, String name, long modifiedMs, int size, int colour, int band) throws IOException {
        File file = writeImage(new File(picturesDir(folder), name), size, size, colour, band);
        // The file's time is in milliseconds; the row keeps DATE_MODIFIED and DATE_ADDED in
        // seconds (5000 ms gives 5) and datetaken in milliseconds.
        file.setLastModified(modifiedMs);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedMs / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, modifiedMs / 1000);
        values.put("datetaken", modifiedMs);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.WIDTH, size);
        values.put(MediaStore.MediaColumns.HEIGHT, size);
        // The id comes from the folder name's hash, so images in one folder share a bucket.
        values.put("bucket_id", (long) folder.hashCode());
        values.put("bucket_display_name", folder);
        // The images URI contains "/images/", so insert marks the row as an image.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }
}
