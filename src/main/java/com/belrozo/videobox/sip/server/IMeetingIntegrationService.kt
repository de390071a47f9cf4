/*
 * Wraps a native meeting-integration service that links a call (callId) to meetings. Meetings can
 * be started, joined, upgraded to, transferred to, or invited to by meeting number or PMI link
 * name. Each public method returns a neutral value without a native call when nativeHandle is 0:
 * false, 0, or 3 for transferToMeeting. Several methods also reject an empty callId before calling
 * in. setListener and removeListener attach and detach the shared
 * IMeetingIntegrationServiceListenerUI instance. Only setListener initializes that instance;
 * removeListener does nothing when it is not yet initialized.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.StringUtil

@StabilityInferred(parameters = 0)
class IMeetingIntegrationService(val nativeHandle: Long) {

    fun removeListener() {
        if (nativeHandle != 0L) {
            val uiObj: IMeetingIntegrationServiceListenerUI =
                IMeetingIntegrationServiceListenerUI.getInstance()
            // Detaching is skipped when the listener object was never initialized, and it is not
            // initialized here.
            if (uiObj.initialized()) {
                removeListenerImpl(nativeHandle, uiObj.mNativeHandler)
            }
        }
    }

    private external fun removeListenerImpl(
        nativeHandle: Long,
        nativeHandlerImpl: Long
    )

    fun startMeeting(callId: String?): Boolean {
        // callId is not checked for emptiness here. It goes through StringUtil.safeString before
        // the native call.
        return nativeHandle != 0L
            && startMeetingImpl(nativeHandle, StringUtil.safeString(callId))
    }

    private external fun startMeetingImpl(nativeHandle: Long, callId: String): Boolean

    //for PMI
    fun joinMeetingByPMILink(
        callId: String?,
        pmiName: String?,
        pmiPassword: String?
    ): Boolean {
        // The native call is made only with a non-zero handle and a callId that StringUtil.isEmpty
        // does not report as empty. pmiName and pmiPassword are not checked.
        return if (nativeHandle != 0L && !StringUtil.isEmpty(callId)) {
            joinMeetingByPMILinkImpl(
                nativeHandle,
                StringUtil.safeString(callId),
                StringUtil.safeString(pmiName),
                StringUtil.safeString(pmiPassword)
            )
        } else false
    }

    private external fun joinMeetingByPMILinkImpl(
        nativeHandle: Long,
        callId: String,
        pmiLinkName: String,
        password: String
    ): Boolean

    fun getMeetingState(): Int {
        return if (nativeHandle != 0L) {
            // Returns 0 when the handle is 0. Otherwise the native state code is returned
            // unchanged.
            getMeetingStateImpl(nativeHandle)
        } else 0
    }

    private external fun getMeetingStateImpl(nativeHandle: Long): Int

    fun upgradeToMeeting(callId: String?, meetingNo: Long, password: String?): Boolean {
        // Uses TextUtils.isEmpty, so a null or empty callId returns false. For example,
        // upgradeToMeeting(null, 123, "p") returns false. meetingNo is passed through as given.
        return if (nativeHandle != 0L && !TextUtils.isEmpty(callId)) {
            upgradeToMeetingImpl(
                nativeHandle,
                StringUtil.safeString(callId),
                meetingNo,
                StringUtil.safeString(password)
            )
        } else false
    }

    private external fun upgradeToMeetingImpl(
        nativeHandle: Long,
        callId: String,
        meetingNo: Long,
        password: String
    ): Boolean

    fun joinMeeting(
        callId: String?,
        meetingNo: Long,
        password: String?,
        joinExtra: Int,
        inviteExtra: Int
    ): Boolean {
        // Only the handle is checked. callId, meetingNo, joinExtra and inviteExtra go to native
        // code without validation.
        return nativeHandle != 0L && joinMeetingImpl(
            nativeHandle,
            StringUtil.safeString(callId),
            meetingNo,
            StringUtil.safeString(password),
            joinExtra,
            inviteExtra
        )
    }

    private external fun joinMeetingImpl(
        nativeHandle: Long,
        callId: String,
        meetingNo: Long,
        password: String,
        joinExtra: Int,
        inviteExtra: Int
    ): Boolean


    fun notifyMeetingToTurnOnOffAudio(turnOnOff: Boolean): Boolean {
        return if (nativeHandle != 0L) {
            notifyMeetingToTurnOnOffAudioImpl(nativeHandle, turnOnOff)
        } else false
    }

    private external fun notifyMeetingToTurnOnOffAudioImpl(
        nativeHandle: Long,
        turnOnOff: Boolean
    ): Boolean


    fun isInCurrentMeeting(meetingNo: Long): Boolean {
        return nativeHandle != 0L && isInCurrentMeetingImpl(nativeHandle, meetingNo)
    }

    private external fun isInCurrentMeetingImpl(nativeHandle: Long, meetingNo: Long): Boolean


    fun isPeerSupportPMILinkName(callId: String): Boolean {
        return if (nativeHandle != 0L) {
            // callId is non-null by type and goes to native code without an emptiness check.
            isPeerSupportPMILinkNameImpl(nativeHandle, callId)
        } else false
    }

    private external fun isPeerSupportPMILinkNameImpl(
        nativeHandle: Long,
        callId: String
    ): Boolean

    fun inviteToMeetingByMeetingID(
        callId: String?,
        meetingNo: Long,
        password: String?,
        inviteType: Int
    ): Boolean {
        return if (nativeHandle != 0L && !StringUtil.isEmpty(callId)) {
            inviteToMeetingByMeetingIDImpl(
                nativeHandle,
                callId!!,
                meetingNo,
                StringUtil.safeString(password),
                inviteType
            )
        } else false
    }

    private external fun inviteToMeetingByMeetingIDImpl(
        nativeHandle: Long,
        callId: String?,
        meetingNo: Long,
        password: String,
        inviteType: Int
    ): Boolean


    fun inviteToMeetingByPMILinkName(
        callId: String?,
        pmiName: String?,
        password: String?
    ): Boolean {
        return if (nativeHandle != 0L && !StringUtil.isEmpty(callId)) {
            inviteToMeetingByPMILinkNameImpl(
                nativeHandle,
                callId!!,
                StringUtil.safeString(pmiName),
                StringUtil.safeString(password)
            )
        } else false
    }

    private external fun inviteToMeetingByPMILinkNameImpl(
        nativeHandle: Long,
        callId: String?,
        pmiName: String,
        password: String
    ): Boolean

    fun setListener() {
        if (nativeHandle == 0L) {
            return
        }
        val uiObj: IMeetingIntegrationServiceListenerUI =
            IMeetingIntegrationServiceListenerUI.getInstance()
        // If init() returns 0, that is treated as failure and no listener is registered.
        if (!uiObj.initialized() && uiObj.init() == 0L) {
            return
        }
        setListenerImpl(nativeHandle, uiObj.mNativeHandler)
    }

    private external fun setListenerImpl(
        nativeHandle: Long,
        nativeHandlerImpl: Long
    )

    fun sendCancelMeetingResult(callId: String?, errorCode: Int): Boolean {
        // errorCode is forwarded as given. The call is skipped when the handle is 0 or callId is
        // empty.
        return if (nativeHandle != 0L && !StringUtil.isEmpty(callId)) {
            sendCancelMeetingResultImpl(
                nativeHandle,
                StringUtil.safeString(callId),
                errorCode
            )
        } else false
    }

    private external fun sendCancelMeetingResultImpl(
        nativeHandle: Long,
        callId: String,
        errorCode: Int
    ): Boolean


    fun isMeetingE2EEEnabled(): Boolean {
        // Returns false both when the handle is 0 and when native code reports false, so callers
        // cannot tell these cases apart.
        return nativeHandle != 0L && isMeetingE2EEEnabledImpl(nativeHandle)
    }

    private external fun isMeetingE2EEEnabledImpl(nativeHandle: Long): Boolean

    fun stopCurrentMeet(): Boolean {
        return nativeHandle != 0L && stopCurrentMeetImpl(nativeHandle)
    }

    private external fun stopCurrentMeetImpl(nativeHandle: Long): Boolean

    fun transferToMeeting(callId: String?): Int {
        // An empty or null callId and a 0 handle both return the same code, 3. Otherwise the
        // native result is returned as is.
        return if (TextUtils.isEmpty(callId)) {
            3
        } else if (nativeHandle == 0L) {
            3
        } else transferToMeetingImpl(nativeHandle, StringUtil.safeString(callId))
    }

    private external fun transferToMeetingImpl(nativeHandle: Long, callId: String): Int

}
