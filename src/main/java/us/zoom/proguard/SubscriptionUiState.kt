package us.zoom.proguard

/**
 * What the subscription screens show: loading or error, the monthly and annual plans (display
 * price, amount in micros, free-trial days), the chosen plan, and whether the plan is paid.
 * Not a data class: every state the view model publishes is a new state, so a second unpaid
 * answer from the store still reaches the collectors.
 */
class SubscriptionUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val productMonthRegularPrice: String? = null,
    val productAnnualRegularPrice: String? = null,
    val productPriceCurrencyCode: String? = null,
    val productMonthPriceAmount: Long = 0L,
    val productAnnualPriceAmount: Long = 0L,
    val productMonthPriceFreeTrialDays: Int = 0,
    val productAnnualPriceFreeTrialDays: Int = 0,
    val isAnnualSelected: Boolean = true,
    val purchased: Boolean = false,
) {
    fun copy(
        isLoading: Boolean = this.isLoading,
        isError: Boolean = this.isError,
        productMonthRegularPrice: String? = this.productMonthRegularPrice,
        productAnnualRegularPrice: String? = this.productAnnualRegularPrice,
        productPriceCurrencyCode: String? = this.productPriceCurrencyCode,
        productMonthPriceAmount: Long = this.productMonthPriceAmount,
        productAnnualPriceAmount: Long = this.productAnnualPriceAmount,
        productMonthPriceFreeTrialDays: Int = this.productMonthPriceFreeTrialDays,
        productAnnualPriceFreeTrialDays: Int = this.productAnnualPriceFreeTrialDays,
        isAnnualSelected: Boolean = this.isAnnualSelected,
        purchased: Boolean = this.purchased,
    ) = SubscriptionUiState(isLoading, isError, productMonthRegularPrice, productAnnualRegularPrice,
        productPriceCurrencyCode, productMonthPriceAmount, productAnnualPriceAmount,
        productMonthPriceFreeTrialDays, productAnnualPriceFreeTrialDays, isAnnualSelected, purchased)
}
