/*
 * A stateless singleton BlockFunction0 whose invoke body performs no work.
 */
package com.belrozo.videobox.billing

import functions.BlockFunction0

// Empty callback.
internal object SelectPlanSmallScreenB_4 : BlockFunction0 {
  override fun invoke() = Unit
}
