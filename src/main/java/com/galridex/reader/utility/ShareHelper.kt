package com.galridex.reader.utility

import android.app.Activity
import android.content.Intent

/** Opens the system share sheet with a link (a course's deep link or web URL). */
class ShareHelper {

    fun share(activity: Activity, link: String?) {
        if (link.isNullOrEmpty()) return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        activity.startActivity(Intent.createChooser(send, null))
    }
}
