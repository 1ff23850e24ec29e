package com.ads.control;

import android.content.Context;

import java.util.Locale;

import app.MyApplication;

/**
 * The app's Application base with English as the default language, as FileManagerApp gives it.
 */
public class AdsTestApp extends MyApplication {
    @Override
    public Locale getDefaultLanguage(Context context) {
        return Locale.ENGLISH;
    }
}
