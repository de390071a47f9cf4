package com.galridex.reader.utility

import android.app.Activity
import android.content.Intent
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.activity.BillingDetailsActivity

/**
 * Opens the checkout of the shopping cart kept in the session (the cart bar of the home screen);
 * an empty cart opens nothing.
 */
fun openCart(activity: Activity) {
    val session = SessionUtility.getInstance(activity)
    val cart = session.shoppingCart
    if (cart.isNullOrEmpty()) return
    val title = if (cart.size == 1) cart[0].itemName else ApplicationLevel.getInstance()
        .getLocalizedFormattedString(R.string.items_count, "items_count", cart.size)
    activity.startActivity(
        Intent(activity, BillingDetailsActivity::class.java)
            .putExtra("IS_CART_READY", "true")
            .putExtra("ITEM", cart)
            .putExtra("TITLE", title)
            .putExtra("CURRENCY_SYMBOL", AppUtils.getCurrencySymbol(session.currencyCode))
            .putExtra("currency_code", session.currencyCode)
    )
}
