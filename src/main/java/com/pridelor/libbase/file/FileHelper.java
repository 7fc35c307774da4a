/*
 * File actions shared by the preview, album, works and player pages: share, delete, save a copy to
 * the gallery, show a file's folder. Each finished action posts its path on resultLiveData (the same
 * stream under the names the pages read: resultData, deleteResult, pathLiveData); a batch delete
 * posts its paths on pathsLiveData.
 */
package com.pridelor.libbase.file;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.bridge.TimedLiveData;
import com.pridelor.libbase.qlog.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileHelper {

    private static final String TAG = "FileHelper";

    /**
     * Created eagerly once, so every page shares the same LiveData fields and sees each other's
     * results.
     */
    private static final FileHelper INSTANCE = new FileHelper();

    public final TimedLiveData<String> resultLiveData = new TimedLiveData<>();
    /**
     * resultData, deleteResult and pathLiveData point to the same object as resultLiveData. An
     * observer on any of them receives every posted path, whether from a delete or a save.
     */
    public final TimedLiveData<String> resultData = resultLiveData;
    public final TimedLiveData<String> deleteResult = resultLiveData;
    public final TimedLiveData<String> pathLiveData = resultLiveData;
    /**
     * Only deleteFiles posts here, and it posts even an empty list.
     */
    public final MutableLiveData<List<String>> pathsLiveData = new MutableLiveData<>();

    public static FileHelper getInstance() {
        return INSTANCE;
    }

    private static String extension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Example: "Photo.JPG" gives "jpg" and "notes" gives "". Locale.US keeps the lowercasing
        // independent of the device language.
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static String mimeType(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        if (mime != null) {
            return mime;
        }
        switch (extension(path)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "webp":
                return "image/webp";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            case "mp3":
                return "audio/mpeg";
            default:
                return "*/*";
        }
    }

    public static boolean isImage(String path) {
        // Example: "a.PNG" gives "png", then "image/png", so the result is true.
        return mimeType(path).startsWith("image/");
    }

    public static boolean isVideo(String path) {
        return mimeType(path).startsWith("video/");
    }

    public static boolean isMediaFile(String path) {
        String mime = mimeType(path);
        return mime.startsWith("image/") || mime.startsWith("video/") || mime.startsWith("audio/");
    }

    public Uri uriOf(Context context, String path) {
        File file = new File(path);
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    // Sharing

    public void shareFile(Context context, String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        shareFiles(context, paths);
    }

    public void share(Context context, String path) {
        shareFile(context, path);
    }

    public void sendImages(Context context, List<String> paths) {
        shareFiles(context, paths);
    }

    public void shareFiles(Context context, List<String> paths) {
        if (context == null || paths == null || paths.isEmpty()) {
            return;
        }
        Intent intent;
        // One path sends ACTION_SEND with that file's own MIME type. Several paths send
        // ACTION_SEND_MULTIPLE with a list of Uris.
        if (paths.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType(paths.get(0)));
            intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, paths.get(0)));
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            boolean allImages = true;
            for (String path : paths) {
                uris.add(uriOf(context, path));
                allImages &= isImage(path);
            }
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType(allImages ? "image/*" : "*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // Lets the receiving app read the content Uris from uriOf.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    // Deleting

    private boolean deleteOne(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A file that is already missing counts as deleted.
        boolean deleted = !file.exists() || file.delete();
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            try {
                // Removes the media index row for the path whatever happened to the file. A
                // failure here is logged and does not change the result.
                resolver.delete(MediaStore.Files.getContentUri("external"),
                        MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            } catch (Exception e) {
                QLog.logError(TAG, "delete media row failed: " + e.getMessage());
            }
        }
        return deleted;
    }

    public void deleteFile(Context context, String path) {
        if (deleteOne(context, path)) {
            // Posts only when deleteOne reports success.
            resultLiveData.postValue(path);
        }
    }

    public void delete(Context context, String path) {
        deleteFile(context, path);
    }

    public void deleteVideo(Context context, String path) {
        deleteFile(context, path);
    }

    public void deleteFiles(Context context, List<String> paths) {
        if (paths == null) {
            return;
        }
        List<String> deleted = new ArrayList<>();
        for (String path : paths) {
            if (deleteOne(context, path)) {
                deleted.add(path);
            }
        }
        // Example: for ["a", "b", "c"] where b fails, pathsLiveData gets [a, c] and resultLiveData
        // gets "c". A null list posts nothing.
        pathsLiveData.postValue(deleted);
        if (!deleted.isEmpty()) {
            resultLiveData.postValue(deleted.get(deleted.size() - 1));
        }
    }

    public void requestDelete(Activity activity, List<String> paths) {
        deleteFiles(activity, paths);
    }

    // Saving a copy to the gallery

    private File galleryDir(Context context) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // The folder is Pictures/<app label>, or the package name when the label is empty. The
        // mkdirs result is not checked.
        File dir = new File(pictures, TextUtils.isEmpty(appName) ? context.getPackageName() : appName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private String copyToGallery(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        File source = new File(path);
        File dir = galleryDir(context);
        // A file already in the gallery folder is not copied; its own path is returned.
        if (source.getParentFile() != null && source.getParentFile().getAbsolutePath().equals(dir.getAbsolutePath())) {
            return path;
        }
        File target = new File(dir, source.getName());
        if (target.exists()) {
            // A name clash gets a prefix, so cat.jpg becomes <millis>_cat.jpg. That prefixed name
            // is not checked again.
            target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        }
        // try-with-resources closes both streams, even on failure. The copy moves 8 KiB at a time
        // until read returns -1.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            QLog.logError(TAG, "save to gallery failed: " + e.getMessage());
            // A failed copy returns null, so callers post nothing for this file.
            return null;
        }
        com.pridelor.libbase.utils.FileUtils.scanFile(context, target.getAbsolutePath());
        return target.getAbsolutePath();
    }

    public void saveToGallery(Context context, String path) {
        String saved = copyToGallery(context, path);
        // Also posts in the already-in-gallery case, where the path is the original one.
        if (saved != null) {
            resultLiveData.postValue(saved);
        }
    }

    public void saveFile(Context context, String path) {
        saveToGallery(context, path);
    }

    public void saveFiles(Context context, List<String> paths) {
        if (paths == null) {
            return;
        }
        String last = null;
        // Files that fail are skipped. Only the last successful copy is posted, and nothing is
        // posted if none succeeded.
        for (String path : paths) {
            String saved = copyToGallery(context, path);
            if (saved != null) {
                last = saved;
            }
        }
        if (last != null) {
            resultLiveData.postValue(last);
        }
    }

    public void copyFiles(Context context, List<String> paths) {
        saveFiles(context, paths);
    }

    public void deliverImages(Context context, List<String> paths) {
        saveFiles(context, paths);
    }

    // Opens the folder that holds the file in a file manager.
    public void showInFolder(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // Uses the path itself when it is a folder, otherwise its parent. A bare name like "a.jpg"
        // has no parent, so the method returns.
        File dir = file.isDirectory() ? file : file.getParentFile();
        if (dir == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // "resource/folder" finds a file manager for the folder. If no app accepts it,
        // startActivity throws and the catch below takes over.
        intent.setDataAndType(Uri.fromFile(dir), "resource/folder");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Falls back to opening the file itself, with its MIME type and a provider Uri. The
            // intent is reused, so the NEW_TASK flag set above stays.
            intent.setDataAndType(uriOf(context, path), mimeType(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
                // Only logs, so the call ends quietly when no app can show the folder or the file.
                QLog.logError(TAG, "no app to show " + path);
            }
        }
    }
}
