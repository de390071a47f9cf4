/*
 * Wraps a SignalAction, readable only through the inherited MediaEvent-typed event.
 */
package webrtc.events

class SignalEvent(action: SignalAction) : EventWrapper(action)
