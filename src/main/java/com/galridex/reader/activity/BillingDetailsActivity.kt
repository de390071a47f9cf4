package com.galridex.reader.activity

/**
 * Checkout of a single course or membership for a signed-in learner: the order screen, whose
 * payment details part also takes the promo codes picked from the promo sheet.
 */
class BillingDetailsActivity : OrderDetailsActivity() {
    val paymentDetailsFragment: OrderDetailsActivity?
        get() = this
}
