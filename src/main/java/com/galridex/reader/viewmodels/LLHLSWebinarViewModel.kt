/*
 * Holds the poll, leaderboard, chat and playback state for a webinar screen and exposes each as
 * read-only LiveData. A poll runs this way: setPollDetail marks it received, addAnswer and
 * removeAnswer collect the user's choices, setPollAnswerStats supplies the correct answers, and
 * evaluatePoll checks the deadline and the answers to pick TIME_UP, CORRECT or INCORRECT.
 * resetPoll returns the poll state to NO_POLL. Apart from that, updateTime posts watch progress to
 * the backend.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.models.LeaderBoardDetail
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.models.PollAnswerStats
import com.galridex.reader.models.PollDetail
import com.galridex.reader.models.WebinarChatModel
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.utility.PollStatus
import events.SingleEvent
import kotlinx.coroutines.launch

class LLHLSWebinarViewModel(application: Application) : AndroidViewModel(application) {

    private val _pollActive = MutableLiveData<Boolean>(false)
    private val _pollDetail = MutableLiveData<PollDetail?>()
    private val _pollAnswerStats = MutableLiveData<PollAnswerStats?>()
    private val _pollAnswers = MutableLiveData<List<String?>>()
    private val _liveClass = MutableLiveData<LiveClassResponse?>()
    private val _pollVisible = MutableLiveData<Boolean>(false)
    private val _endTimeChanged = MutableLiveData<Boolean>(false)
    private val _pollStatus = MutableLiveData(PollStatus.NO_POLL.label)
    private val _pollEnded = MutableLiveData<Boolean>(false)
    private val _leaderBoard = MutableLiveData<LeaderBoardDetail?>()
    private val _webinarChat = MutableLiveData<WebinarChatModel?>()
    private val _answerSubmitted = SingleEvent<Boolean>()
    private val _resultShown = SingleEvent<Boolean>()
    private val _playbackTime = SingleEvent<Long>()
    /**
     * A var so that setSelectedAnswers can swap in the caller's list; after that, addAnswer and
     * removeAnswer mutate that same list object.
     */
    private var _selectedAnswers = mutableListOf<String>()

    val pollActive: LiveData<Boolean> get() = _pollActive
    val pollDetail: LiveData<PollDetail?> get() = _pollDetail
    val pollAnswerStats: LiveData<PollAnswerStats?> get() = _pollAnswerStats
    val pollAnswers: LiveData<List<String?>> get() = _pollAnswers
    val liveClass: LiveData<LiveClassResponse?> get() = _liveClass
    val pollVisible: LiveData<Boolean> get() = _pollVisible
    val endTimeChanged: LiveData<Boolean> get() = _endTimeChanged
    val pollStatus: LiveData<String?> get() = _pollStatus
    val pollEnded: LiveData<Boolean> get() = _pollEnded
    val leaderBoard: LiveData<LeaderBoardDetail?> get() = _leaderBoard
    val webinarChat: LiveData<WebinarChatModel?> get() = _webinarChat
    val answerSubmitted: LiveData<Boolean> get() = _answerSubmitted
    val resultShown: LiveData<Boolean> get() = _resultShown
    val playbackTime: LiveData<Long> get() = _playbackTime
    /**
     * Exposes the backing list itself, typed as read-only, so it reflects later adds and removes.
     */
    val selectedAnswers: List<String> get() = _selectedAnswers

    /**
     * The selection counts as correct only when it has the same size as correctAnswers and
     * contains every one of them. For example, a selection of [A, C] matches correct answers [C,
     * A], while [A, B, C] fails on size. Requires pollAnswerStats to be set first.
     */
    private fun isAnswerCorrect(): Boolean {
        return _selectedAnswers.size == _pollAnswerStats.value!!.correctAnswers!!.size &&
                _selectedAnswers.containsAll(_pollAnswerStats.value!!.correctAnswers!!)
    }

    fun evaluatePoll() {
        val currentPoll = _pollDetail.value
        if (currentPoll != null) {
            val currentTime = System.currentTimeMillis()
            when {
                // endEpoch is compared with System.currentTimeMillis, so it is in epoch
                // milliseconds. Time is checked first, so at or after the deadline the result is
                // TIME_UP even for a correct answer.
                currentTime >= currentPoll.endEpoch -> {
                    _pollStatus.value = PollStatus.TIME_UP.label
                }
                isAnswerCorrect() -> {
                    _pollStatus.value = PollStatus.CORRECT.label
                }
                else -> {
                    _pollStatus.value = PollStatus.INCORRECT.label
                }
            }
        }
    }

    fun triggerResult() { _resultShown.value = true }
    fun showPoll() { _pollVisible.value = true }
    fun submitAnswer() { _answerSubmitted.value = true }
    fun addAnswer(answer: String) { _selectedAnswers.add(answer) }
    /**
     * remove deletes only the first matching entry if the same answer was added twice.
     */
    fun removeAnswer(answer: String) { if (_selectedAnswers.contains(answer)) {
        _selectedAnswers.remove(answer)
    } }
    /**
     * Clears only the current poll's state. leaderBoard, webinarChat, liveClass, pollActive and
     * playbackTime are kept. Selected answers are cleared in place, which also empties a list
     * handed in through setSelectedAnswers.
     */
    fun resetPoll() {
        _answerSubmitted.value = false
        _pollVisible.value = false
        _pollDetail.value = null
        _pollAnswerStats.value = null
        _pollStatus.value = PollStatus.NO_POLL.label
        _pollEnded.value = false
        _endTimeChanged.value = false
        _selectedAnswers.clear()
    }
    fun setSelectedAnswers(list: MutableList<String>) { _selectedAnswers = list }
    fun setWebinarChat(chatModel: WebinarChatModel) { _webinarChat.value = chatModel }
    fun setLeaderBoard(leaderBoardDetails: LeaderBoardDetail) { _leaderBoard.value = leaderBoardDetails }
    fun setPollAnswerStats(pollAnswerStats: PollAnswerStats) { _pollAnswerStats.value = pollAnswerStats }
    fun setPollDetail(poll: PollDetail) {
        _pollDetail.value = poll
        // Earlier selected answers and stats stay in place; only resetPoll clears them.
        _pollStatus.value = PollStatus.POLL_RECEIVED.label
    }
    fun setPlaybackTime(time: Long) { _playbackTime.value = time }
    fun endPoll() { _pollEnded.value = true }

    fun updatePollEndTime(endEpoch: Long) {
        if (_pollDetail.value != null) {
            // Mutates endEpoch on the PollDetail already held rather than posting a new value, so
            // pollDetail observers are not notified; endTimeChanged carries the signal. Does
            // nothing when no poll is set.
            _pollDetail.value!!.endEpoch = endEpoch
            _endTimeChanged.value = true
        }
    }

    fun updateTime(
        courseId: String,
        itemId: String,
        time: String,
        seekTime: String
    ) {
        viewModelScope.launch {
            val apiService = AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)

            // Progress fields go to updateTime as a name-keyed header map alongside courseId, with
            // apiVersion fixed at 2.
            val headers = HashMap<String, String>()
            headers["itemId"] = itemId
            headers["time"] = time
            headers["apiVersion"] = "2"
            headers["videoSeekTime"] = seekTime

            val response = apiService.updateTime(courseId, headers)
            when(response) {
                is NetworkResponse.Success -> {

                }
                is NetworkResponse.ApiError -> {

                }
            }
        }
    }
}
