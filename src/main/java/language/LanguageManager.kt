package language

import android.content.Context
import android.content.SharedPreferences
import app.locale.LocaleContextHelper
import com.velvatra.cloudexplorer.utils.Config

/**
 * The app's language, kept in MyPref under "language" (as the settings screen reads it) and
 * handed to the screens' locale.
 */
class LanguageManager(private val context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

    fun applyLanguage() {
        LocaleContextHelper.setLanguage(context, preferences.getString("language", Config.itemsLanguage[0].value)!!)
    }

    companion object {
        var instance: LanguageManager? = null

        /**
         * The codes of the languages the app offers.
         */
        val languages: Collection<String> = Config.itemsLanguage.map { it.value }
    }
}
