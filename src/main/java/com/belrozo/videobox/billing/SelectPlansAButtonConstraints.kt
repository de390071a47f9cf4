/*
 * Constraint block that places a layout item between the parent's top and the top of btnSubscribe,
 * inset from both parent sides by normalMargin.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SelectPlansAButtonConstraints(
    private val btnSubscribe: ConstrainedLayoutReference,
    private val normalMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            top.linkTo(parent.top)
            bottom.linkTo(btnSubscribe.top)
            start.linkTo(parent.start, normalMargin)
            end.linkTo(parent.end, normalMargin)
            width = Dimension.wrapContent
            // The height stretches to fill the gap above btnSubscribe, so the item grows or
            // shrinks as the button moves.
            height = Dimension.fillToConstraints
        }
    }
}
