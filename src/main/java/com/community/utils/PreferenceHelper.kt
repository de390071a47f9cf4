/*
 * Reads and writes string values in the app's default SharedPreferences; a read with a null
 * context returns the given default without touching storage.
 */
package com.community.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceHelper {

    fun getPreference(context: Context?, keyString: String, value: String): String? {
        if (context === null) return value
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        return settings.getString(keyString, value)
    }


    fun putPreference(context: Context, keyString: String, value: String) {
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = settings.edit()
        editor.putString(keyString, value)
        // apply makes the value visible in memory at once and writes it to disk asynchronously.
        editor.apply()
    }


    val showNewForMentionsKey = "SHOW_NEW_FOR_MENTIONS"


    val nudgeDateKey = "notification nudge date"
}
