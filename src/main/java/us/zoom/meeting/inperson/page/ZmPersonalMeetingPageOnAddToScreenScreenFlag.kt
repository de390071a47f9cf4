package us.zoom.meeting.inperson.page

/**
 * Suspends while collecting. False values do nothing, and finish is skipped when no activity is
 * attached.
 */
suspend internal fun ZmPersonalMeetingPage.collectScreenFlagForAddToScreen() {
        controller.screenFlagFlow().collect { isScreenFlagSet ->
            // Closes the hosting activity once the flag is raised.
            if (isScreenFlagSet) {
                invokeOnAddToScreen { attachedHost.attachedActivity?.finish() }
            }
        }
    }
