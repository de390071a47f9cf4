package com.galridex.reader.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity

/**
 * One comment of a discussion ("COMMENT_ID" of the post "FEED_ID") with its author and text
 * ("USER_NAME", "COMMENT_TEXT"); the report and block dialogs close it when the member is blocked.
 */
class CommentDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, mApp.getLocalizedString(R.string.comment, "comment"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        val text = intent.getStringExtra("COMMENT_TEXT")
        if (!text.isNullOrEmpty()) ListScreens.addRow(container, intent.getStringExtra("USER_NAME"), text, null)
        ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.no_data_found, "no_data_found"))
    }
}
