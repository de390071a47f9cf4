/*
 * Defines the callbacks for IP phone call-service events and chooses which concrete listener
 * singleton handles them. All eight interface methods default to no-ops.
 * EmptyIPSICallServiceListener restates four of them as empty overrides and leaves the rest to
 * those defaults.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.ZmPTApp
import kotlin.jvm.JvmStatic
import us.zoom.proguard.ModuleListener

abstract class IPSICallServiceListenerUI : DataServiceListenerBase() {


    interface IPSICallServiceListener : ModuleListener {
        fun onForbiddenChanged(isForbidden: Boolean) {
        }

        fun onModeChanged(selected: Boolean) {
        }

        fun onStateChanged(enableIPPhone: Boolean) {}

        fun onCallEvent(type: Int, callID: Int, isRecordOn: Boolean) {}

        fun onWMIActive(active: Boolean) {}

        fun onWMIMessageCountChanged(totalCount: Int, newMsgCount: Int, redMsgWaiting: Boolean) {}

        fun onMeetingAskToEnableSipAudio(muteMyMic: Boolean) {}

        fun onMeetingAudioSessionStatus(opened: Boolean) {}
    }

    open class EmptyIPSICallServiceListener : IPSICallServiceListener {

        override fun onForbiddenChanged(isForbidden: Boolean) {}

        override fun onModeChanged(selected: Boolean) {}

        override fun onStateChanged(enableIPPhone: Boolean) {}
        override fun onCallEvent(type: Int, callID: Int, isRecordOn: Boolean) {}
    }

    companion object {
        @JvmStatic
        val instance: IPSICallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The choice is made once, on first access under a lock. Later changes to the
            // common-app flag do not switch the instance already returned.
            if (ZmPTApp.getInstance().commonApp.isAvayaEnabled) IAvayaCallServiceListenerUI.instance
            else ISIPIntegrationServiceListenerUI.instance
        }
    }
}
