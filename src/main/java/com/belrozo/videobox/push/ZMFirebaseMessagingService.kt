package com.belrozo.videobox.push

import com.belrozo.videobox.push.type.ZMPushHandleFactoryType
import com.galridex.reader.utility.NotificationUtils
import com.galridex.reader.utility.SessionUtility
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's FCM entry (declared in the manifest for com.google.firebase.MESSAGING_EVENT): a push that
 * carries a meeting SDK group's tag goes to the SDK's push dispatcher; every other push is the app's
 * own (course, live session, community chat) and goes to NotificationUtils. A new token for the device
 * is kept where the session reads it (a login sends it) and sent at once for a learner logged in.
 */
class ZMFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        if (ZMPushHandleFactoryType.values().any { type -> type.strategyGroup.serverPushTagList.any { data.containsKey(it) } }) {
            PushMessageDispatcher.getInstance().dispatchPush(this, data, message)
        } else {
            NotificationUtils.showMessageNotification(this, message)
        }
    }

    override fun onNewToken(token: String) {
        val session = SessionUtility.getInstance(this)
        val oldToken = session.fcmPushToken
        session.fcmPushToken = token
        session.uploadFcmToken(oldToken)
    }
}
