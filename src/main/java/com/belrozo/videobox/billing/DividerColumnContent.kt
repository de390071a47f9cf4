/*
 * Emits a layout node from a Composable lambda that takes a composer and a changed mask. It
 * derives fillModifier from modifier and builds a measure policy from a vertical arrangement and a
 * horizontal alignment. It then creates or reuses the node, sets its key hash and emits one x5.a
 * element inside it. SubscriptionStateContent wraps it with e_2.b under key -784234687, the same
 * key this class passes to c0_2.u0.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.b3_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.material3.r4_2
import androidx.compose.material3.x5
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.r6_2
import androidx.compose.runtime.u_2
import androidx.compose.runtime.w4_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.node.g_2
import us.zoom.proguard.ComposeGroupHelper
import us.zoom.proguard.ComposeNodeBlock
import us.zoom.proguard.ComposeNodeUpdateBlock
import us.zoom.proguard.ComposeNodeUpdater

internal class DividerColumnContent(
    private val modifier: Modifier
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Early-return test: changed = 6 gives 6 and 0xb = 2, so when composer.b() is also true
        // nothing below runs. changed = 3 masks to 3 and always falls through.
        if ((changed and 0xb) == 2 && composer.b()) {
            composer.i()
            return
        }
        if (c0_2.h0()) {
            c0_2.u0(
                -784234687, changed, -1,
                "com.belrozo.videobox.billing.SubscriptionDetailScreenB.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubscriptionDetailScreenB.kt:350)"
            )
        }
        val fillModifier = b3_2.f(modifier, 0.0f, 1, null)
        val verticalArrangement = h_2.a.f()
        val horizontalAlignment = Alignment.a.m()
        // Opens the first of two keyed groups, -483455358 and then -1323940314, that enclose the
        // policy and node setup.
        composer.l0(-483455358)
        val measurePolicy = androidx.compose.foundation.layout.s_2.b(verticalArrangement, horizontalAlignment, composer, 54)
        composer.l0(-1323940314)
        val compositeKeyHash = u_2.j(composer, 0)
        val localMap = composer.L()
        val nodeCompanion = g_2.d3
        val nodeFactory = nodeCompanion.a()
        val skippableContent = g0_2.g(fillModifier)
        // When composer.c0() returns null, u_2.n() is called before the node setup starts.
        if (composer.c0() == null) {
            u_2.n()
        }
        composer.P()
        // Exactly one of V(nodeFactory) and f() runs on each pass, chosen by composer.Z().
        if (composer.Z()) {
            composer.V(nodeFactory)
        } else {
            composer.f()
        }
        val updater = r6_2.b(composer)
        val setCompositeKeyHash = ComposeNodeUpdateBlock.updateNode(nodeCompanion, updater, measurePolicy, updater, localMap)
        // The key hash is written only when updater.Z() is true or the stored C() differs from
        // compositeKeyHash. An equal hash with Z() false skips the write.
        if (updater.Z() || updater.C() != compositeKeyHash) {
            ComposeNodeUpdater.updateCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash)
        }
        ComposeNodeBlock.invokeContent(0, skippableContent, w4_2.a(w4_2.b(composer)), composer, 2058660585)
        // The only child emitted inside the node. It takes 0.5f first and the theme value from
        // n0() third.
        x5.a(0.5f, null, r4_2.a.a(composer, r4_2.b).n0(), 0.0f, 0L, 0, composer, 6, 58)
        // Only the Boolean result decides whether c0_2.t0() runs. Unlike the sibling classes, this
        // one does not re-check c0_2.h0() here.
        if (ComposeGroupHelper.endGroupsAndCheckTrace(composer)) {
            c0_2.t0()
        }
    }
}
