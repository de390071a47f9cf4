package com.belrozo.videobox.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * A group of push kinds: the data keys that mark a push as its own, and the handling of such a
 * push. handlePush returns whether the push was shown.
 */
abstract class ZMPushStrategyGroup {
    abstract val serverPushTagList: List<String>

    abstract fun handlePush(context: Context, data: Map<String, String>, remoteMessage: RemoteMessage): Boolean
}
