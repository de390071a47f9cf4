/*
 * Constraint block that aligns an item to the parent's bottom, inset by normalMargin from both
 * sides.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class SelectPlansALastPlanConstraints(
    private val normalMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, normalMargin)
            end.linkTo(parent.end, normalMargin)
            width = Dimension.wrapContent
            // No top link is set, so vertical placement rests on the bottom link alone.
            height = Dimension.fillToConstraints
        }
    }
}
