package com.galridex.reader.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import us.zoom.component.blbase.blcore.BusinessLineInitializer
import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.component.clientbase.uicore.activity.ZMBLLaunchingActivity
import us.zoom.proguard.MeetingCtrlOptions
import us.zoom.proguard.ZmMeetingCore

/**
 * Joins a live session's meeting ("ZOOM_MEETING_ID", "ZOOM_PASSWORD", titled "ITEM_TITLE") as a
 * participant: the launching screen shows "preparing" while the meeting core joins, then opens the
 * meeting screen. Backing out of the launching screen leaves the meeting.
 */
class ZoomLiveClassActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startMeetingBusinessLine(applicationContext)
        val meetingId = intent.getStringExtra("ZOOM_MEETING_ID").orEmpty()
        val title = intent.getStringExtra("ITEM_TITLE").orEmpty()
        val name = ApplicationLevel.getInstance().getSessionUtility().getUserFirstName()
            .takeUnless { it.isNullOrBlank() } ?: getString(R.string.zm_meeting_guest_name_zus)

        ZMBLLaunchingActivity.requestDoingAction(this, ZMBLLaunchingActivity.ACTION_SHOW_PREPARE, AbortJoin)
        if (meetingId.isEmpty()) {
            ZmMeetingCore.fail()
        } else {
            ZmMeetingCore.join(meetingId, title, name, asHost = false)
        }
        ZMBLLaunchingActivity.requestDoingAction(
            this,
            ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY,
            AbortJoin,
            ZmMainMeetingActivity::class.java,
        )
        finish()
    }

    companion object {
        private var businessLineStarted = false

        /** The meeting business line is set up once per process, before its first meeting. */
        @Synchronized
        private fun startMeetingBusinessLine(appCtx: Context) {
            if (businessLineStarted) return
            BusinessLineInitializer(object : MeetingCtrlOptions {
                override fun getBusinessLineOrdinal(context: Context) = IZmBusinessLine.Meeting.ordinal
            }).initialize(appCtx, appCtx.packageName)
            businessLineStarted = true
        }
    }

    /** Backing out while the meeting is being prepared leaves it. */
    object AbortJoin : ZMBLLaunchingActivity.ILaunchingCallback {
        private fun readResolve(): Any = AbortJoin

        override fun onAbortLaunching() {
            ZmMeetingCore.leave()
        }
    }
}
