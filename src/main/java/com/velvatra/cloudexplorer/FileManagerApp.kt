/*
 * Application subclass that prepares app-wide state at process start, in this order: it binds the
 * shared preferences store, seeds the language choice, writes default display settings, then
 * starts Koin dependency injection. The language and preference seeding both check the same
 * boolean key, which defaults to true. Each step therefore runs only while that key is missing or
 * true. The preference values and JSON strings written here are read later through the AppPrefs
 * helpers.
 */
package com.velvatra.cloudexplorer

import android.content.Context
import com.velvatra.cloudexplorer.di.appModule
import com.velvatra.cloudexplorer.model.DocumentType
import com.velvatra.cloudexplorer.utils.Config
import com.velvatra.cloudexplorer.utils.Toolbox
import com.google.gson.Gson
import java.util.Locale
import language.LanguageManager
import app.MyApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import prefs.AppPrefs.getBoolean
import prefs.AppPrefs.preferences
import prefs.AppPrefs.putBoolean
import prefs.AppPrefs.putString

class FileManagerApp : MyApplication() {

    override fun onCreate() {
        super.onCreate()
        // preferences must be assigned before initLanguage and initPreferences, because the
        // AppPrefs getBoolean and put helpers they call read it.
        preferences = getSharedPreferences("MyPref", MODE_PRIVATE)
        // initLanguage runs before initPreferences, so the language keys are written before any
        // display defaults.
        initLanguage()
        initPreferences()
        setupKoin()
    }

    private fun initPreferences() {
        // The default of true means a store with no entry for this key counts as a first install,
        // and every default below gets written.
        val firstInstall = getBoolean("firt install", true)
        if (!firstInstall) return
        initTypeRecent()
        initTypeDocument()
        putBoolean("show hidden file", true)
        putBoolean("show bookmark", true)
        putBoolean("show recent", true)
        putBoolean("show file size", true)
        putBoolean("show app icon in folder", true)
        putBoolean("show dividers in explorer", true)
        putBoolean("show folder size", true)
        putBoolean("show full name", true)
        putBoolean("show full date", true)
        putBoolean("show password app", false)
        putBoolean("show original source path", true)
        // The day limit is stored as an Int directly through the editor, with apply(), which
        // writes in the background.
        preferences.edit().putInt("recent day limit", 5).apply()
    }

    /**
     * Returns English as the base locale no matter what the device reports.
     */
    override fun getDefaultLanguage(base: Context): Locale {
        return Locale.ENGLISH
    }

    private fun initTypeRecent() {
        val listRecentType = Config.listSuggestRecentType(this)
        // Gson turns the suggested list into one JSON string, so it fits in a single string
        // preference.
        putString("type recent file", Gson().toJson(listRecentType))
    }

    private fun initTypeDocument() {
        // Five document extensions are seeded, each with the color Toolbox gives for it and the
        // flags true, true, false, then stored as one JSON array under "type file document".
        val types = arrayListOf<DocumentType>()
        types.add(DocumentType(DocumentType.TYPE.DOCUMENT, ".pdf", Toolbox.getColorWithType(".pdf"), true, true, false))
        types.add(DocumentType(DocumentType.TYPE.DOCUMENT, ".txt", Toolbox.getColorWithType(".txt"), true, true, false))
        types.add(DocumentType(DocumentType.TYPE.DOCUMENT, ".docx", Toolbox.getColorWithType(".docx"), true, true, false))
        types.add(DocumentType(DocumentType.TYPE.DOCUMENT, ".xls", Toolbox.getColorWithType(".xls"), true, true, false))
        types.add(DocumentType(DocumentType.TYPE.DOCUMENT, ".ppt", Toolbox.getColorWithType(".ppt"), true, true, false))
        putString("type file document", Gson().toJson(types))
    }


    private fun setupKoin() {
        // Koin can be started only once per process, so this stays in Application.onCreate, after
        // preferences are ready for anything the modules read.
        startKoin {
            androidContext(this@FileManagerApp)
            modules(appModule)
        }
    }

    private fun initLanguage() {
        val firstInstall = getBoolean("firt install", true)
        if (!firstInstall) return
        if (LanguageManager.instance == null) {
            LanguageManager.instance = LanguageManager(this)
        }
        // English is written first with commit(), a synchronous write, as the fallback. It is
        // replaced only if the device language appears in LanguageManager.languages.
        LanguageManager.instance!!.preferences.edit().putString("language", "en").commit()
        // Gives the primary locale's language code. For example, a device set to French yields
        // "fr", which is matched against the supported list by exact string equality.
        val deviceLanguage = resources.configuration.locale.language
        // Switch to the device language when it is one of the supported languages
        for (lang in LanguageManager.languages) {
            if (lang == deviceLanguage) {
                if (LanguageManager.instance == null) {
                    LanguageManager.instance = LanguageManager(this)
                }
                LanguageManager.instance!!.preferences.edit().putString("language", deviceLanguage).commit()
                if (LanguageManager.instance == null) {
                    LanguageManager.instance = LanguageManager(this)
                }
                LanguageManager.instance!!.applyLanguage()
                // Stops at the first match. A match stores the device code and applies it right
                // away, while no match leaves "en" stored.
                break
            }
        }
    }
}
