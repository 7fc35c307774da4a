/*
 * Every level lives in one private preferences file, opened on each call. putInt saves with apply,
 * so it returns before the write reaches disk, but a following getInt already sees the new value.
 */
package facebeauty.core.beauty.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the integer beauty levels of the level seek bar, one key per item.
 */
public class ConfigStore {
    private static final String FILE_NAME = "beauty_config";

    /**
     * One key per item in this order; a key never stored returns the caller's default.
     */
    public static final String[] KEYS = {"beauty_smooth", "beauty_white", "beauty_thin_face", "beauty_big_eye",
            "beauty_bright", "beauty_sharpen"};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
