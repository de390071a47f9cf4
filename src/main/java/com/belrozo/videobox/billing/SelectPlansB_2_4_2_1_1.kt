/*
 * Semantics block that calls G1 with i_2.b.h() and then L1 with stateSelected, and makes no r1
 * call.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.i_2
import kotlin.jvm.functions.Function1

/** Sets the role and the selected state description. */

internal class SelectPlansB_2_4_2_1_1(private val stateSelected: String) : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    SemanticsPropertiesKt.G1(semantics, i_2.b.h())
    // SelectPlansB_2_2_2_1 is the same except that it passes stateNotSelected here.
    SemanticsPropertiesKt.L1(semantics, stateSelected)
  }
}
