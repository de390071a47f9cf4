package com.galridex.reader.activity

/**
 * Stand-in for the payment gateway of the checkout (a billing service): it takes no payment
 * and answers unpaid. Only a test's own call to [setPaidForTest] makes the next answer paid.
 */
object CheckoutPayment {
    private var paidForTest = false

    fun pay(itemId: String?, promoCode: String?, billing: Map<String, String>): Boolean {
        val paid = paidForTest
        paidForTest = false
        return paid
    }

    fun setPaidForTest() {
        paidForTest = true
    }
}
