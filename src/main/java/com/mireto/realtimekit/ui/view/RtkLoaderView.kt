/*
 * Full-screen loader that inflates a layout with a progress bar, fills its background with the
 * surface base token colour and tints the spinner with the brand primary colour, both read from
 * the shared token store.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources

class RtkLoaderView : LinearLayout {

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    inflate(context, UiResources.LayoutRes.full_screen_loader, this)
    setBackgroundColor(DesignTokensStore.tokens.colors.surface.base)
    val progressBar = findViewById<ProgressBar>(UiResources.IdRes.pbLoader)
    // The colours are read only at construction and nothing here reapplies them; the same steps
    // are repeated in the three-argument constructor.
    progressBar
      .indeterminateTintList = ColorStateList.valueOf(DesignTokensStore.tokens.colors.brand.primary)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr,
  ) {
    inflate(context, UiResources.LayoutRes.full_screen_loader, this)
    setBackgroundColor(DesignTokensStore.tokens.colors.surface.base)
    val progressBar = findViewById<ProgressBar>(UiResources.IdRes.pbLoader)
    progressBar
      .indeterminateTintList = ColorStateList.valueOf(DesignTokensStore.tokens.colors.brand.primary)
  }
}
