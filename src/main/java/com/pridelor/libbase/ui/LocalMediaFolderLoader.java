/*
 * Reads the device's media store into folders, newest first: the first folder holds every file of
 * the chosen kind, the others one media-store bucket each. Either at once (loadAllFolders()) or on
 * a background thread with a callback.
 */
package com.pridelor.libbase.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pridelor.libbase.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMediaFolderLoader {

    public interface Callback {
        void onFoldersLoaded(List<LocalMediaFolder> folders);

        void onComplete();
    }

    private final Context context;
    /**
     * Never null: a null argument in the constructor is replaced by a default config, whose
     * chooseMode is ofImage.
     */
    private final PictureSelectionConfig config;

    public LocalMediaFolderLoader(Context context, PictureSelectionConfig config) {
        // Keeps the application context when there is one, so a loader running on a background
        // thread does not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config == null ? PictureSelectionConfig.getCleanInstance() : config;
    }

    /**
     * Builds the WHERE clause from chooseMode: image, video and audio modes each pick one media
     * type; any other value, ofAll included, selects images or videos, so audio appears only in
     * audio mode.
     */
    private String selection() {
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE;
        if (config.chooseMode == PictureSelectorManager.ofImage()) {
            return type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        if (config.chooseMode == PictureSelectorManager.ofVideo()) {
            return type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        if (config.chooseMode == PictureSelectorManager.ofAudio()) {
            return type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        }
        return "(" + type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                + type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A column missing from the cursor (index -1) or a SQL NULL gives 0; for example, an image
        // row with no duration reads as 0.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column gives null, and a NULL value is passed through as null by getString.
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * Runs the query on the calling thread and returns the all-files folder first, then one folder
     * per bucket; a query exception such as SecurityException propagates to the caller.
     */
    public List<LocalMediaFolder> loadAllFolders() {
        List<LocalMedia> all = new ArrayList<>();
        Map<Long, LocalMediaFolder> buckets = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME
        };
        // Sorted newest first, so the first row of each bucket is its newest file and becomes that
        // folder's cover; a null cursor skips the loop and leaves only an empty all-files folder.
        try (Cursor cursor = resolver.query(uri, projection, selection(), null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                LocalMedia media = new LocalMedia();
                media.setId(getLong(cursor, MediaStore.Files.FileColumns._ID));
                String data = getString(cursor, MediaStore.MediaColumns.DATA);
                media.setRealPath(data);
                media.setPath(data);
                String name = getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
                // Uses DISPLAY_NAME when it is non-empty, otherwise the last path segment, e.g.
                // "/sdcard/DCIM/a.jpg" gives "a.jpg"; no path gives "".
                media.setFileName(!TextUtils.isEmpty(name) ? name : (data == null ? "" : new File(data).getName()));
                media.setMimeType(getString(cursor, MediaStore.MediaColumns.MIME_TYPE));
                media.setDateModified(getLong(cursor, MediaStore.MediaColumns.DATE_MODIFIED));
                media.setSize(getLong(cursor, MediaStore.MediaColumns.SIZE));
                media.setDuration(getLong(cursor, MediaStore.MediaColumns.DURATION));
                long bucketId = getLong(cursor, MediaStore.MediaColumns.BUCKET_ID);
                String bucketName = getString(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
                // Without a bucket name, the parent directory's name stands in, e.g. "DCIM" for
                // the path above.
                if (TextUtils.isEmpty(bucketName) && data != null && new File(data).getParentFile() != null) {
                    bucketName = new File(data).getParentFile().getName();
                }
                media.setBucketId(bucketId);
                media.setFolderName(bucketName);
                all.add(media);
                // The LinkedHashMap keeps buckets in first-seen order, which under the
                // newest-first sort orders folders by their newest file; rows that read bucket id
                // 0 all share one folder.
                LocalMediaFolder folder = buckets.get(bucketId);
                if (folder == null) {
                    folder = new LocalMediaFolder();
                    folder.setBucketId(bucketId);
                    folder.setName(bucketName);
                    folder.setFirstImagePath(data);
                    buckets.put(bucketId, folder);
                }
                folder.getMediaList().add(media);
                // The count is reset after every add, so it always equals the list size.
                folder.setImageNum(folder.getMediaList().size());
            }
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        LocalMediaFolder allFolder = new LocalMediaFolder();
        allFolder.setBucketId(-1);
        // Video mode titles the first folder "all videos"; every other mode uses the "all media"
        // string.
        allFolder.setName(context.getString(config.chooseMode == PictureSelectorManager.ofVideo()
                ? R.string.lb_all_videos : R.string.lb_all_media));
        allFolder.setMediaList(all);
        allFolder.setImageNum(all.size());
        if (!all.isEmpty()) {
            allFolder.setFirstImagePath(all.get(0).getRealPath());
        }
        folders.add(allFolder);
        folders.addAll(buckets.values());
        return folders;
    }

    /**
     * Starts a new thread on every call. The callback runs on the main looper: onFoldersLoaded,
     * then onComplete, each exactly once. A RuntimeException during loading is delivered as an
     * empty list, and callback must be non-null.
     */
    public void loadAllFolders(final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<LocalMediaFolder> folders;
            try {
                folders = loadAllFolders();
            } catch (RuntimeException e) {
                folders = new ArrayList<>();
            }
            final List<LocalMediaFolder> result = folders;
            main.post(() -> {
                callback.onFoldersLoaded(result);
                callback.onComplete();
            });
        }, "LocalMediaFolderLoader").start();
    }
}
