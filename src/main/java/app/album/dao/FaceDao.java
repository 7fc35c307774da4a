/*
 * Stores and reads PhotoEntity rows in the faces table by implementing each abstract method of
 * BaseFaceDao directly against the RoomDatabase. The constructor prepares three reusable
 * statements: an insert that skips rows breaking a uniqueness constraint, an update matched on
 * url, and a delete by url. Every write runs in its own transaction and commits only if
 * setTransactionSuccessful is reached before endTransaction. Reads acquire a pooled
 * RoomSQLiteQuery, map each cursor row field by field into a new PhotoEntity, and free the cursor
 * and query in finally blocks. The LiveData read keeps its query until the callable is finalized.
 */
package app.album.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.album.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FaceDao extends BaseFaceDao {
    /**
     * Shared by every statement and query below; no method here opens or closes it.
     */
    private final RoomDatabase database;
    /**
     * Binds the nine columns in the order its INSERT lists them, so bind position n must always
     * match the nth column name in createQuery.
     */
    private final EntityInsertionAdapter<PhotoEntity> insertionAdapter;
    /**
     * Binds the same nine SET values, then the url again at position 10 for the WHERE clause, so a
     * row is found by the url the entity carries now; an entity whose url differs from the stored
     * one updates nothing.
     */
    private final EntityDeletionOrUpdateAdapter<PhotoEntity> updateAdapter;
    /**
     * Reused across deleteFace calls; every acquire must be paired with a release so the compiled
     * statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteFaceStatement;

    /**
     * Builds the adapters once per DAO; each compiles its SQL from createQuery when it is first
     * acquired, not here.
     */
    public FaceDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<PhotoEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PhotoEntity photoEntity) {
                // Nullable text fields are bound as SQL NULL through bindNull instead of being
                // passed to bindString.
                if (photoEntity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, photoEntity.getUrl());
                }
                // Primitive fields (type, takenTimestamp, size, faceCount) are always bound as
                // longs and are never NULL.
                statement.bindLong(2, photoEntity.getType());
                if (photoEntity.getLatitude() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, photoEntity.getLatitude());
                }
                if (photoEntity.getLongitude() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, photoEntity.getLongitude());
                }
                statement.bindLong(5, photoEntity.getTakenTimestamp());
                statement.bindLong(6, photoEntity.getSize());
                if (photoEntity.getBucketId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, photoEntity.getBucketId());
                }
                if (photoEntity.getBucketDisplayName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, photoEntity.getBucketDisplayName());
                }
                statement.bindLong(9, photoEntity.getFaceCount());
            }

            @Override
            public String createQuery() {
                // OR IGNORE skips a row that would break a uniqueness constraint without raising
                // an error, so inserting a photo that is already stored keeps the stored row,
                // including its faceCount.
                return "INSERT OR IGNORE INTO `faces` (`url`,`type`,`latitude`,`longitude`,`takenTimestamp`,`size`,`bucketId`,`bucketDisplayName`,`faceCount`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<PhotoEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PhotoEntity photoEntity) {
                if (photoEntity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, photoEntity.getUrl());
                }
                statement.bindLong(2, photoEntity.getType());
                if (photoEntity.getLatitude() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, photoEntity.getLatitude());
                }
                if (photoEntity.getLongitude() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, photoEntity.getLongitude());
                }
                statement.bindLong(5, photoEntity.getTakenTimestamp());
                statement.bindLong(6, photoEntity.getSize());
                if (photoEntity.getBucketId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, photoEntity.getBucketId());
                }
                if (photoEntity.getBucketDisplayName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, photoEntity.getBucketDisplayName());
                }
                statement.bindLong(9, photoEntity.getFaceCount());
                // Position 10 feeds the WHERE clause; a null url binds NULL, and url = NULL
                // matches no row, so nothing is updated.
                if (photoEntity.getUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, photoEntity.getUrl());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT undoes just this statement on a constraint error and throws; in
                // updateFaces the throw skips setTransactionSuccessful, so the whole batch rolls
                // back.
                return "UPDATE OR ABORT `faces` SET `url` = ?,`type` = ?,`latitude` = ?,`longitude` = ?,`takenTimestamp` = ?,`size` = ?,`bucketId` = ?,`bucketDisplayName` = ?,`faceCount` = ? WHERE `url` = ?";
            }
        };
        // Has no bind method, unlike the adapters; deleteFace binds the url itself on each call.
        deleteFaceStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM faces WHERE url = ?";
            }
        };
    }

    public static List<Class<?>> getEmptyList(){
        return Collections.emptyList();
    }

    @Override
    public void updateFaces(List<PhotoEntity> photoEntities) {
        // Throws when called from inside a suspending transaction, which this blocking code does
        // not join.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the update once per entity in list order; all of the updates commit together or
            // none do, and an entity matching no row changes nothing and raises no error.
            updateAdapter.handleMultiple(photoEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteInvalidFaces() {
        // Wraps the base class loop in one transaction so every deleteFace it issues commits
        // together; the transaction each deleteFace opens nests inside this one.
        database.beginTransaction();
        try {
            // The base class calls getAllFaces and deleteFace virtually, so those calls run the
            // implementations in this class.
            super.deleteInvalidFaces();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateFace(PhotoEntity photoEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of changed rows, which is discarded; an unknown url is not
            // reported.
            updateAdapter.handle(photoEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertFaces(List<PhotoEntity> photoEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each entity is bound and executed in turn on the same compiled INSERT OR IGNORE;
            // entries that collide on a constraint are skipped and the rest of the batch still
            // goes in.
            insertionAdapter.insert(photoEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<PhotoEntity>> observeDetectedFaces() {
        // Acquired once and reused for every rerun of call, so, unlike the other reads, it is not
        // released inside call.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM faces WHERE faceCount>0", 0);
        // Watches the faces table and reruns call after writes to it; the false flag runs the
        // callable outside a transaction, and each emission is a newly built list.
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"faces"}, false,
                new Callable<List<PhotoEntity>>() {
            @Override
            public void finalize() {
                // Releases the pooled query only when the callable is garbage collected, because
                // the LiveData may rerun it at any point before then.
                query.release();
            }

            @Override
            public List<PhotoEntity> call() throws Exception {
                // The false argument takes the cursor as returned, without copying it into memory
                // first.
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<PhotoEntity> list;
                try {
                    // Indexes are looked up by name once, before the loop; getColumnIndexOrThrow
                    // throws if a column is missing, so a schema without one of these nine columns
                    // fails here.
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int takenTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "takenTimestamp");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int bucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucketId");
                    int bucketDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucketDisplayName");
                    int faceCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "faceCount");
                    // getCount sizes the list in advance: a result of 3 rows gives a list of
                    // exactly 3 entities.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PhotoEntity item = new PhotoEntity();
                        // isNull is checked first so a NULL text column becomes null in the
                        // entity; the integer columns below are read with no such check.
                        item.setUrl(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
                        item.setType(cursor.getInt(typeIndex));
                        item.setLatitude(cursor.isNull(latitudeIndex) ? null
                                : cursor.getString(latitudeIndex));
                        item.setLongitude(cursor.isNull(longitudeIndex) ? null
                                : cursor.getString(longitudeIndex));
                        item.setTakenTimestamp(cursor.getLong(takenTimestampIndex));
                        item.setSize(cursor.getLong(sizeIndex));
                        item.setBucketId(cursor.isNull(bucketIdIndex) ? null
                                : cursor.getString(bucketIdIndex));
                        item.setBucketDisplayName(cursor.isNull(bucketDisplayNameIndex) ? null
                                : cursor.getString(bucketDisplayNameIndex));
                        item.setFaceCount(cursor.getInt(faceCountIndex));
                        list.add(item);
                    }
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or getter
                    // throws.
                    cursor.close();
                }
                return list;
            }
        });
    }

    @Override
    public List<PhotoEntity> getAllFaces() {
        // Returns every row whatever its faceCount; deleteInvalidFaces uses it to check each
        // stored url.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM faces", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<PhotoEntity> list;
        try {
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int takenTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "takenTimestamp");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int bucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucketId");
            int bucketDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucketDisplayName");
            int faceCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "faceCount");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PhotoEntity item = new PhotoEntity();
                item.setUrl(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
                item.setType(cursor.getInt(typeIndex));
                item.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex));
                item.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex));
                item.setTakenTimestamp(cursor.getLong(takenTimestampIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setBucketId(cursor.isNull(bucketIdIndex) ? null : cursor.getString(bucketIdIndex));
                item.setBucketDisplayName(cursor.isNull(bucketDisplayNameIndex) ? null
                        : cursor.getString(bucketDisplayNameIndex));
                item.setFaceCount(cursor.getInt(faceCountIndex));
                list.add(item);
            }
        } finally {
            // Both the cursor and the pooled query are freed here, since this query is not reused.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void deleteFace(String url) {
        database.assertNotSuspendingTransaction();
        // The url is bound before the transaction starts, and the statement is released in finally
        // so the shared slot is freed even if the delete throws.
        SupportSQLiteStatement statement = deleteFaceStatement.acquire();
        // A null url binds NULL, and url = NULL matches no row, so such a call deletes nothing.
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        database.beginTransaction();
        try {
            // The count of removed rows is discarded; deleting a url that is not stored is a
            // silent no-op.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteFaceStatement.release(statement);
        }
    }

    @Override
    public void insertFace(PhotoEntity photoEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A single entity goes through the same INSERT OR IGNORE, so one that collides with a
            // stored row is dropped without notice.
            insertionAdapter.insert(photoEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<PhotoEntity> getDetectedFaces() {
        // Same filter as observeDetectedFaces, read once: only rows with a positive faceCount are
        // kept, so a row with 0 is left out and one with 2 is returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM faces WHERE faceCount>0", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<PhotoEntity> list;
        try {
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int takenTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "takenTimestamp");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int bucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucketId");
            int bucketDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucketDisplayName");
            int faceCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "faceCount");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PhotoEntity item = new PhotoEntity();
                item.setUrl(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
                item.setType(cursor.getInt(typeIndex));
                item.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex));
                item.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex));
                item.setTakenTimestamp(cursor.getLong(takenTimestampIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setBucketId(cursor.isNull(bucketIdIndex) ? null : cursor.getString(bucketIdIndex));
                item.setBucketDisplayName(cursor.isNull(bucketDisplayNameIndex) ? null
                        : cursor.getString(bucketDisplayNameIndex));
                item.setFaceCount(cursor.getInt(faceCountIndex));
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public PhotoEntity getFaceByUrl(String url) {
        // Reserves one bind argument, for the url placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM faces WHERE url = ?", 1);
        if (url == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, url);
        }
        database.assertNotSuspendingTransaction();
        // Stays null when no row matches, so a null or unknown url returns null.
        PhotoEntity item = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int takenTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "takenTimestamp");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int bucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucketId");
            int bucketDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucketDisplayName");
            int faceCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "faceCount");
            // Only the first row is mapped; any later rows with the same url are ignored.
            if (cursor.moveToFirst()) {
                item = new PhotoEntity();
                item.setUrl(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
                item.setType(cursor.getInt(typeIndex));
                item.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex));
                item.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex));
                item.setTakenTimestamp(cursor.getLong(takenTimestampIndex));
                item.setSize(cursor.getLong(sizeIndex));
                item.setBucketId(cursor.isNull(bucketIdIndex) ? null : cursor.getString(bucketIdIndex));
                item.setBucketDisplayName(cursor.isNull(bucketDisplayNameIndex) ? null
                        : cursor.getString(bucketDisplayNameIndex));
                item.setFaceCount(cursor.getInt(faceCountIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return item;
    }

}
