package com.galridex.reader.models

/** Where the notes PDF of a recorded live class can be downloaded. */
data class DownloadLiveClassNotesResponse(
    var pdfUrl: String = "",
    var title: String? = null
)
