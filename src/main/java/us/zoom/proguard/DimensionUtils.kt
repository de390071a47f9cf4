package us.zoom.proguard

import android.content.Context
import android.util.TypedValue

/** Converts dimensions for the device's display. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** True where the system draws pages edge to edge (Android 15 on), so pages leave the status bar's colour alone. */
    @JvmStatic
    fun isEnabled(): Boolean = android.os.Build.VERSION.SDK_INT >= 35
}
