package webrtc.events

/**
 * Accepts only SignalAction, but event still reads back as MediaEvent.
 */
class SignalEvent(event: SignalAction) : EventWrapper(event)
