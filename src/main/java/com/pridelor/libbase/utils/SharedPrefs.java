/*
 * The app's one SharedPreferences file, opened once by init(context) at start and then reached
 * through getInstance().
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    /**
     * The file name under which all values are stored. Renaming it opens a different file, so
     * values written under the old name are no longer read.
     */
    private static final String PREFS_NAME = "app_shared_prefs";

    /**
     * Stays null until init runs, and getInstance throws while it is null.
     */
    private static SharedPrefs instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        // Keeps the application context when one exists, so this long-lived instance does not hold
        // the caller's own context, such as an Activity. It falls back to the given context when
        // getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance, and later calls with any other context are
     * ignored. The method is synchronized so that two concurrent first calls still create one
     * instance.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SharedPrefs(context);
        }
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SharedPrefs.init(context) was not called");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk asynchronously, but a following get on the same preferences
        // already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Unlike the other getters, the default is fixed at 0, so a missing key and a stored 0 read
     * the same; use contains to tell them apart.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
