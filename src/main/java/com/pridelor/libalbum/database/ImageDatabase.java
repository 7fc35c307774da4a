/*
 * Opens one shared Room database per process. Room builds it by instantiating ImageDatabase_Impl,
 * which creates the tables and hands out the DAOs declared abstract here.
 */
package com.pridelor.libalbum.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pridelor.libalbum.database.entity.ImageEntity;

import app.album.dao.AlbumDao;
import app.album.dao.BaseFaceDao;
import app.album.dao.ImageDao;
import app.album.entity.AlbumEntity;
import app.album.entity.PhotoEntity;

/** The album's own database: saved albums, photos with their face counts, classified images. */
@Database(entities = {AlbumEntity.class, PhotoEntity.class, ImageEntity.class}, version = 1, exportSchema = false)
public abstract class ImageDatabase extends RoomDatabase {
    private static final String DB_NAME = "image_database";
    private static volatile ImageDatabase instance;

    // Double-checked locking on the volatile field builds the database only once, even when
    // threads race. The application context keeps the singleton from holding on to an activity.
    public static ImageDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageDatabase.class) {
                if (instance == null) {
                    // Queries may run on the main thread. A version change that has no migration
                    // drops and recreates the tables, losing the stored rows.
                    instance = Room.databaseBuilder(context.getApplicationContext(), ImageDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AlbumDao albumDao();

    public abstract BaseFaceDao faceDao();

    public abstract ImageDao imageDao();

    // Another name for faceDao, returning the same cached instance.
    public BaseFaceDao baseFaceDao() {
        return faceDao();
    }
}
