package com.belrozo.videobox.billing

import android.content.Context
import us.zoom.videomeetings.R

/** The terms under the subscribe button of screen B: the trial variant tells when the first charge comes. */
object SubscriptionFooterText {
    fun build(context: Context, isFreeTrial: Boolean): CharSequence =
        context.getString(
            if (isFreeTrial) R.string.zm_subscription_plan_footer_free_trial_zbel
            else R.string.zm_subscription_plan_footer_zbel
        )
}
