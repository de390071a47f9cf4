/*
 * Opens a 24-hour time picker at a scheduled message's send time and builds a new
 * ScheduleMessageInfo with only the time changed. It hands that to
 * SmsScheduleMsgListFragment.show. The info travels as a Serializable argument, so a recreated
 * dialog reads it again from its arguments.
 */
package com.belrozo.videobox.view.sip.sms

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import java.util.TimeZone
import us.zoom.uicommon.fragment.ZMDialogFragment

/**
 * Edits the send time of a scheduled SMS (in the message's time zone). The new time goes back to the
 * scheduled list, which sends the update.
 */
class ScheduleEditFragment : ZMDialogFragment() {
    companion object {
        private const val INFO = "scheduleMessageInfo"

        @JvmStatic
        fun show(activity: FragmentActivity, info: SmsScheduleMessageItem.ScheduleMessageInfo) {
            ScheduleEditFragment().apply { arguments = Bundle().apply { putSerializable(INFO, info) } }
                .show(activity.supportFragmentManager, ScheduleEditFragment::class.java.name)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val info = requireArguments().getSerializable(INFO) as SmsScheduleMessageItem.ScheduleMessageInfo
        // A null zone id falls back to the device's default zone, and Java's TimeZone.getTimeZone
        // maps an unknown id to GMT.
        val zone = info.timeZoneId?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        val cal = Calendar.getInstance(zone).apply { timeInMillis = info.scheduledTimeMillis }
        return TimePickerDialog(requireContext(), { _, hour, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            val updated = SmsScheduleMessageItem.ScheduleMessageInfo(
                info.scheduleId, info.sessionId, cal.timeInMillis, info.timeZoneId, info.text)
            SmsScheduleMsgListFragment.show(this, info.sessionId, updated)
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true)
    }
}
