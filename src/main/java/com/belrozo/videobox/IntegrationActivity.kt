/*
 * Each static entry point starts this activity with one target constant and an optional detail
 * string in the intent extras. onCreate reads both extras back and shows them as a single padded
 * line of text.
 */
package com.belrozo.videobox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.uicommon.activity.ZMActivity

/**
 * Opens the phone screens a URL schema asks for: a SIP call to a number, a new SMS to a number,
 * the SMS history, or the call history. It shows what it was opened for.
 */
class IntegrationActivity : ZMActivity() {
    companion object {
        const val EXTRA_TARGET = "target"
        const val EXTRA_DETAIL = "detail"
        const val TARGET_SIP_CALL = "sipCall"
        const val TARGET_NEW_SMS = "newSms"
        const val TARGET_SMS_HISTORY = "smsHistory"
        const val TARGET_CALL_HISTORY = "callHistory"

        /**
         * FLAG_ACTIVITY_NEW_TASK is added so that the start also works when the context is not an
         * activity.
         */
        private fun start(context: Context, target: String, detail: String?) {
            context.startActivity(Intent(context, IntegrationActivity::class.java)
                .putExtra(EXTRA_TARGET, target)
                .putExtra(EXTRA_DETAIL, detail)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /**
         * The dialled number is passed on as the detail.
         */
        @JvmStatic
        fun showSIPCallFromSchema(context: Context, number: String?, action: Int) =
            start(context, TARGET_SIP_CALL, number)

        /**
         * The proto's toNumber becomes the detail.
         */
        @JvmStatic
        fun showPBXNewSMSFromSchema(context: Context, param: PhoneProtos.CmmPBXUrlActionSMSParamProto) =
            start(context, TARGET_NEW_SMS, param.toNumber)

        /**
         * Neither history target carries a detail.
         */
        @JvmStatic
        fun showPBXSMSHistoryFromSchema(context: Context) = start(context, TARGET_SMS_HISTORY, null)

        @JvmStatic
        fun showPBXHistoryFromSchema(context: Context) = start(context, TARGET_CALL_HISTORY, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // The padding is 16 dp converted to pixels; at density 2.0, for example, it is 32 px.
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            // Null extras are dropped before the join. Target "sipCall" with detail "555" shows
            // "sipCall: 555", and a history target shows its name alone.
            text = listOfNotNull(intent.getStringExtra(EXTRA_TARGET), intent.getStringExtra(EXTRA_DETAIL)).joinToString(": ")
        })
    }
}
