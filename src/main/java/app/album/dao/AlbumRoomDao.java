/*
 * Reads and writes rows of the albums table, which has the columns id, name and albumBeans, for
 * AlbumEntity objects. The bean list is stored as one text column that AlbumListConverter turns to
 * and from a String. Insert, update and delete statements are built once in the constructor and
 * reused. Each write runs inside its own begin, mark-successful, end transaction, so a throwing
 * statement rolls back. Each read acquires a pooled query, maps the cursor rows into new entities,
 * and in a finally block closes the cursor and releases the query.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.album.converter.AlbumListConverter;
import app.album.entity.AlbumEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlbumRoomDao extends AlbumDao {
  private final RoomDatabase database;

  // INSERT OR IGNORE: inserting an id that already exists leaves the stored row unchanged and
  // raises no error.
  private final EntityInsertionAdapter<AlbumEntity> insertionAdapter;

  // Binds all three columns plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<AlbumEntity> updateAdapter;

  // One compiled DELETE statement shared between calls; each call acquires it and releases it when
  // done.
  private final SharedSQLiteStatement deleteStatement;

  // The converter is created here directly, which is why getRequiredConverters reports none.
  private final AlbumListConverter albumListConverter = new AlbumListConverter();

  public AlbumRoomDao(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AlbumEntity>(database) {
      @NonNull
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `albums` (`id`,`name`,`albumBeans`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, AlbumEntity entity) {
        // Parameter positions follow the column list: id, name, albumBeans. A null name is stored
        // as NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // A null text form of the bean list is stored as NULL.
        final String _tmp = albumListConverter.toJsonString(entity.getAlbumBeans());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AlbumEntity>(database) {
      @NonNull
      @Override
      public String createQuery() {
        // The id is set to the value it already has. A row with no matching id is simply not
        // changed.
        return "UPDATE OR ABORT `albums` SET `id` = ?,`name` = ?,`albumBeans` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, AlbumEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final String _tmp = albumListConverter.toJsonString(entity.getAlbumBeans());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // The fourth parameter is the WHERE id, so rows are always matched by the entity's own id.
        statement.bindLong(4, entity.getId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM albums WHERE id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Whatever the parent deleteAll does is committed together or rolled back together.
    database.beginTransaction();
    try {
      super.deleteAll();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAlbum(final AlbumEntity album) {
    // Checks that this thread is not inside a suspending transaction before starting a blocking
    // one.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(album);
      // Reached only if the insert did not throw; otherwise endTransaction rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAlbums(final List<AlbumEntity> albums) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is inserted in one transaction. Rows ignored as duplicates do not stop the
      // rest.
      insertionAdapter.insert(albums);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAlbums(final List<AlbumEntity> albums) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(albums);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAlbum(final AlbumEntity album) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Updating an album whose row is missing changes nothing and does not throw.
      updateAdapter.handle(album);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAlbumById(final long albumId) {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. The finally block
    // releases it even if the delete throws. An unknown id deletes zero rows without error.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    _stmt.bindLong(1, albumId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public AlbumEntity getAlbumById(final long albumId) {
    // Returns the first matching row, or null when no album has that id.
    final String _sql = "SELECT * FROM albums WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws instead of reading
      // the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlbumBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "albumBeans");
      final AlbumEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new AlbumEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAlbumBeans)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAlbumBeans);
        }
        // A NULL column is passed to the converter as null.
        _result.setAlbumBeans(albumListConverter.toAlbumList(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released on every path, including exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlbumEntity> getAllAlbums() {
    // An empty table gives an empty list, never null. The list is sized from the cursor's row
    // count.
    final String _sql = "SELECT * FROM albums";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlbumBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "albumBeans");
      final List<AlbumEntity> _result = new ArrayList<AlbumEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlbumEntity _item;
        _item = new AlbumEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAlbumBeans)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAlbumBeans);
        }
        // Each row's bean text is decoded separately, so every entity gets its own list.
        _item.setAlbumBeans(albumListConverter.toAlbumList(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
