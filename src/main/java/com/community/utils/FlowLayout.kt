/*
 * Places the visible children in rows, left to right, and starts a new row when the next child
 * would pass the content width. onMeasure and onLayout walk the children in the same order with
 * the same cursor: x along the row, y at the row's top, and lineHeight for the row's tallest
 * child. onLayout uses the sizes that measureChild stored during onMeasure.
 */
package com.community.utils

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * A ViewGroup that lays its children out left to right and wraps to a new line when a child does
 * not fit (used for reaction chips and attachment tiles).
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 4 dp in pixels, e.g. 8 px at density 2. Changing either value later takes effect on the next
     * measure and layout pass.
     */
    var horizontalSpacing = (4 * resources.displayMetrics.density).toInt()
    var verticalSpacing = (4 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var lineHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 test keeps a child that is wider than the row on a row of its own, instead
            // of wrapping before it. With maxWidth 100, spacing 4 and widths 40, 40, 40: the
            // second child goes at 44 (x becomes 88), and the third wraps because 88 + 40 > 100.
            if (!unbounded && x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            x += child.measuredWidth + horizontalSpacing
            // x already includes the trailing spacing, so it is taken off here; in the example
            // above widest becomes 84.
            widest = maxOf(widest, x - horizontalSpacing)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        val width = resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec)
        // The loop never adds the last row's height to y, so lineHeight is added here.
        val height = resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + horizontalSpacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
