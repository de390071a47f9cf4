package com.galridex.reader.models

/** The live-class item of a course: stream state, messages before/after, chat settings. */
data class LiveClassResource(
    var title: String? = null,
    var isLive: Boolean? = false,
    var streamEnded: Boolean = false,
    var streamUrl: String? = null,
    var timeToLive: Long = 0L,
    var preClassMessage: String? = null,
    var postClassMessage: String? = null,
    var courseAssetType: String? = null,
    var mobileParticipantAuthToken: String? = null,
    var whiteboardPDFLink: String? = null,
    var preferredResolution: String? = null,
    var chatEnabled: Boolean = true,
    var privateChatEnabled: Boolean = true,
    var createdBy: String? = null
)
