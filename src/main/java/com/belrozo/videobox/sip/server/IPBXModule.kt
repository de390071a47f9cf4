/*
 * Wraps a native PBX module handle and hands out Kotlin wrapper objects for its sub-services, each
 * built from a second native handle that a private external getter returns. Every public method
 * first checks the inherited native handle; if it is 0, getters return null, the Boolean calls
 * return false and the rest return without doing anything. Getters also return null when the
 * native side yields 0, so callers must null-check every result. registerPBXModuleListener
 * connects the shared IPBXModuleListenerUI instance to this module, initializing it on demand, and
 * unregisterPBXModuleListener detaches it. Proto-typed arguments are serialized with toByteArray
 * before they cross into native code.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.efax.PBXFaxService
import com.belrozo.videobox.sip.monitor.ISIPMonitorMgrAPI
import com.belrozo.videobox.sip.ptt.IPTTService
import com.belrozo.videobox.sip.server.history.CmmBlockService
import com.belrozo.videobox.sip.server.history.CmmCallLogService
import com.belrozo.videobox.sip.server.history.CmmRecordingService
import com.belrozo.videobox.sip.shortcut.IPhoneAppShortcutAPI

@StabilityInferred(parameters = 0)
class IPBXModule(nativeHandle: Long) : IModuleBase(nativeHandle) {
    /**
     * Each of these external getters takes the module's own native handle and returns a native
     * handle for one sub-service, with 0 meaning none is available; only the public wrapper
     * methods below call them.
     */
    private external fun getSIPMonitorMgrAPIImpl(handler: Long): Long
    private external fun getSIPRecordingServiceImpl(handler: Long): Long
    private external fun getSIPRingOutMgrAPIImpl(handler: Long): Long
    private external fun getSIPUrlActionAPIImpl(handler: Long): Long
    private external fun getVideomailAPIImpl(handler: Long): Long
    private external fun getVoicemailServiceImpl(handler: Long): Long
    private external fun getZappShortCutAPIImpl(handler: Long): Long
    /**
     * listenerHandle is the native handle held by IPBXModuleListenerUI, not a reference to a
     * Kotlin object, so that listener must be initialized before this is called.
     */
    private external fun setPBXModuleListenerImpl(handler: Long, listenerHandle: Long)
    /**
     * Returns the native result directly; loadSIPService maps a 0 module handle to false without
     * calling it.
     */
    private external fun loadSIPServiceImpl(handler: Long): Boolean
    private external fun removePBXModuleListenerImpl(handler: Long, listenerHandle: Long)
    private external fun getCallForwardingAPIImpl(handler: Long): Long
    private external fun getAICompanionMgrImpl(handler: Long): Long
    private external fun getDataServiceImpl(handler: Long): Long
    private external fun getEmergencyServiceImpl(handler: Long): Long
    private external fun getIPTTServiceImpl(handler: Long): Long
    private external fun getMediaClientImpl(handler: Long): Long
    private external fun getMeetingIntegrationServiceAPIImpl(handler: Long): Long
    private external fun getMessageAPIImpl(handler: Long): Long
    private external fun getMsgSearchAPIImpl(handler: Long): Long
    private external fun getPBXCallServiceImpl(handler: Long): Long
    private external fun getPBXFaxServiceAPIImpl(handler: Long): Long
    private external fun getIPBXKeysPositionsServiceImpl(handler: Long): Long
    private external fun getPBXParkServiceImpl(handler: Long): Long
    private external fun getRepositoryControllerImpl(handler: Long): Long
    private external fun getSIPBlockServiceImpl(handler: Long): Long
    private external fun getSIPCallControlAPIImpl(handler: Long): Long
    private external fun getSIPCallLogServiceImpl(handler: Long): Long
    private external fun getSIPLineMgrAPIImpl(handler: Long): Long
    /**
     * sdkConfig carries the serialized bytes of a CmmSipCallSDKConfigurationProto, produced by
     * initModuleForPushCall.
     */
    private external fun initModuleForPushCallImpl(
        handler: Long,
        userId: String,
        sdkConfig: ByteArray
    ): Boolean
    /**
     * The ByteArray parameters of these three calls hold serialized proto messages:
     * NetworkInfoList, CmmSIPRealtimeLogProto and CmmPBXBillingProto respectively.
     */
    private external fun updateNetworkInfoImpl(handler: Long, networkInfoList: ByteArray)
    private external fun uploadRealtimeLogImpl(handle: Long, logArray: ByteArray)
    private external fun reportBillingHourImpl(handle: Long, logArray: ByteArray)

    /**
     * 返回SIPMonitorMgrAPI的接口
     */
    fun getSIPMonitorMgrAPI(): ISIPMonitorMgrAPI? {
        // A 0 module handle means this object has no native counterpart, so nothing is fetched and
        // the caller gets null instead of passing 0 to native code.
        if (getNativeHandle() == 0L) {
            return null
        }
        // A new ISIPMonitorMgrAPI wrapper is constructed on every call; nothing is cached in this
        // class, so repeated calls give distinct wrapper objects.
        val sipMonitorMgrAPIImpl = getSIPMonitorMgrAPIImpl(getNativeHandle())
        return if (sipMonitorMgrAPIImpl == 0L) {
            null
        } else ISIPMonitorMgrAPI(sipMonitorMgrAPIImpl)
    }

    /**
     * 返回SIPRecording的接口
     */
    fun getSIPRecordingService(): CmmRecordingService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipRecordingServiceImpl = getSIPRecordingServiceImpl(getNativeHandle())
        // The same two-stage check applies here and in every getter below: a zero module handle or
        // a zero sub-service handle both give null, and the caller cannot tell which case
        // occurred.
        return if (sipRecordingServiceImpl == 0L) {
            null
        } else CmmRecordingService(sipRecordingServiceImpl)
    }

    /**
     * 返回SIPRingOut的接口
     */
    fun getSIPRingOutMgrAPI(): ISIPRingOutMgrAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipRingOutMgrAPIImpl = getSIPRingOutMgrAPIImpl(getNativeHandle())
        return if (sipRingOutMgrAPIImpl == 0L) {
            null
        } else ISIPRingOutMgrAPI(sipRingOutMgrAPIImpl)
    }

    /**
     * 获取SIPUrlAction的接口
     */
    fun getSIPUrlActionAPI(): ISIPUrlActionAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipUrlActionAPIImpl = getSIPUrlActionAPIImpl(getNativeHandle())
        return if (sipUrlActionAPIImpl == 0L) {
            null
        } else ISIPUrlActionAPI(sipUrlActionAPIImpl)
    }

    /**
     * 获取视频语音留言Videomail接口
     * @return IPBXVideomailAPI mgr对象
     */
    fun getVideomailAPI(): IPBXVideomailAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // The returned IPBXVideomailAPI holds only the native handle obtained here.
        val videomailAPIImpl = getVideomailAPIImpl(getNativeHandle())
        return if (videomailAPIImpl == 0L) {
            null
        } else IPBXVideomailAPI(videomailAPIImpl)
    }

    /**
     * 获取VoiceMail模块接口
     */
    fun getVoicemailService(): CmmVoicemailService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val voicemailServiceImpl = getVoicemailServiceImpl(getNativeHandle())
        return if (voicemailServiceImpl == 0L) {
            null
        } else CmmVoicemailService(voicemailServiceImpl)
    }

    /**
     * 获取ZappShortCutAPI接口
     */
    fun getZappShortCutAPI(): IPhoneAppShortcutAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // The resulting wrapper type, IPhoneAppShortcutAPI, comes from the shortcut package, not
        // from this one.
        val zappShortCutAPIImpl = getZappShortCutAPIImpl(getNativeHandle())
        return if (zappShortCutAPIImpl == 0L) {
            null
        } else IPhoneAppShortcutAPI(zappShortCutAPIImpl)
    }

    /**
     * Connects the shared listener singleton to this module; returns early with no registration if
     * the module handle is 0 or the listener cannot be initialized.
     */
    fun registerPBXModuleListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        // The same singleton is used for registration and unregistration, so both calls refer to
        // one native listener handle.
        val instance = IPBXModuleListenerUI.instance
        // init() runs only when the listener is not yet initialized; for example, initialized()
        // false and init() returning 0 ends the method before setPBXModuleListenerImpl, while an
        // already initialized listener skips init() entirely.
        if (!instance.initialized() && instance.init() == 0L) {
            return
        }
        // getMNativeHandler is read after a successful init, so it is the handle that init
        // produced or the one already stored.
        setPBXModuleListenerImpl(getNativeHandle(), instance.getMNativeHandler())
    }

    /**
     * 加载PBXModule的SIP服务
     */
    fun loadSIPService(): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else loadSIPServiceImpl(getNativeHandle())
    }

    /**
     * Unlike registration, this never initializes the listener; if it was never initialized, there
     * is nothing to remove and the native call is skipped.
     */
    fun unregisterPBXModuleListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        val instance = IPBXModuleListenerUI.instance
        if (instance.initialized()) {
            removePBXModuleListenerImpl(getNativeHandle(), instance.getMNativeHandler())
        }
    }

    /**
     * 返回CmmPBXCallForwardingAPI的接口
     */
    fun getCallForwardingAPI(): CmmPBXCallForwardingAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // The blank line aside, this getter follows the same zero-handle rules as the others: null
        // for a 0 module handle or a 0 forwarding handle.
        val callForwardingAPIImpl = getCallForwardingAPIImpl(getNativeHandle())

        return if (callForwardingAPIImpl == 0L) {
            null
        } else CmmPBXCallForwardingAPI(callForwardingAPIImpl)
    }

    /**
     * 获取ISIPAICompanionMgr
     */
    fun getAICompanionMgr(): ISIPAICompanionMgr? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val aiCompanionMgrImpl = getAICompanionMgrImpl(getNativeHandle())
        return if (aiCompanionMgrImpl == 0L) {
            null
        } else ISIPAICompanionMgr(aiCompanionMgrImpl)
    }

    /**
     * 返回DataService的接口类对象
     */
    fun getDataService(): IDataService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val dataServiceImpl = getDataServiceImpl(getNativeHandle())
        return if (dataServiceImpl == 0L) {
            null
        } else IDataService(dataServiceImpl)
    }

    /**
     * 获取EmergencyService接口
     */
    fun getEmergencyService(): IEmergencyService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // Returns null rather than an inert wrapper when the native side provides no emergency
        // service handle.
        val emergencyServiceImpl = getEmergencyServiceImpl(getNativeHandle())
        return if (emergencyServiceImpl == 0L) {
            null
        } else IEmergencyService(emergencyServiceImpl)
    }

    /**
     * 返回IPTTService的接口类对象
     */
    fun getIPTTService(): IPTTService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val ipttServiceImpl = getIPTTServiceImpl(getNativeHandle())
        return if (ipttServiceImpl == 0L) {
            null
        } else IPTTService(ipttServiceImpl)
    }

    /**
     * 返回media client interface
     */
    fun getMediaClient(): IPBXMediaClient? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val mediaClientImpl = getMediaClientImpl(getNativeHandle())
        return if (mediaClientImpl == 0L) {
            null
        } else IPBXMediaClient(mediaClientImpl)
    }

    /**
     * 获取MeetingIntegrationService模块接口
     * @return MeetingIntegrationService对象
     */
    fun getMeetingIntegrationService(): IMeetingIntegrationService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // The native getter name carries an API suffix that the public method drops; the two refer
        // to the same service.
        val meetingIntegrationServiceAPIImpl = getMeetingIntegrationServiceAPIImpl(getNativeHandle())
        return if (meetingIntegrationServiceAPIImpl == 0L) {
            null
        } else IMeetingIntegrationService(meetingIntegrationServiceAPIImpl)
    }

    /**
     * 获取短信模块接口
     */
    fun getMessageAPI(): IPBXMessageAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val messageAPIImpl = getMessageAPIImpl(getNativeHandle())
        return if (messageAPIImpl == 0L) {
            null
        } else IPBXMessageAPI(messageAPIImpl)
    }

    /**
     * 搜索短信接口
     */
    fun getMsgSearchAPI(): IPBXMessageSearchAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val msgSearchAPIImpl = getMsgSearchAPIImpl(getNativeHandle())
        return if (msgSearchAPIImpl == 0L) {
            null
        } else IPBXMessageSearchAPI(msgSearchAPIImpl)
    }

    /**
     * 返回IPBXCallService的接口类对象
     */
    fun getPBXCallService(): IPBXCallService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val pbxCallServiceImpl = getPBXCallServiceImpl(getNativeHandle())
        return if (pbxCallServiceImpl == 0L) {
            null
        } else IPBXCallService(pbxCallServiceImpl)
    }

    /**
     * 获取传真相关接口
     */
    fun getPBXFaxServiceAPI(): PBXFaxService? {
        // The wrapper type PBXFaxService comes from the efax package; its constructor receives
        // only the native handle.
        if (getNativeHandle() == 0L) {
            return null
        }
        val pbxFaxServiceAPIImpl = getPBXFaxServiceAPIImpl(getNativeHandle())
        return if (pbxFaxServiceAPIImpl == 0L) {
            null
        } else PBXFaxService(pbxFaxServiceAPIImpl)
    }

    /**
     * 用户自定义key map Service接口
     */
    fun getIPBXKeysPositionsService(): IPBXKeysPositionsService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // Wraps the native keys-positions service in IPBXKeysPositionsService when the handle is
        // non-zero.
        val ipbxKeysPositionsServiceImpl = getIPBXKeysPositionsServiceImpl(getNativeHandle())
        return if (ipbxKeysPositionsServiceImpl == 0L) {
            null
        } else IPBXKeysPositionsService(ipbxKeysPositionsServiceImpl)
    }

    /**
     * 返回IPBXParkService的接口类对象
     */
    fun getPBXParkService(): IPBXParkService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val pbxParkServiceImpl = getPBXParkServiceImpl(getNativeHandle())
        return if (pbxParkServiceImpl == 0L) {
            null
        } else IPBXParkService(pbxParkServiceImpl)
    }

    /**
     * 获取ISIPCallRepositoryController的接口
     */
    fun getRepositoryController(): ISIPCallRepositoryController? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val repositoryControllerImpl = getRepositoryControllerImpl(getNativeHandle())
        return if (repositoryControllerImpl == 0L) {
            null
        } else ISIPCallRepositoryController(repositoryControllerImpl)
    }

    /**
     * 获取 blocking service 的接口
     */
    fun getSIPBlockService(): CmmBlockService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // The block, call log and recording services all return Cmm-prefixed wrapper types from
        // the history package.
        val sipBlockServiceImpl = getSIPBlockServiceImpl(getNativeHandle())
        return if (sipBlockServiceImpl == 0L) {
            null
        } else CmmBlockService(sipBlockServiceImpl)
    }

    /**
     * 返回SIPCallControlAPI的接口
     */
    fun getSIPCallControlAPI(): ISIPCallControlAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipCallControlAPIImpl = getSIPCallControlAPIImpl(getNativeHandle())
        return if (sipCallControlAPIImpl == 0L) {
            null
        } else ISIPCallControlAPI(sipCallControlAPIImpl)
    }

    /**
     * 获取 call log service 的接口
     */
    fun getSIPCallLogService(): CmmCallLogService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipCallLogServiceImpl = getSIPCallLogServiceImpl(getNativeHandle())
        return if (sipCallLogServiceImpl == 0L) {
            null
        } else CmmCallLogService(sipCallLogServiceImpl)
    }

    /**
     * 返回电话的Line Status的接口
     */
    fun getSIPLineMgrAPI(): ISIPLineMgrAPI? {
        // Null here means either the module is unbound or the native side has no line manager;
        // callers cannot tell the two apart.
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipLineMgrAPIImpl = getSIPLineMgrAPIImpl(getNativeHandle())
        return if (sipLineMgrAPIImpl == 0L) {
            null
        } else ISIPLineMgrAPI(sipLineMgrAPIImpl)
    }

    /**
     * Serializes the proto config and passes it with userId to native initialization; returns
     * false without any native call when the module handle is 0, otherwise the native result.
     */
    fun initModuleForPushCall(
        userId: String,
        sdkConfig: PhoneProtos.CmmSipCallSDKConfigurationProto
    ): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else initModuleForPushCallImpl(getNativeHandle(), userId, sdkConfig.toByteArray())
    }

    /**
     * 更新当前手机网络信息
     * @param networkInfoList
     */
    fun updateNetworkInfo(networkInfoList: PhoneProtos.NetworkInfoList) {
        // Unlike the getters, these fire-and-forget calls give no signal when the module handle is
        // 0; the update is silently dropped.
        if (getNativeHandle() == 0L) {
            return
        }
        updateNetworkInfoImpl(getNativeHandle(), networkInfoList.toByteArray())
    }

    /**
     * The parameter is a single CmmSIPRealtimeLogProto despite its list-like name; it is
     * serialized whole into one byte array.
     */
    fun uploadRealtimeLog(cmmSipRealTimeLogList: PhoneProtos.CmmSIPRealtimeLogProto) {
        if (getNativeHandle() == 0L) {
            return
        }
        uploadRealtimeLogImpl(getNativeHandle(), cmmSipRealTimeLogList.toByteArray())
    }

    /**
     * Sends the serialized billing proto to native code; there is no return value, so failures on
     * the native side are not visible here.
     */
    fun reportBillingHour(billingHourLog: PhoneProtos.CmmPBXBillingProto) {
        if (getNativeHandle() == 0L) {
            return
        }
        reportBillingHourImpl(getNativeHandle(), billingHourLog.toByteArray())
    }

}
