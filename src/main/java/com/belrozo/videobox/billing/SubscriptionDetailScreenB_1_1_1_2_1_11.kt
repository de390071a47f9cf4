package com.belrozo.videobox.billing

import android.content.Context
import android.widget.TextView
import kotlin.jvm.functions.Function1

/** Creates a TextView for the given context. */

internal object SubscriptionDetailScreenB_1_1_1_2_1_11 : Function1<Context, TextView> {
  /**
   * Returns a new TextView on each call and keeps no reference to it.
   */
  override fun invoke(context: Context) = TextView(context)
}
