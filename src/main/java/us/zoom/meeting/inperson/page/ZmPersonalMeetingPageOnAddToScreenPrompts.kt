package us.zoom.meeting.inperson.page

import androidx.fragment.app.FragmentActivity

/**
 * Suspends while collecting. The activity is fixed when collection starts, so every dialog uses it
 * even if the host changes later.
 */
suspend internal fun ZmPersonalMeetingPage.collectPromptsForAddToScreen(activity: FragmentActivity) {
        controller.promptFlow().collect { prompt ->
            // Only prompts carrying both a title and a message are shown.
            if (!prompt.title.isNullOrEmpty() && !prompt.message.isNullOrEmpty()) {
                invokeOnAddToScreen { controller.showPromptDialog(activity, prompt.title, prompt.message) }
            }
        }
    }
