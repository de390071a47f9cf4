package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityOrderDetailsBinding
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.ShoppingCartOrderEntity
import com.galridex.reader.fragments.AppliedPromoCodeDialogFragment
import com.galridex.reader.fragments.BillingDetailsFragmentCheckoutV2
import com.galridex.reader.fragments.CancelTransactionBottomSheetFragment
import com.galridex.reader.fragments.PaymentFailedSheet
import com.galridex.reader.fragments.PromoCodeBottomSheetFragment
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.livesessions.LiveSessionsPostPaymentActivity
import com.galridex.reader.models.AppliedPromoCode
import com.galridex.reader.models.PromoCodeModel
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.formatDoubleTrimmed
import com.google.gson.Gson
import org.json.JSONObject
import java.io.Serializable

/**
 * Checkout of one order ("ITEM"): the item and its price, the applied promo code, and the
 * billing form (BillingDetailsFragmentCheckoutV2) that fills the billing details kept here.
 * Payment goes through [CheckoutPayment]; only a paid answer completes the order.
 */
open class OrderDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityOrderDetailsBinding
    private val billing = HashMap<String, String>()
    private var gstEnabled = false
    private var enrollmentCheckEnabled = true
    var appliedPromoCode: String? = null
    /** The price less the applied code's discount, as the backend computed it. */
    private var payableAmount: Double? = null
    protected var item: Serializable? = null
    /** The item's id, price and JSON: a course's (BookEntity), a cart item's as the membership checkout sends it (ShoppingCartOrderEntity), or the cart's as the cart bar sends it (its items' ids and total). */
    private val cart get() = (item as? List<*>)?.filterIsInstance<ShoppingCartOrderEntity>()
    private val itemId get() = (item as? BookEntity)?.bookId ?: (item as? ShoppingCartOrderEntity)?.itemId ?: cart?.joinToString(",") { it.itemId }
    private val itemPrice get() = (item as? BookEntity)?.price ?: (item as? ShoppingCartOrderEntity)?.subTotal ?: cart?.sumOf { it.subTotal.toBigDecimal() }?.toPlainString()
    private val itemJson get() = (item as? BookEntity)?.bookJsonObject ?: (item as? ShoppingCartOrderEntity)?.itemJsonObject
    /** FedaPay's page answers RESULT_OK once paid: the paid order closes, so Back from the payment's result doesn't show it again. */
    private val fedaPay = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { if (it.resultCode == RESULT_OK) finish() }

    fun getActivityBinding(): ActivityOrderDetailsBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ibBack.setOnClickListener { confirmCancel() }
        item = intent.getSerializableExtra("ITEM")
        binding.txtOrderDetailsLabel.text = mApp.getLocalizedString(R.string.order_details, "order_details")
        binding.btnProceed.text = mApp.getLocalizedString(R.string.proceed_to_payment, "proceed_to_payment")
        binding.txtApplyCodeLabel.text = mApp.getLocalizedString(R.string.apply_code, "apply_code")
        binding.txtApplyCodeLabel.setOnClickListener { openPromoCodes() }
        val promoCodes = mSessionUtility.isOrgFeatureEnabled("promoCodeSupport")
        binding.rlCoupons.visibility = if (promoCodes) View.VISIBLE else View.GONE
        showOrder()
        val course = item as? BookEntity
        if (course?.bookId != null && promoCodes) applyBestCoupon(course)
        supportFragmentManager.beginTransaction()
            .replace(binding.frameBillingDetails.id, BillingDetailsFragmentCheckoutV2.newInstance(intent.getBooleanExtra("IS_LIVE_SESSION", false)), BILLING_TAG)
            .commit()
        binding.btnProceed.setOnClickListener {
            (supportFragmentManager.findFragmentByTag(BILLING_TAG) as? BillingDetailsFragmentCheckoutV2)?.let { if (it.validateInputs()) it.submitCheckout() }
                ?: proceedToPayment()
        }
    }

    /** Shows the item's title and price, and the promo code when one is applied. */
    private fun showOrder() {
        val book = item as? BookEntity
        binding.txtTitle.text = book?.title ?: itemJson?.let { JSONObject(it).optString("title") } ?: intent.getStringExtra("TITLE").orEmpty()
        val symbol = intent.getStringExtra("CURRENCY_SYMBOL") ?: ""
        val price = itemPrice ?: ""
        binding.txtCoursePrice.text = symbol + price
        binding.txtFinalPayableAmount.text = symbol + (payableAmount?.let { formatDoubleTrimmed(cents(it)) } ?: price)
        binding.llAppliedCoupon.visibility = if (appliedPromoCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.txtAppliedCoupon.text = appliedPromoCode.orEmpty()
        // A recurring plan (the validity variant "vv" the course page put on the item) shows each payment and its period.
        val plan = book?.bookJsonObject?.let { JSONObject(it).optString("vv") }?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
        binding.llRecurring.visibility = if (plan?.optString("pricingPlanType") == "RECURRING") View.VISIBLE else View.GONE
        binding.txtEachSubscriptionPrice.text = symbol + plan?.optString("price").orEmpty()
        binding.txtRecurPeriod.text = plan?.optString("label").orEmpty()
    }

    fun isPanRequired(): Boolean = mSessionUtility.getOrgBoolean("panRequired", false)

    fun setUserName(name: String) { billing["name"] = name }
    fun setUserEmail(email: String) { billing["email"] = email }
    fun setUserPhone(phone: String) { billing["phone"] = phone }
    fun setUserState(state: String) { billing["state"] = state }
    fun setPan(pan: String) { billing["pan"] = pan }
    fun setSelectedDate(date: String) { billing["date"] = date }
    fun setGstin(gstin: String) { billing["gstin"] = gstin }
    fun setGstCompany(company: String) { billing["gstCompany"] = company }
    fun setGstAddress(address: String) { billing["gstAddress"] = address }
    fun setGstEnabled(enabled: Boolean) { gstEnabled = enabled }
    fun getGstState(): String? = billing["state"]

    fun setSubmitEnabled(enabled: Boolean) {
        binding.btnProceed.isEnabled = enabled
    }

    fun setEnrollmentCheckEnabled(enabled: Boolean) {
        enrollmentCheckEnabled = enabled
    }

    fun refreshOrder() {
        showOrder()
    }

    fun proceedWithOrder() {
        proceedToPayment()
    }

    private fun couponParams(vararg more: Pair<String, String>) =
        mapOf("courseId" to (item as? BookEntity)?.bookId.orEmpty(), "currencyCode" to mSessionUtility.currencyCode.orEmpty(), *more)

    private fun cents(amount: Double) = Math.round(amount * 100) / 100.0

    /** The promo sheet lists the codes the backend offers for the order's course. */
    private fun openPromoCodes() {
        val price = (item as? BookEntity)?.price?.toDoubleOrNull() ?: 0.0
        ReaderApiClient.fetchPromoCodes(couponParams(), object : ReaderApiClient.BestCouponCallback {
            override fun onSuccess(response: String) = show(Gson().fromJson(response, PromoCodeModel::class.java))
            override fun onError(error: ErrorInfo?) = show(null)
            fun show(codes: PromoCodeModel?) {
                if (!isFinishing) PromoCodeBottomSheetFragment.newInstance(codes, price).show(supportFragmentManager, PROMO_TAG)
            }
        })
    }

    /** A code from the promo sheet, checked with the backend: a valid one closes the sheet and the order shows it, a wrong one the sheet's error. */
    fun applyPromoCode(code: String?) {
        ReaderApiClient.validatePromoCode(couponParams("code" to code.orEmpty()), object : ReaderApiClient.BestCouponCallback {
            override fun onSuccess(response: String) {
                if (isFinishing) return
                setPromoCode(code, JSONObject(response).getDouble("discountedAmount"))
                (supportFragmentManager.findFragmentByTag(PROMO_TAG) as? PromoCodeBottomSheetFragment)?.dismiss()
            }

            override fun onError(error: ErrorInfo?) {
                (supportFragmentManager.findFragmentByTag(PROMO_TAG) as? PromoCodeBottomSheetFragment)?.showError()
            }
        })
    }

    private fun setPromoCode(code: String?, payable: Double) {
        appliedPromoCode = code
        payableAmount = payable
        showOrder()
    }

    /** The course's best coupon is applied when the order opens, unless a code is applied already; a dialog tells what it saves. */
    private fun applyBestCoupon(course: BookEntity) {
        val params = mapOf("courseId" to course.bookId, "currencyCode" to mSessionUtility.currencyCode.orEmpty())
        ReaderApiClient.fetchBestCoupon(params, object : ReaderApiClient.BestCouponCallback {
            override fun onSuccess(response: String) {
                val best = JSONObject(response).optJSONObject("promoCodeBannerObj") ?: return
                if (isFinishing || !appliedPromoCode.isNullOrEmpty()) return
                setPromoCode(best.getString("code"), best.getDouble("discountedAmount"))
                val discount = cents((course.price?.toDoubleOrNull() ?: 0.0) - best.optDouble("discountedAmount", 0.0))
                AppliedPromoCodeDialogFragment.newInstance(AppliedPromoCode(appliedPromoCode, discount)).show(supportFragmentManager, "code_applied")
            }

            override fun onError(error: ErrorInfo?) {}
        })
    }

    /** Leaving the checkout asks first (CancelTransactionBottomSheetFragment): resume stays, yes closes the order. */
    private fun confirmCancel() {
        val sheet = CancelTransactionBottomSheetFragment.newInstance(mApp.getLocalizedString(R.string.cancel_payment_title, "cancel_payment_title"))
        sheet.onResumeClick = { sheet.dismiss() }
        sheet.onCancelClick = { sheet.dismiss(); finish() }
        sheet.show(supportFragmentManager, CancelTransactionBottomSheetFragment.TAG)
    }

    /** Pays through the gateway; an unpaid answer shows the payment-failed sheet. */
    fun proceedToPayment() {
        // An organisation that takes payments through FedaPay pays the order on FedaPay's own page.
        if (mSessionUtility.paymentGateway.equals("fedapay", ignoreCase = true)) {
            fedaPay.launch(Intent(this, FedaPayActivity::class.java).putExtra("ORDER_ID", itemId)
                .putExtra("TOTAL_PAYABLE_AMOUNT", payableAmount?.let { cents(it) } ?: itemPrice?.toDoubleOrNull() ?: 0.0).putExtra("ITEM_IDS", itemId).putExtra("ITEM_COUNT", cart?.size ?: 1)
                .putExtra("NAME", billing["name"]).putExtra("EMAIL_ID", billing["email"]).putExtra("PHONE_NUMBER", billing["phone"])
                .putExtra("PROMO_CODE", appliedPromoCode))
            return
        }
        val paid = CheckoutPayment.pay(itemId, appliedPromoCode, billing)
        if (paid) {
            itemId?.split(",")?.forEach { id -> mSessionUtility.removeFromCart(ShoppingCartOrderEntity().apply { itemId = id }) }
            // A logged-out learner who paid for a live session goes on to log in (the order id is the item's, as FedaPay's).
            if (intent.getBooleanExtra("IS_LIVE_SESSION", false) && !mSessionUtility.isLoggedIn) {
                // The checkout's login/sign-up flow starts: the login screen and Home follow it (isCheckoutLoginSignupFlow).
                mSessionUtility.setCheckoutLoginSignupFlow()
                startActivity(Intent(this, LiveSessionsPostPaymentActivity::class.java)
                .putExtra("ITEM_ID", itemId).putExtra("ORDER_ID", itemId)
                .putExtra("USER_JSON", JSONObject().put("userName", billing["name"].orEmpty()).put("email", billing["email"].orEmpty()).toString()))
            }
            finish()
        } else {
            PaymentFailedSheet.newInstance().show(supportFragmentManager, "payment_failed")
        }
    }

    companion object {
        private const val BILLING_TAG = "billing_details"
        private const val PROMO_TAG = "promo_codes"
    }
}
