/*
 * Holds a composable lambda that draws an empty full-width ConstraintLayout padded 12 dp on each
 * side.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

object ZmToolbarButtonKt {

    /**
     * The layout's content block is empty, so it takes up space but places no children.
     */
    @JvmField
    val zmToolbarButtonLambda: @Composable () -> Unit = {
        val modifier =
            Modifier.fillMaxWidth().padding(12.dp)
        ConstraintLayout(
            modifier = modifier
        ) { }
    }
}
