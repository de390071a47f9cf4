package us.zoom.proguard

import android.app.Activity
import android.content.Context

/** The subscription purchase path over the store's billing client: the two plans, and buying one. */
class PurchaseHelper(private val billingClient: BillingClient, context: Context) {
    private val appContext = context.applicationContext

    /** Both plans, or nulls when the store does not list them. */
    fun loadPlans(callback: (monthly: BillingClient.ProductDetails?, annual: BillingClient.ProductDetails?) -> Unit) {
        billingClient.queryProductDetails(listOf(BillingClient.PRODUCT_MONTHLY, BillingClient.PRODUCT_ANNUAL)) { list ->
            callback(list.firstOrNull { it.productId == BillingClient.PRODUCT_MONTHLY },
                list.firstOrNull { it.productId == BillingClient.PRODUCT_ANNUAL })
        }
    }

    fun purchase(activity: Activity, annual: Boolean, callback: (Boolean) -> Unit) {
        billingClient.launchBillingFlow(activity,
            if (annual) BillingClient.PRODUCT_ANNUAL else BillingClient.PRODUCT_MONTHLY, callback)
    }
}
