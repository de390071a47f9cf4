package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.mireto.realtimekit.ui.utils.Utils
import com.mireto.realtimekit.ui.DesignTokensStore
import designtokens.RadiusToken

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
     * Fill and stroke both use the brand colour, so the border blends into the fill. Text uses
     * the on-brand text colour so it stays readable on that fill.
     */
    fun applyStyle() {

        val rtkButtonBg = GradientDrawable()
        rtkButtonBg.cornerRadius = DesignTokensStore.tokens.radius.resolve(RadiusToken.RadiusSize.TWO, resources.displayMetrics.density)

        rtkButtonBg.setColor(DesignTokensStore.tokens.colors.brand.primary)

        val strokeColor = DesignTokensStore.tokens.colors.brand.primary
        // setStroke takes an integer pixel width, hence the final toInt after the dp conversion.
        rtkButtonBg.setStroke(Utils.dpToPx(DesignTokensStore.tokens.borderWidth), strokeColor)

        this.background = rtkButtonBg
        setTextColor(DesignTokensStore.tokens.colors.text.onBrand.primary)

        setTypeface(Typeface.DEFAULT_BOLD)
    }
}
