package com.belrozo.videobox.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's FCM entry (declared in the manifest for com.google.firebase.MESSAGING_EVENT): every push
 * that reaches the app goes to the push dispatcher, which picks the handling group by the data's tags.
 */
class ZMFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        PushMessageDispatcher.getInstance().dispatchPush(this, message.data, message)
    }
}
