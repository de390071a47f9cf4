/*
 * Relays incoming AIC-related messages and status signals to UI observers. Each receive method
 * launches a coroutine in viewModelScope and emits its argument, or a constant true, into a
 * private MutableSharedFlow. Each flow is exposed twice through matching getters: once as a
 * read-only SharedFlow and once as a LiveData. The flows keep no replay or buffer, so an emission
 * with no active collector is dropped. The LiveData views collect only while they have active
 * observers and hand the latest value to new observers, whereas the SharedFlow views deliver only
 * values emitted after subscription.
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
import us.zoom.proguard.ChangeQueryPrivilegeRequestMsg
import us.zoom.proguard.EnableAicRequestMsg
import us.zoom.proguard.EnableQueryRequestMsg
import us.zoom.proguard.EnableSummaryRequestMsg
import us.zoom.proguard.StartQueryRequestMsg
import us.zoom.proguard.StartSummaryMsg
import us.zoom.proguard.SwitchAicRequestMsg

/**
 * Holds no state besides the flows below, and its receive methods may be called in any order. Each
 * message kind has a trio of fields: the mutable source, a read-only view and a LiveData built
 * from the same source.
 */
class AicPlusReceiveAic2ViewModel : BaseViewModel() {

    /* Flows */
    private val startSummaryFlow: MutableSharedFlow<StartSummaryMsg> = MutableSharedFlow()
    /**
     * asSharedFlow wraps the source so holders of the view can collect but cannot emit.
     */
    private val startSummaryFlowView: SharedFlow<StartSummaryMsg> = startSummaryFlow.asSharedFlow()
    /**
     * asLiveData starts collecting when the LiveData gains an active observer and stops some time
     * after it loses the last one, so values emitted while unobserved are missed. The last value
     * it did receive is redelivered to each new observer.
     */
    private val startSummaryLiveData: LiveData<StartSummaryMsg> = startSummaryFlow.asLiveData()

    /**
     * The Boolean carries no information: onSummaryFeatureOnStatusChanged only ever emits true, so
     * arrival of a value is the event itself.
     */
    private val summaryFeatureStatusFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val summaryFeatureStatusView: SharedFlow<Boolean> = summaryFeatureStatusFlow.asSharedFlow()
    private val summaryFeatureStatusLiveData: LiveData<Boolean> = summaryFeatureStatusFlow.asLiveData()

    /**
     * Fed only with true by onReceiveStartSummaryRspMsg, so it signals that a response came rather
     * than its content.
     */
    private val startSummaryResponseFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val startSummaryResponseView: SharedFlow<Boolean> = startSummaryResponseFlow.asSharedFlow()
    private val startSummaryResponseLiveData: LiveData<Boolean> = startSummaryResponseFlow.asLiveData()

    /**
     * Receives the Int handed to onReceiveSwitchAICResponseMsg unchanged; nothing here maps or
     * checks its range.
     */
    private val switchAicResponseFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    private val switchAicResponseView: SharedFlow<Int> = switchAicResponseFlow.asSharedFlow()
    private val switchAicResponseLiveData: LiveData<Int> = switchAicResponseFlow.asLiveData()

    private val switchAicRequestFlow: MutableSharedFlow<SwitchAicRequestMsg> = MutableSharedFlow()
    private val switchAicRequestView: SharedFlow<SwitchAicRequestMsg> = switchAicRequestFlow.asSharedFlow()
    private val switchAicRequestLiveData: LiveData<SwitchAicRequestMsg> = switchAicRequestFlow.asLiveData()

    private val enableSummaryRequestFlow: MutableSharedFlow<EnableSummaryRequestMsg> = MutableSharedFlow()
    private val enableSummaryRequestView: SharedFlow<EnableSummaryRequestMsg> = enableSummaryRequestFlow.asSharedFlow()
    private val enableSummaryRequestLiveData: LiveData<EnableSummaryRequestMsg> = enableSummaryRequestFlow.asLiveData()

    private val enableQueryRequestFlow: MutableSharedFlow<EnableQueryRequestMsg> = MutableSharedFlow()
    private val enableQueryRequestView: SharedFlow<EnableQueryRequestMsg> = enableQueryRequestFlow.asSharedFlow()
    private val enableQueryRequestLiveData: LiveData<EnableQueryRequestMsg> = enableQueryRequestFlow.asLiveData()

    private val enableAicRequestFlow: MutableSharedFlow<EnableAicRequestMsg> = MutableSharedFlow()
    private val enableAicRequestView: SharedFlow<EnableAicRequestMsg> = enableAicRequestFlow.asSharedFlow()
    private val enableAicRequestLiveData: LiveData<EnableAicRequestMsg> = enableAicRequestFlow.asLiveData()

    /**
     * Fed only with true by onQuerySwitchStatusChangedData; observers must read the actual switch
     * state elsewhere.
     */
    private val querySwitchStatusFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val querySwitchStatusView: SharedFlow<Boolean> = querySwitchStatusFlow.asSharedFlow()
    private val querySwitchStatusLiveData: LiveData<Boolean> = querySwitchStatusFlow.asLiveData()

    private val startQueryRequestFlow: MutableSharedFlow<StartQueryRequestMsg> = MutableSharedFlow()
    private val startQueryRequestView: SharedFlow<StartQueryRequestMsg> = startQueryRequestFlow.asSharedFlow()
    private val startQueryRequestLiveData: LiveData<StartQueryRequestMsg> = startQueryRequestFlow.asLiveData()

    /**
     * Fed only with true by onReceiveStartQueryResponseMsg.
     */
    private val startQueryResponseFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val startQueryResponseView: SharedFlow<Boolean> = startQueryResponseFlow.asSharedFlow()
    private val startQueryResponseLiveData: LiveData<Boolean> = startQueryResponseFlow.asLiveData()

    private val changeQueryPrivilegeRequestFlow: MutableSharedFlow<ChangeQueryPrivilegeRequestMsg> = MutableSharedFlow()
    private val changeQueryPrivilegeRequestView: SharedFlow<ChangeQueryPrivilegeRequestMsg> = changeQueryPrivilegeRequestFlow.asSharedFlow()
    private val changeQueryPrivilegeRequestLiveData: LiveData<ChangeQueryPrivilegeRequestMsg> = changeQueryPrivilegeRequestFlow.asLiveData()

    /**
     * Unlike the other Boolean flows, this one carries a real value: the decline flag passed to
     * onReceiveChangeQueryPrivilegeSettingRspMsg.
     */
    private val changeQueryPrivilegeResponseFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val changeQueryPrivilegeResponseView: SharedFlow<Boolean> = changeQueryPrivilegeResponseFlow.asSharedFlow()
    private val changeQueryPrivilegeResponseLiveData: LiveData<Boolean> = changeQueryPrivilegeResponseFlow.asLiveData()

    /**
     * get msg of starting summary
     */
    fun onReceiveRequestToStartSummaryMsg(msg: StartSummaryMsg) {
        // Launching lets a non-suspending caller return at once. The coroutine belongs to
        // viewModelScope, so an emit still pending when the view model is cleared is cancelled and
        // its message lost.
        viewModelScope.launch {
            // With no buffer, emit suspends until every current subscriber has taken the value,
            // and each active LiveData counts as one subscriber. With no subscribers it returns at
            // once and the value is dropped.
            startSummaryFlow.emit(msg)
        }
    }

    /**
     * get request to change query privilege setting
     */
    fun onReceiveChangeQueryPrivilegeSettingReqMsg(data: ChangeQueryPrivilegeRequestMsg) {
        // Same pattern as the other receive methods: the message is forwarded as is, with no
        // validation or de-duplication, so duplicates reach observers twice.
        viewModelScope.launch {
            changeQueryPrivilegeRequestFlow.emit(data)
        }
    }

    /**
     * get response to change query privilege setting
     */
    fun onReceiveChangeQueryPrivilegeSettingRspMsg(decline: Boolean) {
        viewModelScope.launch {
            // For example, passing true makes collectors of both response views receive true.
            changeQueryPrivilegeResponseFlow.emit(decline)
        }
    }

    /**
     * get event when query switch changed
     */
    fun onQuerySwitchStatusChangedData() {
        viewModelScope.launch {
            // Emits true on every call, even when nothing else differs. Because a SharedFlow does
            // not conflate, two calls give observers two events.
            querySwitchStatusFlow.emit(true)
        }
    }

    /**
     * get response when starting query
     */
    fun onReceiveStartQueryResponseMsg() {
        viewModelScope.launch {
            // Constant true; callers pass no payload, so observers learn only that a response
            // arrived.
            startQueryResponseFlow.emit(true)
        }
    }

    /**
     * get response when start summary
     */
    fun onReceiveStartSummaryRspMsg() {
        viewModelScope.launch {
            // Constant true, like the other signal-only methods.
            startSummaryResponseFlow.emit(true)
        }
    }

    /**
     * get event when summary feature status changed
     */
    fun onSummaryFeatureOnStatusChanged() {
        viewModelScope.launch {
            // Constant true; observers cannot tell whether the feature turned on or off from this
            // value.
            summaryFeatureStatusFlow.emit(true)
        }
    }

    /**
     * get data
     */
    fun onReceiveRequestToStartQueryMsg(data: StartQueryRequestMsg) {
        viewModelScope.launch {
            // Forwards the StartQueryRequestMsg object as given.
            startQueryRequestFlow.emit(data)
        }
    }

    /**
     * get data
     */
    fun onReceiveRequestToEnableAICMsg(data: EnableAicRequestMsg) {
        viewModelScope.launch {
            // Forwards the EnableAicRequestMsg object as given.
            enableAicRequestFlow.emit(data)
        }
    }

    /**
     * get data
     */
    fun onReceiveRequestToEnableQueryMsg(data: EnableQueryRequestMsg) {
        viewModelScope.launch {
            // Forwards the EnableQueryRequestMsg object as given.
            enableQueryRequestFlow.emit(data)
        }
    }

    /**
     * get data
     */
    fun onReceiveRequestToEnableSummaryMsg(data: EnableSummaryRequestMsg) {
        viewModelScope.launch {
            // Forwards the EnableSummaryRequestMsg object as given.
            enableSummaryRequestFlow.emit(data)
        }
    }

    /**
     * get data
     */
    fun onReceiveSwitchAICRequestMsg(data: SwitchAicRequestMsg) {
        viewModelScope.launch {
            // Forwards the SwitchAicRequestMsg object as given.
            switchAicRequestFlow.emit(data)
        }
    }

    /**
     * get data
     */
    fun onReceiveSwitchAICResponseMsg(switchAction: Int) {
        viewModelScope.launch {
            // The Int reaches observers exactly as passed; for example, 2 in gives 2 out.
            switchAicResponseFlow.emit(switchAction)
        }
    }
    /**
     * get event when query switch status changes
     */
    fun getQuerySwitchStatusView(): SharedFlow<Boolean> {
        // A collector added here sees only later emissions. While it collects, it also slows emit,
        // which waits for it.
        return querySwitchStatusView
    }

    /**
     * get event when query switch status changes
     */
    fun getQuerySwitchStatusLiveData(): LiveData<Boolean> {
        // Returns the same LiveData instance on every call, so all observers share one collector
        // of the flow.
        return querySwitchStatusLiveData
    }

    /**
     * get query response
     */
    fun getStartQueryResponseView(): SharedFlow<Boolean> {
        // The view, not the mutable source, is returned, so callers cannot inject responses.
        return startQueryResponseView
    }

    /**
     * get query response
     */
    fun getStartQueryResponseLiveData(): LiveData<Boolean> {
        // A late observer immediately gets the last true this LiveData collected, which can look
        // like a fresh response.
        return startQueryResponseLiveData
    }

    /**
     * get response of start summary
     */
    fun getStartSummaryResponseView(): SharedFlow<Boolean> {
        // Delivers the signals emitted by onReceiveStartSummaryRspMsg.
        return startSummaryResponseView
    }

    /**
     * get response of start summary
     */
    fun getStartSummaryResponseLiveData(): LiveData<Boolean> {
        // Like the other LiveData getters, it redelivers the latest value on re-subscription, for
        // example after a configuration change.
        return startSummaryResponseLiveData
    }

    /**
     * get change query privilege response
     */
    fun getChangeQueryPrivilegeResponseView(): SharedFlow<Boolean> {
        // Values are the decline flags, not success signals.
        return changeQueryPrivilegeResponseView
    }

    /**
     * get change query privilege response
     */
    fun getChangeQueryPrivilegeResponseLiveData(): LiveData<Boolean> {
        // An observer re-attaching receives the last decline flag again.
        return changeQueryPrivilegeResponseLiveData
    }

    /**
     * get summary feature status changes
     */
    fun getSummaryFeatureStatusView(): SharedFlow<Boolean> {
        // Signal-only stream fed by onSummaryFeatureOnStatusChanged.
        return summaryFeatureStatusView
    }

    /**
     * get summary feature status changes
     */
    fun getSummaryFeatureStatusLiveData(): LiveData<Boolean> {
        return summaryFeatureStatusLiveData
    }

    /**
     * get request msg to start query
     */
    fun getStartQueryRequestView(): SharedFlow<StartQueryRequestMsg> {
        // Delivers StartQueryRequestMsg objects from onReceiveRequestToStartQueryMsg.
        return startQueryRequestView
    }

    /**
     * get request msg to start query
     */
    fun getStartQueryRequestLiveData(): LiveData<StartQueryRequestMsg> {
        return startQueryRequestLiveData
    }

    /**
     * get request msg to change query privilege
     */
    fun getChangeQueryPrivilegeRequestView(): SharedFlow<ChangeQueryPrivilegeRequestMsg> {
        // Delivers the messages passed to onReceiveChangeQueryPrivilegeSettingReqMsg.
        return changeQueryPrivilegeRequestView
    }

    /**
     * get request msg to change query privilege
     */
    fun getChangeQueryPrivilegeRequestLiveData(): LiveData<ChangeQueryPrivilegeRequestMsg> {
        return changeQueryPrivilegeRequestLiveData
    }

    /**
     * get request msg of enabling aic
     */
    fun getEnableAicRequestView(): SharedFlow<EnableAicRequestMsg> {
        // Delivers the messages passed to onReceiveRequestToEnableAICMsg.
        return enableAicRequestView
    }

    /**
     * get request msg of enabling aic
     */
    fun getEnableAicRequestLiveData(): LiveData<EnableAicRequestMsg> {
        return enableAicRequestLiveData
    }

    /**
     * get request msg of enabling query
     */
    fun getEnableQueryRequestView(): SharedFlow<EnableQueryRequestMsg> {
        // Delivers the messages passed to onReceiveRequestToEnableQueryMsg.
        return enableQueryRequestView
    }

    /**
     * get request msg of enabling query
     */
    fun getEnableQueryRequestLiveData(): LiveData<EnableQueryRequestMsg> {
        return enableQueryRequestLiveData
    }

    /**
     * get request msg of enabling summary
     */
    fun getEnableSummaryRequestView(): SharedFlow<EnableSummaryRequestMsg> {
        // Delivers the messages passed to onReceiveRequestToEnableSummaryMsg.
        return enableSummaryRequestView
    }

    /**
     * get request msg of enabling summary
     */
    fun getEnableSummaryRequestLiveData(): LiveData<EnableSummaryRequestMsg> {
        return enableSummaryRequestLiveData
    }

    /**
     * switch aic request
     */
    fun getSwitchAicRequestView(): SharedFlow<SwitchAicRequestMsg> {
        // Delivers the messages passed to onReceiveSwitchAICRequestMsg.
        return switchAicRequestView
    }

    /**
     * switch aic request
     */
    fun getSwitchAicRequestLiveData(): LiveData<SwitchAicRequestMsg> {
        return switchAicRequestLiveData
    }

    /**
     * switch aic response
     */
    fun getSwitchAicResponseView(): SharedFlow<Int> {
        // Delivers the Int values passed to onReceiveSwitchAICResponseMsg.
        return switchAicResponseView
    }

    /**
     * switch aic response
     */
    fun getSwitchAicResponseLiveData(): LiveData<Int> {
        return switchAicResponseLiveData
    }

    /**
     * start summary
     */
    fun getStartSummaryRequestView(): SharedFlow<StartSummaryMsg> {
        // The field name differs from the getter: startSummaryFlowView is fed by
        // onReceiveRequestToStartSummaryMsg, not by the start-summary response method.
        return startSummaryFlowView
    }

    /**
     * start summary
     */
    fun getStartSummaryRequestLiveData(): LiveData<StartSummaryMsg> {
        // Paired with the getter above; both read the same startSummaryFlow source.
        return startSummaryLiveData
    }
}
