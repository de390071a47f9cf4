package com.galridex.reader.models

/** How to join a live session's meeting: meeting id and password, SDK keys or tokens, or a URL. */
data class ZoomMeetingResponse(
    var meetingId: String? = null,
    var meetingPassword: String? = null,
    var sdkkey: String? = null,
    var sdksecret: String? = null,
    var jwtToken: String? = null,
    var dyteAuthToken: String? = null,
    var url: String? = null,
    var recordingCompleted: Boolean? = null,
    var whiteboardPDFLink: String? = null
)
