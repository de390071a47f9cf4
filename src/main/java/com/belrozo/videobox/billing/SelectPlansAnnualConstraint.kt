/*
 * Builds a constraint block that stretches an element from the parent's top down to a reference's
 * top, leaving normalMargin above that reference and insetting both sides by normalMargin.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Returns the block as a lambda instead of applying it, so callers hand it straight to
 * constrainAs.
 */
internal fun annualPlanConstraints(
    annualPlan: ConstrainedLayoutReference,
    normalMargin: Dp
): ConstrainScope.() -> Unit = {
    top.linkTo(
        anchor = parent.top
    )

    bottom.linkTo(
        anchor = annualPlan.top,
        margin = normalMargin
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
