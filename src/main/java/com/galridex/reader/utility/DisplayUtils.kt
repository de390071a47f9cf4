/*
 * Converts dp to pixels using the system display density and toggles a view's visibility.
 */
package com.galridex.reader.utility

import android.content.Context
import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

object DisplayUtils {

    fun Context.getScreenOrientation(): Int {
        return this.resources.configuration.orientation
    }

    fun dpToPixels(dp: Int): Float {
        // Uses the system density, not a Context's: at density 2.75, 4 dp gives 11.0 px.
        return dp * Resources.getSystem().displayMetrics.density
    }

    val Int.dipToPx: Int
        get() = dpToPixels(this).roundToInt()

    fun View.hideView() {
        this.visibility = View.GONE
    }

    fun View.showView() {
        this.visibility = View.VISIBLE
    }

    fun View.invisibleView() {
        this.visibility = View.INVISIBLE
    }
}
