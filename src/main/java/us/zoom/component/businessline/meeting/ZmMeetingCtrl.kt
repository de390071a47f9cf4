package us.zoom.component.businessline.meeting

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingCtrlApi
import us.zoom.proguard.MeetingCtrlHelper
import us.zoom.proguard.MeetingCtrlPolicy
import us.zoom.proguard.MeetingOptions

/** Meeting control for the business line's callers: leave, or end for all when the policy allows it. */
class ZmMeetingCtrl(
    private val appContext: Context,
    private val scope: CoroutineScope,
    private val policy: MeetingCtrlPolicy,
    private val helper: MeetingCtrlHelper,
    private val options: MeetingOptions,
) : MeetingCtrlApi {
    override fun leaveMeeting() {
        helper.leave()
    }

    override fun endMeeting() {
        if (!policy.canEndMeeting()) {
            Logger2.w("ZmMeetingCtrl", "endMeeting refused: not the host")
            return
        }
        helper.end()
    }
}
