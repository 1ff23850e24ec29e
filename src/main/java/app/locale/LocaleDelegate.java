package app.locale;

import android.app.Activity;

/**
 * Keeps a screen in the app's language: it remembers the language the screen was built in and
 * recreates the screen when the language changes.
 */
public final class LocaleDelegate {
    private String language;

    public void onCreate(Activity activity) {
        language = LocaleContextHelper.getLanguage(activity);
    }

    public void onResume(Activity activity) {
        if (language != null && !language.equals(LocaleContextHelper.getLanguage(activity))) {
            activity.recreate();
        }
    }

    public void setLanguage(Activity activity, String language) {
        LocaleContextHelper.setLanguage(activity, language);
        activity.recreate();
    }
}
