/*
 * Semantics block that applies three calls to the receiver in a fixed order: r1 with
 * annualContentDescription, G1 with i_2.b.h(), then L1 with stateSelected.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.i_2
import kotlin.jvm.functions.Function1

/** Add the content description to annual plan. */

internal class SelectPlansB_2_2_1_1_1(
  private val annualContentDescription: String,
  private val stateSelected: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    SemanticsPropertiesKt.r1(semantics, annualContentDescription)
    SemanticsPropertiesKt.G1(semantics, i_2.b.h())
    // SelectPlansB_2_4_1_1 makes the same three calls but passes stateNotSelected here instead.
    SemanticsPropertiesKt.L1(semantics, stateSelected)
  }
}
