// Stand-in for Google Play billing (the store's billing client). It lists the store's subscription products and
// answers every purchase as unpaid: the flow ends without a purchase, as when the buyer backs out. Only a test's own
// call (grantPurchaseForTest) can make one product come back paid.
package us.zoom.proguard

import android.app.Activity
import android.os.Handler
import android.os.Looper

class BillingClient {
    /** A subscription product as the store lists it: price in micros of the currency, free-trial days. */
    data class ProductDetails(
        val productId: String,
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val currencyCode: String,
        val freeTrialDays: Int,
    )

    private val main = Handler(Looper.getMainLooper())

    fun queryProductDetails(productIds: List<String>, callback: (List<ProductDetails>) -> Unit) {
        val found = productIds.mapNotNull { catalogue[it] }
        main.post { callback(found) }
    }

    /** Opens the store's purchase flow; the callback gets whether the product was bought. */
    fun launchBillingFlow(activity: Activity, productId: String, callback: (Boolean) -> Unit) {
        val paid = granted.remove(productId)
        main.post { callback(paid) }
    }

    companion object {
        const val PRODUCT_MONTHLY = "pro_monthly"
        const val PRODUCT_ANNUAL = "pro_annual"

        private val catalogue = mapOf(
            PRODUCT_MONTHLY to ProductDetails(PRODUCT_MONTHLY, "$14.99", 14_990_000L, "USD", 0),
            PRODUCT_ANNUAL to ProductDetails(PRODUCT_ANNUAL, "$149.90", 149_900_000L, "USD", 7),
        )
        private val granted = java.util.Collections.synchronizedSet(HashSet<String>())

        /** Test-only: the next purchase of this product completes as paid. */
        @JvmStatic
        fun grantPurchaseForTest(productId: String) {
            granted.add(productId)
        }
    }
}
