/*
 * Declares the faces table operations as Room annotations, which FaceDao implements directly.
 * deleteInvalidFaces is the only method with a body: it reads every row and deletes each one whose
 * url FileUtils.isFileExists rejects.
 */
package app.album.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import app.album.entity.PhotoEntity;
import com.pridelor.libbase.utils.FileUtils;

import java.util.List;

@Dao
public abstract class BaseFaceDao {
    @Update
    public abstract void updateFaces(List<PhotoEntity> photoEntities);

    @Transaction
    public void deleteInvalidFaces(){
        List<PhotoEntity> faces = getAllFaces();
        if(faces == null || faces.isEmpty()){
            return;
        }
        for(PhotoEntity item : faces){
            String url = item.getUrl();
            if(!FileUtils.isFileExists(url)){
                deleteFace(url);
            }
        }
    }

    @Update
    public abstract void updateFace(PhotoEntity photoEntity);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertFaces(List<PhotoEntity> photoEntities);

    @Query("SELECT * FROM faces WHERE faceCount>0")
    public abstract LiveData<List<PhotoEntity>> observeDetectedFaces();

    @Query("SELECT * FROM faces")
    public abstract List<PhotoEntity> getAllFaces();

    @Query("DELETE FROM faces WHERE url = :url")
    public abstract void deleteFace(String url);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertFace(PhotoEntity photoEntity);

    @Query("SELECT * FROM faces WHERE faceCount>0")
    public abstract List<PhotoEntity> getDetectedFaces();

    @Query("SELECT * FROM faces WHERE url = :url")
    public abstract PhotoEntity getFaceByUrl(String url);

}
