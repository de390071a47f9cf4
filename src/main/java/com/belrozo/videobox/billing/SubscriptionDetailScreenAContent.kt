/*
 * Renders a subscription detail layout as a function object that the composer invokes with a
 * change mask. invoke builds an outer column holding a header row and a scrolling column below it.
 * The header row holds a back button wired to onBackPressed, beside a centered title column. The
 * scrolling column hosts a constraint layout whose content lambda receives the margins, the ui
 * state holder, the screen height, dirty and the remaining callbacks. Constructor values are only
 * read, never changed, and each invoke must close its layout groups in the reverse of the order it
 * opened them.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.k_2
import androidx.compose.foundation.layout.b3_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.i2_2
import androidx.compose.foundation.u2_2
import androidx.compose.material3.r4_2
import androidx.compose.material3.w3_2
import androidx.compose.material3.y8_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.i6_2
import androidx.compose.runtime.internal.e_2
import androidx.compose.runtime.r6_2
import androidx.compose.runtime.s_2
import androidx.compose.runtime.t5_2
import androidx.compose.runtime.u_2
import androidx.compose.runtime.v2_2
import androidx.compose.runtime.w4_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.r_2
import androidx.compose.ui.unit.a0_2

import us.zoom.proguard.ComposeNodeBlock
import us.zoom.proguard.ComposeNodeUpdateBlock
import us.zoom.proguard.ComposeNodeUpdater
import us.zoom.proguard.ColumnMeasurePolicy
import us.zoom.proguard.RowMeasurePolicy
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

import x0.j_2

/**
 * Holds everything the layout reads at invoke time. dirty is a caller bit mask: part of it is
 * shifted into the back button's flags, and the whole value is passed unchanged to the constraint
 * content. For example, dirty 0x38000 shifted right by 15 gives 7; masked with 0xe that is 6, and
 * or 0x30000 gives 0x30006.
 */
internal class SubscriptionDetailScreenAContent(
    private val headerHeight: Float,
    private val onBackPressed: () -> Unit,
    private val dirty: Int,
    private val bigMargin24dp: Float,
    private val bigMargin: Float,
    private val normalMargin: Float,
    private val onUiStateChanged: i6_2<SubscriptionUiState>,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit
) : (Composer, Int) -> Unit {
    @s_2(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the masked bits equal 2 and composer.b() is true. Changed
        // 6 gives 6 and 0xb = 2, which can skip. Changed 3 gives 3, which always runs the body. On
        // the skip path composer.i() runs and the trace below is never started.
        if ((changed and 0xb) == 2 && composer.b()) {
            composer.i()
            return
        }

        // The trace start is guarded by c0_2.h0(), and the closing c0_2.t0() at the end uses the
        // same guard, so a start is never left without its end.
        if (c0_2.h0()) {
            c0_2.u0(-745874726, changed, -1, "com.belrozo.videobox.billing.SubscriptionDetailScreenA.<anonymous>.<anonymous> (SubscriptionDetailScreenA.kt:298)")
        }

        // outer column
        composer.l0(-483455358)
        val modifierCompanion = Modifier.Z2
        val arrangement = h_2.a
        val arrangementTop = arrangement.r()
        val alignmentCompanion = Alignment.a
        // The outer column stacks its children from the top with the default alignment; the
        // trailing key is handed to the policy builder with the request.
        val columnPolicy = ColumnMeasurePolicy.a(alignmentCompanion, arrangementTop, composer, 0, -1323940314)
        val columnKeyHash = u_2.j(composer, 0)
        val columnLocals = composer.L()
        val nodeCompanion = g_2.d3
        val columnFactory = nodeCompanion.a()
        val columnContent = g0_2.g(modifierCompanion)
        // u_2.n() is called when composer.c0() is null, before any node for this column is
        // emitted.
        if (composer.c0() == null) {
            u_2.n()
        }
        composer.P()
        // A new node is built from columnFactory only when composer.Z() is true. Otherwise
        // composer.f() runs instead and the factory is not called.
        if (composer.Z()) {
            composer.V(columnFactory)
        } else {
            composer.f()
        }
        val columnUpdater = r6_2.b(composer)
        val columnKeyHashSetter = ComposeNodeUpdater.a(nodeCompanion, columnUpdater, columnPolicy, columnUpdater, columnLocals)
        // The key-hash setter runs only when the updater's Z() is true or its stored C() differs
        // from columnKeyHash, so an unchanged hash skips the update.
        if (columnUpdater.Z() || columnUpdater.C() != columnKeyHash) {
            ComposeNodeUpdateBlock.a(columnKeyHash, columnUpdater, columnKeyHash, columnKeyHashSetter)
        }
        ComposeNodeBlock.a(
            0,
            columnContent,
            w4_2.a(w4_2.b(composer)),
            composer,
            2058660585
        )

        // header
        val headerModifier = k_2.d(
            b3_2.h(b3_2.i(modifierCompanion, headerHeight), 0.0f, 1, null),
            x0.a_2.a(R.color.zm_v1_gray_F500, composer, 0),
            null,
            2,
            null
        )
        // Children of the header row are centered on the vertical axis, and the row uses the same
        // arrangement object as the outer column.
        val centerVertically = alignmentCompanion.q()
        composer.l0(693286680)
        // The row follows the same emit sequence as the outer column: policy, key hash, locals,
        // factory or reuse, then the guarded hash update.
        val rowPolicy = RowMeasurePolicy.a(arrangement, centerVertically, composer, 48, -1323940314)
        val rowKeyHash = u_2.j(composer, 0)
        val rowLocals = composer.L()
        val rowFactory = nodeCompanion.a()
        val rowContent = g0_2.g(headerModifier)
        if (composer.c0() == null) {
            u_2.n()
        }
        composer.P()
        if (composer.Z()) {
            composer.V(rowFactory)
        } else {
            composer.f()
        }
        val rowUpdater = r6_2.b(composer)
        val rowKeyHashSetter = ComposeNodeUpdater.a(nodeCompanion, rowUpdater, rowPolicy, rowUpdater, rowLocals)
        if (rowUpdater.Z() || rowUpdater.C() != rowKeyHash) {
            ComposeNodeUpdateBlock.a(rowKeyHash, rowUpdater, rowKeyHash, rowKeyHashSetter)
        }
        ComposeNodeBlock.a(
            0,
            rowContent,
            w4_2.a(w4_2.b(composer)),
            composer,
            2058660585
        )

        // back button
        w3_2.e(
            onBackPressed,
            null,
            false,
            null,
            null,
            `ComposableSingletons$SubscriptionDetailScreenAKt`.b,
            composer,
            ((dirty shr 15) and 0xe) or 0x30000,
            30
        )

        // title column, padded at the end by the header height to stay centered
        val arrangementCenter = arrangement.f()
        val centerHorizontally = alignmentCompanion.m()
        val titleFillWidth = b3_2.h(modifierCompanion, 0.0f, 1, null)
        val zeroPadding = 0f
        val titleModifier = i2_2.o(
            titleFillWidth,
            androidx.compose.ui.unit.h_2.m(zeroPadding),
            androidx.compose.ui.unit.h_2.m(zeroPadding),
            headerHeight,
            0.0f,
            8,
            null
        )
        composer.l0(-483455358)
        // The title column takes center arrangement and center horizontal alignment from a
        // different policy builder, so its key group is opened separately on the next line.
        val titlePolicy = androidx.compose.foundation.layout.s_2.b(arrangementCenter, centerHorizontally, composer, 54)
        composer.l0(-1323940314)
        val titleKeyHash = u_2.j(composer, 0)
        val titleLocals = composer.L()
        val titleFactory = nodeCompanion.a()
        val titleContent = g0_2.g(titleModifier)
        if (composer.c0() == null) {
            u_2.n()
        }
        composer.P()
        if (composer.Z()) {
            composer.V(titleFactory)
        } else {
            composer.f()
        }
        val titleUpdater = r6_2.b(composer)
        val titleKeyHashSetter = ComposeNodeUpdater.a(nodeCompanion, titleUpdater, titlePolicy, titleUpdater, titleLocals)
        if (titleUpdater.Z() || titleUpdater.C() != titleKeyHash) {
            ComposeNodeUpdateBlock.a(titleKeyHash, titleUpdater, titleKeyHash, titleKeyHashSetter)
        }
        ComposeNodeBlock.a(
            0,
            titleContent,
            w4_2.a(w4_2.b(composer)),
            composer,
            2058660585
        )

        // header title
        val title = j_2.d(R.string.zm_subscription_title_378649, composer, 0)
        // The title text takes the theme style's o() variant, the white color resource and the
        // size built from 18, and passes these straight to y8_2.c.
        val titleStyle = r4_2.a.c(composer, r4_2.b).o()
        val titleSize = a0_2.m(18)
        y8_2.c(
            title,
            null,
            x0.a_2.a(R.color.zm_v1_white, composer, 0),
            titleSize,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            titleStyle,
            composer,
            3072,
            0,
            65522
        )

        // These calls unwind the title column and then the header row in reverse order of opening.
        // The two O() calls match the two nodes opened with P() for the title and the row, and
        // dropping or reordering any call would leave the nesting unbalanced while the outer
        // column is still open.
        composer.u0()
        composer.O()
        composer.u0()
        composer.u0()
        composer.u0()
        composer.O()
        composer.u0()
        composer.u0()

        // main container
        val scrollModifier = u2_2.f(modifierCompanion, u2_2.c(0, composer, 0, 1), false, null, false, 14, null)
        // The scrolling column is the second child of the outer column, because the header groups
        // were closed just above.
        composer.l0(-483455358)
        val contentPolicy = ColumnMeasurePolicy.a(alignmentCompanion, arrangement.r(), composer, 0, -1323940314)
        val contentKeyHash = u_2.j(composer, 0)
        val contentLocals = composer.L()
        val contentFactory = nodeCompanion.a()
        val contentBlock = g0_2.g(scrollModifier)
        if (composer.c0() == null) {
            u_2.n()
        }
        composer.P()
        if (composer.Z()) {
            composer.V(contentFactory)
        } else {
            composer.f()
        }
        val contentUpdater = r6_2.b(composer)
        val contentKeyHashSetter = ComposeNodeUpdater.a(nodeCompanion, contentUpdater, contentPolicy, contentUpdater, contentLocals)
        if (contentUpdater.Z() || contentUpdater.C() != contentKeyHash) {
            ComposeNodeUpdateBlock.a(contentKeyHash, contentUpdater, contentKeyHash, contentKeyHashSetter)
        }
        // Unlike the other nodes, this block is invoked directly and key 2058660585 is then opened
        // on the composer itself, the same key the other nodes pass into ComposeNodeBlock.a.
        contentBlock.invoke(w4_2.a(w4_2.b(composer)), composer, 0)
        composer.l0(2058660585)

        // Screen height in dp is read from a composition local here and handed to the content
        // lambda alongside the fixed height.
        val screenHeightDp = composer.y(AndroidCompositionLocals_androidKt.f()).screenHeightDp
        // The constraint area fills the width and gets a fixed height built from 780, the same
        // number passed as an Int to the content lambda. Changing one without the other puts them
        // out of step.
        val constraintModifier = b3_2.i(b3_2.h(modifierCompanion, 0.0f, 1, null), androidx.compose.ui.unit.h_2.m(780f))

        // constraint layout holding the subscription content
        composer.l0(-270267587)
        // Measurer, scope and flag each follow the same cache step. The slot value from
        // composer.C() is reused unless it equals Composer.a.a(); only then is a fresh instance
        // built and stored with g0(). As a result, later invocations get back the instance stored
        // on the first pass.
        composer.l0(-3687241)
        var measurerValue = composer.C()
        val composerCompanion = Composer.a
        if (measurerValue == composerCompanion.a()) {
            measurerValue = androidx.constraintlayout.compose.s0_2()
            composer.g0(measurerValue)
        }
        composer.u0()
        val measurer = measurerValue as androidx.constraintlayout.compose.s0_2
        composer.l0(-3687241)
        var scopeValue = composer.C()
        if (scopeValue == composerCompanion.a()) {
            scopeValue = androidx.constraintlayout.compose.o_2()
            composer.g0(scopeValue)
        }
        composer.u0()
        val constraintScope = scopeValue as androidx.constraintlayout.compose.o_2
        composer.l0(-3687241)
        var remeasureState = composer.C()
        if (remeasureState == composerCompanion.a()) {
            // The remeasure flag starts as false.
            remeasureState = t5_2.l(false, null, 2, null)
            composer.g0(remeasureState)
        }
        composer.u0()
        // The flag comes back from the slot untyped, so it is cast to v2_2<Boolean> before the
        // layout call.
        @Suppress("UNCHECKED_CAST")
        val constraintPair = androidx.constraintlayout.compose.m_2.E(
            257,
            constraintScope,
            remeasureState as v2_2<Boolean>,
            measurer,
            composer,
            4544
        )
        // The pair's first part becomes the measure policy given to g0_2.d, and its second part is
        // forwarded into the content lambda.
        val constraintPolicy = constraintPair.a()
        val onHelpersChanged = constraintPair.b()
        // The layout node wraps constraintModifier with a semantics lambda that holds the
        // measurer. Its content lambda, keyed -819894182, receives the cached scope and every
        // value the constraint content needs.
        g0_2.d(
            r_2.f(
                constraintModifier,
                false,
                `SubscriptionDetailScreenAKt$SubscriptionDetailScreenA$1$1$invoke$lambda$18$lambda$17$$inlined$ConstraintLayout$1`(measurer),
                1,
                null
            ),
            e_2.b(
                composer,
                -819894182,
                true,
                `SubscriptionDetailScreenAKt$SubscriptionDetailScreenA$1$1$invoke$lambda$18$lambda$17$$inlined$ConstraintLayout$2`(
                    constraintScope,
                    6,
                    onHelpersChanged,
                    bigMargin24dp,
                    bigMargin,
                    normalMargin,
                    onUiStateChanged,
                    screenHeightDp,
                    780,
                    onCallApi,
                    dirty,
                    modifier,
                    onMonthlyClicked,
                    onAnnualClicked,
                    onSubscribeClicked
                )
            ),
            constraintPolicy,
            composer,
            48,
            0
        )

        // This sequence closes the constraint groups, the scrolling column and finally the outer
        // column. The two O() calls match the P() calls made for the content column and the outer
        // column.
        composer.u0()
        composer.u0()
        composer.O()
        composer.u0()
        composer.u0()
        composer.u0()
        composer.O()
        composer.u0()
        composer.u0()

        // Ends the trace under the same guard that started it.
        if (c0_2.h0()) {
            c0_2.t0()
        }
    }

}
