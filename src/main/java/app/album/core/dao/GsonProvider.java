package app.album.core.dao;

import com.google.gson.Gson;

/** The one Gson the album's stored data is written and read with. */
public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();

    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
