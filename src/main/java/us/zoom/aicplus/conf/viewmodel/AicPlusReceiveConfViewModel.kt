/*
 * Gives the conference screens one-shot event signals, each carried by a private MutableSharedFlow
 * and exposed both as a SharedFlow and as LiveData. Each public trigger method launches a
 * coroutine in viewModelScope to emit into its flow. All flows but one carry the constant true as
 * a pure event marker. The keyboard flow carries a height value.
 */
package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.BaseViewModel

class AicPlusReceiveConfViewModel: BaseViewModel() {
    //host change
    private val _hostChangeFlow = MutableSharedFlow<Boolean>()
    /**
     * Created with default arguments, so there is no replay or extra buffer. An event emitted
     * while nothing is collecting is lost, and a late subscriber never sees earlier events.
     */
    val hostChangeState: SharedFlow<Boolean> = _hostChangeFlow.asSharedFlow()
    /**
     * asLiveData collects the flow only while the LiveData has active observers. Events emitted
     * while no observer is active are therefore dropped for LiveData observers too.
     */
    val hostChangeLive = _hostChangeFlow.asLiveData()
    //assign cohost
    private val _assignCoHostFlow = MutableSharedFlow<Boolean>()
    val assignCoHostState: SharedFlow<Boolean> = _assignCoHostFlow.asSharedFlow()
    val assignCoHostLive = _assignCoHostFlow.asLiveData()
    //meeting status refresh query
    private val _meetingStatusQueryFlow = MutableSharedFlow<Boolean>()
    val meetingStatusQueryState: SharedFlow<Boolean> = _meetingStatusQueryFlow.asSharedFlow()
    val meetingStatusQueryLive = _meetingStatusQueryFlow.asLiveData()
    //meeting status refresh summary
    private val _meetingStatusSummaryFlow = MutableSharedFlow<Boolean>()
    val meetingStatusSummaryState: SharedFlow<Boolean> = _meetingStatusSummaryFlow.asSharedFlow()
    val meetingStatusSummaryLive = _meetingStatusSummaryFlow.asLiveData()
    //meeting status query setting change
    private val _querySettingFlow = MutableSharedFlow<Boolean>()
    val querySettingState: SharedFlow<Boolean> = _querySettingFlow.asSharedFlow()
    val querySettingLive = _querySettingFlow.asLiveData()
    //cmr recordingStatus
    private val _cmrRecordingStatusFlow = MutableSharedFlow<Boolean>()
    val cmrRecordingStatusState: SharedFlow<Boolean> = _cmrRecordingStatusFlow.asSharedFlow()
    val cmrRecordingStatusLive = _cmrRecordingStatusFlow.asLiveData()
    //keyboard height change
    private val _keyboardHeightFlow = MutableSharedFlow<Int>()
    val keyboardHeightState: SharedFlow<Int> = _keyboardHeightFlow.asSharedFlow()
    /**
     * The only flow that carries a value rather than a marker.
     */
    val keyboardHeightLive = _keyboardHeightFlow.asLiveData()

    /**
     * emit is a suspend function, so each trigger launches in viewModelScope; the call returns
     * before delivery, and pending emits are cancelled when the ViewModel is cleared.
     */
    fun hostChange() {
        viewModelScope.launch {
            _hostChangeFlow.emit(true)
        }
    }

    fun assignCoHost() {
        viewModelScope.launch {
            _assignCoHostFlow.emit(true)
        }
    }

    fun meetingStatusRefresgQuery() {
        viewModelScope.launch {
            _meetingStatusQueryFlow.emit(true)
        }
    }

    fun meetingStatusRefresgSummary() {
        viewModelScope.launch {
            _meetingStatusSummaryFlow.emit(true)
        }
    }

    fun meetingStatusQuerySettingChange() {
        viewModelScope.launch {
            _querySettingFlow.emit(true)
        }
    }

    fun cmrRecordingStatusChange() {
        viewModelScope.launch {
            _cmrRecordingStatusFlow.emit(true)
        }
    }

    /**
     * Forwards any height, including zero or negative values, unchanged; no deduplication, so an
     * equal height sent twice is emitted twice.
     */
    fun keyboardDetectorHeight(height: Int) {
        viewModelScope.launch {
            _keyboardHeightFlow.emit(height)
        }
    }
}
