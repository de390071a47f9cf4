/*
 * Prepares the screen for an active ZMActivity. It first initializes the controller's captions
 * service. It then either starts audio through the manager dependency or asks the user for the
 * missing permissions.
 */
package us.zoom.meeting.inperson.controller

import androidx.fragment.app.FragmentActivity
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.proguard.Logger2
import us.zoom.proguard.PermissionRequestCodes
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.utils.ZmPermissionUIUtils

// Initializes captions, then requests missing permissions or starts audio when none are missing
suspend fun ZmPersonalMeetingPageControllerOnAddToScreen1(
    activity: FragmentActivity,
    controller: ZmPersonalMeetingPageController,
) {
        // Any other activity type, or an inactive one, makes the whole call do nothing.
        if (activity is ZMActivity && activity.isActive()) {
            controller.captionsService?.initialize(activity)

            val requestPermissions = ZmPermissionUIUtils.getRequiredPermissions(activity)
            Logger2.i(
                "ZmPersonalMeetingPageController",
                "onAddToScreen()->requestPermissions called with: activity = $activity, requestPermissions = $requestPermissions, this = $controller"
            )
            // A null or empty list means no permission is missing, so audio starts at once. Audio
            // is not started here when permissions must be requested.
            if (requestPermissions.isNullOrEmpty()) {
                ZmPersonalMeetingMgr.getDependency()?.initAudio()
            } else {
                activity.zm_requestPermissions(requestPermissions, PermissionRequestCodes.DEFAULT_REQUEST_CODE)
            }
        }
}
