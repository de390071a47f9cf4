/*
 * Returns without touching its receiver, so applying it adds no semantics properties.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.functions.Function1

// Empty semantics block.
internal object SelectPlansB_2_6 : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) = Unit
}
