/*
 * Room entity for table "albums": a named album keyed by a numeric id that carries its member
 * items as a list.
 */
package app.album.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pridelor.libalbum.bean.AlbumBean;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "albums")
public class AlbumEntity implements Serializable {
    private String name;
    /**
     * Numeric primary key, so two albums with the same id collide.
     */
    @PrimaryKey
    private long id;
    /**
     * Room cannot store a list column by itself, so this field relies on a type converter such as
     * the one that turns the list into a JSON string and back.
     */
    private List<AlbumBean> albumBeans;

    public List<AlbumBean> getAlbumBeans() {
        return albumBeans;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAlbumBeans(List<AlbumBean> albumBeans) {
        this.albumBeans = albumBeans;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
