package com.belrozo.videobox.billing

import kotlin.math.roundToInt

object SubscriptionPriceUtils {
    /**
     * How much cheaper a year on the annual plan is than twelve monthly payments, in whole percent
     * (0 when either amount is unknown or the annual plan is not cheaper).
     */
    @JvmStatic
    fun getDiscountPercent(monthAmount: Long, annualAmount: Long): Int {
        if (monthAmount <= 0L || annualAmount <= 0L) return 0
        val yearOfMonths = monthAmount * 12.0
        if (annualAmount >= yearOfMonths) return 0
        return ((1.0 - annualAmount / yearOfMonths) * 100.0).roundToInt()
    }
}
