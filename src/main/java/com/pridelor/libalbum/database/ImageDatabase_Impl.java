/*
 * Supplies the concrete database that Room instantiates for ImageDatabase. It creates the albums,
 * faces and images tables on first open, tracks those tables for change notifications and builds
 * each DAO lazily on first request. Before the database is used, Room's open helper compares the
 * identity hash stored in room_master_table with the one passed here.
 */
package com.pridelor.libalbum.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.album.dao.AlbumDao;
import app.album.dao.AlbumRoomDao;
import app.album.dao.BaseFaceDao;
import app.album.dao.FaceDao;
import app.album.dao.ImageDao;
import app.album.dao.ImageDao_Impl;

/** What Room's annotation processor would write for ImageDatabase: the tables and the DAOs. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDatabase_Impl extends ImageDatabase {
    private volatile AlbumDao albumDao;
    private volatile BaseFaceDao faceDao;
    private volatile ImageDao imageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version; a different stored version goes to
        // migration, which ImageDatabase's builder turns into dropping and recreating the tables.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `albums` (`id` INTEGER NOT NULL, `name` TEXT, `albumBeans` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `faces` (`url` TEXT NOT NULL, `type` INTEGER NOT NULL, `latitude` TEXT, `longitude` TEXT, `takenTimestamp` INTEGER NOT NULL, `size` INTEGER NOT NULL, `bucketId` TEXT, `bucketDisplayName` TEXT, `faceCount` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`path` TEXT NOT NULL, `dateTaken` INTEGER NOT NULL, `point` TEXT, PRIMARY KEY(`path`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that RoomOpenHelper checks on later opens; it must
                // equal the hash passed to the helper below, or opening fails.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'album-image-database-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `albums`");
                db.execSQL("DROP TABLE IF EXISTS `faces`");
                db.execSQL("DROP TABLE IF EXISTS `images`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database for RoomDatabase's own use and starts the invalidation
                // tracker, so observers can be told of table changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every schema as valid, so opening checks no columns against the
                // entities.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "album-image-database-1", "album-image-database-1");
        final SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty; the three names are the
        // tables whose writes notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
                "albums", "faces", "images");
    }

    @Override
    public void clearAllTables() {
        // Returns early when main-thread queries are allowed, and ImageDatabase's builder allows
        // them.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `albums`");
            db.execSQL("DELETE FROM `faces`");
            db.execSQL("DELETE FROM `images`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether it succeeded or not. The checkpoint moves
            // WAL content into the main file; VACUUM, which SQLite refuses inside a transaction,
            // then rebuilds that file.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AlbumDao albumDao() {
        if (albumDao == null) {
            // Each DAO getter uses double-checked locking on this instance, so a DAO is made once
            // and shared by all callers.
            synchronized (this) {
                if (albumDao == null) {
                    albumDao = new AlbumRoomDao(this);
                }
            }
        }
        return albumDao;
    }

    @Override
    public BaseFaceDao faceDao() {
        if (faceDao == null) {
            synchronized (this) {
                if (faceDao == null) {
                    faceDao = new FaceDao(this);
                }
            }
        }
        return faceDao;
    }

    @Override
    public ImageDao imageDao() {
        if (imageDao == null) {
            synchronized (this) {
                if (imageDao == null) {
                    imageDao = new ImageDao_Impl(this);
                }
            }
        }
        return imageDao;
    }
}
