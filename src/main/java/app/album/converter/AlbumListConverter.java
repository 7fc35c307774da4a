/*
 * Pair of Room type converters that stores a list of AlbumBean as one JSON string and rebuilds the
 * list from it, both through the shared Gson from GsonProvider.
 */
package app.album.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.pridelor.libalbum.bean.AlbumBean;

import java.lang.reflect.Type;
import java.util.List;

import app.album.core.dao.GsonProvider;

public class AlbumListConverter {
    @TypeConverter
    public List<AlbumBean> toAlbumList(String value) {
        // An anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds AlbumBean items rather than plain maps.
        Type type = new TypeToken<List<AlbumBean>>() {
        }.getType();
        return GsonProvider.getInstance().getGson().fromJson(value, type);
    }

    @TypeConverter
    public String toJsonString(List<AlbumBean> albumBeans) {
        return GsonProvider.getInstance().getGson().toJson(albumBeans);
    }
}
