/*
 * Holds playback state for a video screen and calls the API built from
 * AppRetrofitHolder.microRetrofit to report watch time and fetch DRM tokens. The screen pushes
 * duration, position and watch time in through updatePlaybackPosition, while updateWatchTime sends
 * progress to the server and overwrites watch time and remaining time with the server's figures.
 * fetchDrmToken and fetchRecordingDrmToken call the same getDrmToken endpoint but pass different
 * ids and post to different token streams. Both fetches share one error stream.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.models.DrmVideoTokenResponse
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import events.SingleEvent
import kotlinx.coroutines.launch

class VideoPlayerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Durations, positions and watch time are Doubles that start at 0.0, so they hold a value
     * before any update arrives.
     */
    private val _videoDuration = MutableLiveData(0.0)

    val videoDuration: LiveData<Double> get() = _videoDuration

    private val _lastPosition = MutableLiveData(0.0)

    val lastPosition: LiveData<Double> get() = _lastPosition

    private val _watchTime = MutableLiveData(0.0)

    val watchTime: LiveData<Double> get() = _watchTime

    private val _drmResponse = SingleEvent<DrmVideoTokenResponse>()

    private val _recordingDrmResponse = SingleEvent<DrmVideoTokenResponse>()

    val recordingDrmResponse : LiveData<DrmVideoTokenResponse>  get() = _recordingDrmResponse

    val drmResponse: LiveData<DrmVideoTokenResponse> get() = _drmResponse

    /** The server's message when a DRM token (of a video or a recording) is refused. */
    private val _drmError = SingleEvent<String?>()

    val drmError: LiveData<String?> get() = _drmError

    /**
     * Changes only when a DRM token arrives from either fetch method; for a recording it holds the
     * parent item id, not the recording id.
     */
    private val _currentVideoId = MutableLiveData("")

    private val _currentItemId = MutableLiveData("")

    val currentItemId: LiveData<String> get() = _currentItemId

    private val _itemTitle = MutableLiveData("")

    val itemTitle: LiveData<String> get() = _itemTitle

    fun setItemTitle(itemTitle: String) {
        _itemTitle.value = itemTitle
    }

    val currentVideoId: LiveData<String> get() = _currentVideoId

    /**
     * Has no initial value, so it stays empty until updateWatchTime gets a timeRemaining back from
     * the server.
     */
    private val _remainingTime = MutableLiveData<Int>()

    fun updatePlaybackPosition(videoDuration: Double, lastPosition: Double, watchTime: Double) {
        _videoDuration.value = videoDuration
        _lastPosition.value = lastPosition
        _watchTime.value = watchTime
    }

    val remainingTime: LiveData<Int> get() = _remainingTime

    fun updateWatchTime(
        courseId: String,
        itemId: String,
        time: String,
        seekTime: String,
        watchedVideoDuration: Long
    ) {
        viewModelScope.launch {
            val apiInterface =
                AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            // All values are sent as strings: a watchedVideoDuration of 4500L goes out as "4500",
            // and apiVersion is always "2".
            val queryMap = HashMap<String, String>().apply {
                put("itemId", itemId)
                put("time", time)
                put("apiVersion", "2")
                put("videoSeekTime", seekTime)
                put("watchedVideoDuration", watchedVideoDuration.toString())
            }
            val response = apiInterface.updateTime(courseId, queryMap)

            when (response) {
                is NetworkResponse.Success -> {
                    // Each field is applied only when present, so a body carrying only
                    // timeRemaining leaves the watch time at its previous value.
                    response.body?.currentWatchTime?.let {
                        _watchTime.value = it.toDouble()
                    }
                    response.body?.timeRemaining?.let {
                        _remainingTime.value = it.toInt()
                    }

                }

                is NetworkResponse.ApiError -> {
                }
            }
        }
    }

    fun fetchDrmToken(
        courseId: String,
        itemId: String,
        offline: Boolean? = false
    ) {
        viewModelScope.launch {
            val apiInterface =
                AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            val queryMap = HashMap<String, String>().apply {
                // offline is nullable: a null argument is sent as the string "null", while the
                // default sends "false".
                put("offline", offline.toString())
            }
            val response = apiInterface.getDrmToken(courseId, itemId, queryMap)
            when (response) {
                is NetworkResponse.Success -> {
                    // A success with no body sets nothing, so neither the token stream nor the
                    // error stream fires.
                    response.body?.let {
                        // The id is stored before the token is posted, so an observer of
                        // drmResponse that reads currentVideoId already sees this item.
                        _currentVideoId.value = itemId
                        _drmResponse.value = it
                    }
                }

                is NetworkResponse.ApiError -> {
                    _drmError.value = response.body?.message
                }
            }
        }
    }
    fun fetchRecordingDrmToken(
        courseId: String,
        itemId: String,
        recordingId : String,
        offline: Boolean? = false
    ) {
        viewModelScope.launch {
            val apiInterface =
                AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            val queryMap = HashMap<String, String>().apply {
                put("offline", offline.toString())
            }
            // The token is requested for the recording id; the item id only labels the result.
            val response = apiInterface.getDrmToken(courseId, recordingId, queryMap)
            when (response) {
                is NetworkResponse.Success -> {
                    response.body?.let {
                        _currentVideoId.value = itemId
                        // For recordings, currentItemId receives the recording id while
                        // currentVideoId receives the item id.
                        _currentItemId.value = recordingId
                        _recordingDrmResponse.value = it
                    }
                }

                is NetworkResponse.ApiError -> {
                    _drmError.value = response.body?.message
                }
            }
        }
    }
}
