/*
 * Chooses what the subscription area shows from the current SubscriptionUiState: a loading view,
 * an error message or the detail content. It reads onUiStateChanged.value afresh for each check,
 * so loading wins over error when both hold. The loading branch hands DividerColumnContent and
 * onCallApi to SubscriptionDetailScreen. The detail branch forwards the state holder and the three
 * click callbacks to SubscriptionDetailContent. dirty is the enclosing change mask, which each
 * branch remaps into its callee's flag positions.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.b3_2
import androidx.compose.foundation.layout.i2_2
import androidx.compose.material3.r4_2
import androidx.compose.material3.y8_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.i6_2
import androidx.compose.runtime.internal.e_2
import androidx.compose.runtime.r6_2
import androidx.compose.runtime.u_2
import androidx.compose.runtime.w4_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.unit.h_2
import us.zoom.proguard.ComposeNodeBlock
import us.zoom.proguard.ComposeNodeUpdateBlock
import us.zoom.proguard.ComposeNodeUpdater
import us.zoom.proguard.SubscriptionUiState
import x0.j_2

internal class SubscriptionStateContent(
    private val onUiStateChanged: i6_2<SubscriptionUiState>,
    private val onCallApi: () -> Unit,
    private val dirty: Int,
    private val modifier: Modifier,
    private val normalMargin: Float,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip test as DividerColumnContent: changed values 2 and 6 both mask to 2.
        if ((changed and 0xb) == 2 && composer.b()) {
            composer.i()
            return
        }
        if (c0_2.h0()) {
            c0_2.u0(
                1025242364, changed, -1,
                "com.belrozo.videobox.billing.SubscriptionDetailScreenB.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubscriptionDetailScreenB.kt:347)"
            )
        }
        if (onUiStateChanged.value.isLoading()) {
            // Each branch opens its own keyed group (494105867, 494106847, 494107627) and closes
            // it before leaving, so the group key tells which branch ran.
            composer.l0(494105867)
            // The flags (dirty and 0x70) or 6 keep only bits 4 to 6 of dirty and set bits 1 and 2.
            // For example, dirty = 0xF5 gives 0x70 or 6 = 0x76.
            SubscriptionDetailScreen(
                e_2.b(composer, -784234687, true, DividerColumnContent(modifier)),
                onCallApi,
                composer,
                (dirty and 0x70) or 6
            )
            composer.u0()
        } else if (onUiStateChanged.value.isError()) {
            composer.l0(494106847)
            val fillModifier = b3_2.f(modifier, 0.0f, 1, null)
            val zero = 0f
            // normalMargin fills two of the padding arguments and h_2.m(0f) fills the other two.
            val paddedModifier = i2_2.n(fillModifier, normalMargin, h_2.m(zero), normalMargin, h_2.m(zero))
            val verticalArrangement = androidx.compose.foundation.layout.h_2.a.f()
            val horizontalAlignment = Alignment.a.m()
            composer.l0(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.s_2.b(verticalArrangement, horizontalAlignment, composer, 54)
            composer.l0(-1323940314)
            val compositeKeyHash = u_2.j(composer, 0)
            val localMap = composer.L()
            val nodeCompanion = g_2.d3
            val nodeFactory = nodeCompanion.a()
            val skippableContent = g0_2.g(paddedModifier)
            // As in DividerColumnContent, a null composer.c0() triggers u_2.n() before the node is
            // built.
            if (composer.c0() == null) {
                u_2.n()
            }
            composer.P()
            if (composer.Z()) {
                composer.V(nodeFactory)
            } else {
                composer.f()
            }
            val updater = r6_2.b(composer)
            val setCompositeKeyHash = ComposeNodeUpdateBlock.updateNode(nodeCompanion, updater, measurePolicy, updater, localMap)
            // The hash is rewritten only if updater.Z() is true or the stored C() no longer
            // matches.
            if (updater.Z() || updater.C() != compositeKeyHash) {
                ComposeNodeUpdater.updateCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash)
            }
            ComposeNodeBlock.invokeContent(0, skippableContent, w4_2.a(w4_2.b(composer)), composer, 2058660585)
            // The sole child is one text read from zm_subscription_error_message_287238 and styled
            // with the theme's d() value.
            y8_2.c(
                j_2.d(us.zoom.videomeetings.R.string.zm_subscription_error_message_287238, composer, 0), null, 0L,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, r4_2.a.c(composer, r4_2.b).d(),
                composer, 0, 0, 65534
            )
            composer.u0()
            composer.O()
            // The last three u0 calls close, in reverse, the three groups this branch opened with
            // l0, the final one matching key 494106847.
            composer.u0()
            composer.u0()
            composer.u0()
        } else {
            composer.l0(494107627)
            // The flag expression repacks slices of dirty: bits 1-3 and 7-9 stay in place, bits
            // 10-12 drop to 4-6, and bits 13-15 drop to 10-12. For example, dirty = 0x1C00 yields
            // 0x70.
            SubscriptionDetailContent(
                onUiStateChanged,
                onMonthlyClicked,
                onAnnualClicked,
                onSubscribeClicked,
                composer,
                ((dirty shr 3) and 0x1c00) or ((dirty and 0xe) or ((dirty shr 6) and 0x70) or (dirty and 0x380))
            )
            composer.u0()
        }
        // Pairs with the c0_2.u0 call at the top under the same c0_2.h0() test.
        if (c0_2.h0()) {
            c0_2.t0()
        }
    }
}
