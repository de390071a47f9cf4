package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.ChannelModel

// States
sealed class ChannelState {
    object Idle : ChannelState()
    /**
     * channelModel is a var, so equality and hashCode follow its current value.
     */
    data class Success(var channelModel: ChannelModel) : ChannelState()
    data class Error(val error: ApiErrorInfo) : ChannelState()
}
