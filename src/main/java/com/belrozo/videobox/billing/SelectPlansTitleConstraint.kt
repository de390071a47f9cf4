/*
 * Builds a constraint block that fills the vertical gap between the bottom of `title` and the top
 * of `monthlyPlan`, with no vertical margins and both sides inset by normalMargin.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Both vertical links anchor to siblings rather than to the parent, so the height comes entirely
 * from where those two references end up.
 */
internal fun titleConstraints(
    title: ConstrainedLayoutReference,
    monthlyPlan: ConstrainedLayoutReference,
    normalMargin: Dp
): ConstrainScope.() -> Unit = {
    top.linkTo(
        anchor = title.bottom
    )
    bottom.linkTo(
        anchor = monthlyPlan.top
    )
    start.linkTo(
        anchor = parent.start,
        margin = normalMargin
    )
    end.linkTo(
        anchor = parent.end,
        margin = normalMargin
    )

    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}
