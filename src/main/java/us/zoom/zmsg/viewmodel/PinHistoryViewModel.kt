package us.zoom.zmsg.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.proguard.PinHistoryRepository
import us.zoom.proguard.PinHistoryResponse

/** Loads a session's pin history page by page; an empty page means there is no more. */
class PinHistoryViewModel(private val repository: PinHistoryRepository) : ViewModel() {
    private val pinList = MutableLiveData<ApiState<PinHistoryResponse>>()
    private var lastPinTime: Long? = null
    private var initialized = false

    fun pinListState(): LiveData<ApiState<PinHistoryResponse>> = pinList

    /** Starts from the newest pin the first time the model is used. */
    fun initialize() {
        if (initialized) return
        initialized = true
        reset()
    }

    fun reset() {
        lastPinTime = null
    }

    /** The next page when [loadMore], otherwise the first one. */
    fun requestPinHistory(loadMore: Boolean) {
        pinList.value = Loading
        val page = repository.loadPage(if (loadMore) lastPinTime else null, PAGE_SIZE)
        val messages = page.messages()
        if (messages.isNotEmpty()) lastPinTime = messages.last().serverSideTime
        pinList.value = Success(if (messages.isEmpty()) null else page)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
