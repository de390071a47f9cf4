/*
 * Models a notes download outcome: Success with the notes response, Error with ErrorInfo, or Idle
 * before any result.
 */
package com.galridex.reader.home.livesessions

import com.galridex.reader.models.DownloadLiveClassNotesResponse
import com.galridex.reader.retrofit.ErrorInfo

sealed class DownloadResult {
    data class Success(  val downloadLiveClassNotesResponse: DownloadLiveClassNotesResponse) : DownloadResult()
    data class Error(val error: ErrorInfo) : DownloadResult()
    object Idle : DownloadResult()
}
