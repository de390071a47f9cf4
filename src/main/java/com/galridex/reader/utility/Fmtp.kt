package com.galridex.reader.utility

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Gives a view a rounded, outlined background: corner radius and stroke width in dp, stroke colour
 * as an ARGB int. The fill keeps the view's plain background colour (none: transparent).
 */
object Fmtp {

    @JvmStatic
    fun applyStyle(view: View, cornerRadiusDp: Int, strokeWidthDp: Int, strokeColor: Int) {
        val density = view.resources.displayMetrics.density
        val fill = (view.background as? ColorDrawable)?.color ?: Color.TRANSPARENT
        view.background = GradientDrawable().apply {
            cornerRadius = cornerRadiusDp * density
            setColor(fill)
            setStroke((strokeWidthDp * density).toInt(), strokeColor)
        }
    }
}
