/*
 * Bridges socket events to a waitlist subscriber. One listener object is registered for the
 * accepted and rejected commands and forwards each to whichever subscriber is current, ignoring
 * the payload. Listeners are added only when subscribing starts from no current subscriber, so a
 * second subscribe does not register them again.
 */
package com.mireto.realtimekit.waitingroom.hive

import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import com.mireto.realtimekit.waitingroom.WaitlistSubscription

class SocketWaitlistSubscription(private val socketService: SocketRequestClient) : WaitlistSubscription() {
    private val socketListener: SocketDataListener = object : SocketDataListener {
        override fun onData(eventId: Int, eventName: String?, payload: ByteArray?) {
            handleSocketEvent(eventId, payload)
        }
    }

    /**
     * Any other event id is ignored, and with no current subscriber nothing is called.
     */
    private fun handleSocketEvent(eventId: Int, payload: ByteArray?) {
        if (eventId == PeerRoomSocketCommand.WAITING_ROOM_REQUEST_ACCEPTED.id) {
            this.currentSubscriber?.onAccepted()
        } else if (eventId == PeerRoomSocketCommand.WAITING_ROOM_REQUEST_REJECTED.id) {
            this.currentSubscriber?.onRejected()
        }
    }

    override fun subscribe(subscriber: Subscriber): Boolean {
        if (this.currentSubscriber == null) {
            socketService.addDataListener(PeerRoomSocketCommand.WAITING_ROOM_REQUEST_ACCEPTED.id, this.socketListener)
            socketService.addDataListener(PeerRoomSocketCommand.WAITING_ROOM_REQUEST_REJECTED.id, this.socketListener)
        }

        return super.subscribe(subscriber)
    }

    /**
     * Removal is skipped when the given subscriber is not the current one, leaving the listeners
     * in place.
     */
    override fun unsubscribe(subscriber: Subscriber): Boolean {
        if (this.currentSubscriber == subscriber) {
            this.socketService.removeDataListener(PeerRoomSocketCommand.WAITING_ROOM_REQUEST_ACCEPTED.id, this.socketListener)
            this.socketService.removeDataListener(PeerRoomSocketCommand.WAITING_ROOM_REQUEST_REJECTED.id, this.socketListener)
        }

        return super.unsubscribe(subscriber)
    }
}
