package us.zoom.module.api.meeting

/** The meeting's service as other screens call it. */
interface IZmMeetingService {
    /** Starts (true) or stops (false) sending the user's video in the meeting. */
    fun openOrCloseVideo(open: Boolean)
}
