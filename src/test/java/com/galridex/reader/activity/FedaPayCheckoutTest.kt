package com.galridex.reader.activity

import android.content.Intent
import android.webkit.WebView
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.utility.LoggedInSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An organisation on FedaPay pays an order on FedaPay's page, which a test never pays (J-G1-13). */
@RunWith(RobolectricTestRunner::class)
class FedaPayCheckoutTest {

    @get:Rule
    val fixture = LoggedInSession()
    private val backend get() = fixture.backend

    @Test
    fun anOrganisationOnFedaPayPaysOnFedaPaysPageAndTheOrderStaysUnpaid() {
        backend.state.org["paymentGateway"] = "fedapay"
        fixture.openApp()
        fixture.session.saveUserJson(JSONObject(backend.state.users["u-asha"]!!).toString())
        val book = BookEntity().apply { bookId = "crs-physics"; title = "Physics Foundations"; price = "499" }
        val order = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            Intent(fixture.app, OrderDetailsActivity::class.java).putExtra("ITEM", book)).setup().get()
        order.proceedToPayment()
        val pay = shadowOf(order).nextStartedActivity
        assertEquals(FedaPayActivity::class.java.name, pay.component?.className)
        assertEquals("crs-physics", pay.getStringExtra("ORDER_ID"))

        val feda = Robolectric.buildActivity(FedaPayActivity::class.java, pay).setup().get()
        val web = feda.findViewById<WebView>(R.id.webview)
        fixture.waitFor("the payment page") { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://checkout.invalid/fedapay/crs-physics?token="))
        (shadowOf(web).getJavascriptInterface("Fedapay") as FedaPayActivity.PaymentJsBridge).cancel()
        assertTrue(feda.isFinishing)
        assertNull(shadowOf(feda).nextStartedActivity)
        assertEquals("pending", backend.state.fedaPayOrders["crs-physics"]!!["status"])
    }

}
