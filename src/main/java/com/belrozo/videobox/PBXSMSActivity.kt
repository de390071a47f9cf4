/*
 * Two entry points start this activity. One passes a session id; the other passes the recipient
 * numbers plus an optional sender number and can open the screen in a new task. Both go through
 * schedule, which adds the scheduled-message extras. onCreate shows either the session id or the
 * joined recipient numbers.
 */
package com.belrozo.videobox

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.widget.TextView
import us.zoom.uicommon.activity.ZMActivity

/**
 * The SMS conversation screen: a session, or the numbers a new conversation goes to. A scheduled
 * message opened from the scheduled list comes with its id (and whether the list showed all sessions).
 */
class PBXSMSActivity : ZMActivity() {
    companion object {
        const val EXTRA_SESSION_ID = "sessionId"
        const val EXTRA_TO_NUMBERS = "toNumbers"
        const val EXTRA_FROM_NUMBER = "fromNumber"
        const val EXTRA_SCHEDULE_ID = "scheduleId"
        const val EXTRA_ALL_SESSIONS = "allSessions"

        /**
         * A null pair stores a null schedule id and false for all-sessions. Otherwise the pair's
         * first value is the id and its second value is the flag.
         */
        private fun schedule(intent: Intent, schedule: Pair<String?, Boolean>?) {
            intent.putExtra(EXTRA_SCHEDULE_ID, schedule?.first)
            intent.putExtra(EXTRA_ALL_SESSIONS, schedule?.second ?: false)
        }

        @JvmStatic
        fun showAsSessionWithScheduleMsg(activity: ZMActivity, sessionId: String?, schedule: Pair<String?, Boolean>?) {
            // Only the session id is set on this intent; the number extras stay absent.
            val intent = Intent(activity, PBXSMSActivity::class.java).putExtra(EXTRA_SESSION_ID, sessionId)
            schedule(intent, schedule)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun showAsToNumbersAndFromNumber(activity: ZMActivity, toNumbers: ArrayList<String>, fromNumber: String?,
                                         newTask: Boolean, schedule: Pair<String?, Boolean>?) {
            val intent = Intent(activity, PBXSMSActivity::class.java)
                .putStringArrayListExtra(EXTRA_TO_NUMBERS, toNumbers)
                .putExtra(EXTRA_FROM_NUMBER, fromNumber)
            // newTask set to true adds FLAG_ACTIVITY_NEW_TASK; set to false, the screen opens in
            // the caller's task.
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            schedule(intent, schedule)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session id takes precedence. When it is absent, the numbers are joined, so ["111",
        // "222"] becomes "111, 222".
        val to = intent.getStringExtra(EXTRA_SESSION_ID)
            ?: intent.getStringArrayListExtra(EXTRA_TO_NUMBERS)?.joinToString(", ")
        setContentView(TextView(this).apply {
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            // If neither extra is present, the text is empty.
            text = to.orEmpty()
        })
    }
}
