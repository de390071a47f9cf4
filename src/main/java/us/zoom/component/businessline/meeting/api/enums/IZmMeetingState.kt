package us.zoom.component.businessline.meeting.api.enums

/**
 * States of a meeting in the order it goes through them: every state before Ready is a starting
 * state (the screen shows "starting"), Ready shows the meeting, Ended and Failed come after it.
 */
enum class IZmMeetingState {
    Idle,
    Joining,
    Ready,
    Ended,
    Failed,
}

/** The layout the meeting's root page shows. */
enum class IRootPageLayout {
    Speaker,
    Gallery,
}
