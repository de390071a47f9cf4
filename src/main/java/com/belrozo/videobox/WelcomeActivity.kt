package com.belrozo.videobox

import android.content.Context
import android.content.Intent

/** The signed-out welcome screen: the app's own launcher activity, opened as a fresh task. */
object WelcomeActivity {
    @JvmStatic
    fun show(context: Context, clearTop: Boolean, fromLogin: Boolean) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
