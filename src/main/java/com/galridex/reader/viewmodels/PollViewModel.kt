/*
 * Drives a live-class poll screen through LiveData: flags for poll visibility, activity and
 * closure, a status message, loaded class details, an error flag and a stream of (Boolean, String)
 * messages. fetchLiveClassDetail loads the class and, on success, connects the socket. setStatus
 * gates addMessage, so messages reach observers only while the poll is marked active. updateTime
 * sends a time value for an item on its own request.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import events.SingleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.SocketManager

class PollViewModel(application: Application) : AndroidViewModel(application) {
    private val _pollVisible = SingleEvent<Boolean>()
    val pollVisible: LiveData<Boolean> = _pollVisible

    private val _liveClassDetail = MutableLiveData<LiveClassResponse>()
    val liveClassDetail: LiveData<LiveClassResponse> = _liveClassDetail

    private val _error = MutableLiveData(false)
    val error: LiveData<Boolean> = _error

    private val _statusMessage = MutableLiveData<String>()
    val statusMessage: LiveData<String> = _statusMessage

    private val _pollActive = MutableLiveData(false)
    val pollActive: LiveData<Boolean> = _pollActive

    private val closed = SingleEvent<Boolean>()
    val isClosed: LiveData<Boolean> = closed

    /**
     * Holds only the latest message, so an observer that is inactive while several arrive sees
     * just the last one once it becomes active.
     */
    private val queue = MutableLiveData<Pair<Boolean, String>>()
    val messages: LiveData<Pair<Boolean, String>> = queue

    fun showPoll() {
        _pollVisible.value = true
    }

    fun closePoll() {
        closed.value = true
        _statusMessage.value = ""
    }

    /**
     * Switches to the main dispatcher because LiveData.value may only be set on the main thread,
     * which lets callers on other threads change the flag.
     */
    fun setStatus(status: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        _pollActive.value = status
    }

    fun updateTime(courseId: String, itemId: String, time: Int) {
        viewModelScope.launch {
            val apiInterface =
                AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            // The request fields all go as strings, so the time is sent as text (90 becomes "90")
            // and apiVersion is always "2".
            val map = hashMapOf<String, String>()
            map["itemId"] = itemId
            map["time"] = time.toString()
            map["apiVersion"] = "2"
            when (val resource = apiInterface.updateTime(courseId, map = map)) {
                is NetworkResponse.Success -> {
                }

                is NetworkResponse.ApiError -> {
                }
            }
        }
    }

    /**
     * Also runs on the main dispatcher. A message is dropped, not buffered, unless pollActive is
     * true at that moment, for example when it arrives before setStatus(true) has run.
     */
    fun addMessage(message: Pair<Boolean, String>) = viewModelScope.launch(Dispatchers.Main) {
        if (pollActive.value == true) {
            queue.value = message
        }
    }

    fun fetchLiveClassDetail(courseId: String, itemId: String) {
        viewModelScope.launch {
            val apiInterface =
                AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            when (val resource = apiInterface.fetchLiveClassDetail(courseId, itemId)) {
                is NetworkResponse.Success -> {
                    _liveClassDetail.value = resource.body!!
                    _error.value = false
                    // The socket is connected only after the class details arrive; an ApiError
                    // leaves it unconnected.
                    SocketManager.connect()
                }

                is NetworkResponse.ApiError -> {
                    // A later success sets error back to false.
                    _error.value = true
                }
            }
        }
    }
}
