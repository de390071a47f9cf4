package com.belrozo.videobox.push.type

import com.belrozo.videobox.push.ZMPushChatStrategyGroup
import com.belrozo.videobox.push.ZMPushStrategyGroup

/** The push groups the dispatcher tries, in order. */
enum class ZMPushHandleFactoryType(val strategyGroup: ZMPushStrategyGroup) {
    CHAT(ZMPushChatStrategyGroup),
}
