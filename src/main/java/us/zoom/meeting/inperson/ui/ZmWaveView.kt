/*
 * Draws audio amplitudes as evenly spaced vertical lines on a full-width Canvas of height
 * lineHeight. Each line is centred on the canvas's vertical midpoint and extends the scaled
 * amplitude above and below it, using lineWidth as the stroke width in pixels.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AudioWaveformView(
    modifier: Modifier = Modifier,
    audioData: List<Int>,
    waveColor: Color = Color.White,
    lineHeight: Dp = 48.dp,
    lineWidth: Float = 2f,
    show:Boolean = false,
) {

    // The scaled amplitudes are only cached while show is true; otherwise they are recomputed.
    val data = remember(audioData, show) {
        // Each sample is multiplied by 5, so a value of 4 draws 20px above and 20px below the
        // centre, a 40px line.
        if (show) audioData.map { it*5 } else null
    } ?: audioData.map { it*5 }

    Canvas(modifier = modifier
        .fillMaxWidth()
        .height(lineHeight)
    ) {
        val centerY = size.height / 2
        // The step divides the width by the sample count, so 100 samples on a 300px canvas gives x
        // = 0, 3, …, 297; an empty list draws nothing because the loop does not run.
        val numberStep = size.width / data.size

        for (index in data.indices) {
            val x = index * numberStep
            val heightAmplitude = data[index].toFloat()
            drawLine(
                color = waveColor,
                start = Offset(x, centerY - heightAmplitude),
                end = Offset(x, centerY + heightAmplitude),
                strokeWidth = lineWidth
            )
        }
    }
}
