/*
 * Once the activity is at least CREATED, asks the page's controller to create the PMI and then
 * show the loading UI.
 */
package us.zoom.meeting.inperson.page

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ZmPersonalMeetingPageOnAddToScreen3(
    activity: FragmentActivity,
    page: ZmPersonalMeetingPage
) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        page.controller.createPmi()
        page.controller.showLoadingUI()
    }
}
