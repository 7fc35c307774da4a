/*
 * Stand-in for the MultiLanguages library (not on Maven Central): keeps the app's chosen locale in
 * SharedPreferences and applies it to contexts; with no choice the app follows the system.
 */
package app.common.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Keeps the chosen language and country in a private preferences file, where an empty or absent
 * language means the system locale is followed. The application context is captured by the first
 * call that passes a non-null context; until then isFollowSystem is true and getAppLocale gives
 * the system locale. wrapContext and applyLocale set the locale on a copied Configuration.
 */
public final class LanguageHelper {

    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";
    private static Context appContext;

    private LanguageHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Context wrapContext(Context context) {
        prefs(context);
        if (isFollowSystem()) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        setLocale(config, getAppLocale());
        return context.createConfigurationContext(config);
    }

    public static boolean isFollowSystem() {
        SharedPreferences sp = prefs(null);
        return sp == null || TextUtils.isEmpty(sp.getString(KEY_LANGUAGE, null));
    }

    public static boolean isLanguageConfigured() {
        return !isFollowSystem();
    }

    public static Locale getSystemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    public static Locale getAppLocale() {
        SharedPreferences sp = prefs(null);
        if (sp == null || isFollowSystem()) {
            return getSystemLocale();
        }
        return new Locale(sp.getString(KEY_LANGUAGE, ""), sp.getString(KEY_COUNTRY, ""));
    }

    public static Locale getDefaultLanguage() {
        return getSystemLocale();
    }

    public static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        setLocale(config, locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void applyLanguage(Context context, Locale locale) {
        applyLocale(context, locale);
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            applyLocale(context.getApplicationContext(), locale);
        }
    }

    /** Stores the locale as the app's choice; true when that changed the language in use. */
    public static boolean changeLanguage(Context context, Locale locale) {
        Locale before = getAppLocale();
        boolean wasFollowing = isFollowSystem();
        prefs(context).edit().putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry()).apply();
        applyLanguage(context, locale);
        return wasFollowing || !before.equals(locale);
    }

    /** Drops the app's choice so the system locale is used; true when a choice was dropped. */
    public static boolean followSystem(Context context) {
        boolean wasFollowing = isFollowSystem();
        prefs(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        applyLanguage(context, getSystemLocale());
        return !wasFollowing;
    }

    private static void setLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
        }
    }
}
