/*
 * Routes an incoming push message to handler groups by matching its data keys against each group's
 * server push tags. When no tag matches, it falls back to the chat group's default handling.
 * Callers reach one shared dispatcher through getInstance.
 */
package com.belrozo.videobox.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.belrozo.videobox.push.type.ZMPushHandleFactoryType
import us.zoom.proguard.StringUtil

class PushMessageDispatcher private constructor() {

    companion object {
        private val instance: PushMessageDispatcher = SingletonHolder.getInstance()

        @JvmStatic
        fun getInstance(): PushMessageDispatcher {
            return instance
        }

    }

    fun dispatchPush(
        context: Context,
        data: Map<String, String>,
        remoteMessage: RemoteMessage
    ) {
        // Set to true as soon as any tag matches, whatever handlePush returns. Several groups may
        // each handle the same message.
        var isStrategyGroupPushHandleSuccess = false
        // 尝试处理推送
        ZMPushHandleFactoryType.values().forEach { item ->
            item.strategyGroup.serverPushTagList.any { serverPushTag ->
                !StringUtil.isEmpty(serverPushTag) && data.containsKey(
                    serverPushTag
                ).apply {
                    // Here this is the containsKey result. Because any stops at the first matching
                    // tag, each group handles a message at most once.
                    if (this) {
                        item.strategyGroup.handlePush(context, data, remoteMessage).apply {
                            isStrategyGroupPushHandleSuccess = true
                        }
                    }
                }
            }
        }
        // 如果没有处理成功调用默认的Push处理
        if (!isStrategyGroupPushHandleSuccess) {
            (ZMPushHandleFactoryType.CHAT.strategyGroup as? ZMPushChatStrategyGroup)
                ?.handleChatDefaultPush(context, data, remoteMessage)
        }
    }

    private object SingletonHolder {
        private val instance: PushMessageDispatcher = PushMessageDispatcher()
        fun getInstance(): PushMessageDispatcher {
            return instance
        }
    }
}
