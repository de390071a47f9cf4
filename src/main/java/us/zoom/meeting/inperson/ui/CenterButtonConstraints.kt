/*
 * Centers a constrained composable horizontally in its parent and pins it to the parent's top.
 */
package us.zoom.meeting.inperson.ui

import androidx.constraintlayout.compose.ConstrainScope

internal val centerButtonConstraints: (ConstrainScope.() -> Unit) = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
}
