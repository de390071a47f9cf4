/*
 * Reads and writes booleans and ints in the private zm_preferences file once initialize has opened
 * it.
 */
package us.zoom.libtools.storage

import android.content.Context
import android.content.SharedPreferences

/** The meeting UI's key-value settings, in one SharedPreferences file. */
object PreferenceUtil {
    private const val FILE = "zm_preferences"
    /**
     * Stays null until initialize runs: until then reads return the given default and saves are
     * dropped without an error.
     */
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun readBooleanValue(key: String, defValue: Boolean): Boolean = prefs?.getBoolean(key, defValue) ?: defValue

    @JvmStatic
    fun readIntValue(key: String, defValue: Int): Int = prefs?.getInt(key, defValue) ?: defValue

    @JvmStatic
    fun saveBooleanValue(key: String, value: Boolean) {
        // apply writes to disk in the background, and a read that follows already sees the new
        // value.
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun saveIntValue(key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }
}
