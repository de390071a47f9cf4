package us.zoom.meeting.inperson.controller

import kotlinx.coroutines.delay
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr

// Waits briefly, then confirms the user request
suspend fun ZmPersonalMeetingPageControllerOnRequestUserConfirm1() {
    // delay suspends without blocking the thread; cancellation here skips the confirm.
    delay(100)
    // Does nothing when no dependency is registered.
    ZmPersonalMeetingMgr.getDependency()?.onRequestUserConfirm(true)
}
