/*
 * Reads and sets the Locale of Android Configuration and Resources objects across SDK levels.
 * getConfigLocale and setConfigLocale hide the split between the locale list (API 24+), setLocale
 * (API 17+) and the older locale field. The other helpers use them to build localized Resources,
 * wrap a Context, update Resources in place, or copy the configured locale into the JVM default.
 */
package qcom.common.webcache;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Starts from an empty Configuration, so only the locale is set; before API 17 a Resources
     * object is built from the same assets and display metrics.
     */
    public static Resources createLocalizedResources(Context context, Locale locale) {
        Configuration configuration = new Configuration();
        setConfigLocale(configuration, locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(configuration).getResources();
        }
        return new Resources(context.getAssets(), context.getResources().getDisplayMetrics(), configuration);
    }

    /**
     * Makes Locale.getDefault() agree with the resources; on API 24+ the whole locale list becomes
     * the default list.
     */
    public static void syncDefaultLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.setDefault(configuration.getLocales());
        } else {
            Locale.setDefault(configuration.locale);
        }
    }

    public static Locale getLocale(Context context) {
        return getConfigLocale(context.getResources().getConfiguration());
    }

    /**
     * Copies the current configuration so only the locale changes; below API 17 the same context
     * comes back and only the in-place update below applies.
     */
    public static Context wrapContextWithLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        setConfigLocale(configuration, locale);

        Context result = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = context.createConfigurationContext(configuration);
        }

        // Keep the original resources object's locale in sync.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return result;
    }

    /**
     * Changes the Resources' own configuration object in place, then applies it again through
     * updateConfiguration.
     */
    public static void updateResourcesLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        setConfigLocale(configuration, locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Locale getConfigLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24+ takes the first, highest-priority entry of the locale list.
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    public static void setConfigLocale(Configuration configuration, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A one-entry list, so any earlier fallback locales are dropped.
                configuration.setLocales(new LocaleList(locale));
            } else {
                configuration.setLocale(locale);
            }
        } else {
            configuration.locale = locale;
        }
    }
}
