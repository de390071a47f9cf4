package webrtc.events

/**
 * Accepts only WebRtcAction, but event still reads back as MediaEvent.
 */
class WebRtcActionEvent(event: WebRtcAction) : EventWrapper(event)
