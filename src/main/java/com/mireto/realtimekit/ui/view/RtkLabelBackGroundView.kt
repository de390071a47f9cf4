package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.mireto.realtimekit.ui.utils.Utils
import designsystem.DesignSystem

class RtkLabelBackGroundView : AppCompatTextView {

    @JvmOverloads
    constructor(
        context: Context,
        attr: AttributeSet? = null,
    ) : super(context, attr) {
        applyStyle()
    }

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attr, defStyleAttr) {
        applyStyle()
    }

    /**
     * Fill and stroke both use brandColor.primary, so the border blends into the fill. Text uses
     * onPrimary so it stays readable on that fill.
     */
    fun applyStyle() {

        val rtkButtonBg = GradientDrawable()
        rtkButtonBg.cornerRadius = Utils.dpToPx(DesignSystem.borderRadius.getRadius(10)).toFloat()

        rtkButtonBg.setColor(DesignSystem.brandColor.primary())

        val strokeColor = DesignSystem.brandColor.primary()
        // setStroke takes an integer pixel width, hence the final toInt after the dp conversion.
        rtkButtonBg.setStroke(Utils.dpToPx(DesignSystem.borderWidth.getWidth(10)).toFloat().toInt(), strokeColor)

        this.background = rtkButtonBg
        setTextColor(DesignSystem.brandColor.onPrimary())

        setTypeface(Typeface.DEFAULT_BOLD)
    }
}
