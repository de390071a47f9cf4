/*
 * Semantics block that runs r1 with annualContentDescription, G1 with i_2.b.h(), and L1 with
 * stateNotSelected on the receiver, in that order.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.i_2
import kotlin.jvm.functions.Function1

/** Clears and sets the content description, role and not-selected state description. */

internal class SelectPlansB_2_4_1_1(
  private val annualContentDescription: String,
  private val stateNotSelected: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    SemanticsPropertiesKt.r1(clearAndSetSemantics, annualContentDescription)
    SemanticsPropertiesKt.G1(clearAndSetSemantics, i_2.b.h())
    // This is the one call that differs from SelectPlansB_2_2_1_1_1, which passes stateSelected to
    // L1.
    SemanticsPropertiesKt.L1(clearAndSetSemantics, stateNotSelected)
  }
}
