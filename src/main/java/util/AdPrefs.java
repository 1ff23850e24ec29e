package util;

import android.content.Context;
import android.content.SharedPreferences;

import app.MyApplication;

/**
 * Preferences of the ad and purchase code, kept in the application's "ad_prefs" file. Note that
 * putInt and setInt take the value first and the key second.
 */
public final class AdPrefs {

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void putInt(int value, String key) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void setInt(int value, String key) {
        putInt(value, key);
    }

    public static int getCount(String key) {
        return getInt(key);
    }

    public static int getClickCount(String key) {
        return getInt(key);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Set only by a purchase or restore reported by the billing library.
     */
    public static boolean isPro() {
        return getBoolean("isPro");
    }

    public static boolean isAdFree() {
        return isPro();
    }

    public static boolean isAdsRemoved() {
        return isAdFree();
    }

    /**
     * Set once the AdMob clicks of a session reach the remote limit; ads then go through AppLovin.
     */
    public static boolean isAdmobDisabled() {
        return getBoolean("admob_disable_session");
    }

    public static boolean isAppLovinEnabled() {
        return isAdmobDisabled();
    }

    public static void saveDisableTime(long time) {
        preferences().edit().putLong("admob_disable_time", time).apply();
    }

    public static void setAdmobDisableTime(long time) {
        saveDisableTime(time);
    }
}
