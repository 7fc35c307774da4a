/*
 * Reads the device's images from the media store as PhotoEntity rows (path, place, time taken,
 * size, folder), newest first, for the given selection. The face count is left unset (-1).
 */
package app.album.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import app.album.entity.PhotoEntity;

public class MediaImageQuery {

    /**
     * selection and selectionArgs go straight to the content resolver; a null selection returns
     * every image under the external content URI.
     */
    public static List<PhotoEntity> queryImages(Context context, String selection, String[] selectionArgs) {
        List<PhotoEntity> photos = new ArrayList<>();
        // The column order here fixes the indexes read below, 0 for the path through 6 for the
        // folder name; adding or moving a column means changing those indexes too.
        String[] projection = {MediaStore.Images.Media.DATA, "latitude", "longitude", "datetaken",
                MediaStore.Images.Media.SIZE, "bucket_id", "bucket_display_name"};
        // try-with-resources closes the cursor even if reading a row throws; a null cursor gives
        // an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String url = cursor.getString(0);
                // Rows with no file path are skipped, so the list can be shorter than the cursor.
                if (url == null) {
                    continue;
                }
                PhotoEntity photo = new PhotoEntity();
                photo.setUrl(url);
                // Latitude and longitude are kept as the text the media store returns, not parsed
                // to numbers.
                photo.setLatitude(cursor.getString(1));
                photo.setLongitude(cursor.getString(2));
                photo.setTakenTimestamp(cursor.getLong(3));
                photo.setSize(cursor.getLong(4));
                photo.setBucketId(cursor.getString(5));
                photo.setBucketDisplayName(cursor.getString(6));
                photos.add(photo);
            }
        }
        return photos;
    }
}
