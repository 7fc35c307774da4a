/*
 * Implements the images DAO over a RoomDatabase; rows are matched by path and hold the date taken
 * and a point array. The constructor builds three prepared statements once: an insert that skips
 * clashing rows, an update that matches on path, and a shared delete. Each write runs inside its
 * own transaction. Reads open a cursor and map its columns back, with pointToString and
 * stringToPoint turning the point between double[] and comma-joined text. deleteImagesNotIn wraps
 * the base class's logic in a transaction so its steps commit together.
 */
package app.album.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pridelor.libalbum.database.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What Room's annotation processor would write for ImageDao. The point of an image is stored as
 * one text column, its numbers joined by commas.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDao_Impl extends ImageDao {
    private final RoomDatabase database;
    // Binds path, dateTaken and point into the INSERT OR IGNORE, so an image whose row would break
    // a constraint is skipped, not replaced.
    private final EntityInsertionAdapter<ImageEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ImageEntity> updateAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public ImageDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ImageEntity>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `images` (`path`,`dateTaken`,`point`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, ImageEntity entity) {
                bindEntity(statement, entity);
            }
        };
        // The fourth placeholder is the WHERE path, bound to the entity's own path, so this update
        // rewrites the row with the same path and never changes a path.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImageEntity>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `images` SET `path` = ?,`dateTaken` = ?,`point` = ? WHERE `path` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, ImageEntity entity) {
                bindEntity(statement, entity);
                statement.bindString(4, entity.getPath());
            }
        };
        // Compiled once and reused; deleteImage acquires it for each run and must release it
        // afterward.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM images WHERE path = ?";
            }
        };
    }

    // Shared by both adapters for placeholders 1 to 3, which follow the column order of both
    // statements; a null point is stored as SQL NULL.
    private static void bindEntity(SupportSQLiteStatement statement, ImageEntity entity) {
        statement.bindString(1, entity.getPath());
        statement.bindLong(2, entity.getDateTaken());
        final String point = pointToString(entity.getPoint());
        if (point == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, point);
        }
    }

    // Joins the values with commas in Java's double text form. For example {1.5, 2.0} gives
    // "1.5,2.0", and an empty array gives the empty string.
    static String pointToString(double[] point) {
        if (point == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < point.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(point[i]);
        }
        return builder.toString();
    }

    static double[] stringToPoint(String value) {
        if (value == null) {
            return null;
        }
        // Without this check, split would return one empty part and parseDouble would throw. An
        // empty string comes back as a zero-length array, which matches what pointToString writes
        // for one.
        if (value.isEmpty()) {
            return new double[0];
        }
        // A part that is not a number makes parseDouble throw NumberFormatException, which reaches
        // the caller of the read.
        String[] parts = value.split(",");
        double[] point = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            point[i] = Double.parseDouble(parts[i]);
        }
        return point;
    }

    @Override
    public boolean deleteImagesNotIn(List<String> paths) {
        // The base method's queries share this one transaction; if it throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back.
        database.beginTransaction();
        try {
            boolean result = super.deleteImagesNotIn(paths);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<String> getAllImagePaths() {
        // Returns paths newest first. The query has no arguments, so acquire gets a count of 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT path FROM images ORDER BY dateTaken DESC", 0);
        return queryPaths(statement);
    }

    // Reads column 0 of each row as a string. The finally block closes the cursor and returns the
    // statement to Room's pool even when reading fails, so the statement must not be used after
    // this call.
    private List<String> queryPaths(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    // If no stored image has this path, no row changes and no error is raised.
    @Override
    public void updateImage(ImageEntity image) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(image);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertImages(List<ImageEntity> images) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is inserted in one transaction: either every row that does not clash
            // is written or, on an exception, none are.
            insertionAdapter.insert(images);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<String> getImagePathsIn(List<String> paths) {
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT path FROM images WHERE path IN (");
        // A list of three paths gives IN (?,?,?). A null list still gets one placeholder, bound to
        // NULL; since path IN (NULL) matches nothing, the result is empty.
        final int count = paths == null ? 1 : paths.size();
        StringUtil.appendPlaceholders(sql, count);
        sql.append(")");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), count);
        // SQLite arguments are numbered from 1.
        int argIndex = 1;
        if (paths == null) {
            statement.bindNull(argIndex);
        } else {
            for (String path : paths) {
                if (path == null) {
                    statement.bindNull(argIndex);
                } else {
                    statement.bindString(argIndex, path);
                }
                argIndex++;
            }
        }
        return queryPaths(statement);
    }

    @Override
    public void deleteImage(String path) {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, so it is
        // returned to the pool even if the delete fails.
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        if (path == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, path);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(stmt);
        }
    }

    @Override
    public List<ImageEntity> getFirstImages() {
        // Returns the 200 oldest images by dateTaken. Column indexes are looked up by name once,
        // before the loop.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM images ORDER BY dateTaken ASC LIMIT 200", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int dateTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateTaken");
            final int pointIndex = CursorUtil.getColumnIndexOrThrow(cursor, "point");
            final List<ImageEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final ImageEntity item = new ImageEntity();
                item.setPath(cursor.getString(pathIndex));
                item.setDateTaken(cursor.getLong(dateTakenIndex));
                // A NULL point column becomes a null array; any text is parsed back by
                // stringToPoint.
                item.setPoint(stringToPoint(cursor.isNull(pointIndex) ? null : cursor.getString(pointIndex)));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
