package us.zoom.meeting.inperson.controller

import kotlinx.coroutines.delay
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr

// Waits briefly, then confirms the terms of service and privacy notice
suspend fun ZmPersonalMeetingPageControllerOnUserConfirmTosPrivacy1() {
    // delay suspends rather than blocks; if cancelled during it, nothing is confirmed.
    delay(100)
    // Safe call makes this a no-op without a registered dependency.
    ZmPersonalMeetingMgr.getDependency()?.onUserConfirmTosPrivacy(true)
}
