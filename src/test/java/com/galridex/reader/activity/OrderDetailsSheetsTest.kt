/*
 * Opens OrderDetailsActivity under Robolectric against the LoggedInSession rule's stub backend and
 * drives its fragments: promo codes, the applied-code dialog, the cancel sheet, the billing form
 * and the plan picker. It then follows the started intent into FedaPayActivity. Each test edits
 * fixture.backend.state (organisation flags, coupons, course variants) before opening any screen.
 * order() builds the activity straight from an intent, while orderFromHome goes through Home and
 * the course page so the order's intent is the one the app itself builds. sheet idles the main
 * looper before looking a fragment up by tag, and waitFor polls until a condition holds.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.fragments.AppliedPromoCodeDialogFragment
import com.galridex.reader.fragments.BillingDetailsFragmentCheckoutV2
import com.galridex.reader.fragments.CancelTransactionBottomSheetFragment
import com.galridex.reader.fragments.PromoCodeBottomSheetFragment
import com.galridex.reader.fragments.PickPlanBottomSheetFragment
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
 * The order screen's sheets, opened as the landing page's checkout opens the order: the promo code sheet lists the
 * backend's codes and applies a code the backend accepts to the payable and the payment (a wrong one shows the sheet's
 * error), and the course's best coupon is applied on opening with the "code applied" dialog
 * (J-G1-22); back asks through the cancel sheet, which stays or closes the order; the billing form (J-G1-20) saves the
 * profile and the unpaid payment shows the payment-failed sheet (J-G1-24), or goes on to FedaPay's page (J-G1-13).
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsSheetsTest {

    @get:Rule
    val fixture = LoggedInSession()

    /** A learner outside India who signed in during checkout: the billing form asks name and email only. */
    private fun order(): OrderDetailsActivity {
        // The session gets the stored user record as JSON, the checkout sign-in flag and a US
        // country code before the activity is built, so all three are in place when it starts.
        val session = com.galridex.reader.utility.SessionUtility.getInstance(fixture.app)
        session.saveUserJson(org.json.JSONObject(fixture.backend.state.users["u-asha"]!!).toString())
        session.setCheckoutLoginSignupFlow()
        session.setUserCountryCode("US")
        val course = BookEntity().apply { bookId = "crs-spanish"; title = "Spanish Conversation"; price = "1299" }
        // The ITEM extra carries the course priced "1299", and CURRENCY_SYMBOL prefixes every
        // amount, giving texts such as "₹1169.1".
        val intent = Intent(fixture.app, OrderDetailsActivity::class.java).putExtra("ITEM", course).putExtra("CURRENCY_SYMBOL", "₹")
        return Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
    }

    private fun <T> sheet(activity: FragmentActivity, tag: String): T? {
        // Idling first lets pending fragment transactions and posted work run, so a sheet just
        // shown or dismissed is reflected; an absent tag gives null, and a fragment of another
        // type makes the cast throw where it is used.
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T?
    }

    /** The apply-code label (shown where the organisation offers promo codes) opens the promo sheet once the backend's codes are in. */
    private fun promoSheet(order: OrderDetailsActivity): PromoCodeBottomSheetFragment {
        // Fails at once if the label is hidden; the GST test, which leaves promoCodeSupport unset,
        // expects it hidden.
        assertTrue(order.getActivityBinding().txtApplyCodeLabel.isShown)
        order.getActivityBinding().txtApplyCodeLabel.performClick()
        fixture.waitFor("the promo sheet") { sheet<PromoCodeBottomSheetFragment>(order, "promo_codes") != null }
        return sheet(order, "promo_codes")!!
    }

    @Test
    fun aTypedPromoCodeIsAppliedToTheOrder() {
        fixture.backend.state.org["promoCodeSupport"] = true
        fixture.openApp()
        val order = order()
        val promo = promoSheet(order)
        promo.binding.promoCodeInput.setText("WELCOME10")
        promo.binding.applyButton.performClick()
        // The sheet leaves the fragment manager once the code is accepted, so its absence marks
        // the check as done.
        fixture.waitFor("the checked code") { sheet<PromoCodeBottomSheetFragment>(order, "promo_codes") == null }
        assertEquals("WELCOME10", order.getActivityBinding().txtAppliedCoupon.text.toString())
        assertTrue(order.getActivityBinding().llAppliedCoupon.isShown)
    }

    /** The Spanish course's order as a learner reaches it: Home's store, the course's page, Buy now (or what [buy] taps). */
    private fun orderFromHome(buy: (CourseLandingPageActivity) -> Unit = { tap(it, fixture.app.getLocalizedString(R.string.buy_now, "buy_now")) }): OrderDetailsActivity {
        fixture.goOnline()
        // Set before openApp so Home and the course page are built against them.
        fixture.backend.state.org["androidOptions"] = stubs.backend.rec()
        val home = fixture.openApp()
        tap(home, "Spanish Conversation")
        // Home only records the intent it starts; the course page is built from that recorded
        // intent, and the order likewise from the intent the page starts.
        val page = Robolectric.buildActivity(CourseLandingPageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))   // the button takes a tap a second at most
        buy(page)
        return Robolectric.buildActivity(OrderDetailsActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
    }

    private fun tap(activity: android.app.Activity, text: String) {
        var view: View? = null
        // Polls until a shown TextView with exactly this text exists in the activity's view tree;
        // the first argument names what is awaited.
        fixture.waitFor("$text on ${activity.javaClass.simpleName}", java.time.Duration.ofMillis(20)) { view = find(activity.window.decorView, text); view != null }
        // The match is often a label inside a clickable row, so parents are climbed to the first
        // one with a click listener; reaching a parent that is not a View throws.
        while (!view!!.hasOnClickListeners()) view = view!!.parent as View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search in child order that returns the first match; hidden views and text that
     * differs even in case or spacing are skipped.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.isShown && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aPromoCodeFromTheSheetsListLowersThePayableAndThePaymentAndAWrongCodeShowsTheError() {
        val state = fixture.backend.state
        state.org["promoCodeSupport"] = true
        state.org["paymentGateway"] = "fedapay"
        // 15% of 1299 is 194.85, below the record's maxDiscountValue of 300.0, so the payable
        // becomes 1299 − 194.85 = 1104.15.
        state.coupons += stubs.backend.rec("code" to "LANG15", "discountPercent" to 15, "maxDiscountValue" to 300.0, "category" to "Languages")
        val order = orderFromHome()
        // The best coupon (15% of 1299) applies on opening, and its dialog tells the saving.
        fixture.waitFor("the code applied dialog") { order.supportFragmentManager.findFragmentByTag("code_applied") != null }
        val applied = sheet<AppliedPromoCodeDialogFragment>(order, "code_applied")!!
        assertTrue(applied.binding.tvMessage.text.toString(), applied.binding.tvMessage.text.contains("194.85"))
        assertEquals("₹1104.15", order.getActivityBinding().txtFinalPayableAmount.text.toString())
        applied.dismiss()

        val promo = promoSheet(order)
        assertFalse(promo.binding.invalidPromoText.isShown)
        promo.binding.promoCodeInput.setText("BOGUS1")
        promo.binding.applyButton.performClick()
        fixture.waitFor("the sheet's error") { promo.binding.invalidPromoText.isShown }
        // A rejected code leaves the coupon applied on opening in place.
        assertEquals("LANG15", order.appliedPromoCode)

        // Measures and lays out the list so its rows are created before find walks them.
        promo.binding.recyclerView.measure(0, 0); promo.binding.recyclerView.layout(0, 0, 480, 2000)
        // The code's TextView sits directly in the row holding txtSave and btnApply, so its parent
        // is taken as the row.
        val welcome = find(promo.binding.recyclerView, "WELCOME10")!!.parent as View
        val saving = welcome.findViewById<TextView>(R.id.txtSave).text.toString()
        assertTrue(saving, saving.endsWith("129.9"))
        welcome.findViewById<View>(R.id.btnApply).performClick()
        fixture.waitFor("the listed code") { sheet<PromoCodeBottomSheetFragment>(order, "promo_codes") == null }
        // 1299 less the row's 129.9 saving gives 1169.1, replacing LANG15's 194.85 rather than
        // adding to it.
        assertEquals("₹1169.1", order.getActivityBinding().txtFinalPayableAmount.text.toString())
        // proceedWithOrder is called directly, and the next started intent carries the new total
        // as a double along with the code.
        order.proceedWithOrder()
        val pay = shadowOf(order).nextStartedActivity
        assertEquals(1169.1, pay.getDoubleExtra("TOTAL_PAYABLE_AMOUNT", 0.0), 0.001)
        assertEquals("WELCOME10", pay.getStringExtra("PROMO_CODE"))
    }

    /**
     * From Home, the learner's filled billing form (no PAN asked) goes on to FedaPay's page, which a test never pays (J-G1-13);
     * ticking the GST box asks its details, and a GST number left wrong keeps Proceed to payment disabled.
     */
    @Test
    fun proceedToPaymentTakesTheFormToFedaPaysPageAndAWrongGstNumberKeepsItDisabled() {
        val state = fixture.backend.state
        state.org["paymentGateway"] = "fedapay"
        state.org["invoiceUserGSTSupport"] = true
        val order = orderFromHome()
        val form = sheet<BillingDetailsFragmentCheckoutV2>(order, "billing_details")!!.binding
        val proceed = order.getActivityBinding().btnProceed
        // isShown is true before layout gives views a size, so the wait also needs a non-zero
        // width and height on both the button and the GST box.
        fixture.waitFor("Proceed to payment", java.time.Duration.ofMillis(20)) { shownWithSize(proceed) && shownWithSize(form.gstCheckBox) }
        assertTrue(proceed.isEnabled)
        // Without promoCodeSupport the apply-code label stays hidden, along with the PAN field and
        // the date layout.
        assertFalse(form.edtPan.isShown || form.dateLayout.isShown || order.getActivityBinding().txtApplyCodeLabel.isShown)
        assertEquals(fixture.app.getString(R.string.billing_gst_check), form.gstCheckBox.text.toString())
        form.gstCheckBox.performClick()
        assertTrue(form.gstinNumber.isShown)
        assertFalse(proceed.isEnabled)
        form.gstinName.setText("Asha Tutors")
        form.gstinAddress.setText("12 MG Road, Pune")
        // An 11-character number shows its error and keeps Proceed disabled; the 15-character one
        // after it enables Proceed.
        form.gstinNumber.setText("27ABCDE1234")
        assertTrue(form.gstinNumberError.isShown)
        assertFalse(proceed.isEnabled)
        form.gstinNumber.setText("27ABCDE1234F1Z5")
        assertTrue(proceed.isEnabled)
        proceed.performClick()

        var pay: Intent? = null
        // nextStartedActivity consumes each intent it returns, so the poll keeps the first
        // non-null one.
        fixture.waitFor("FedaPay's page") { pay = shadowOf(order).nextStartedActivity; pay != null }
        assertEquals(FedaPayActivity::class.java.name, pay!!.component?.className)
        assertEquals("crs-spanish", pay!!.getStringExtra("ORDER_ID"))
        val feda = Robolectric.buildActivity(FedaPayActivity::class.java, pay).setup().get()
        val web = feda.findViewById<android.webkit.WebView>(R.id.webview)
        fixture.waitFor("the payment page") { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://checkout.invalid/fedapay/crs-spanish?token="))
        (shadowOf(web).getJavascriptInterface("Fedapay") as FedaPayActivity.PaymentJsBridge).cancel()
        // Cancelling through the "Fedapay" JavaScript interface above finishes the activity
        // without starting another, and the stub backend's order stays pending.
        assertTrue(feda.isFinishing)
        assertNull(shadowOf(feda).nextStartedActivity)
        assertEquals("pending", state.fedaPayOrders["crs-spanish"]!!["status"])
    }

    /**
     * A view can be shown yet not laid out; waiting for a size keeps clicks from landing before
     * layout.
     */
    private fun shownWithSize(v: View) = v.isShown && v.width > 0 && v.height > 0

    @Test
    fun backAsksFirstThenResumeStaysAndYesClosesTheOrder() {
        val order = order()
        order.getActivityBinding().ibBack.performClick()
        // Back opens the cancel sheet rather than finishing; resume removes it and keeps the
        // order, and a second back followed by cancel finishes the activity.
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
        fixture.openApp()
        val order = order()
        // Opened straight from an intent with the course at 1299, the order applies WELCOME10 by
        // itself, and its dialog tells the 129.9 saving.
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
        form.binding.edtEmail.setText("learner@example.com")
        // Proceed saves the typed name to the stub backend's user record; the payment then ends on
        // the payment-failed sheet, the activity stays open and no enrolment for the course is
        // recorded.
        order.getActivityBinding().btnProceed.performClick()
        fixture.waitFor("the payment-failed sheet") { order.supportFragmentManager.findFragmentByTag("payment_failed") != null }
        assertEquals("Asha Rao", fixture.backend.state.users["u-asha"]!!["fname"])
        assertFalse(order.isFinishing)
        assertFalse(fixture.backend.state.enrolments["u-asha"]?.containsKey("crs-spanish") == true)
    }

    /** A course sold in plans (Starter ₹199, Pro ₹599): Pick a plan, Pro, Enroll now: the order is at Pro's price, under its words. */
    @Test
    fun aPlanPickedOnTheCoursePageIsTheOrdersPrice() {
        fixture.backend.state.org["flexiblePlan"] = true
        // Each plan becomes a product variant with one ONE_TIME validity variant at its price,
        // with ids built from the plan's title, such as pv-Pro and vv-Pro.
        fixture.backend.state.courses["crs-spanish"]!!["productVariants"] = listOf("Starter" to "199", "Pro" to "599").map { (plan, price) ->
            stubs.backend.rec("id" to "pv-$plan", "title" to plan, "productType" to "Course", "price" to price, "mrp" to price,
                "validityVariants" to listOf(stubs.backend.rec("id" to "vv-$plan", "label" to "1 year", "price" to price, "mrp" to price,
                    "discount" to "0", "pricingPlanType" to "ONE_TIME")))
        }
        val order = orderFromHome { page ->
            tap(page, fixture.app.getLocalizedString(R.string.pick_a_plan, "pick_a_plan"))
            val plans = sheet<PickPlanBottomSheetFragment>(page, "tag_sheet_transaction_fragment")!!.requireView()
            // Measures and lays out the plan list so the Pro row exists; the click then climbs to
            // the row that has the listener.
            plans.findViewById<View>(R.id.rvPlans).run { measure(0, 0); layout(0, 0, 480, 2000) }
            var pro = find(plans, "Pro")!!
            while (!pro.hasOnClickListeners()) pro = pro.parent as View
            pro.performClick()
            plans.findViewById<View>(R.id.btnEnroll).performClick()
        }
        // visibleTexts gives the shown texts in order, so the four starting at the course price
        // label's index are that label, its amount, the payable label and its amount.
        val texts = com.galridex.start.AppStart.visibleTexts(order.window.decorView)
        val at = texts.indexOf(fixture.app.getString(R.string.order_course_price))
        assertEquals(listOf("Course price", "₹599", "Amount payable", "₹599"), texts.subList(at, at + 4))
    }

    /**
     * On the new checkout (the organisation's checkoutV2), a course sold as one recurring plan without product variants:
     * Pick a plan, Enroll now: the order shows the course, the plan's price and period, and pays that price.
     */
    @Test
    fun aRecurringPlanWithoutVariantsOnTheNewCheckoutIsOrderedAndPaidAtItsPrice() {
        val state = fixture.backend.state
        state.org.putAll(mapOf("checkoutV2" to true, "paymentGateway" to "fedapay", "flexiblePlan" to true))
        // With productVariant false and a single RECURRING variant, Enroll is pressed without
        // picking a plan.
        state.courses["crs-spanish"]!!["productVariant"] = false
        state.courses["crs-spanish"]!!["productVariants"] = listOf(stubs.backend.rec("id" to "pv-monthly", "title" to "Monthly plan",
            "productType" to "Course", "price" to "299", "mrp" to "299", "validityVariants" to listOf(stubs.backend.rec("id" to "vv-monthly",
                "label" to "Every month", "price" to "299", "mrp" to "299", "discount" to "0", "pricingPlanType" to "RECURRING"))))
        val order = orderFromHome { page ->
            tap(page, fixture.app.getLocalizedString(R.string.pick_a_plan, "pick_a_plan"))
            sheet<PickPlanBottomSheetFragment>(page, "tag_sheet_transaction_fragment")!!.requireView().findViewById<View>(R.id.btnEnroll).performClick()
        }
        val binding = order.getActivityBinding()
        assertEquals("Spanish Conversation", binding.txtTitle.text.toString())
        val texts = com.galridex.start.AppStart.visibleTexts(order.window.decorView)
        // Each label's amount is the text right after it in the visible order.
        assertEquals(listOf("₹299", "₹299"), listOf("Course price", "Amount payable").map { texts[texts.indexOf(it) + 1] })
        // llRecurring holds the each-payment label, the 299 amount and the variant's "Every month"
        // label, in that order.
        assertEquals(listOf(fixture.app.getString(R.string.order_each_payment), "₹299", "Every month"),
            com.galridex.start.AppStart.visibleTexts(binding.llRecurring))
        val proceed = binding.btnProceed
        fixture.waitFor("Proceed to payment", java.time.Duration.ofMillis(20)) { shownWithSize(proceed) && proceed.isEnabled }
        proceed.performClick()
        var pay: Intent? = null
        fixture.waitFor("FedaPay's page") { pay = shadowOf(order).nextStartedActivity; pay != null }
        assertEquals(FedaPayActivity::class.java.name, pay!!.component?.className)
        assertEquals("crs-spanish", pay!!.getStringExtra("ORDER_ID"))
        assertEquals(299.0, pay!!.getDoubleExtra("TOTAL_PAYABLE_AMOUNT", 0.0), 0.001)
    }

    /** An organisation that sells in INR: the billing form left on its pre-filled first state, Proceed to payment asks for a state and goes no further. */
    @Test
    fun proceedWithThePrefilledFirstStateAsksForAState() {
        fixture.backend.state.org["paymentGateway"] = "fedapay"
        // INR currency brings up the state field; left on its pre-filled first entry, Proceed
        // raises the valid-state alert.
        fixture.backend.state.org["currency"] = "INR"
        val order = orderFromHome()
        val form = sheet<BillingDetailsFragmentCheckoutV2>(order, "billing_details")!!.binding
        val proceed = order.getActivityBinding().btnProceed
        fixture.waitFor("Proceed to payment", java.time.Duration.ofMillis(20)) { shownWithSize(proceed) && proceed.isEnabled && form.stateActv.isShown }
        proceed.performClick()
        // getLatestDialog returns the most recently shown dialog, which must be an AlertDialog for
        // the cast to succeed.
        val alert = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(fixture.app.getString(R.string.valid_state_alert), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Idling after the alert lets any posted start run, so a null intent means none was
        // started.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(order).nextStartedActivity)
    }
}
