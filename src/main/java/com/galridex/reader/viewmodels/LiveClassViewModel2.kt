/*
 * Holds the state for a live class screen: the in-class poll (its detail, status label, chosen
 * answers, countdown and leaderboard), the class detail fetch and the class notes PDF download.
 * Poll state is exposed as LiveData, and download progress as a StateFlow that starts at Idle. A
 * poll normally moves through setPollDetail, which marks it received, then addAnswer or
 * removeAnswer, then setPollAnswerStats, then evaluatePollResult, and resetPoll clears it before
 * the next one. For notes, downloadLiveClassNotes asks the API for the PDF URL, startDownload
 * waits two seconds and hands it to DownloadManager, and queryDownloadStatus maps
 * DownloadManager's status back into uiState.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import android.app.DownloadManager
import android.app.DownloadManager.Request
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.home.livesessions.ClassNotesHandler
import com.galridex.reader.home.livesessions.DownloadResult
import com.galridex.reader.models.LeaderBoardDetail
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.models.PollAnswerStats
import com.galridex.reader.models.PollDetail
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.utility.PollStatus
import events.SingleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LiveClassViewModel2(application: Application) : AndroidViewModel(application) {

    /**
     * Written only by downloadLiveClassNotes and queryDownloadStatus; the poll methods never touch
     * it.
     */
    private val _uiState =
        MutableStateFlow<DownloadNotesUiState>(DownloadNotesUiState.Idle)
    val uiState: StateFlow<DownloadNotesUiState> get() = _uiState.asStateFlow()

    /**
     * _dialogShown is declared further down, which Kotlin allows because member functions can use
     * any property of the class.
     */
    fun showDialog() {
        _dialogShown.value = true
    }

    private val _pollVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val pollVisible: LiveData<Boolean> get() = _pollVisible

    private val _loadError: MutableLiveData<Boolean> = MutableLiveData(false)

    val loadError: LiveData<Boolean> get() = _loadError

    private val _pollDetail: MutableLiveData<PollDetail> = MutableLiveData()

    val pollDetail: LiveData<PollDetail> get() = _pollDetail

    private val _pollAnswerStats: MutableLiveData<PollAnswerStats> = MutableLiveData()

    val pollAnswerStats: LiveData<PollAnswerStats> get() = _pollAnswerStats

    private val _leaderBoard: MutableLiveData<LeaderBoardDetail> = MutableLiveData()

    val leaderBoard: LiveData<LeaderBoardDetail> get() = _leaderBoard

    private val _pollOptions: MutableLiveData<List<String>> = MutableLiveData()

    val pollOptions: LiveData<List<String>> get() = _pollOptions

    private val _liveClass: MutableLiveData<LiveClassResponse> = MutableLiveData()

    val liveClass: LiveData<LiveClassResponse> get() = _liveClass

    private val _refreshRequested: MutableLiveData<Boolean> = MutableLiveData(false)

    val refreshRequested: LiveData<Boolean> get() = _refreshRequested

    private val _endTimeEdited: MutableLiveData<Boolean> = MutableLiveData(false)

    val endTimeEdited: LiveData<Boolean> get() = _endTimeEdited

    /**
     * Holds a PollStatus label, not the enum. setPollDetail moves it to POLL_RECEIVED,
     * evaluatePollResult to TIME_UP, CORRECT or INCORRECT, and resetPoll back to NO_POLL.
     */
    private val _pollStatus: MutableLiveData<String> = MutableLiveData(PollStatus.NO_POLL.label)

    val pollStatus: LiveData<String> get() = _pollStatus

    private val _pollReady: MutableLiveData<Boolean> = MutableLiveData(false)

    val pollReady: LiveData<Boolean> get() = _pollReady

    private val _dialogShown = SingleEvent<Boolean>()

    val dialogShown: LiveData<Boolean> get() = _dialogShown

    /**
     * Stays -1 until enqueueDownload succeeds. queryDownloadStatus takes its own downloadId
     * parameter, which hides this field inside that method.
     */
    private var downloadId = -1L

    private var downloadManager: DownloadManager? = null

    /**
     * Duplicates are allowed, because addAnswer appends without checking.
     */
    private var selectedAnswers: MutableList<String> = mutableListOf()

    private val _remainingMillis = MutableLiveData<Long>(0)

    val remainingMillis: LiveData<Long> get() = _remainingMillis

    private val _answerSubmitted = SingleEvent<Boolean>()

    val answerSubmitted: LiveData<Boolean> get() = _answerSubmitted

    private val _pollResultShown = SingleEvent<Boolean>()

    val pollResultShown: LiveData<Boolean> get() = _pollResultShown

    private val _syncing = SingleEvent<Boolean>()

    val syncing: LiveData<Boolean> get() = _syncing

    fun requestRefresh() {
        _refreshRequested.value = true
    }

    /**
     * remove drops only the first matching entry, so an answer added twice needs two calls. An
     * absent answer leaves the list unchanged.
     */
    fun removeAnswer(answer: String) {
        if (selectedAnswers.contains(answer)) {
            selectedAnswers.remove(answer)
        }
    }

    /**
     * Clears only poll-round state. pollVisible, leaderBoard, remainingMillis and the submitted
     * and result-shown events keep their values.
     */
    fun resetPoll() {
        _dialogShown.value = false
        _refreshRequested.value = false
        _pollDetail.value = null
        _pollAnswerStats.value = null
        _pollStatus.value = PollStatus.NO_POLL.label
        _pollReady.value = false
        _endTimeEdited.value = false
        selectedAnswers.clear()
    }

    /**
     * Returns the live list itself, so a caller's edits change the answers that
     * isAllAnswersCorrect checks.
     */
    fun getSelectedAnswers(): MutableList<String> = selectedAnswers

    fun setSelectedAnswers(answers: MutableList<String>) {
        selectedAnswers = answers
    }

    fun addAnswer(answer: String) {
        selectedAnswers.add(answer)
    }

    /**
     * Needs pollAnswerStats and its correctAnswers set, or the !! throws. An exact match is
     * required: with correct [A, C], the selection [C, A] passes, [A, C, D] fails on size, and [A,
     * A] fails containsAll.
     */
    private fun isAllAnswersCorrect(): Boolean
        = selectedAnswers.size == pollAnswerStats.value!!.correctAnswers!!.size &&
            selectedAnswers.containsAll(pollAnswerStats.value!!.correctAnswers!!)

    fun setLeaderBoard(leaderBoardDetails: LeaderBoardDetail) {
        _leaderBoard.value = leaderBoardDetails
    }

    fun setPollVisible(visible: Boolean) {
        _pollVisible.value = visible
    }

    fun setAnswerSubmitted(answerSubmitted: Boolean) {
        _answerSubmitted.value = answerSubmitted
    }

    fun setPollResultShown(resultShown: Boolean) {
        _pollResultShown.value = resultShown
    }

    fun setPollAnswerStats(pollAnswerStats: PollAnswerStats) {
        _pollAnswerStats.value = pollAnswerStats
    }

    /**
     * Setting the detail also marks the poll as received, so observers of pollStatus see the
     * change without a separate call.
     */
    fun setPollDetail(poll: PollDetail) {
        _pollDetail.value = poll
        _pollStatus.value = PollStatus.POLL_RECEIVED.label
    }

    fun setRemainingMillis(remainingMillis: Long) {
        _remainingMillis.value = remainingMillis
    }

    // Errors are ignored; the last stored value is returned in that case.
    fun computeRemainingMillis(): Long {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // With no poll the end is taken as 0, which makes the result a large negative number.
            // With endEpoch 1_000_060_000 and now 1_000_000_000, the result is 60_000 ms. It goes
            // negative once the end has passed.
            val endEpoch = pollDetail.value?.endEpoch ?: 0L
            _remainingMillis.value = endEpoch - currentTimeMillis
        } catch (e: Exception) {
        }
        return _remainingMillis.value!!
    }

    fun setSyncing(syncing: Boolean) {
        _syncing.value = syncing
    }

    fun markPollReady() {
        _pollReady.value = true
    }

    /**
     * Time is checked before correctness, so a correct answer judged after endEpoch still reports
     * TIME_UP. With no poll detail the status is left unchanged. Reaching the correctness check
     * needs pollAnswerStats to be set.
     */
    fun evaluatePollResult() {
        if (_pollDetail.value != null) {
            if (System.currentTimeMillis() >= _pollDetail.value!!.endEpoch) {
                _pollStatus.value = PollStatus.TIME_UP.label
                return
            }
            if (isAllAnswersCorrect()) {
                _pollStatus.value = PollStatus.CORRECT.label
                return
            }
            _pollStatus.value = PollStatus.INCORRECT.label
        }
    }

    /**
     * An empty URL returns before any request is built. The PDF may use Wi-Fi or mobile data and
     * shows a notification when it finishes.
     */
    fun enqueueDownload(context: Context, url: String, title: String, itemId: String) {
        if (url.isEmpty()) return
        val uri = Uri.parse(url)
        val request = Request(uri)
        request.setMimeType("application/pdf")
        request
            .setDescription("description")
            .setTitle(title)
        request.allowScanningByMediaScanner()
        request.setAllowedNetworkTypes(Request.NETWORK_WIFI or Request.NETWORK_MOBILE)
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The file name is itemId followed by "notes.pdf", e.g. itemId "v12" gives "v12notes.pdf"
        // in the public Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${itemId}notes.pdf")
        downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        if (downloadManager != null) {
            // The id returned by enqueue is kept in downloadId. A second call replaces it with the
            // newer download's id.
            downloadId = downloadManager!!.enqueue(request)
        }
    }

    /**
     * The job runs in viewModelScope, so if the ViewModel is cleared during the 2000 ms delay,
     * nothing is enqueued.
     */
    fun startDownload(context: Context, url: String, title: String, itemId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(2000)
            enqueueDownload(context, url, title, itemId)
        }
    }

    /**
     * endEpoch is changed inside the existing PollDetail object, which does not notify pollDetail
     * observers, so endTimeEdited is set to signal the change. evaluatePollResult and
     * computeRemainingMillis read the new value on their next call.
     */
    fun updateEndTime(endEpoch: Long) {
        if (_pollDetail.value != null) {
            _pollDetail.value!!.endEpoch = endEpoch
            _endTimeEdited.value = true
        }
    }

    /**
     * The id comes from the caller, not from the field. An empty cursor means DownloadManager no
     * longer knows the id, so the state becomes Failed and the id is removed.
     */
    fun queryDownloadStatus(context: Context, downloadId: Long) {
        val query = DownloadManager.Query()

        query.setFilterById(downloadId)
        downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE)
                as DownloadManager
        val cursor = downloadManager?.query(query)
        // The return inside use leaves the whole method, and use still closes the cursor on that
        // path.
        cursor?.use {
            if (cursor.count == 0) {
                _uiState.value = DownloadNotesUiState.Failed
                downloadManager?.remove(downloadId)
                return
            }
            cursor.moveToFirst()
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            // Pending and paused downloads fall into the else branch and report Idle.
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> _uiState.value =
                    DownloadNotesUiState.Completed
                DownloadManager.STATUS_RUNNING -> _uiState.value =
                    DownloadNotesUiState.Downloading
                DownloadManager.STATUS_FAILED -> _uiState.value =
                    DownloadNotesUiState.Failed
                else -> _uiState.value = DownloadNotesUiState.Idle
            }
        }
    }

    /**
     * courseId defaults to null, so it can be left out when calling.
     */
    fun downloadLiveClassNotes(
        courseId: String? = null,
        videoId: String
    ) {
        viewModelScope.launch {
            _uiState.value = DownloadNotesUiState.Downloading
            val apiInterface = AppRetrofitHolder.microRetrofit.create(
                ApiInterface::class.java
            )

            when (val data = apiInterface.downloadLiveVideoNotes(videoId, courseId)) {
                is NetworkResponse.Success -> {
                    // The handler wraps the response body but is not used after it is built.
                    val handler = ClassNotesHandler(DownloadResult.Success(data.body!!))
                    // The application context is passed to the delayed job, which may outlive any
                    // screen. The file is saved under videoId.
                    startDownload(getApplication(), data.body.pdfUrl, "notes", videoId)
                    // Completed is set as soon as the download is scheduled, before
                    // DownloadManager has the request. queryDownloadStatus reports the file's
                    // actual state.
                    _uiState.value = DownloadNotesUiState.Completed
                }
                is NetworkResponse.ApiError -> {
                    // An API error sets the state to Failed.
                    _uiState.value = DownloadNotesUiState.Failed
                }
            }
        }
    }

    fun fetchLiveClassDetail(courseId: String, itemId: String) {
        viewModelScope.launch {
            val apiInterface = AppRetrofitHolder.microRetrofit.create(
                ApiInterface::class.java
            )

            // On an ApiError, liveClass keeps whatever it last held and only loadError changes.
            when (val data = apiInterface.fetchLiveClassDetail(courseId, itemId)) {
                is NetworkResponse.Success -> {
                    _liveClass.value = data.body!!
                    _loadError.value = false
                }
                is NetworkResponse.ApiError -> {
                    _loadError.value = true
                }
            }
        }
    }

    /**
     * The time is sent as a string in a form map with apiVersion "2", so time 45 goes as "45". The
     * response is not stored in either branch.
     */
    fun updateTime(courseId: String, itemId: String, time: Int) {
        viewModelScope.launch {
            val apiInterface = AppRetrofitHolder.microRetrofit.create(
                ApiInterface::class.java
            )
            val map = HashMap<String, String>()
            map["itemId"] = itemId
            map["time"] = time.toString()
            map["apiVersion"] = "2"
            when (val data = apiInterface.updateTime(courseId, map)) {
                is NetworkResponse.Success -> {

                }
                is NetworkResponse.ApiError -> {

                }
            }
        }
    }
}
