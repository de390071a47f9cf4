/*
 * Relays one-shot signals for the AIC+ page into four shared flows, each exposed both as a
 * read-only SharedFlow and as LiveData. Every method launches its emit in viewModelScope, so
 * callers need not suspend. The flows have no replay or buffer, so a signal sent while nothing is
 * collecting is lost.
 */
package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.BaseViewModel

open class AicPlusUniversalUiViewModel : BaseViewModel() {

    /**
     * 展示摘要信息
     */
    private val summaryInfoFlow = MutableSharedFlow<Boolean>()

    val summaryInfoState = summaryInfoFlow.asSharedFlow()
    /**
     * The SharedFlow view and this LiveData are separate collectors; the LiveData only collects
     * while it has an active observer.
     */
    val summaryInfoLiveData = summaryInfoFlow.asLiveData()

    /**
     * 展示或者隐藏aicPlus页面
     */
    private val aicPlusPageFlow = MutableSharedFlow<Boolean>()
    val aicPlusPageState = aicPlusPageFlow.asSharedFlow()
    val aicPlusPageLiveData = aicPlusPageFlow.asLiveData()

    /**
     * 强制展示aicPlus页面
     */
    private val forceShowFlow = MutableSharedFlow<Boolean>()
    val forceShowState = forceShowFlow.asSharedFlow()
    val forceShowLiveData = forceShowFlow.asLiveData()

    /**
     * 会中的AIC+ICON状态
     */
    private val aicIconInMeetingFlow = MutableSharedFlow<Boolean>()
    val aicIconInMeetingState = aicIconInMeetingFlow.asSharedFlow()
    val aicIconInMeetingLiveData = aicIconInMeetingFlow.asLiveData()

    /**
     * 展示或者隐藏aicPlus页面
     */
    fun showOrHideAicPlusPage(isShow: Boolean) {
        // With no buffer, emit suspends until every current collector has taken the value, so it
        // runs in its own coroutine rather than in the caller.
        viewModelScope.launch {
            aicPlusPageFlow.emit(isShow)
        }
    }


    /**
     * 强制展示aicPlus页面
     */
    fun forceShowAicPlusPage() {
        viewModelScope.launch {
            // Only true is ever sent here, so the value marks an event rather than a state.
            forceShowFlow.emit(true)
        }
    }

    fun showSummaryInfo() {
        viewModelScope.launch {
            summaryInfoFlow.emit(true)
        }
    }

    fun updateAicIconInMeetingStatus() {
        viewModelScope.launch {
            aicIconInMeetingFlow.emit(true)
        }
    }
}
