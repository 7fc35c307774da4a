/*
 * One SharedPreferences file for the app's settings, opened once by init and reached through
 * getInstance.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static final String PREFS_NAME = "lib_base_shared_prefs";
    private static SharedPrefs instance;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new SharedPrefs(app != null ? app : context);
        }
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SharedPrefs.init was not called");
        }
        return instance;
    }

    public boolean contains(String key) { return prefs.contains(key); }
    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    public long getLong(String key) { return prefs.getLong(key, 0L); }
    public void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
}
