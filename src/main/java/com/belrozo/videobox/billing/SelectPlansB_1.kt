/*
 * Stateless singleton semantics block that passes an empty string to SemanticsPropertiesKt.r1 on
 * the receiver it is given, and makes no other call.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.functions.Function1

/** Sets an empty content description. */

internal object SelectPlansB_1 : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    SemanticsPropertiesKt.r1(semantics, "")
  }
}
