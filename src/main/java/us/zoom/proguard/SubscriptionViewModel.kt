/*
 * Holds a single StateFlow of SubscriptionUiState that starts in loading. loadPlans asks the
 * PurchaseHelper for both plans once, the select methods flip the chosen plan, and subscribe buys
 * the chosen plan and stores the store's answer in purchased. setHelper must come first: without a
 * helper, loadPlans and subscribe return at once, and loadPlans does not set its flag.
 */
package us.zoom.proguard

import android.app.Activity
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The subscription screens' state: loads the plans once, keeps the chosen plan, and records whether
 * the purchase was paid (only the store's answer sets it).
 */
class SubscriptionViewModel : ViewModel() {
    private val state = MutableStateFlow(SubscriptionUiState(isLoading = true))
    private var helper: PurchaseHelper? = null
    private var plansRequested = false

    fun uiState(): StateFlow<SubscriptionUiState> = state

    fun setHelper(purchaseHelper: PurchaseHelper?) {
        helper = purchaseHelper
    }

    fun loadPlans() {
        val h = helper ?: return
        // The flag is set before the callback answers. A second call made while loading, or after
        // a failure, therefore requests nothing, and an error state stays for the life of this
        // view model.
        if (plansRequested) return
        plansRequested = true
        h.loadPlans { monthly, annual ->
            state.value = if (monthly == null || annual == null) {
                state.value.copy(isLoading = false, isError = true)
            } else {
                state.value.copy(
                    isLoading = false,
                    isError = false,
                    productMonthRegularPrice = monthly.formattedPrice,
                    productAnnualRegularPrice = annual.formattedPrice,
                    productPriceCurrencyCode = monthly.currencyCode,
                    productMonthPriceAmount = monthly.priceAmountMicros,
                    productAnnualPriceAmount = annual.priceAmountMicros,
                    productMonthPriceFreeTrialDays = monthly.freeTrialDays,
                    productAnnualPriceFreeTrialDays = annual.freeTrialDays,
                )
            }
        }
    }

    fun selectAnnual() {
        state.value = state.value.copy(isAnnualSelected = true)
    }

    fun selectMonthly() {
        state.value = state.value.copy(isAnnualSelected = false)
    }

    fun subscribe(activity: Activity) {
        val h = helper ?: return
        h.purchase(activity, state.value.isAnnualSelected) { paid ->
            state.value = state.value.copy(purchased = paid)
        }
    }
}
