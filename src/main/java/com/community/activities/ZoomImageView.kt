package com.community.activities

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view the user can pinch to zoom (1x to 4x) and drag while zoomed. The scale callback
 * hears every scale change, so the pager can stop paging while the image is zoomed in.
 */
class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val drawMatrix = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f
    private var scaleCallBack: ((Float) -> Unit)? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // A pinch at scale 1 zooms from the fit-center transform the image is shown with.
            if (scale == 1f) drawMatrix.set(imageMatrix)
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            val factor = newScale / scale
            scale = newScale
            drawMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            if (scale == 1f) drawMatrix.reset()
            applyMatrix()
            scaleCallBack?.invoke(scale)
            return true
        }
    })

    fun setScaleCallBack(callback: (Float) -> Unit) {
        scaleCallBack = callback
    }

    fun getCurrentScale(): Float = scale

    private fun applyMatrix() {
        scaleType = if (scale > 1f) ScaleType.MATRIX else ScaleType.FIT_CENTER
        if (scale > 1f) imageMatrix = drawMatrix
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (scale > 1f && !scaleDetector.isInProgress) {
                drawMatrix.postTranslate(event.x - lastX, event.y - lastY)
                applyMatrix()
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }
}
