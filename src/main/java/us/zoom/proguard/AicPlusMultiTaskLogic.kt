/*
 * Runs the AI Companion panel of the meeting's multitasking container. onCreate takes three
 * activity-scoped view models, subscribes to seven participant-request flows and registers a sink
 * with ZmAicPlusCore; the sink hands the core's reports to the request view model, and each
 * request flow emission becomes the single pending request the Compose view shows with approve and
 * decline buttons. refreshStatus copies the core's four status values into Compose state and picks
 * the toolbar icon. The lateinit view models are set only in onCreate, so refreshStatus, onResume
 * or a visible container change before onCreate throws; onDestroy removes the sink.
 */
package us.zoom.proguard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import us.zoom.aicplus.conf.viewmodel.AicPlusReceiveAic2ViewModel
import us.zoom.aicplus.conf.viewmodel.AicPlusUniversalUiViewModel
import us.zoom.aicplus.pt.viewmodel.AicPlusNormalViewModel
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum
import us.zoom.videomeetings.R

/**
 * The AI Companion panel's logic: it relays the AI Companion core's reports to the activity's
 * AI Companion view models, shows the switches (AI Companion, summary, questions) and the latest
 * participant request, and lets the host approve or decline it.
 */
class AicPlusMultiTaskLogic(
    private val fragment: Fragment,
    private val host: MultiTaskHost,
    private val isInConf: Boolean,
) {
    /** A participant's request waiting for the host. */
    data class PendingRequest(val requesterId: Long, val text: String, val approve: () -> Unit, val decline: () -> Unit)

    /**
     * Snapshot of the core's status; as a data class it compares by value, so writing an equal
     * snapshot to the Compose state does not recompose the view.
     */
    private data class Status(val aicOn: Boolean, val summaryOn: Boolean, val queryOn: Boolean, val queryPrivilege: Int)

    private var callback: MultiTaskCallback? = null
    /**
     * Last visibility reported by the container; it starts true so onResume refreshes even before
     * the container has reported.
     */
    private var shown = true
    /**
     * Holds only the latest request: a new one replaces the previous request, whose approve and
     * decline leave the view with it.
     */
    private val pending = mutableStateOf<PendingRequest?>(null)
    /**
     * Read from the core when the logic is constructed; this does not touch the view models, so it
     * is safe before onCreate.
     */
    private val status = mutableStateOf(readStatus())

    /**
     * These three are set in onCreate; anything reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var aicViewModel: AicPlusReceiveAic2ViewModel
    private lateinit var uiViewModel: AicPlusUniversalUiViewModel
    private lateinit var iconViewModel: AicPlusNormalViewModel

    /**
     * A status report first lets the view model update its summary and query data, then
     * refreshStatus reads the core again; every request callback only forwards its message to the
     * view model.
     */
    private val sink = object : ZmAicPlusCore.Sink {
        override fun onStatusChanged() {
            aicViewModel.onSummaryFeatureOnStatusChanged()
            aicViewModel.onQuerySwitchStatusChangedData()
            refreshStatus()
        }

        override fun onRequestToStartSummary(msg: StartSummaryMsg) = aicViewModel.onReceiveRequestToStartSummaryMsg(msg)
        override fun onRequestToEnableSummary(msg: EnableSummaryRequestMsg) = aicViewModel.onReceiveRequestToEnableSummaryMsg(msg)
        override fun onRequestToEnableQuery(msg: EnableQueryRequestMsg) = aicViewModel.onReceiveRequestToEnableQueryMsg(msg)
        override fun onRequestToEnableAic(msg: EnableAicRequestMsg) = aicViewModel.onReceiveRequestToEnableAICMsg(msg)
        override fun onRequestToStartQuery(msg: StartQueryRequestMsg) = aicViewModel.onReceiveRequestToStartQueryMsg(msg)
        override fun onSwitchAicRequest(msg: SwitchAicRequestMsg) = aicViewModel.onReceiveSwitchAICRequestMsg(msg)
        override fun onChangeQueryPrivilegeRequest(msg: ChangeQueryPrivilegeRequestMsg) =
            aicViewModel.onReceiveChangeQueryPrivilegeSettingReqMsg(msg)
    }

    fun getCallback(): MultiTaskCallback? = callback

    fun setCallback(callback: MultiTaskCallback?) {
        this.callback = callback
    }

    /** The container moved: the panel refreshes when it can be seen again. */
    fun onContainerStateChanged(state: ZmMultitaskingContainerStateEnum, visible: Boolean) {
        Logger2.i(TAG, "container $state visible=$visible")
        // Remembered so onResume refreshes only a panel the container shows.
        shown = visible
        if (visible) refreshStatus()
    }

    fun onCreate(savedInstanceState: Bundle?) {
        val activity = fragment.requireActivity()
        // ViewModelProvider(activity) returns the activity's instances, so other screens of the
        // same activity share these view models.
        aicViewModel = ViewModelProvider(activity)[AicPlusReceiveAic2ViewModel::class.java]
        uiViewModel = ViewModelProvider(activity)[AicPlusUniversalUiViewModel::class.java]
        iconViewModel = ViewModelProvider(activity)[AicPlusNormalViewModel::class.java]
        // Subscribed before the core can report, so no request is missed.
        collect(aicViewModel.getStartSummaryRequestView()) { request(it.requesterId, R.string.zm_aic_request_start_summary_zus2, it.requesterName, { ZmAicPlusCore.enableSummary(true); aicViewModel.onReceiveStartSummaryRspMsg() }) }
        collect(aicViewModel.getEnableSummaryRequestView()) { request(it.requesterId, R.string.zm_aic_request_enable_summary_zus2, it.requesterName, { ZmAicPlusCore.enableSummary(true) }) }
        collect(aicViewModel.getEnableQueryRequestView()) { request(it.requesterId, R.string.zm_aic_request_enable_query_zus2, it.requesterName, { ZmAicPlusCore.enableQuery(true) }) }
        collect(aicViewModel.getStartQueryRequestView()) { request(it.requesterId, R.string.zm_aic_request_start_query_zus2, it.requesterName, { ZmAicPlusCore.enableQuery(true); aicViewModel.onReceiveStartQueryResponseMsg() }) }
        collect(aicViewModel.getEnableAicRequestView()) { request(it.requesterId, R.string.zm_aic_request_enable_aic_zus2, it.requesterName, { ZmAicPlusCore.switchAic(true) }) }
        // The text follows the requested direction, and approving replies 1 for enable or 0 for
        // disable; for example enable = false shows the disable text and replies 0.
        collect(aicViewModel.getSwitchAicRequestView()) {
            val text = if (it.enable) R.string.zm_aic_request_enable_aic_zus2 else R.string.zm_aic_request_disable_aic_zus2
            request(it.requesterId, text, it.requesterName, { ZmAicPlusCore.switchAic(it.enable); aicViewModel.onReceiveSwitchAICResponseMsg(if (it.enable) 1 else 0) })
        }
        // The only request with a decline reply: approving reports false to the view model and
        // declining reports true.
        collect(aicViewModel.getChangeQueryPrivilegeRequestView()) {
            request(it.requesterId, R.string.zm_aic_request_query_privilege_zus2, it.requesterName,
                { ZmAicPlusCore.changeQueryPrivilege(it.privilege); aicViewModel.onReceiveChangeQueryPrivilegeSettingRspMsg(false) },
                { aicViewModel.onReceiveChangeQueryPrivilegeSettingRspMsg(true) })
        }
        // The sink is added after every flow is collected, then one refresh syncs the status the
        // view started with.
        ZmAicPlusCore.addSink(sink)
        refreshStatus()
    }

    /**
     * Collection runs in the fragment's lifecycleScope, so it stops when the fragment is destroyed
     * and otherwise handles every emission, even while the fragment is stopped.
     */
    private fun <T> collect(flow: Flow<T>, action: (T) -> Unit) {
        fragment.lifecycleScope.launch { flow.collect { action(it) } }
    }

    private fun request(requesterId: Long, textRes: Int, name: String, approve: () -> Unit, declined: () -> Unit = {}) {
        // The requester's name fills the string resource's format argument.
        val text = fragment.getString(textRes, name)
        pending.value = PendingRequest(
            requesterId,
            text,
            approve = {
                // The core refuses unless I am the host; the request then stays shown.
                approve()
                if (ZmMeetingCore.myself()?.isHost == true) pending.value = null
                refreshStatus()
            },
            decline = {
                // The same host-only rule as approve: a learner's decline changes nothing.
                if (ZmAicPlusCore.decline(requesterId)) {
                    // The extra reply runs only when the core accepted the decline, and before the
                    // request is cleared.
                    declined()
                    pending.value = null
                }
            },
        )
        // Each new request forces the AI Companion page to show, so the host sees it.
        uiViewModel.forceShowAicPlusPage()
    }

    private fun readStatus() = Status(ZmAicPlusCore.isAicOn, ZmAicPlusCore.isSummaryOn, ZmAicPlusCore.isQueryOn, ZmAicPlusCore.queryPrivilege)

    private fun refreshStatus() {
        val now = readStatus()
        status.value = now
        iconViewModel.mutualExclusionIconShow(
            when {
                !now.aicOn -> AicPlusIconType.AIC_OFF
                now.summaryOn -> AicPlusIconType.SUMMARY_ON
                now.queryOn -> AicPlusIconType.QUERY_ON
                else -> AicPlusIconType.AIC_ON
            }
        )
        uiViewModel.updateAicIconInMeetingStatus()
    }

    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                ZMPrismTheme {
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.zm_ai_companion_576027), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = PrismTheme.colors.textPrimary)
                        // Reading status and pending inside the content makes the view recompose
                        // whenever refreshStatus or request writes them.
                        val now = status.value
                        Text(stringResource(if (now.aicOn) R.string.zm_aic_status_on_zus2 else R.string.zm_aic_status_off_zus2), color = PrismTheme.colors.textPrimary)
                        Text(stringResource(if (now.summaryOn) R.string.zm_aic_summary_on_zus2 else R.string.zm_aic_summary_off_zus2), color = PrismTheme.colors.textPrimary)
                        Text(stringResource(if (now.queryOn) R.string.zm_aic_query_on_zus2 else R.string.zm_aic_query_off_zus2), color = PrismTheme.colors.textPrimary)
                        // The request row exists only while a request is pending; the buttons call
                        // the wrapped lambdas, which decide whether the request clears.
                        pending.value?.let { request ->
                            Text(request.text, color = PrismTheme.colors.textPrimary)
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                Button(onClick = request.approve) { Text(stringResource(R.string.zm_aic_approve_zus2)) }
                                OutlinedButton(onClick = request.decline) { Text(stringResource(R.string.zm_aic_decline_zus2)) }
                            }
                        }
                    }
                }
            }
        }

    /** The panel resizes above the soft keyboard. */
    fun attachWindow(window: Window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun onResume() {
        // Skips the refresh while the container reports the panel hidden; it is refreshed when
        // shown again.
        if (shown) refreshStatus()
    }

    fun onPause() {
        Logger2.d(TAG, "onPause inConf=$isInConf multitask=${host.builder.options.isEnabled}")
    }

    fun onDestroyView() {
        Logger2.d(TAG, "onDestroyView")
    }

    fun onDestroy() {
        // Counterpart of addSink in onCreate; the flow collections end with the fragment's
        // lifecycleScope instead.
        ZmAicPlusCore.removeSink(sink)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger2.d(TAG, "onActivityResult $requestCode/$resultCode")
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Logger2.d(TAG, "onRequestPermissionsResult $requestCode")
    }

    private companion object {
        const val TAG = "AicPlusMultiTaskLogic"
    }
}
