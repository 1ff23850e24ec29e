package prefs

import android.content.SharedPreferences

/**
 * The app's settings store, SharedPreferences "MyPref". FileManagerApp assigns [preferences] at
 * start, before anything reads a setting.
 */
object AppPrefs {
    lateinit var preferences: SharedPreferences

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun saveBoolean(key: String, value: Boolean) = putBoolean(key, value)

    /**
     * An absent key reads as "".
     */
    @JvmStatic
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    @JvmStatic
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    @JvmStatic
    fun saveString(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun setString(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun put(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun get(key: String): String = getString(key)

    @JvmStatic
    fun getPassword(key: String): String = getString(key)

    /**
     * The passcode as it was saved under [key].
     */
    @JvmStatic
    fun decode(key: String): String = getString(key)
}
