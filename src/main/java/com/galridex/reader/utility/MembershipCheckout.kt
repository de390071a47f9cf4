/*
 * Sets up and launches the checkout for a membership subscription. launchMembershipCheckout picks
 * a payment gateway, currency code and currency symbol from the organisation JSON, sometimes from
 * a per-country entry. It checks that these match the membership's currency and, outside the memV1
 * path, the subscription's gateway. It then works out the price, the full amount and the discount,
 * and calls startMembershipCheckout. startMembershipCheckout builds a JSON payload and wraps it in
 * a BookEntity. When the "checkoutV2" org flag is on, it opens OrderDetailsActivity with a
 * ShoppingCartOrderEntity; otherwise it opens BillingDetailsActivity for logged-in users.
 */
package com.galridex.reader.utility

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R2
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.entities.ShoppingCartOrderEntity
import com.galridex.reader.entities.Subscription
import org.json.JSONException
import org.json.JSONObject

object MembershipCheckout {

    fun startMembershipCheckout(
        activity: Activity,
        id: String,
        price: Double,
        mrp: Double,
        discount: String,
        title: String,
        currency: String,
        currencyCode: String,
        paymentGateway: String,
        subscription: Subscription?,
        memV1: Boolean,
        existingSubId: String?,
        signRequired: Boolean?
    ) {
        // Every later step reads subscription fields, so a missing subscription or gateway stops
        // here with the generic error toast. launchMembershipCheckout can pass a null subscription
        // into this path.
        if (subscription == null || subscription.paymentGateway == null) {
            Toast.makeText(
                activity,
                ApplicationLevel.getInstance()
                    .getLocalizedString(R2.ConsentStrings.somethingwentwrong, "somethingwentwrong"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val memJsonObject = JSONObject()
        // The payload marks itself as a single recurring membership item; "description" reuses the
        // title and "quantity" is the string "1", not a number.
        memJsonObject.put("type", "membership")
        memJsonObject.put("price", price)
        memJsonObject.put("mrp", mrp)
        memJsonObject.put("discount", discount)
        memJsonObject.put("id", id)
        memJsonObject.put("title", title)
        memJsonObject.put("description", title)
        memJsonObject.put("isSubscription", true)
        memJsonObject.put("quantity", "1")
        memJsonObject.put("recurInterval", subscription.subscriptionInterval)
        memJsonObject.put("recurPeriod", subscription.subscriptionRecurPeriod)
        // The key is written only when a subscription id is given, so a new purchase carries no
        // "existingSubId".
        existingSubId?.let {
            memJsonObject.put("existingSubId", it)
        }

        // memV1 payloads carry only a flag. Other payloads get a plan id under a gateway-specific
        // key, and a gateway other than the three listed gets no plan id key at all.
        if (memV1) {
            memJsonObject.put("memV1", true)
        } else {
            if (subscription.paymentGateway == "razorpay") {
                memJsonObject.put("razorpayPlanId", subscription.subscriptionPlanId)
            } else if (subscription.paymentGateway == "stripe") {
                memJsonObject.put("stripePlanId", subscription.subscriptionPlanId)
            } else if (subscription.paymentGateway == "cashfree") {
                memJsonObject.put("cashfreePlanId", subscription.subscriptionPlanId)
            }
        }

        // Convert memJsonObject to BookEntity
        val item = BookEntity()
        val bookType = "membership"
        item.courseType = bookType
        item.bookId = id
        item.category = "membership"
        // Amounts become Kotlin Double strings, so a price of 499.0 is stored as "499.0", and
        // setupFee is always "0".
        item.price = "$price"
        item.setupFee = "0"
        item.mrp = "$mrp"
        item.discount = discount
        item.bookJsonObject = memJsonObject.toString()

        val sessionUtility = SessionUtility.getInstance(activity)
        // The org flag defaults to false when it is absent, which selects the
        // BillingDetailsActivity path.
        val isCheckoutV2Enabled = sessionUtility.getOrgBoolean("checkoutV2", false)

        if (isCheckoutV2Enabled) {
            val shoppingCartOrderItem = ShoppingCartOrderEntity()
            shoppingCartOrderItem.itemJsonObject = item.bookJsonObject
            // finalGstRate, title, thumbnailUrl, isFreeTrial and trialDays are not assigned in
            // this method, so they carry whatever a fresh BookEntity holds.
            shoppingCartOrderItem.finalGstRate = item.finalGstRate
            shoppingCartOrderItem.discount = item.discount
            shoppingCartOrderItem.mrp = item.mrp
            shoppingCartOrderItem.subTotal = item.price
            shoppingCartOrderItem.itemId = item.bookId
            shoppingCartOrderItem.itemName = item.title
            shoppingCartOrderItem.imageSrc = item.thumbnailUrl
            shoppingCartOrderItem.category = item.category
            shoppingCartOrderItem.courseType = item.courseType
            shoppingCartOrderItem.freeTrial = item.isFreeTrial
            shoppingCartOrderItem.trialDays = item.trialDays
            shoppingCartOrderItem.setupFee = item.setupFee
            shoppingCartOrderItem.recurringCheckoutV2 = true
            // A null signRequired is treated as false.
            shoppingCartOrderItem.signRequired = signRequired ?: false

            val intent = Intent(activity, OrderDetailsActivity::class.java)
            intent.putExtra("ITEM", shoppingCartOrderItem)
            // The currency code travels under both the ArgumentKeys key and the literal
            // "currency_code" key, and the same pair is sent on the other path.
            intent.putExtra(ArgumentKeys.currencyCodeKey(), currencyCode)
            intent.putExtra(ArgumentKeys.subscriptionKey(), subscription)
            intent.putExtra(ArgumentKeys.idKey(), id)
            intent.putExtra("PAYMENT_GATEWAY", paymentGateway)
            intent.putExtra("currency_code", currencyCode)
            intent.putExtra("CURRENCY_SYMBOL", currency)
            intent.putExtra("mem_v1", memV1)
            activity.startActivity(intent)

        } else {
            // Only this older path checks login; a logged-out user gets the login alert toast and
            // no screen opens.
            if (sessionUtility.isLoggedIn()) {
                val intent = Intent(activity, BillingDetailsActivity::class.java)
                intent.putExtra("ITEM", item)
                intent.putExtra(ArgumentKeys.currencyCodeKey(), currencyCode)
                intent.putExtra(ArgumentKeys.subscriptionKey(), subscription)
                intent.putExtra(ArgumentKeys.idKey(), id)
                intent.putExtra("PAYMENT_GATEWAY", paymentGateway)
                intent.putExtra("currency_code", currencyCode)
                intent.putExtra("CURRENCY_SYMBOL", currency)
                intent.putExtra("mem_v1", memV1)
                activity.startActivity(intent)
            } else {
                Toast.makeText(
                    activity,
                    ApplicationLevel.getInstance()
                        .getLocalizedString(R2.ConsentStrings.login_alert_on_checkout, "login_alert_on_checkout"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun launchMembershipCheckout(
        activity: Activity,
        prefs: SessionUtility,
        subscription: Subscription?,
        membershipModel: MembershipModel,
        existingSubId: String?
    ) {
        // These org defaults are used unless a matching multi-currency entry replaces them;
        // getString throws JSONException if any of these keys is missing.
        val orgJsonObject = prefs.getOrganisationResponseJson()
        var sGatewayName = orgJsonObject.getString("paymentGateway")
        var sCurrencyCode = orgJsonObject.getString("currencyCode")
        var sCurrencySymbol = orgJsonObject.getString("currency")
        val isMultiCurrencySuppot = prefs.isMultiCurrencySupported()
        // The branches are tried in order: memV1 memberships first, then a direct match of the org
        // default gateway and currency, then a scan of the multi-currency entries.
        val isPaymentGatewaySupport = when {
            membershipModel.memV1 -> {
                var found = false
                val userCountryCode = prefs.getCountryCode()
                // A country entry is used only when the user has a country code, the org enables
                // multiCurrencySupport and multiCurrencyValues holds that country.
                if (userCountryCode != null && orgJsonObject.optBoolean("multiCurrencySupport",
                        false)
                    && orgJsonObject.has("multiCurrencyValues")
                    && orgJsonObject.getJSONObject("multiCurrencyValues").has(userCountryCode)
                ) {
                    val multiCurrencyValues = orgJsonObject.getJSONObject("multiCurrencyValues")
                    val membershipCurrencyCode = multiCurrencyValues.getJSONObject(userCountryCode)
                        .getString("currencyCode")
                    // The country entry is adopted only when its currency equals the membership's,
                    // e.g. entry currencyCode "INR" with membership currency "INR" selects that
                    // entry's gateway and symbol.
                    if (membershipCurrencyCode == membershipModel.currency) {
                        found = true
                        val membershipObject = multiCurrencyValues.getJSONObject(userCountryCode)
                        sGatewayName = membershipObject.getString("paymentGateway")
                        sCurrencyCode = membershipObject.getString("currencyCode")
                        sCurrencySymbol = membershipObject.getString("currency")
                    }
                }
                if (!found) {
                    // On the fallback the org defaults are read again, with optString giving ""
                    // for a missing gateway or code. Success here depends only on the currency,
                    // not on the subscription's gateway.
                    sGatewayName = orgJsonObject.optString("paymentGateway", "")
                    sCurrencyCode = orgJsonObject.optString("currencyCode", "")
                    sCurrencySymbol = orgJsonObject.getString("currency")
                    if (sCurrencyCode == membershipModel.currency) {
                        found = true
                    }
                }
                found
            }

            // Outside memV1, the org defaults are enough when both the gateway and the currency
            // code match the subscription and membership.
            sGatewayName == subscription?.paymentGateway && sCurrencyCode == membershipModel.currency -> true
            else -> {
                var found = false
                // When the prefs report multi-currency support, the org JSON must contain
                // multiCurrencyValues, since getJSONObject throws otherwise.
                if (isMultiCurrencySuppot) {
                    // organisation side multi currency values
                    val multiCurrencyValues = orgJsonObject.getJSONObject("multiCurrencyValues")
                    // The first entry whose currency and gateway both match wins, and its gateway,
                    // code and symbol replace the defaults.
                    for (key in multiCurrencyValues.keys().asSequence()) {
                        // An entry that throws JSONException, for example one that is not an
                        // object or lacks "currency", is skipped and the scan continues.
                        try {
                            val multiCurrencyValueObj = multiCurrencyValues.getJSONObject(key)
                            val organisationCurrencyCode =
                                multiCurrencyValueObj.optString("currencyCode")
                            val organisationPaymentGateway =
                                multiCurrencyValueObj.optString("paymentGateway")
                            if (organisationCurrencyCode == membershipModel.currency && organisationPaymentGateway == subscription?.paymentGateway) {
                                sGatewayName =
                                    multiCurrencyValueObj.getString("paymentGateway")
                                sCurrencyCode = multiCurrencyValueObj.getString("currencyCode")
                                sCurrencySymbol = multiCurrencyValueObj.getString("currency")
                                found = true
                                break
                            }
                        } catch (_: JSONException) {

                        }
                    }
                }
                if (!found && sGatewayName == subscription?.paymentGateway && sCurrencyCode == membershipModel.currency) {
                    found = true
                }
                found
            }
        }
        // No matching gateway/currency pair means no checkout screen opens, only the support
        // alert.
        if (!isPaymentGatewaySupport) {
            Toast.makeText(
                activity,
                ApplicationLevel.getInstance()
                    .getLocalizedString(R2.ConsentStrings.payment_gateway_support_alert,
                        "payment_gateway_support_alert"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The charged price prefers the discounted amount, then the full amount, then 0.0. For
        // example, discounted 399.0 with amount 499.0 gives price 399.0 and mrp 499.0.
        val memAmt = if (subscription != null) {
            subscription.subscriptionDiscountedAmount ?: subscription.subscriptionAmount ?: 0.0
        } else 0.0

        val master = if (subscription != null) {
            subscription.subscriptionAmount ?: 0.00
        } else 0.0

        // The discount is passed on as text, so 100.0 becomes "100.0".
        val discount = if (subscription != null) {
            subscription.subscriptionDiscount ?: 0.00
        } else 0.00
        // The membership's own flag wins, and the org flag is used only when that is null; the
        // result becomes signRequired.
        val isFinCre = membershipModel.isFinancialCreator
            ?: prefs.getOrgBoolean("isFinancialCreator", false)
        // A null membership id becomes "", and a null title becomes "Membership".
        startMembershipCheckout(
            activity,
            membershipModel.id ?: "",
            memAmt,
            master,
            "$discount",
            membershipModel.title ?: "Membership",
            sCurrencySymbol,
            sCurrencyCode,
            sGatewayName,
            subscription,
            membershipModel.memV1,
            existingSubId,
            isFinCre
        )
    }
}
