/*
 * Room DAO for the albums table. It inserts or updates one album or a list, finds or deletes an
 * album by id, and lists every album; deleteAll clears the table using only those queries.
 */
package app.album.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import app.album.entity.AlbumEntity;

/** The albums table; AlbumRoomDao implements it. deleteAll removes every stored album. */
@Dao
public abstract class AlbumDao {
    /**
     * Runs as one transaction, so if a delete fails partway the earlier deletes roll back. It
     * reads every album and deletes each by its id, one statement per row.
     */
    @Transaction
    public void deleteAll() {
        for (AlbumEntity album : getAllAlbums()) {
            deleteAlbumById(album.getId());
        }
    }

    /**
     * IGNORE means an album that would break a key constraint is dropped without an error, and the
     * stored row stays as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertAlbum(AlbumEntity album);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertAlbums(List<AlbumEntity> albums);

    @Update
    public abstract void updateAlbums(List<AlbumEntity> albums);

    @Update
    public abstract void updateAlbum(AlbumEntity album);

    @Query("DELETE FROM albums WHERE id = :albumId")
    public abstract void deleteAlbumById(long albumId);

    @Query("SELECT * FROM albums WHERE id = :albumId")
    public abstract AlbumEntity getAlbumById(long albumId);

    @Query("SELECT * FROM albums")
    public abstract List<AlbumEntity> getAllAlbums();
}
