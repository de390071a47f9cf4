package us.zoom.meeting.inperson.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Places the button right of the given reference, aligned to its top.
internal val endButtonConstraints: (ConstrainedLayoutReference) -> (ConstrainScope.() -> Unit) = { center ->
    {
        start.linkTo(center.end)
        // Between the center's end and the parent's end, the button centers in the remaining
        // space.
        end.linkTo(parent.end)
        top.linkTo(center.top)
    }
}
