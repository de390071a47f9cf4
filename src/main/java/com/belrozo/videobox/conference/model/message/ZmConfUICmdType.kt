package com.belrozo.videobox.conference.model.message

/** The meeting's UI commands that delegates may observe (ZmConfLiveDataBus); none is posted yet. */
enum class ZmConfUICmdType
