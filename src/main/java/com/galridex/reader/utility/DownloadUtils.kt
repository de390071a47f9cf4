package com.galridex.reader.utility

/** State of the book / course downloads. */
object DownloadUtils {

    /** A download was started and has not finished (the session keeps its id until then). */
    @JvmStatic
    fun isDownloadInProgress(session: SessionUtility): Boolean =
        session.isPendingDownload && session.pendingDownloadId.isNotEmpty()
}
