/*
 * Turns the SMS Retriever's SMS_RETRIEVED broadcast into calls on the Listener a caller sets.
 * onReceive drops other actions, and broadcasts without extras or a Status. It reads values with
 * the typed getParcelable on API 33 and up and the deprecated getters below. On SUCCESS it passes
 * the consent intent to onSmsRetrieved, and on TIMEOUT it calls onTimeout.
 */
package com.galridex.reader.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever's SMS_RETRIEVED broadcast of the user-consent flow: on success it
 * hands the consent intent (to be launched for the message) to the listener, on timeout it says so.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    interface Listener {
        fun onSmsRetrieved(intent: Intent)
        fun onTimeout()
    }

    /**
     * Null until a caller sets it; broadcasts that arrive while it is null have no effect.
     */
    var listener: Listener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        } ?: return
        // Status codes other than SUCCESS and TIMEOUT are ignored.
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val consentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                }
                // A success that carries no consent intent reaches no listener method.
                consentIntent?.let { listener?.onSmsRetrieved(it) }
            }
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
        }
    }
}
