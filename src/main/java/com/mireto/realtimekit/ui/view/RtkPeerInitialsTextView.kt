/*
 * Text view for a peer's initials, drawn on a brand-coloured pill with bold text in the primary
 * base colour. The tokens are applied at construction and can be applied again through
 * applyDesignTokens.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.mireto.realtimekit.ui.DesignTokensStore
import designtokens.DesignTokens

class RtkPeerInitialsTextView : AppCompatTextView {

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    applyDesignTokens(DesignTokensStore.tokens)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr,
  ) {
    applyDesignTokens(DesignTokensStore.tokens)
  }

  fun applyDesignTokens(uiTokens: DesignTokens) {
    val bg = GradientDrawable()
    // A corner radius far beyond any usual view size rounds the shape fully, giving a circle for a
    // square view.
    bg.cornerRadius = 9999f
    bg.setColor(uiTokens.colors.brand.primary)
    background = bg

    setTextColor(uiTokens.colors.text.primary.base)
    setTypeface(Typeface.DEFAULT_BOLD)
  }
}
