/*
 * Names four meeting kinds; fromViewType accepts only an exact, case-sensitive constant name.
 */
package meeting

enum class MeetingType {
    GROUP_CALL,
    WEBINAR,
    AUDIO_ROOM,
    LIVESTREAM;
    companion object {
        fun fromViewType(viewType: String): MeetingType {
            return MeetingType.valueOf(viewType)
        }
    }
}
