package com.galridex.reader.home.livesessions

/**
 * Wraps the outcome of a class-notes request: [notesUrl] is the file to download when the request
 * succeeded, null otherwise.
 */
class ClassNotesHandler(val result: DownloadResult) {
    val notesUrl: String?
        get() = (result as? DownloadResult.Success)?.downloadLiveClassNotesResponse?.pdfUrl

    val isReady: Boolean
        get() = !notesUrl.isNullOrEmpty()
}
