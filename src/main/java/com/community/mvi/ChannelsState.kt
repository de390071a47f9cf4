/*
 * Models the outcome of a channels fetch: Idle before any result, Success carrying the
 * ChannelMainResponse, or Error carrying ApiErrorInfo.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.ChannelMainResponse

sealed class ChannelsState {

    object Idle : ChannelsState()
    data class Success(val channelMainResponse: ChannelMainResponse) : ChannelsState()
    data class Error(val error: ApiErrorInfo) : ChannelsState()
}
