package com.galridex.reader.activity

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.fragments.CancelTransactionBottomSheetFragment
import com.galridex.reader.fragments.PromoCodeBottomSheetFragment
import com.galridex.reader.utility.LoggedInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The order screen's sheets, opened as the landing page's checkout opens the order: the promo code sheet applies
 * the typed code to the order (J-G1-22); back asks through the cancel sheet, which stays or closes the order (J-G1-24).
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsSheetsTest {

    private lateinit var fixture: LoggedInSession

    @Before
    fun setUp() {
        fixture = LoggedInSession()
    }

    @After
    fun tearDown() {
        fixture.backend.stop()
    }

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
}
