/*
 * Application base that makes a subclass supply a default Locale, writes it to private preferences
 * when attached, and routes the base context, the application context and the resources through
 * LocaleContextHelper. Subclasses only implement getDefaultLanguage.
 */
package app.localization

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.locale.LocaleContextHelper
import app.locale.LocaleDelegate
import java.util.Locale

abstract class LocalizedApplication : Application() {
    private val localizationDelegate = LocaleDelegate()

    abstract fun getDefaultLanguage(context: Context): Locale

    public override fun attachBaseContext(base: Context) {
        // getDefaultLanguage receives the raw base context, because the localized context is only
        // built further down.
        val defaultLanguage = getDefaultLanguage(base)
        // Remember the app's default locale for later lookups
        base.getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit()
            .putString("key_default_language", defaultLanguage.toString()).apply()
        // The preference is written before applyLocale runs; Locale.toString gives forms such as
        // en_US for Locale("en", "US").
        super.attachBaseContext(LocaleContextHelper.applyLocale(base))
    }

    override fun getApplicationContext(): Context {
        return LocaleContextHelper.applyLocale(super.getApplicationContext()
        )
    }

    override fun getResources(): Resources {
        return LocaleContextHelper.getLocalizedResources(this, super.getResources()
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleContextHelper.applyLocale(this)
    }
}
