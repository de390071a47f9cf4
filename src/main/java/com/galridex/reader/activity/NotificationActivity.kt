package com.galridex.reader.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity

/**
 * Notifications screen: shows how many notifications arrived since the last visit, then clears
 * the unread count that the store's bell badge shows.
 */
class NotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, mApp.getLocalizedString(R.string.notifications, "notifications"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        val count = mSessionUtility.getNotificationCount()
        if (count > 0) {
            ListScreens.addRow(container, mApp.getLocalizedFormattedString(R.string.new_notifications_count, "new_notifications_count", count), null, null)
        }
        mSessionUtility.resetNotificationCount()
        ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.no_notifications, "no_notifications"))
    }
}
