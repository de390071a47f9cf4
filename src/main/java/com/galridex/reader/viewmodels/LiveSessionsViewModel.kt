/*
 * Fetches the link to a live class's notes PDF and hands the file to the system DownloadManager,
 * reporting progress through a state flow. downloadLiveClassNotes calls the API, and startDownload
 * then waits and calls enqueueDownload, which stores the id that DownloadManager returns.
 * checkDownloadStatus looks up a download by id and maps its status onto the same flow. The flow
 * is exposed read-only, so only this class changes the state.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.galridex.reader.home.livesessions.ClassNotesHandler
import com.galridex.reader.home.livesessions.DownloadResult
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LiveSessionsViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Id of the last enqueued download, or -1 until enqueueDownload has run.
     */
    private var downloadId: Long = -1L
    private var downloadManager: DownloadManager? = null

    private val statusFlow = MutableStateFlow<DownloadNotesUiState>(DownloadNotesUiState.Idle)
    val status: StateFlow<DownloadNotesUiState>
        get() = statusFlow.asStateFlow()

    fun startDownload(context: Context, url: String, title: String, itemId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // Wait two seconds before enqueueing the download
            delay(2000)
            enqueueDownload(context, url, title, itemId)
        }
    }

    /**
     * Reads the current status of the download with this id. A query with no row, such as one for
     * an id that was removed or never existed, is reported as Failed, and the id is also removed
     * from the manager.
     */
    fun checkDownloadStatus(context: Context, id: Long) {
        val q = DownloadManager.Query()
        q.setFilterById(id)
        downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor = downloadManager?.query(q)
        // use closes the cursor on every path, including the early return for an empty result.
        cursor?.use { c ->
            if (c.count == 0) {
                statusFlow.value = DownloadNotesUiState.Failed
                downloadManager?.remove(id)
                return
            }
            c.moveToFirst()
            val index = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
            // Pending and paused downloads, like any status other than running, successful or
            // failed, fall to the else branch and show as Idle.
            when (val status = c.getInt(index)) {
                DownloadManager.STATUS_RUNNING -> {
                    statusFlow.value = DownloadNotesUiState.Downloading
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    statusFlow.value = DownloadNotesUiState.Completed
                }
                DownloadManager.STATUS_FAILED -> {
                    statusFlow.value = DownloadNotesUiState.Failed
                }
                else -> {
                    statusFlow.value = DownloadNotesUiState.Idle
                }
            }
        }
    }


    /**
     * Builds a PDF download request for url and enqueues it; an empty url returns without touching
     * the state or the stored id. The request may use Wi-Fi or mobile data, and it shows a
     * notification while running and after it completes.
     */
    fun enqueueDownload(context: Context, url: String, title: String, itemId: String) {
        if (url.isEmpty()) return
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).apply {
            setMimeType("application/pdf")
            setDescription("description")
                .setTitle(title)
            allowScanningByMediaScanner()
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The file name is itemId followed by "notes.pdf", e.g. item "42" gives "42notes.pdf"
            // in public Downloads.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, itemId + "notes.pdf")
        }
        downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager?.let { downloadId = it.enqueue(request) }
    }


    /**
     * Status becomes Completed as soon as the notes URL arrives, before the file download itself
     * starts two seconds later. On ApiError the status becomes Failed.
     */
    fun downloadLiveClassNotes(
        courseId: String? = null,
        videoId: String
    ) {
        // The state is set to Downloading before the request, so observers see that work is under
        // way while the API call is pending.
        viewModelScope.launch {
            statusFlow.value = DownloadNotesUiState.Downloading
            val apiInterface =
                AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            when (val response =
                apiInterface.downloadLiveVideoNotes(videoId = videoId, courseId = courseId)) {
                is NetworkResponse.Success -> {
                    statusFlow.value = DownloadNotesUiState.Completed
                    val classNotesHandler = ClassNotesHandler(
                        DownloadResult.Success(
                            response.body!!
                        )
                    )
                    // The application context is passed, so the delayed enqueue does not hold on
                    // to the caller's context. The notes file is named from videoId.
                    startDownload(
                        getApplication(), response.body.pdfUrl, "notes",
                        itemId = videoId
                    )
                }

                is NetworkResponse.ApiError -> {
                    statusFlow.value = DownloadNotesUiState.Failed
                }
            }
        }
    }
}
