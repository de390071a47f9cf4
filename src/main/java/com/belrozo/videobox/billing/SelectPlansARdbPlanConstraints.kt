/*
 * Constraint block that places an item right after rdbPlan, separated by smallMargin, and spans
 * the parent's full height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SelectPlansARdbPlanConstraints(
    private val rdbPlan: ConstrainedLayoutReference,
    private val smallMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            // Because the start edge follows rdbPlan's end, this item shifts whenever rdbPlan
            // grows or shrinks.
            start.linkTo(rdbPlan.end, smallMargin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
