package app;

import com.ads.control.admob.AdsOpenManager;

import app.localization.LocalizedApplication;

/**
 * Application base: applies the chosen language and owns the process-wide app-open ad manager.
 */
public abstract class MyApplication extends LocalizedApplication {
    private static MyApplication instance;
    public AdsOpenManager appOpenManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        appOpenManager = new AdsOpenManager(this);
    }
}
