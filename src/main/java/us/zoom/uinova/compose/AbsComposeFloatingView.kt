package us.zoom.uinova.compose

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/** A floating view whose content is a composable; it tells its subclass when its size changes. */
abstract class AbsComposeFloatingView(context: Context) : FrameLayout(context) {
    private val composeView = ComposeView(context)

    init {
        addView(composeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** The content drawn in the floating view. */
    abstract fun getComposableContent(): @Composable () -> Unit

    /** The view's new size in pixels. */
    abstract fun onSizeChanged(w: Float, h: Float)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        composeView.setContent(getComposableContent())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChanged(w.toFloat(), h.toFloat())
    }
}
