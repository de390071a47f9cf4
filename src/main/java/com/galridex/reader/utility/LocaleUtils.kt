package com.galridex.reader.utility

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** The device language, and switching the app's UI language. */
object LocaleUtils {

    /** The language the app's resources currently use ("en", "hi", ...). */
    @JvmStatic
    fun getCurrentLanguage(context: Context): String {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault().language else locales[0].language
    }

    /** Makes the activity's resources (and the default locale) use the language. */
    @JvmStatic
    fun setAppLocale(activity: Activity, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(activity.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
    }
}
