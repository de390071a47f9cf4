/*
 * Provides one shared zero-argument callback object whose invocation changes no state.
 */
package us.zoom.meeting.inperson.controller

// No-op click handler
internal object ZmPersonalMeetingPageControllerGetRecordingItems12 : () -> Unit {
    override operator fun invoke() {
    }
}
