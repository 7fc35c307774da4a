/*
 * Room DAO over the images table; Room generates every abstract method from its annotation.
 * deleteImagesNotIn is written by hand and removes, in one transaction, each stored path that is
 * absent from the caller's list.
 */
package app.album.dao;

import android.util.Log;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.pridelor.libalbum.database.entity.ImageEntity;

import java.util.List;

@Dao
public abstract class ImageDao {
    @Transaction
    public boolean deleteImagesNotIn(List<String> paths) {
        Log.d("SimilarTask", "deleteNotInList");
        List<String> datas = getAllImagePaths();
        Log.d("SimilarTask", "deleteNotInList finish");
        boolean erased = false;
        for (String path : datas) {
            if (!paths.contains(path)) {
                erased = true;
                deleteImage(path);
            }
        }
        return erased;
    }

    @Query("SELECT path FROM images ORDER BY dateTaken DESC")
    public abstract List<String> getAllImagePaths();

    @Update
    public abstract void updateImage(ImageEntity image);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertImages(List<ImageEntity> images);

    @Query("SELECT path FROM images WHERE path IN (:paths)")
    public abstract List<String> getImagePathsIn(List<String> paths);

    @Query("DELETE FROM images WHERE path = :path")
    public abstract void deleteImage(String path);

    @Query("SELECT * FROM images ORDER BY dateTaken ASC LIMIT 200")
    public abstract List<ImageEntity> getFirstImages();
}
