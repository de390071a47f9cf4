/*
 * Reuses the simple list layout. The title goes in the header, an HTML-rendered description view
 * comes first in the container, an optional row holds the how-to-use text, and the layout's action
 * view serves as the buy button. The only result it sends back is the button tap.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity

/**
 * The full description of a course ("BOOK_TITLE", "BOOK_DESCRIPTION" as HTML, "HOW_TO_USE"),
 * with the landing page's buy button ("BUY_BTN_TEXT"); tapping it returns IS_BUTTON_CLICKED so
 * the landing page continues the purchase.
 */
class StoreBookDescriptionDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, intent.getStringExtra("BOOK_TITLE"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        val description = TextView(this)
        description.setPadding(32, 16, 32, 16)
        description.setTextColor(0xFF1F1F1F.toInt())
        // A missing description becomes an empty string. Compact mode separates block elements
        // with single line breaks.
        description.text = Html.fromHtml(intent.getStringExtra("BOOK_DESCRIPTION").orEmpty(), Html.FROM_HTML_MODE_COMPACT)
        container.addView(description)
        intent.getStringExtra("HOW_TO_USE")?.let {
            ListScreens.addRow(container, it, null, null)
        }
        val buy = findViewById<TextView>(R.id.listAction)
        val buyText = intent.getStringExtra("BUY_BTN_TEXT")
        // Without button text, the action view keeps the layout's visibility and no result is set,
        // so leaving gives the caller RESULT_CANCELED.
        if (!buyText.isNullOrEmpty()) {
            buy.text = buyText
            buy.visibility = android.view.View.VISIBLE
            buy.setOnClickListener {
                // The result is set before finish so that it reaches the landing page.
                setResult(RESULT_OK, Intent().putExtra("IS_BUTTON_CLICKED", true))
                finish()
            }
        }
        ListScreens.showResult(window.decorView, "")
    }
}
