/*
 * Tag variant whose token styling places a plugin icon, tinted with the primary base text colour,
 * to the left of the text. It sets the text to the same colour and finishes in the unselected
 * state.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.mireto.realtimekit.ui.UiResources
import designtokens.DesignTokens

class RtkPluginTagTextView : RtkTagTextView {

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr,
  )

  override fun applyTokens(uiTokens: DesignTokens) {
    // requireNotNull throws an exception at once if the drawable resource can't be loaded.
    val drawableLeft = requireNotNull(
      ContextCompat.getDrawable(
        context,
        UiResources.DrawableRes.ic_plugin_24,
      ),
    )

    DrawableCompat.setTint(drawableLeft, uiTokens.colors.text.primary.base)
    setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
    // The 10 is in raw pixels, not scaled by density.
    compoundDrawablePadding = 10

    setTextColor(uiTokens.colors.text.primary.base)
    setUnSelected()
  }
}
