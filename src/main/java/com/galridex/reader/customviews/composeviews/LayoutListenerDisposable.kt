/*
 * Removes a global layout listener from a view's tree observer when the owning DisposableEffect is
 * disposed.
 */
package com.galridex.reader.customviews.composeviews

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class LayoutListenerDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
