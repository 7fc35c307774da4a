package com.pridelor.libbase.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.pridelor.libbase.qlog.QLog;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Content Uris of files, and the outcome of the write-access request that
 * FileUpdatePermissionActivity asks the user for.
 */
public class UriUtils {
    private static final String TAG = "UriUtils";
    private static final UriUtils INSTANCE = new UriUtils();

    private final Set<Uri> grantedUris = new LinkedHashSet<>();

    public static UriUtils getInstance() {
        return INSTANCE;
    }

    /** The MediaStore Uri of a media file, or null when the media store has no row for it. */
    public static Uri getMediaUri(Context context, File file) {
        Uri table = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        } catch (Exception e) {
            QLog.logError(TAG, "media uri of " + file + " failed: " + e.getMessage());
        }
        return null;
    }

    /** The app's FileProvider Uri of a file, or null when the provider does not cover it. */
    public static Uri getFileUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            QLog.logError(TAG, "file uri of " + file + " failed: " + e.getMessage());
            return null;
        }
    }

    public synchronized void onUriGranted(Context context, Uri uri) {
        grantedUris.add(uri);
    }

    public synchronized void onPermissionGranted() {
        QLog.logInfo(TAG, "write access granted for " + grantedUris.size() + " files");
    }

    public synchronized void onPermissionDenied() {
        grantedUris.clear();
        QLog.logInfo(TAG, "write access denied");
    }
}
