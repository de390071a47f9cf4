/*
 * Provides one shared zero-argument callback object whose invocation changes no state.
 */
package us.zoom.meeting.inperson.controller

// No-op click handler
internal object ZmPersonalMeetingPageControllerGetAICItem11 : () -> Unit {
    override operator fun invoke() {
    }
}
