package us.zoom.proguard

import android.content.Context
import android.util.TypedValue

/** Converts dimensions for the device's display. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
