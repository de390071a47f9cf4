/*
 * Constraint block that places an item one normalMargin below colPlans, inset from both parent
 * sides, with content width and a fixed height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SelectPlansAColumnConstraints(
    private val normalMargin: Dp,
    private val colPlans: ConstrainedLayoutReference,
    private val itemHeight: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            start.linkTo(parent.start, normalMargin)
            top.linkTo(colPlans.bottom, normalMargin)
            end.linkTo(parent.end, normalMargin)
            width = Dimension.wrapContent
            // The item has no bottom link, so its height comes only from itemHeight and not from
            // the space left below colPlans.
            height = Dimension.value(itemHeight)
        }
    }
}
