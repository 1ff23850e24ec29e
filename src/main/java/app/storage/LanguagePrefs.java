/*
 * Lazily created singleton around the "data_app" SharedPreferences, keeping one editor for all
 * writes; LocaleUtils reads and writes the language index and the first-run flag through it.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class LanguagePrefs {
    public static LanguagePrefs instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public LanguagePrefs(Context context) {
        prefs = context.getSharedPreferences("data_app", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static LanguagePrefs getInstance(Context context) {
        // The first context passed creates the instance; contexts given on later calls are
        // ignored.
        if (instance == null) {
            instance = new LanguagePrefs(context);
        }
        return instance;
    }

    public final void setLanguageIndex(int index) {
        String KEY_LANGUAGE_INDEX = "languageindex";
        editor.putInt(KEY_LANGUAGE_INDEX, index);
        // commit writes synchronously, so the index is stored before the method returns.
        editor.commit();
    }
}
