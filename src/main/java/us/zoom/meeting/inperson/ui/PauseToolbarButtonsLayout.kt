/*
 * Lays out two pause toolbar buttons inside a caller's ConstraintLayout. The first is enabled and
 * centered at the top. The second is disabled, placed to the right of the first and top-aligned
 * with it. The second button's constraints come from the center reference returned by createRefs.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import us.zoom.videomeetings.R

@Composable
internal fun ConstraintLayoutScope.PauseToolbarButtonsLayout() {
    val (center, end) = createRefs()
    var modifier = Modifier.constrainAs(center, centerButtonConstraints)
    Box(modifier = modifier) {

        ToolbarButton(
            modifier = Modifier,
            iconId = R.drawable.zm_ic_pause_vector,
            nameId = R.string.zm_record_btn_pause,
            onClick = pauseButtonClick
        )
    }
    // Keyed on the center reference, so the constraint lambda is reused across recompositions
    // until that reference changes.
    val endConstraints = remember(center) { endButtonConstraints.invoke(center) }
    modifier = Modifier.constrainAs(end, endConstraints)
    Box(modifier = modifier) {

        ToolbarButton(
            modifier = Modifier,
            iconId = R.drawable.zm_ic_pause_vector,
            nameId = R.string.zm_record_btn_pause,
            enabled = false,
            onClick = loadingPauseButtonClick
        )
    }
}
