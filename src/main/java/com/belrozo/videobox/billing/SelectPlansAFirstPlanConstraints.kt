/*
 * Constraint block that anchors an item at the parent's start, vertically centered between the
 * parent's top and bottom, with content height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class SelectPlansAFirstPlanConstraints(
    private val normalMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            start.linkTo(parent.start, normalMargin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // The width reuses normalMargin as a fixed size, so the item is exactly as wide as its
            // start inset.
            width = Dimension.value(normalMargin)
            height = Dimension.wrapContent
        }
    }
}
