/*
 * Stores the chosen language as a Locale.toString() form in its own preferences and turns it into
 * contexts or resources set to that locale. applyLocale builds a new configuration context on each
 * call. getLocalizedResources caches one localized Resources along with the Resources it came
 * from, and rebuilds only when the source or the wanted locale changes. Both return their input
 * unchanged when it already has the wanted locale.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Gives contexts and resources the app's language: the one chosen in the app, else the default
 * language the Application stored, else the device's.
 */
public final class LocaleContextHelper {
    private static final String PREFS = "pref_language";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_DEFAULT_LANGUAGE = "key_default_language";
    private static Resources localizedFrom;
    private static Resources localized;

    public static String getLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getString(KEY_LANGUAGE,
                preferences.getString(KEY_DEFAULT_LANGUAGE, Locale.getDefault().toString()));
    }

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * Reads a stored Locale.toString() form such as "en" or "en_US".
     */
    public static Locale getLocale(Context context) {
        // Only the first two parts are used: "en_US" gives language en and country US, and any
        // part after the second is dropped.
        String[] parts = getLanguage(context).split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static Context applyLocale(Context context) {
        Locale locale = getLocale(context);
        Configuration current = context.getResources().getConfiguration();
        if (locale.equals(current.locale)) {
            return context;
        }
        // The configuration is copied so the context's own one is left unchanged; the new context
        // differs only in its locale.
        Configuration configuration = new Configuration(current);
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * The last localized copy is kept, since an Application asks for its resources often.
     */
    public static Resources getLocalizedResources(Context context, Resources resources) {
        Locale locale = getLocale(context);
        if (locale.equals(resources.getConfiguration().locale)) {
            return resources;
        }
        // On the first call localizedFrom is still null and differs from resources, so the
        // short-circuit builds localized before it is ever read.
        if (resources != localizedFrom || !locale.equals(localized.getConfiguration().locale)) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            localized = context.createConfigurationContext(configuration).getResources();
            localizedFrom = resources;
        }
        return localized;
    }
}
