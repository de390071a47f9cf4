/*
 * Draws a text string repeatedly across the whole available area as a rotated, tiled pattern. Each
 * tile is rotated around its own anchor point, and every other column is pushed down by half a
 * row, so the grid looks staggered. The preview shows the pattern on a gray surface.
 */
package com.galridex.reader.customviews.compseviews

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun diagonalText(
    text: String,
    fontSize: TextUnit = 12.sp,
    color: Color = Color(0x85858566),
    angle: Float = -20f,
    xStep: Float = 300f,
    yStep: Float = 300f
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // A new Paint is built on every draw pass, so changes to color, fontSize or typeface take
        // effect on the next redraw.
        val paint = Paint().apply {
            this.color = color.toArgb()
            textSize = fontSize.toPx()
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        // The horizontal spacing comes from the text width plus xStep. For example, if the text
        // measures 100px and xStep is 300, tiles start at x = 10, 410, 810 and so on.
        val textWidth = paint.measureText(text)
        val textHeight =
            (paint.fontMetrics.bottom - paint.fontMetrics.top) + yStep // Add yStep to control vertical distance

        val width = this.size.width.toInt()
        val height = this.size.height.toInt()

        // Increase these step values to create more space between text fillers
        val diagonalStepX = (textWidth + xStep).toInt()
        val diagonalStepY = textHeight

        // The step must be positive. If diagonalStepX or the truncated diagonalStepY is 0 or less,
        // the step call throws, which can happen with large negative xStep or yStep values.
        for (x in 10 until width step diagonalStepX) {
            // Every other column is shifted down by half a row
            val staggerY = if ((x / diagonalStepX) % 2 == 0) 0f else diagonalStepY / 2

            for (y in 10 until height step diagonalStepY.toInt()) {
                val adjustedY = y + staggerY
                val canvas = this.drawContext.canvas.nativeCanvas
                // Saving before the rotate and restoring in finally stops the rotations from
                // adding up across tiles. The restore also runs if drawText throws.
                val save = canvas.save()
                canvas.rotate(angle, x.toFloat(), adjustedY)
                try {
                    canvas.drawText(text, x.toFloat(), adjustedY, paint)
                } finally {
                    canvas.restoreToCount(save)
                }
            }
        }
    }
}

@Preview
@Composable
fun diagonalTextPreview() {
    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(color = Color.Gray),
        content = { diagonalText(text = "Sample text") }
    )
}
