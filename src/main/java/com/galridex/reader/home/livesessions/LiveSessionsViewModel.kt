/*
 * Runs two flows for live sessions. One loads session metadata into LiveSessionsViewState through
 * BaseViewModel's setState. The other downloads class notes as a PDF through the system
 * DownloadManager and reports progress on a separate StateFlow of DownloadNotesUiState.
 * downloadLiveClassNotes fetches the notes URL, startDownload waits two seconds on the IO
 * dispatcher, and enqueueNotesDownload then hands a request to DownloadManager.
 * checkDownloadStatus maps the status of a caller-supplied download id onto uiState, and both
 * download methods overwrite the shared downloadManager field.
 */
package com.galridex.reader.home.livesessions

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.lifecycle.viewModelScope

import com.galridex.reader.mvi.BaseViewModel
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.viewmodels.DownloadNotesUiState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LiveSessionsViewModel(
    application: Application
) : BaseViewModel<LiveSessionsViewState, LiveSessionMetaRequest>(application){

    private val tag = "LiveSessionsViewModel"
    /**
     * -1L until enqueueNotesDownload stores the id that DownloadManager returns;
     * checkDownloadStatus uses its own parameter instead of this field.
     */
    private var downloadId: Long = -1L
    private var downloadManager: DownloadManager? = null

    private val uiState = MutableStateFlow<DownloadNotesUiState>(DownloadNotesUiState.Idle)
    /**
     * Gives callers a read-only view of uiState, so that only this class can set the download
     * state.
     */
    val getUiState: StateFlow<DownloadNotesUiState> get() = uiState.asStateFlow()
    fun getTag(): String = tag

    override fun handleViewEvent(viewEvent: LiveSessionMetaRequest) {
        super.handleViewEvent(viewEvent)
        // A when expression with a single is-branch compiles only because the request type is
        // exhaustively covered, so adding a new request subtype breaks this line until the new
        // subtype is handled.
        val viewEvent = when(viewEvent){
            is LiveSessionMetaRequest.GetLiveSessionMetaById -> viewEvent
        }
        loadSessionMeta(viewEvent)
    }

    private fun loadSessionMeta(params: LiveSessionMetaRequest.GetLiveSessionMetaById) {
        // Loading is set before the coroutine launches, so observers see it before any response
        // arrives.
        setState(LiveSessionsViewState(LiveSessionState.Loading))
        viewModelScope.launch {
            val response = LiveSessionRepository.fetchLiveSessionMeta(params)
            // Both NetworkResponse outcomes map to a state; a Success whose body is null
            // throws on the non-null assertion.
            val state = when (response) {
                is NetworkResponse.Success ->
                    LiveSessionsViewState(LiveSessionState.Success(response.body!!))

                is NetworkResponse.ApiError ->
                    LiveSessionsViewState(LiveSessionState.Error(ErrorInfo(response)))
            }
            setState(state)
        }
    }

    fun checkDownloadStatus(context: Context, downloadId: Long) {
        val downloadManagerQuery = DownloadManager.Query().setFilterById(downloadId)
        downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager?.query(downloadManagerQuery)?.use { cursor ->
            if (cursor.count == 0) {
                uiState.value = DownloadNotesUiState.Failed
                downloadManager?.remove(downloadId)
                return
            }
            cursor.moveToFirst()
            // STATUS_PENDING and STATUS_PAUSED reach the else branch, which sets uiState back to
            // Idle rather than Downloading.
            when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_SUCCESSFUL -> uiState.value =
                    DownloadNotesUiState.Completed
                DownloadManager.STATUS_FAILED -> uiState.value = DownloadNotesUiState.Failed
                DownloadManager.STATUS_RUNNING -> uiState.value =
                    DownloadNotesUiState.Downloading
                else -> uiState.value = DownloadNotesUiState.Idle
            }
        }
    }

    fun enqueueNotesDownload(context: Context, noteUrl: String, title: String, itemId:String) {
        // An empty noteUrl returns before any request is built, so uiState, downloadId and
        // downloadManager stay unchanged.
        val downloadUri =
            if (noteUrl.isNotEmpty()) Uri.parse(noteUrl) else return


        val request = DownloadManager.Request(downloadUri)
        request.apply {
            setMimeType("application/pdf")
            setDescription("description").setTitle(title)
            allowScanningByMediaScanner()
            setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or
                        DownloadManager.Request.NETWORK_MOBILE
            )
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The file name is itemId followed directly by "notes.pdf", so itemId "42" gives
            // Downloads/42notes.pdf.
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, (itemId + "notes.pdf")
            )
        }
        downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Stores the id that DownloadManager gives the enqueued request.
        downloadId = downloadManager?.enqueue(request)!!
    }

    fun startDownload(context: Context, url:String, title:String, itemId:String){
        viewModelScope.launch (Dispatchers.IO) {
            // The wait and the enqueue both run on the IO dispatcher, so the caller's thread is
            // not blocked for the two seconds.
            delay(2000)
            enqueueNotesDownload(context, url, title, itemId)
        }
    }

    fun downloadLiveClassNotes(isWebinar: String, videoId: String) {
        viewModelScope.launch {
            // Each call creates a new ApiInterface from the shared base Retrofit instance.
            val api = AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java)
            val response = api.downloadLiveVideoNotes(videoId, isWebinar)
            // An ApiError sets uiState to Failed. A Success starts the download without touching
            // uiState, which keeps its last value until checkDownloadStatus updates it.
            when(response) {
                is NetworkResponse.Success -> {
                    ClassNotesHandler(DownloadResult.Success(response.body!!))
                    // Passes the application context, the title "notes" and videoId as itemId,
                    // giving the file name <videoId>notes.pdf.
                    startDownload(getApplication(), response.body.pdfUrl, "notes", videoId)
                }
                is NetworkResponse.ApiError -> {
                    uiState.value = DownloadNotesUiState.Failed
                }


            }
        }
    }
}
