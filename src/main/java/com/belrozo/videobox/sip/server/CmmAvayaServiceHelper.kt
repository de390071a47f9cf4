/*
 * Connects the Avaya module's native callbacks to the call-history UI and offers call-log edits.
 * Building the singleton registers a reboot listener and a call-log listener. Each call-log event
 * ends by raising OnNotifyCallHistoryUpdated, and a reboot event runs the call manager's restart
 * sequence. The update and delete methods look up the Avaya module and its call-log service on
 * every call and return false when either is absent, so they are harmless before the module
 * exists.
 */
package com.belrozo.videobox.sip.server

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.CallHistory
import com.belrozo.videobox.sip.CallHistoryMgr
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2 as Logger
import us.zoom.proguard.SingletonProvider

@StabilityInferred(parameters = 0)
class CmmAvayaServiceHelper {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Reacts to the module's reboot event by restarting the call manager through reboot().
     */
    private val rebootListener =
        object : IAvayaModuleListenerUI.IAvayaModuleListener {
            override fun onReboot() {
                Logger.info(TAG, "OnReboot")
                reboot()
            }
        }

    private val callLogListener =
        object : IAvayaCallLogServiceListenerUI.IAvayaCallLogServiceListener {
            override fun onDeletedCallHistoryEx(
                type: Int,
                inputList: List<PhoneProtos.DeleteCallHistoryInput>,
            ) {
                notifyCallHistoryUpdated()
            }

            // A proto that fromProto cannot turn into a CallHistory skips the display-name step
            // but still triggers the update notification.
            override fun onNewCallLogGenerated(proto: PhoneProtos.CallHistoryProto) {
                val callHistory = CallHistory.fromProto(proto)
                if (callHistory != null) {
                    val buddyJid = callHistory.buddyJid
                    // Entries without a buddy JID get their display name resolved and are stored again once one is found.
                    if (buddyJid == null || buddyJid.isBlank()) {
                        callHistory.updateZOOMDisplayName()
                        if (!callHistory.buddyJid.isNullOrBlank()) {
                            updateCallHistory(callHistory)
                        }
                    }
                }

                // Raised in every case, whether or not the entry was rewritten.
                notifyCallHistoryUpdated()
            }

            override fun onRefreshCallHistory(historyList: List<PhoneProtos.CallHistoryProto>) {
                notifyCallHistoryUpdated()
            }

            override fun onDeletedAllCallHistory(type: Int) {
                notifyCallHistoryUpdated()
            }
        }

    /**
     * Each construction adds both listeners again, so going through instance keeps them registered
     * once per process.
     */
    init {
        IAvayaModuleListenerUI.instance.addListener(rebootListener)
        IAvayaCallLogServiceListenerUI.instance.addListener(callLogListener)
    }

    /**
     * Converts the entry to a proto and returns the service's result. Returns false when the
     * module, its call-log service or the argument is null.
     */
    fun updateCallHistory(callHistory: CallHistory?): Boolean {
        val manager = SingletonProvider.getInstance(CmmSIPModuleManager.Companion) as CmmSIPModuleManager
        manager.getAvayaModule(false)?.let { module ->
            module.getCallLogService()?.let { service ->
                callHistory ?: return false
                val proto = CallHistoryMgr.toCallHistoryProto(callHistory)
                return service.updateCallHistory(proto)
            }
        }
        return false
    }

    fun deleteCallHistory(callHistory: CallHistory?): Boolean {
        val manager = SingletonProvider.getInstance(CmmSIPModuleManager.Companion) as CmmSIPModuleManager
        manager.getAvayaModule(false)?.let { module ->
            module.getCallLogService()?.let { service ->
                callHistory ?: return false
                // A single entry goes through the same batch delete path as deleteCallHistories.
                val list = listOf(callHistory)
                return service.requestDeleteCallHistories(list)
            }
        }
        return false
    }

    fun deleteAllCallHistory(): Boolean {
        val manager = SingletonProvider.getInstance(CmmSIPModuleManager.Companion) as CmmSIPModuleManager
        manager.getAvayaModule(false)?.let { module ->
            module.getCallLogService()?.let { service ->
                return service.deleteAllCallHistory()
            }
        }
        return false
    }

    fun deleteCallHistories(selectedList: List<CallHistory>): Boolean {
        val manager = SingletonProvider.getInstance(CmmSIPModuleManager.Companion) as CmmSIPModuleManager
        manager.getAvayaModule(false)?.let { module ->
            module.getCallLogService()?.let { service ->
                return service.requestDeleteCallHistories(selectedList)
            }
        }
        return false
    }

    private fun notifyCallHistoryUpdated() {
        IAvayaCallLogServiceListenerUI.instance.OnNotifyCallHistoryUpdated()
    }

    /**
     * Launches on the main dispatcher of a new MainScope and runs prepare, shutdown and start in
     * that order. The 500 ms delay suspends rather than blocks, so the main thread stays
     * responsive between shutdown and restart.
     */
    fun reboot() {
        val callManager = CmmSIPCallManager.getInstance()
        MainScope().launch {
            callManager.prepareForReboot()
            callManager.shutdownForReboot()
            delay(500L)
            callManager.startAfterReboot()
        }
    }

    companion object {
        private const val TAG = "CmmAvayaServiceHelper"

        @JvmStatic
        val instance: CmmAvayaServiceHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmAvayaServiceHelper()
        }
    }
}
