/*
 * Two static helpers: a runtime-permission check and applying the saved UI language.
 * applySavedLocale maps a stored index from 0 to 16 to a language code, with 2 ("en") as default.
 * On the first run it uses the system language instead and stores its index when the code is one
 * of the 17 known ones. It then sets that Locale on the context's Resources, so only text loaded
 * afterwards uses it.
 */
package app.storage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public final class LocaleUtils {
    /**
     * Both version branches make the same check; below API 23 runtime permissions do not exist, so
     * for example API 22 returns true without checking.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 33) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT > 33) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static void applySavedLocale(Context context) {
        // An absent key gives 2, and any value outside 0 to 16, such as 17 or -1, ends in the
        // final else as "en".
        int index = LanguagePrefs.getInstance(context).prefs.getInt("languageindex", 2);
        String savedLocale;
        if (index == 0) {
            savedLocale = "cs";
        } else if (index == 1) {
            savedLocale = "de";
        } else if (index == 2) {
            savedLocale = "en";
        } else if (index == 3) {
            savedLocale = "es";
        } else if (index == 4) {
            savedLocale = "fr";
        } else if (index == 5) {
            savedLocale = "in";
        } else if (index == 6) {
            savedLocale = "it";
        } else if (index == 7) {
            savedLocale = "pl";
        } else if (index == 8) {
            savedLocale = "pt";
        } else if (index == 9) {
            savedLocale = "ru";
        } else if (index == 10) {
            savedLocale = "tr";
        } else if (index == 11) {
            savedLocale = "vi";
        } else if (index == 12) {
            savedLocale = "ar";
        } else if (index == 13) {
            savedLocale = "th";
        } else if (index == 14) {
            savedLocale = "bn";
        } else if (index == 15) {
            savedLocale = "hi";
        } else if (index == 16) {
            savedLocale = "ta";
        } else {
            savedLocale = "en";
        }

        LanguagePrefs prefs = LanguagePrefs.getInstance(context);
        // The flag defaults to true and is cleared and committed at once, so only the first call
        // ever takes the first-run branch.
        boolean firstRun = prefs.prefs.getBoolean("first_run_app", true);
        if (firstRun) {
            prefs.editor.putBoolean("first_run_app", false);
            prefs.editor.commit();
        }

        // On the first run the system language is used and remembered
        if (firstRun) {
            // The system language replaces the saved one; at most one test below matches, since
            // the codes differ. A language not in the list, for example "ja", is used for this run
            // but no index is written, so later runs fall back to the stored or default index.
            savedLocale = Locale.getDefault().getLanguage();

            if (savedLocale.equalsIgnoreCase("cs")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(0);
            }
            if (savedLocale.equalsIgnoreCase("de")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(1);
            }
            if (savedLocale.equalsIgnoreCase("en")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(2);
            }
            if (savedLocale.equalsIgnoreCase("es")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(3);
            }
            if (savedLocale.equalsIgnoreCase("fr")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(4);
            }
            if (savedLocale.equalsIgnoreCase("in")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(5);
            }
            if (savedLocale.equalsIgnoreCase("it")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(6);
            }
            if (savedLocale.equalsIgnoreCase("pl")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(7);
            }
            if (savedLocale.equalsIgnoreCase("pt")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(8);
            }
            if (savedLocale.equalsIgnoreCase("ru")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(9);
            }
            if (savedLocale.equalsIgnoreCase("tr")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(10);
            }
            if (savedLocale.equalsIgnoreCase("vi")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(11);
            }
            if (savedLocale.equalsIgnoreCase("ar")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(12);
            }
            if (savedLocale.equalsIgnoreCase("th")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(13);
            }
            if (savedLocale.equalsIgnoreCase("bn")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(14);
            }
            if (savedLocale.equalsIgnoreCase("hi")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(15);
            }
            if (savedLocale.equalsIgnoreCase("ta")) {
                LanguagePrefs.getInstance(context).setLanguageIndex(16);
            }
        }

        // The plain language code builds a Locale without country or variant.
        Locale locale = new Locale(savedLocale);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // The Resources object is changed in place, so later lookups through it use this locale.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
