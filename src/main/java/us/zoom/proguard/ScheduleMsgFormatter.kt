package us.zoom.proguard

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.belrozo.videobox.view.AvatarView
import com.belrozo.videobox.view.sip.sms.SmsScheduleMessageItem
import java.util.TimeZone

/** Formats the scheduled-SMS rows: send times, the recipient's time zone, the avatar. */
object ScheduleMsgFormatter {
    /**
     * The date and time of millis in the device's zone: the date unless showing time only, and the
     * time (24-hour clock as the device sets).
     */
    @JvmStatic
    fun formatScheduleDate(context: Context, millis: Long, timeOnly: Boolean, showYear: Boolean, showTime: Boolean): String {
        var flags = 0
        if (!timeOnly) flags = flags or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
        if (showYear) flags = flags or DateUtils.FORMAT_SHOW_YEAR
        if (showTime || timeOnly) flags = flags or DateUtils.FORMAT_SHOW_TIME
        if (DateFormat.is24HourFormat(context)) flags = flags or DateUtils.FORMAT_24HOUR
        return DateUtils.formatDateTime(context, millis, flags)
    }

    /**
     * Shifts millis so that, formatted in the device's zone, it reads as the wall-clock time of the
     * zone timeZoneId at that instant.
     */
    @JvmStatic
    fun convertTimeZone(timeZoneId: String, millis: Long): Long {
        val target = TimeZone.getTimeZone(timeZoneId)
        val local = TimeZone.getDefault()
        return millis + target.getOffset(millis) - local.getOffset(millis)
    }

    @JvmStatic
    fun bindAvatar(avatarView: AvatarView?, contact: Any?, item: SmsScheduleMessageItem) {
        avatarView?.setName(item.title)
    }

    @JvmStatic
    fun toArrayList(list: List<String>?): ArrayList<String> = ArrayList(list ?: emptyList())
}
