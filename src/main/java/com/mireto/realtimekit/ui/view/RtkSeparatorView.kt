/*
 * A plain view filled with the secondary accent token color, read once from DesignTokensStore at
 * construction, so later token changes do not reach it.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.mireto.realtimekit.ui.DesignTokensStore

class RtkSeparatorView : View {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(DesignTokensStore.tokens.colors.secondary.accent)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        setBackgroundColor(DesignTokensStore.tokens.colors.secondary.accent)
    }
}
