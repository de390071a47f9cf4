package com.galridex.reader.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.galridex.learn.reader.R
import com.galridex.reader.entities.ShoppingCartOrderEntity
import com.galridex.reader.home.activities.BaseActivity

/**
 * The outcome of a gateway payment ("RESPONSE", "MESSAGE") for the order "ORDER_ID": the message,
 * the amount paid ("SUB_TOTAL") and the gateway. A successful payment takes what it paid ("ITEM_IDS") out of the cart.
 */
class PostPaymentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        if (intent.getStringExtra("RESPONSE") == "success") intent.getStringExtra("ITEM_IDS")?.split(",")?.forEach { mSessionUtility.removeFromCart(ShoppingCartOrderEntity().apply { itemId = it }) }
        ListScreens.setupHeader(this, intent.getStringExtra("ORDER_ID"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        ListScreens.addRow(container, intent.getStringExtra("MESSAGE"), intent.getStringExtra("SUB_TOTAL"), null)
        ListScreens.addRow(container, intent.getStringExtra("PAYMENT_GATEWAY"), intent.getStringExtra("RESPONSE"), null)
        ListScreens.showResult(window.decorView, "")
    }
}
