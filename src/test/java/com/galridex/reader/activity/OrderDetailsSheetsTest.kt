package com.galridex.reader.activity

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.fragments.AppliedPromoCodeDialogFragment
import com.galridex.reader.fragments.BillingDetailsFragmentCheckoutV2
import com.galridex.reader.fragments.CancelTransactionBottomSheetFragment
import com.galridex.reader.fragments.PromoCodeBottomSheetFragment
import com.galridex.reader.utility.LoggedInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The order screen's sheets, opened as the landing page's checkout opens the order: the promo code sheet applies
 * the typed code to the order, and the course's best coupon is applied on opening with the "code applied" dialog
 * (J-G1-22); back asks through the cancel sheet, which stays or closes the order; the billing form (J-G1-20) saves the
 * profile and the unpaid payment shows the payment-failed sheet (J-G1-24).
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsSheetsTest {

    @get:Rule
    val fixture = LoggedInSession()

    /** A learner outside India who signed in during checkout: the billing form asks name and email only. */
    private fun order(): OrderDetailsActivity {
        val session = com.galridex.reader.utility.SessionUtility.getInstance(fixture.app)
        session.saveUserJson(org.json.JSONObject(fixture.backend.state.users["u-asha"]!!).toString())
        session.setCheckoutLoginSignupFlow()
        session.setUserCountryCode("US")
        val course = BookEntity().apply { bookId = "crs-spanish"; title = "Spanish Conversation"; price = "1299" }
        val intent = Intent(fixture.app, OrderDetailsActivity::class.java).putExtra("ITEM", course).putExtra("CURRENCY_SYMBOL", "₹")
        return Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
    }

    private fun <T> sheet(activity: FragmentActivity, tag: String): T? {
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T?
    }

    @Test
    fun aTypedPromoCodeIsAppliedToTheOrder() {
        val order = order()
        order.findViewById<TextView>(R.id.txt_apply_code_label).performClick()
        val promo = sheet<PromoCodeBottomSheetFragment>(order, "promo_codes")!!
        promo.binding.promoCodeInput.setText("WELCOME10")
        promo.binding.applyButton.performClick()
        assertNull(sheet<PromoCodeBottomSheetFragment>(order, "promo_codes"))
        assertEquals("WELCOME10", order.getActivityBinding().txtAppliedCoupon.text.toString())
        assertTrue(order.getActivityBinding().llAppliedCoupon.isShown)
    }

    @Test
    fun backAsksFirstThenResumeStaysAndYesClosesTheOrder() {
        val order = order()
        order.getActivityBinding().ibBack.performClick()
        var cancel = sheet<CancelTransactionBottomSheetFragment>(order, CancelTransactionBottomSheetFragment.TAG)!!
        cancel.requireView().findViewById<TextView>(R.id.resumeButton).performClick()
        assertNull(sheet<CancelTransactionBottomSheetFragment>(order, CancelTransactionBottomSheetFragment.TAG))
        assertFalse(order.isFinishing)

        order.getActivityBinding().ibBack.performClick()
        cancel = sheet<CancelTransactionBottomSheetFragment>(order, CancelTransactionBottomSheetFragment.TAG)!!
        cancel.requireView().findViewById<TextView>(R.id.cancelButton).performClick()
        assertTrue(order.isFinishing)
    }

    @Test
    fun theCoursesBestCouponIsAppliedWhenTheOrderOpensAndTheDialogTellsTheSaving() {
        fixture.backend.state.org["promoCodeSupport"] = true
        fixture.session.saveOrganisationData(org.json.JSONObject().put("response", org.json.JSONObject(fixture.backend.state.org)).toString(), 1)
        val order = order()
        fixture.waitFor("the code applied dialog") { order.supportFragmentManager.findFragmentByTag("code_applied") != null }
        assertEquals("WELCOME10", order.getActivityBinding().txtAppliedCoupon.text.toString())
        val dialog = sheet<AppliedPromoCodeDialogFragment>(order, "code_applied")!!
        assertTrue(dialog.binding.tvMessage.text.toString(), dialog.binding.tvMessage.text.contains("129.9"))
    }

    @Test
    fun theBillingFormSavesTheProfileAndTheUnpaidPaymentShowsTheFailedSheet() {
        val order = order()
        val form = sheet<BillingDetailsFragmentCheckoutV2>(order, "billing_details")!!
        form.binding.edtName.setText("Asha Rao")
        order.getActivityBinding().btnProceed.performClick()
        fixture.waitFor("the payment-failed sheet") { order.supportFragmentManager.findFragmentByTag("payment_failed") != null }
        assertEquals("Asha Rao", fixture.backend.state.users["u-asha"]!!["fname"])
        assertFalse(order.isFinishing)
        assertFalse(fixture.backend.state.enrolments["u-asha"]?.containsKey("crs-spanish") == true)
    }
}
