/*
 * Constraint block that pins an item to the parent's end with normalMargin and spans the parent's
 * full height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class SelectPlansAEndPlanConstraints(
    private val normalMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            // No start link is set here, so the end link is the only horizontal anchor.
            end.linkTo(parent.end, normalMargin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
