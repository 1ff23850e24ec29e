/*
 * Base activity that wraps its context in the app's locale and forwards lifecycle calls to a
 * LocaleDelegate. attachBaseContext applies the locale before any resources are read. onCreate
 * lets the delegate act before the superclass creates the screen, and onResume calls it after the
 * screen resumes.
 */
package localization;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.locale.LocaleContextHelper;
import app.locale.LocaleDelegate;

/**
 * Base screen shown in the app's language; setLanguage switches it and rebuilds the screen.
 */
public abstract class AdCloseListener extends AppCompatActivity {
    private final LocaleDelegate localeDelegate = new LocaleDelegate();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        localeDelegate.onCreate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        localeDelegate.onResume(this);
    }

    public void setLanguage(String language) {
        localeDelegate.setLanguage(this, language);
    }
}
