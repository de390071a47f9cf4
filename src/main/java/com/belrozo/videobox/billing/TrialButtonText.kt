/*
 * Renders a button row's label. The text depends on whether the annual plan is selected and on
 * that plan's free-trial duration in the current SubscriptionUiState. A positive duration gives
 * the start-free-trial string formatted with that number, and any other value gives the
 * upgrade-now string. The chosen text is drawn with size 17, a white color resource, an explicit
 * font weight and the theme's d() style.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.w2_2
import androidx.compose.material3.r4_2
import androidx.compose.material3.y8_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.i6_2
import androidx.compose.ui.text.font.p0_2
import androidx.compose.ui.unit.a0_2
import us.zoom.proguard.SubscriptionUiState
import x0.j_2

internal class TrialButtonText(
    private val isAnnualSelected: Boolean,
    private val onUiStateChanged: i6_2<SubscriptionUiState>
) : (w2_2, Composer, Int) -> Unit {

    override fun invoke(rowScope: w2_2, composer: Composer, changed: Int) {
        // Skip test for this three-argument lambda: changed = 16 masks to 16 and may return early
        // when composer.b() holds. changed = 17 masks to 17 and always renders.
        if ((changed and 0x51) == 16 && composer.b()) {
            composer.i()
            return
        }
        if (c0_2.h0()) {
            c0_2.u0(
                -1756635494, changed, -1,
                "com.belrozo.videobox.billing.SubscriptionDetailScreenB.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubscriptionDetailScreenB.kt:621)"
            )
        }
        val text: String
        // Each of the four text paths sits in its own keyed l0/u0 group, nested inside the annual
        // or the monthly group.
        if (isAnnualSelected) {
            composer.l0(494121472)
            // The duration is read twice, once for the test and once as the format argument. With
            // annualFreeTrialDuration() = 7 the string receives 7, and with 0 the path falls to
            // upgrade-now.
            if (onUiStateChanged.value.annualFreeTrialDuration() > 0) {
                composer.l0(494121562)
                text = j_2.e(
                    us.zoom.videomeetings.R.string.zm_subscription_start_free_trial_501873,
                    arrayOf<Any>(
                        onUiStateChanged.value.annualFreeTrialDuration()
                    ),
                    composer,
                    64
                )
                composer.u0()
            } else {
                composer.l0(494121830)
                text = j_2.d(us.zoom.videomeetings.R.string.zm_subscription_upgrade_now_501873, composer, 0)
                composer.u0()
            }
            composer.u0()
        } else {
            composer.l0(494121929)
            // Mirrors the annual branch using monthlyFreeTrialDuration(). A negative duration also
            // takes the upgrade-now text.
            if (onUiStateChanged.value.monthlyFreeTrialDuration() > 0) {
                composer.l0(494122020)
                text = j_2.e(
                    us.zoom.videomeetings.R.string.zm_subscription_start_free_trial_501873,
                    arrayOf<Any>(
                        onUiStateChanged.value.monthlyFreeTrialDuration()
                    ),
                    composer,
                    64
                )
                composer.u0()
            } else {
                composer.l0(494122289)
                text = j_2.d(us.zoom.videomeetings.R.string.zm_subscription_upgrade_now_501873, composer, 0)
                composer.u0()
            }
            composer.u0()
        }
        val style = r4_2.a.c(composer, r4_2.b).d()
        val textAlign = androidx.compose.ui.text.style.j_2.b.a()
        val fontSize = a0_2.m(17)
        val fontWeight = p0_2.B.c()
        // text has been assigned by exactly one of the four paths above before this single draw
        // call.
        y8_2.c(
            text, null, x0.a_2.a(us.zoom.videomeetings.R.color.zm_v1_white, composer, 0), fontSize, null, fontWeight,
            null, 0L, null, androidx.compose.ui.text.style.j_2.h(textAlign), 0L, 0, false, 0, 0, null, style,
            composer, 199680, 0, 64978
        )
        if (c0_2.h0()) {
            c0_2.t0()
        }
    }
}
