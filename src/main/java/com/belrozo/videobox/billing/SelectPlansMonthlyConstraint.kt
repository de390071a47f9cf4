/*
 * Builds a constraint block that stretches an element from the parent's top to a reference's top
 * with no vertical gap, insetting both sides by normalMargin, so it fills that whole band.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Unlike annualPlanConstraints, the bottom link has no margin, so the element touches the
 * reference.
 */
internal fun monthlyPlanConstraints(
    monthlyPlan: ConstrainedLayoutReference,
    normalMargin: Dp
): ConstrainScope.() -> Unit = {
    top.linkTo(
        anchor = parent.top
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
