/*
 * Wraps a native PBX call service handle so Kotlin code can place, pick up, release and control
 * SIP calls. Each public method first checks that the handle is non-zero; if it is zero, the
 * method returns false, 0, null or an empty string and does not call native code. Structured
 * arguments are packed into PhoneProtos messages, which are serialized to byte arrays before
 * crossing JNI. Controller getters turn raw native pointers into wrapper objects. Listener
 * registration goes through the IPBXCallServiceListenerUI singleton: setPBXCallServiceListener
 * initializes it lazily, and removePBXCallServiceListener detaches it only if it was initialized.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.conference.ISIPConferenceControllerAPI
import com.google.protobuf.AbstractMessageLite
import us.zoom.proguard.CallPeerBean
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil

/**
 * The handle is passed to ICallService. Every method below reads it back through getNativeHandle()
 * and treats 0 as meaning there is no native service to call.
 */
class IPBXCallService(nativeHandle: Long) : ICallService(nativeHandle) {

    private external fun switchCallToCarrierImpl(nativehandle: Long, callID: String?, pstn: String?): Boolean

    private external fun callPeerWithDataImpl(nativehandle: Long, peerData: ByteArray?, extraData: ByteArray?): Boolean

    /**
     * These controller getters return raw native pointers. The Kotlin properties further down
     * treat a returned 0 as meaning that controller does not exist.
     */
    private external fun getRecordingControllerImpl(nativehandle: Long): Long

    private external fun getE2EECallControllerImpl(nativehandle: Long): Long

    private external fun getHandoffCallControllerImpl(nativehandle: Long): Long

    private external fun getLiveTranscriptionCallControllerImpl(nativehandle: Long): Long
    private external fun getConferenceControllerAPIImpl(nativehandle: Long): Long

    private external fun dropVoicemailImpl(nativehandle: Long, callID: String?, vmID: String?): Boolean

    private external fun lockCallImpl(nativehandle: Long, callID: String?, status: Boolean): Boolean

    private external fun getCallIDForCompliantMeetingAutoCallImpl(nativehandle: Long): String

    /**
     * Both listener functions take the listener's native handler value, not the Kotlin listener
     * object.
     */
    private external fun setPBXCallServiceListenerImpl(nativehandle: Long, listener: Long)
    private external fun removePBXCallServiceListenerImpl(nativehandle: Long, listener: Long)

    private external fun pickupParkedCallImpl(nativehandle: Long, pickupCode: String?, parkParam: ByteArray?): Boolean
    /**
     * Peer data, redirect info and CDR info arrive here as serialized protobuf bytes. Strings and
     * numbers are passed separately, in the order inboundCallPushPickup builds them.
     */
    private external fun inboundCallPushPickupImpl(
        nativehandle: Long,
        peerData: ByteArray?,
        cCbcNomadicSipInfo: ByteArray?,
        sId: String?,
        serverId: String?,
        siplb: String?,
        traceId: String?,
        toSipUri: String?,
        calledId: String?,
        toLineId: String?, callType: Int,
        callActionType: Int, connectFailTimeStamp: Long, cdrInfo: ByteArray?
    ): Boolean

    private external fun getCallItemByIndexImpl(nativehandle: Long, index: Int): Long
    private external fun getCallItemByCallIDImpl(nativehandle: Long, callId: String?): Long
    private external fun requestAudioVoicemailImpl(nativehandle: Long, callId: String?): Boolean
    /**
     * Builds a CmmCallPeerDataProto from the bean and passes it to native code as bytes. Unlike
     * inboundCallPushPickup, this method also copies emCallActionType and flags.
     */
    fun callPeer(bean: CallPeerBean): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        val cmmCallPeerDataProto = PhoneProtos.CmmCallPeerDataProto.newBuilder()
        // Nullable strings go through StringUtil.safeString before reaching the builder, because
        // generated protobuf setters reject null.
        cmmCallPeerDataProto.setCountryCode(bean.countryCode)
            .setPeerUri(StringUtil.safeString(bean.peerUri))
            .setNumberType(bean.numberType)
            .setPeerName(StringUtil.safeString(bean.peerName))
            .setPushCallActionType(bean.pushCallActionType)
            .setEmCallType(bean.emCallType)
            .setEmCallActionType(bean.emCallActionType)
            .setPeerLocation(StringUtil.safeString(bean.peerLocation))
            .setFlags(bean.flags)
        // The bean's extra message is serialized separately and sent as the second native
        // argument. If the bean has no extra message, null is sent in its place.
        val liteMessage: PhoneProtos.Message? = bean.extraProto
        var extraData: ByteArray? = null
        if (liteMessage != null) {
            extraData = liteMessage.toByteArray()
        }

        // Nomadic info and CDR info are set only when present, because the builder setters would
        // reject a null value.
        if (bean.nomadicInfo != null) {
            cmmCallPeerDataProto.setNomadicInfo(bean.nomadicInfo)
        }

        if (bean.cdrInfo != null) {
            cmmCallPeerDataProto.setCdrInfo(bean.cdrInfo)
        }

        return callPeerWithDataImpl(getNativeHandle(), cmmCallPeerDataProto.build().toByteArray(), extraData)
    }

    /**
     * Returns 0 when callId is null or empty, or when there is no native handle. Otherwise it
     * returns whatever pointer native code gives back, so callers must treat 0 as "no call item".
     */
    override fun getCallItemByCallId(callId: String?): Long {
        var result: Long = 0
        if (!TextUtils.isEmpty(callId) && getNativeHandle() != 0L) {
            result = getCallItemByCallIDImpl(getNativeHandle(), StringUtil.safeString(callId))
        }

        return result
    }

    fun dropVoicemail(callId: String, fileId: String): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return dropVoicemailImpl(getNativeHandle(), callId, fileId)
    }

    /**
     * The park parameters are serialized whole and sent beside the line call ID.
     */
    fun pickupParkedCall(lineCallId: String, param: PhoneProtos.CmmCallParkParam): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        val byteArray: ByteArray = param.toByteArray()
        return pickupParkedCallImpl(getNativeHandle(), lineCallId, byteArray)
    }

    /**
     * A negative index returns 0 without asking native code. For example, an index of -1 gives 0,
     * while an index of 2 is forwarded.
     */
    override fun getCallItemByIndex(index: Int): Long {
        var result: Long = 0
        if (index >= 0 && getNativeHandle() != 0L) {
            result = getCallItemByIndexImpl(getNativeHandle(), index)
        }

        return result
    }

    /**
     * Rebuilds the caller's peer data from a push notification and hands native code everything it
     * needs to answer the pushed inbound call. Redirect info and CDR info are optional protos; the
     * identifying strings are normalized one by one.
     */
    fun inboundCallPushPickup(
        bean: CallPeerBean, redirectInfo: NosSIPCallItem.RedirectInfo?, sId: String?, serverId: String?,
        siplb: String?, traceId: String?, toSipUri: String?, calledNumber: String, toLineId: String,
        callType: Int, callActionType: Int, connectFailTimeStamp: Long, cdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto?
    ): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        val cmmCallPeerDataProto = PhoneProtos.CmmCallPeerDataProto.newBuilder()
        cmmCallPeerDataProto.setCountryCode(bean.countryCode)
            .setPeerUri(StringUtil.safeString(bean.peerUri))
            .setNumberType(bean.numberType)
            .setPeerName(StringUtil.safeString(bean.peerName))
            .setPushCallActionType(bean.pushCallActionType)
            .setEmCallType(bean.emCallType)
            .setPeerLocation(StringUtil.safeString(bean.peerLocation))
        // When there is no redirect info, a zero-length array is sent instead of null. Native code
        // therefore always receives a buffer, which may be empty.
        var callRedirectInfoData: ByteArray?
        if (redirectInfo == null) {
            callRedirectInfoData = ByteArray(0)
        } else {
            // Each redirect field is copied individually from NosSIPCallItem.RedirectInfo, with
            // its strings passed through safeString.
            callRedirectInfoData = PhoneProtos.CmmSIPCallRedirectInfoProto.newBuilder()
                .setLastType(redirectInfo.getLastType()).setLastNumber(StringUtil.safeString(redirectInfo.getLastNumber()))
                .setLastName(StringUtil.safeString(redirectInfo.getLastName())).setEndType(redirectInfo.getEndType())
                .setEndNumber(StringUtil.safeString(redirectInfo.getEndNumber())).setEndName(StringUtil.safeString(redirectInfo.getEndName()))
                .setEndExtId(StringUtil.safeString(redirectInfo.getEndExtId())).build().toByteArray()
        }

        // A missing CDR proto becomes an empty byte array, following the same rule as the redirect
        // data.
        var cdrInfoData: ByteArray?
        if (cdrInfo == null) {
            cdrInfoData = ByteArray(0)
        } else {
            cdrInfoData = cdrInfo.toByteArray()
        }

        // calledNumber and toLineId are non-null parameters, so they are forwarded without
        // normalization. All the other strings are normalized.
        return inboundCallPushPickupImpl(
            getNativeHandle(),
            cmmCallPeerDataProto.build().toByteArray(), callRedirectInfoData,
            StringUtil.safeString(sId), StringUtil.safeString(serverId), StringUtil.safeString(siplb), StringUtil.safeString(traceId),
            StringUtil.safeString(toSipUri), calledNumber, toLineId,
            callType, callActionType, connectFailTimeStamp, cdrInfoData
        )
    }

    /**
     * Unlike pickup, release packs every argument into one CmmPushReleaseRequestProto and sends a
     * single serialized buffer.
     */
    fun inboundCallPushRelease(
        pushActionType: Int, sid: String, dstSipUri: String?, serverId: String?,
        siplb: String?, traceId: String?, callActionType: Int, cdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto?
    ): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        // A null CDR is replaced with the proto's default instance, because setCdrInfo would
        // reject null. As a result, the request always carries a CDR field, even if it is empty.
        var nativeCDRInfo: PhoneProtos.CmmSIPCallCDRInfoProto? = cdrInfo
        if (nativeCDRInfo == null) {
            nativeCDRInfo = PhoneProtos.CmmSIPCallCDRInfoProto.getDefaultInstance()
        }

        val requestProto: PhoneProtos.Message? = PhoneProtos.CmmPushReleaseRequestProto.newBuilder()
            .setPushCallActionType(pushActionType)
            .setSid(StringUtil.safeString(sid))
            .setPeerUri(StringUtil.safeString(dstSipUri))
            .setServerId(StringUtil.safeString(serverId))
            .setSiplb(StringUtil.safeString(siplb))
            .setTraceId(StringUtil.safeString(traceId))
            .setPhoneCallAction(callActionType)
            .setCdrInfo(nativeCDRInfo).build()

        if (requestProto == null) {
            return false
        }

        return inboundCallPushReleaseImpl(getNativeHandle(), requestProto.toByteArray())
    }

    /**
     * Forwards a push-call log entry to native code. Every nullable string is normalized first,
     * and the timestamp is passed through unchanged.
     */
    fun printPushCallLog(
        callActionType: Int, time: String?, sid: String?, traceId: String?,
        failReason: String?, connectFailTimeStamp: Long
    ): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return printPushCallLogImpl(
            getNativeHandle(),
            callActionType,
            StringUtil.safeString(time),
            StringUtil.safeString(sid),
            StringUtil.safeString(traceId),
            StringUtil.safeString(failReason),
            connectFailTimeStamp
        )
    }

    /**
     * Both the call ID and the carrier number must be non-empty. Either check fails before the
     * handle is even looked at.
     */
    fun switchCallToCarrier(callId: String?, pstn: String?): Boolean {
        if (StringUtil.isEmptyOrNull(callId)) {
            return false
        }

        if (StringUtil.isEmptyOrNull(pstn)) {
            return false
        }

        if (getNativeHandle() == 0L) {
            return false
        }
        return switchCallToCarrierImpl(getNativeHandle(), StringUtil.safeString(callId), StringUtil.safeString(pstn))
    }

    /**
     * Finds a call item by monitor ID. It follows the same rule as getCallItemByCallId: empty
     * input or a missing handle returns 0.
     */
    fun getCallItemByMonitorID(monitorId: String?): Long {
        var result: Long = 0
        if (!StringUtil.isEmptyOrNull(monitorId) && getNativeHandle() != 0L) {
            result = getCallItemByMonitorIDImpl(getNativeHandle(), StringUtil.safeString(monitorId))
        }

        return result
    }

    fun lockCall(callId: String, status: Boolean): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return lockCallImpl(getNativeHandle(), callId, status)
    }

    /**
     * The score and comment are forwarded exactly as given.
     */
    fun requestSyncCallQualityFeedback(callId: String, score: Int, comment: String): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return requestSyncCallQualityFeedbackImpl(getNativeHandle(), callId, score, comment)
    }

    /**
     * An empty or null sid returns false, so a push without a session ID is never sent for
     * duplicate checking.
     */
    fun inboundCallPushDuplicateCheck(sid: String?): Boolean {
        if (StringUtil.isEmptyOrNull(sid)) {
            return false
        }

        if (getNativeHandle() == 0L) {
            return false
        }

        return inboundCallPushDuplicateCheckImpl(getNativeHandle(), StringUtil.safeString(sid))
    }

    fun requestAudioVoicemail(callId: String): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return requestAudioVoicemailImpl(getNativeHandle(), callId)
    }

    /**
     * The listener is detached only if its native side was ever created. The listener's native
     * object itself is left in place.
     */
    fun removePBXCallServiceListener() {
        if (getNativeHandle() == 0L) {
            return
        }

        val listenerUI: DataServiceListenerBase = IPBXCallServiceListenerUI.instance
        if (listenerUI.initialized()) {
            removePBXCallServiceListenerImpl(getNativeHandle(), listenerUI.getMNativeHandler())
        }
    }

    /**
     * With no native handle, this returns an empty string instead of null.
     */
    val callIDForCompliantMeetingAutoCall: String?
        get() {
            if (getNativeHandle() == 0L) {
                return ""
            }

            return getCallIDForCompliantMeetingAutoCallImpl(getNativeHandle())
        }

    private external fun notifyCDRInfoChangeImpl(nativehandle: Long, callId: String?, cdrData: ByteArray?): Boolean

    /**
     * A null CDR returns false before the handle is checked. The location-access flag is logged
     * before the data is sent.
     */
    fun notifyCDRInfoChange(callId: String?, cdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto?): Boolean {
        if (cdrInfo == null) {
            return false
        }

        if (getNativeHandle() == 0L) {
            return false
        }

        Logger2.info("ICallService", "notifyCDRInfoChange: isallow:" + cdrInfo.getIsAllowAccessLocation())

        return notifyCDRInfoChangeImpl(getNativeHandle(), StringUtil.safeString(callId), cdrInfo.toByteArray())
    }

    private external fun notifyIPDRInfoChangeImpl(nativehandle: Long, ipdrData: ByteArray?): Boolean

    /**
     * Like notifyCDRInfoChange, a null proto returns false before any native call is made.
     */
    fun notifyIPDRInfoChange(ipdrInfo: PhoneProtos.CmmSIPCallIPDRInfoProto?): Boolean {
        if (ipdrInfo == null) {
            return false
        }

        if (getNativeHandle() == 0L) {
            return false
        }

        return notifyIPDRInfoChangeImpl(getNativeHandle(), ipdrInfo.toByteArray())
    }

    private external fun inboundCallPushDuplicateCheckImpl(nativeHandle: Long, sid: String?): Boolean

    private external fun requestSyncCallQualityFeedbackImpl(
        nativehandle: Long, callId: String?, score: Int, feedback: String?
    ): Boolean

    private external fun getCallItemByMonitorIDImpl(nativehandle: Long, callId: String?): Long

    private external fun printPushCallLogImpl(
        nativeHandle: Long, callActionType: Int, callTimeStamp: String?, sId: String?,
        traceId: String?, cancelReason: String?, connectFailTimeStamp: Long
    ): Boolean

    private external fun inboundCallPushReleaseImpl(nativeHandle: Long, data: ByteArray?): Boolean

    /**
     * This getter and the controller getters after it ask native code again on every read and wrap
     * the pointer in a new object. A pointer of 0 produces null rather than a wrapper around an
     * invalid pointer.
     */
    val recordingController: ICallRecordingController?
        get() {
            if (getNativeHandle() == 0L) {
                return null
            }

            val record = getRecordingControllerImpl(getNativeHandle())
            if (record == 0L) {
                return null
            }

            return ICallRecordingController(record)
        }

    val e2EECallController: IE2EECallController?
        get() {
            if (getNativeHandle() == 0L) {
                return null
            }

            val e2ee = getE2EECallControllerImpl(getNativeHandle())
            if (e2ee == 0L) {
                return null
            }

            return IE2EECallController(e2ee)
        }

    val handoffCallController: IHandoffCallController?
        get() {
            if (getNativeHandle() == 0L) {
                return null
            }

            val handoff = getHandoffCallControllerImpl(getNativeHandle())
            if (handoff == 0L) {
                return null
            }

            return IHandoffCallController(handoff)
        }

    val conferenceControllerAPI: ISIPConferenceControllerAPI?
        get() {
            if (getNativeHandle() == 0L) {
                return null
            }

            val conferenceControllerAPI = getConferenceControllerAPIImpl(getNativeHandle())
            if (conferenceControllerAPI == 0L) {
                return null
            }

            return ISIPConferenceControllerAPI(conferenceControllerAPI)
        }

    val liveTranscriptionCallController: ILiveTranscriptionCallController?
        get() {
            if (getNativeHandle() == 0L) {
                return null
            }

            val liveTranscriptionCallController = getLiveTranscriptionCallControllerImpl(getNativeHandle())
            if (liveTranscriptionCallController == 0L) {
                return null
            }

            return ILiveTranscriptionCallController(liveTranscriptionCallController)
        }

    /**
     * Initializes the shared listener if needed. If init() returns 0, no native listener exists,
     * so registration is skipped; otherwise the listener's native handler is registered.
     */
    fun setPBXCallServiceListener() {
        if (getNativeHandle() == 0L) {
            return
        }

        val listenerUI: DataServiceListenerBase = IPBXCallServiceListenerUI.instance
        if (!listenerUI.initialized() && listenerUI.init() == 0L) {
            return
        }

        setPBXCallServiceListenerImpl(getNativeHandle(), listenerUI.getMNativeHandler())
    }

    private external fun aiCallSummaryImpl(nativehandle: Long, callId: String, value: Int): Boolean

    /**
     * The !! below cannot throw, because TextUtils.isEmpty returns true for null and the method
     * has already returned in that case.
     */
    fun aiCallSummary(callId: String?, value: Int): Boolean {
        if (TextUtils.isEmpty(callId)) {
            return false
        }

        if (getNativeHandle() == 0L) {
            return false
        }

        return aiCallSummaryImpl(getNativeHandle(), callId!!, value)
    }
}
