/*
 * An image button that, once applyDesignTokens is called, replaces its background with a rounded
 * rectangle whose four corners use the ONE radius token resolved for screen density. Its
 * constructors apply no tokens, so its look depends on that call.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.mireto.realtimekit.ui.utils.getDensity
import designtokens.DesignTokens
import designtokens.RadiusToken

class RtkImageButton : AppCompatImageButton {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle)

    private fun applyBackground(uiTokens: DesignTokens) {
        background = createBackgroundDrawable(
            radiusToken = uiTokens.radius,
        )
    }

    /**
     * RoundRectShape takes eight values, an x and a y radius for each corner, so radiusPx appears
     * eight times. The null inset and inner radii give a solid shape with no hole.
     */
    private fun createBackgroundDrawable(radiusToken: RadiusToken): Drawable {
        val radiusPx = radiusToken.resolve(RadiusToken.RadiusSize.ONE, getDensity())

        return ShapeDrawable(
            RoundRectShape(
                floatArrayOf(
                    radiusPx, radiusPx, // top-left
                    radiusPx, radiusPx, // top-right
                    radiusPx, radiusPx, // bottom-right
                    radiusPx, radiusPx, // bottom-left
                ),
                null,
                null,
            ),
        )
    }

    fun applyDesignTokens(designTokens: DesignTokens) {
        applyBackground(designTokens)
    }
}
