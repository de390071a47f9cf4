/*
 * Receives PBX data-service events from native code through the On… and NotifyRestrictByIPControl
 * entry points. Each entry point wraps a private …Impl method in a try that forwards any throwable
 * to the thread's default uncaught exception handler. An Impl method parses any serialized payload
 * into a PhoneProtos message. Several of them first push the result into CmmSIPCallManager,
 * CmmSIPNosManager or PBXIntercomManager, and then call the matching callback on every registered
 * listener, cast to the nested IDataServiceListener interface. A shared instance is created
 * lazily, and nativeInit supplies the native handle that nativeUninit later releases through
 * mNativeHandler. Listeners implement IDataServiceListener directly or extend
 * IDataServiceListenerAdapter, whose methods do nothing.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.mainboard.ZmMainBoardMgr
import com.belrozo.videobox.ptapp.PhoneProtos
import java.io.IOException
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener
import us.zoom.proguard.PBXFeatureOptionUtil

/**
 * Listener hub for PBX data events. The listener list and the native handle come from
 * DataServiceListenerBase, and each event handled here follows the same shape: log begin, parse,
 * update a manager, dispatch to listeners, log end.
 */
class IDataServiceListenerUI : DataServiceListenerBase() {

    companion object {
        const val TAG = "IDataServiceListenerUI"

        @JvmStatic
        val instance: IDataServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IDataServiceListenerUI()
        }
    }

    /**
     * Implemented in native code. The Long returned by nativeInitImpl is the handle that
     * nativeUninitImpl later receives.
     */
    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Passes the native handle straight back to the base class. The base class is expected to keep
     * it in mNativeHandler, which nativeUninit reads.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases the native side only while initialized() reports true. mNativeHandler is then set
     * to 0, so the same handle value is not passed to nativeUninitImpl again.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    /**
     * Plain pass-through: no parsing and no manager update. Every listener in mListenerList is
     * cast with as, so a registered object that does not implement IDataServiceListener throws
     * ClassCastException. That exception ends the loop, and the wrapping entry point hands it to
     * the default handler; listeners after it are not called.
     */
    private fun NotifyRestrictByIPControlImpl(isRestricted: Boolean) {
        Logger2.d(TAG, "NotifyRestrictByIPControlImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onRestrictByIPControl(isRestricted)
        }
        Logger2.d(TAG, "NotifyRestrictByIPControlImpl end")
    }

    /**
     * Parses the call-out info before any listener runs. The error code is forwarded as given,
     * whatever the parse produced.
     */
    private fun OnCallOutInfoUpdateImpl(errorCode: Int, serializedData: ByteArray?) {
        Logger2.d(TAG, "OnCallOutInfoUpdateImpl begin")
        val result: PhoneProtos.PBXCallOutInfoProto? = try {
            PhoneProtos.PBXCallOutInfoProto.parseFrom(serializedData)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.e(TAG, e, "OnCallOutInfoUpdateImpl, parse content failed!")
            // On a parse failure no listener is notified, and the end log line is never written.
            return
        }
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onCallOutInfoUpdated(errorCode, result)
        }
        Logger2.d(TAG, "OnCallOutInfoUpdateImpl end")
    }

    /**
     * The manager is updated before any listener runs. The added, deleted and updated paths all
     * end in the same onCallParkGroupChanged callback, so a listener cannot tell from the callback
     * which kind of change occurred.
     */
    private fun OnCallParkGroupAddedImpl(parkGroupID: String?) {
        Logger2.d(TAG, "OnCallParkGroupAddedImpl begin")
        // Runs before the dispatch loop below, so the manager call has returned by the time the
        // first listener is called.
        CmmSIPCallManager.getInstance().addCallParkGroup(parkGroupID)
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onCallParkGroupChanged(parkGroupID)
        }
        Logger2.d(TAG, "OnCallParkGroupAddedImpl end")
    }

    /**
     * Mirrors the added path, but removes the group from CmmSIPCallManager before notifying
     * listeners.
     */
    private fun OnCallParkGroupDeletedImpl(parkGroupID: String?) {
        Logger2.d(TAG, "OnCallParkGroupDeletedImpl begin")
        CmmSIPCallManager.getInstance().removeCallParkGroup(parkGroupID)
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onCallParkGroupChanged(parkGroupID)
        }
        Logger2.d(TAG, "OnCallParkGroupDeletedImpl end")
    }

    /**
     * Unlike the added and deleted paths, this touches no manager. It only relays the group ID to
     * listeners.
     */
    private fun OnCallParkGroupUpdatedImpl(parkGroupID: String?) {
        Logger2.d(TAG, "OnCallParkGroupUpdatedImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onCallParkGroupChanged(parkGroupID)
        }
        Logger2.d(TAG, "OnCallParkGroupUpdatedImpl end")
    }

    /**
     * Carries the previous and the current call-queue configuration lists plus a type code, and
     * forwards all three unchanged.
     */
    private fun OnCallQueueSettingUpdatedImpl(lastConf: ByteArray?, conf: ByteArray?, type: Int) {
        var lastConfProtos: PhoneProtos.CmmPBXCallQueueConfigList? = null
        var confProtos: PhoneProtos.CmmPBXCallQueueConfigList? = null
        Logger2.d(TAG, "OnCallQueueSettingUpdatedImpl begin")
        // Both lists must parse before anything is dispatched. If the first parse throws, the
        // second is never attempted. If only the second throws, lastConfProtos is set but confProtos stays
        // null, and the block below is still skipped.
        try {
            lastConfProtos = PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(lastConf)
            confProtos = PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(conf)
            if (lastConf != null && confProtos != null) {
                Logger2.d(
                    TAG,
                    "OnCallQueueSettingUpdatedImpl lastConfProtos:%s,confProtos:%s,type:%d",
                    lastConfProtos.toString(),
                    confProtos.toString(),
                    type
                )
            }
        } catch (e: IOException) {
            Logger2.e(TAG, e, "OnCallQueueSettingUpdatedImpl parse data failed!")
        }
        // CmmSIPNosManager receives the same inner config lists before any listener does. Both get
        // callQueueConfigsList, not the wrapper messages.
        if (lastConfProtos != null && confProtos != null) {
            CmmSIPNosManager.getInstance().updateCallQueueSettings(
                lastConfProtos.callQueueConfigsList,
                confProtos.callQueueConfigsList,
                type
            )
            val listenerList = mListenerList.all
            for (i in listenerList) {
                (i as IDataServiceListener).onCallQueueSettingUpdated(
                    lastConfProtos.callQueueConfigsList,
                    confProtos.callQueueConfigsList,
                    type
                )
            }
            // The end line is logged only inside this branch, so a begin line without an end line
            // in the log marks a skipped dispatch.
            Logger2.d(TAG, "OnCallQueueSettingUpdatedImpl end")
        }
    }

    /**
     * The number and reqid values reach listeners in the parameters that IDataServiceListener
     * names allCode and errorinfo. Match them by position, not by name.
     */
    private fun OnDeleteCallOutRequestDoneImpl(
        isok: Boolean,
        number: String?,
        reqid: String?
    ) {
        Logger2.d(TAG, "OnDeleteCallOutRequestDoneImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onDeleteCallOutRequestDone(isok, number, reqid)
        }
        Logger2.d(TAG, "OnDeleteCallOutRequestDoneImpl end")
    }

    /**
     * Parses the ISO country code info and returns early on a parse failure, so neither the
     * manager nor any listener sees that event.
     */
    private fun OnISOCountryCodeUpdatedImpl(serializedData: ByteArray?, error: Int) {
        var result: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto? = null
        Logger2.d(TAG, "OnISOCountryCodeUpdatedImpl begin")
        try {
            result = PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto.parseFrom(serializedData)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.e(TAG, e, "OnISOCountryCodeUpdatedImpl, parse content failed!")
            return
        }
        // The manager receives the parsed result and the error code first. Listeners then get the
        // same two values.
        CmmSIPCallManager.getInstance().updateISOCountryCode(result, error)
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onISOCountryCodeUpdated(result, error)
        }
        Logger2.d(TAG, "OnISOCountryCodeUpdatedImpl end")
    }

    /**
     * Builds the intercom user list from the payload; null stands for every case in which no users
     * were obtained.
     */
    private fun OnIntercomCallUsersUpdateImpl(serializedData: ByteArray?) {
        Logger2.d(TAG, "OnIntercomCallUsersUpdateImpl begin")
        val listenerList = mListenerList.all
        var result: MutableList<PhoneProtos.PBXIntercomCallUserProto?>? = null
        // Worked cases: a null or zero-length array skips parsing and leaves result null. A
        // message with intercomCallUsersCount of 0 also yields null. A failed parse is logged and
        // yields null too. Only a message with at least one user yields a list.
        if (serializedData != null && serializedData.size > 0) {
            result = try {
                val protos = PhoneProtos.PBXIntercomCallUserListProto.parseFrom(serializedData)
                if (protos != null && protos.intercomCallUsersCount > 0) {
                    protos.intercomCallUsersList
                } else {
                    null
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.e(TAG, e, "OnIntercomCallUsersUpdateImpl parse data failed!")
                null
            }
        }
        // Runs even when result is null, so a null list is still passed to PBXIntercomManager and
        // then to every listener.
        PBXIntercomManager.getInstance().setIntercomCallUsers(result)
        for (i in listenerList) {
            (i as IDataServiceListener).onIntercomCallUsersUpdated(result)
        }
        Logger2.d(TAG, "OnIntercomCallUsersUpdateImpl end")
    }

    /**
     * The code string is logged at begin and passed to listeners as is, including when it is null.
     */
    private fun OnOptOutAllCodeUpdateImpl(allCode: String?) {
        Logger2.d(TAG, "OnOptOutAllCodeUpdateImpl begin %s", allCode)
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onOptOutAllCodeUpdated(allCode)
        }
        Logger2.d(TAG, "OnOptOutAllCodeUpdateImpl end")
    }

    /**
     * Forwards the new period value directly; nothing here checks or converts it.
     */
    private fun OnPBXDeletionRecoveryRetentionPeriodChangedImpl(period: Int) {
        Logger2.d(TAG, "OnPBXDeletionRecoveryRetentionPeriodChangedImpl begin, ")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onPBXDeletionRecoveryRetentionPeriodChanged(period)
        }
        Logger2.d(TAG, "OnPBXFeatureOptionsChangedImpl end")
    }

    /**
     * Parses a changed-feature-option bit list pushed from native code. It applies two special
     * bits, hands the whole list to CmmSIPCallManager, and then notifies listeners.
     */
    private fun OnPBXFeatureOptionsChangedImpl(field: ByteArray?) {
        Logger2.d(TAG, "OnPBXFeatureOptionsChangedImpl begin, ")
        val result: PhoneProtos.CmmPBXFeatureOptionChangedBits? = try {
            PhoneProtos.CmmPBXFeatureOptionChangedBits.parseFrom(field)
        } catch (e: IOException) {
            Logger2.e(TAG, e, "OnPBXFeatureOptionsChangedImpl parse data failed!")
            null
        }
        // result is null only when the parse threw, so a failed parse stops here with no manager
        // update and no dispatch.
        if (result == null) {
            return
        }
        // One log line per changed bit, written as index comma action. For example, bits (45, 1)
        // and (46, 0) log as "45,1\r\n46,0\r\n".
        val sb = StringBuilder()
        for (bit in result.changedBitList) {
            sb.append(bit.bitIdx).append(",").append(bit.action).append("\r\n")
        }
        Logger2.d(TAG, "OnPBXFeatureOptionsChangedImpl, %s", sb.toString())
        // A when with no subject runs only the first branch whose condition is true. If the list
        // contains both 45 and 46, only the bit 45 branch runs.
        when {
            PBXFeatureOptionUtil.containsBit(
                result.changedBitList,
                45
            ) -> {
                // This branch can only set isFeatureEnabled to true. If
                // FeatureToggle.isEnabled(45) is false, the flag is left as it was.
                if (FeatureToggle.isEnabled(45)) {
                    CmmSIPCallManager.getInstance().isFeatureEnabled = true
                }
            }
            PBXFeatureOptionUtil.containsBit(result.changedBitList, 46) -> {
                CmmSIPCallManager.getInstance().refreshCallOutStatus()
            }
        }
        // Receives the complete changed-bit list, not only bits 45 and 46, and always runs before
        // listeners are called.
        CmmSIPCallManager.getInstance().updateFeatureOptions(result.changedBitList)
        // The listener callback OnPBXFeatureOptionsChanged takes the parsed bit list. It is a
        // different method from this class's entry point of the same name, which takes the raw
        // bytes.
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).OnPBXFeatureOptionsChanged(result.changedBitList)
        }
        Logger2.d(TAG, "OnPBXFeatureOptionsChangedImpl end")
    }

    /**
     * The success flag is logged at begin, and both values are passed through untouched, including
     * a null list.
     */
    private fun OnQueryOptOutAllCodesResultImpl(isok: Boolean, allCodes: MutableList<String?>?) {
        Logger2.d(TAG, "OnQueryOptOutAllCodesResultImpl begin %b", isok)
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onQueryOptOutAllCodesResult(isok, allCodes)
        }
        Logger2.d(TAG, "OnQueryOptOutAllCodesResultImpl end")
    }

    /**
     * Relays the error code to each listener without interpreting it.
     */
    private fun OnRequestDoneForCommonAreaLoginCheckImpl(error: Int) {
        Logger2.d(TAG, "OnRequestDoneForCommonAreaLoginCheckImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onRequestDoneForCommonAreaLoginCheck(error)
        }
        Logger2.d(TAG, "OnRequestDoneForCommonAreaLoginCheckImpl end")
    }

    /**
     * Relays the request ID and error code to each listener unchanged.
     */
    private fun OnRequestDoneForNFCLoginHotDeskingImpl(reqid: String?, errorCode: Int) {
        Logger2.d(TAG, "OnRequestDoneForNFCLoginHotDeskingImpl begin, ")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onRequestDoneForNFCLoginHotDesking(reqid, errorCode)
        }
        Logger2.d(TAG, "OnRequestDoneForNFCLoginHotDeskingImpl end")
    }

    /**
     * Finishes a PBX user-info query. It refreshes several pieces of state in a fixed order and
     * then tells listeners the outcome with the parsed web response, if there is one.
     */
    private fun OnRequestDoneForQueryPBXUserInfoImpl(isok: Boolean, field: ByteArray?) {
        var responseProto: PhoneProtos.CmmPBXWebResponseProto? = null
        Logger2.d(
            TAG,
            "OnRequestDoneForQueryPBXUserInfoImpl begin, isok:%b",
            isok
        )
        // The extension number is copied to the mainboard only when the mainboard exists and
        // reports isInitialized, and FeatureToggle returns a cloud PBX object. Otherwise this step
        // is skipped silently.
        val mainboard = ZmMainBoardMgr.getMainboard()
        if (mainboard != null && mainboard.isInitialized) {
            val cloudPBX = FeatureToggle.getCloudPBX()
            if (cloudPBX != null) {
                mainboard.setPBXExtensionNumber(cloudPBX.extensionNumber)
            }
        }
        // Intercom users are refreshed only after a successful query.
        if (isok) {
            PBXIntercomManager.getInstance().refreshIntercomUsers()
        }
        // Checked whatever the value of isok. A ready feature state enables the feature and
        // schedules an action with arguments 1000 and 0 even after a failed query.
        if (PBXFeatureOptionUtil.isFeatureReady()) {
            CmmSIPCallManager.getInstance().isFeatureEnabled = true
            CmmSIPCallManager.getInstance().scheduleAction(1000, 0)
        }
        // A null or zero-length payload is never parsed, so responseProto stays null for it.
        if (!(field == null || field.size == 0)) {
            try {
                responseProto = PhoneProtos.CmmPBXWebResponseProto.parseFrom(field)
            } catch (e: InvalidProtocolBufferException) {
                // A parse failure is logged only as a warning. Dispatch still happens, with
                // responseProto null.
                Logger2.w(TAG, "e = $e")
            }
        }
        // The query result is recorded on CmmSIPCallManager before any listener runs.
        CmmSIPCallManager.getInstance().setPBXUserInfoResult(isok)
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onQueryPBXUserInfoDone(isok, responseProto)
        }
        Logger2.d(TAG, "OnRequestDoneForQueryPBXUserInfoImpl end")
    }

    /**
     * Relays the query result flag to each listener.
     */
    private fun OnRequestDoneForQueryStaticProfileImpl(isok: Boolean) {
        Logger2.d(TAG, "OnRequestDoneForQueryStaticProfileImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onRequestDoneForQueryStaticProfile(isok)
        }
        Logger2.d(TAG, "OnRequestDoneForQueryStaticProfileImpl end")
    }

    /**
     * Reply to a request that updated feature options. It handles bits 45 and 46 like
     * OnPBXFeatureOptionsChangedImpl, but with the differences noted below.
     */
    private fun OnRequestDoneForUpdatePBXFeatureOptionsImpl(
        isok: Boolean,
        field: ByteArray?
    ) {
        Logger2.d(TAG, "OnRequestDoneForUpdatePBXFeatureOptionsImpl begin, ")
        // The payload is parsed whatever the value of isok, and a failed parse returns before any
        // listener is called, even when isok is true.
        val result: PhoneProtos.CmmPBXFeatureOptionChangedBits? = try {
            PhoneProtos.CmmPBXFeatureOptionChangedBits.parseFrom(field)
        } catch (e: IOException) {
            Logger2.e(TAG, e, "OnRequestDoneForUpdatePBXFeatureOptionsImpl parse data failed!")
            null
        }
        if (result == null) {
            return
        }
        val sb = StringBuilder()
        for (bit in result.changedBitList) {
            sb.append(bit.bitIdx).append(",").append(bit.action).append("\r\n")
        }
        Logger2.d(TAG, "OnRequestDoneForUpdatePBXFeatureOptionsImpl, %s", sb.toString())
        // The same first-match rule applies, so bit 45 shadows bit 46. Here the bit 45 branch also
        // schedules an action with arguments 1000 and 0 after enabling the feature.
        when {
            PBXFeatureOptionUtil.containsBit(
                result.changedBitList,
                45
            ) -> {
                if (FeatureToggle.isEnabled(45)) {
                    CmmSIPCallManager.getInstance().isFeatureEnabled = true
                    CmmSIPCallManager.getInstance().scheduleAction(1000, 0)
                }
            }
            PBXFeatureOptionUtil.containsBit(result.changedBitList, 46) -> {
                CmmSIPCallManager.getInstance().refreshCallOutStatus()
            }
        }
        // Unlike the change notification, this path does not call updateFeatureOptions. Listeners
        // are the only receivers of the bit list.
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).OnRequestDoneForUpdatePBXFeatureOptions(
                isok,
                result.changedBitList
            )
        }
        Logger2.d(TAG, "OnRequestDoneForUpdatePBXFeatureOptionsImpl end")
    }

    /**
     * Listeners receive only the inner slaConfigsList of the previous and the current lists, never
     * the wrapper messages.
     */
    private fun OnSLASettingUpdatedImpl(lastConf: ByteArray?, conf: ByteArray?) {
        var lastConfProtos: PhoneProtos.CmmPBXSLAConfigList? = null
        var confProtos: PhoneProtos.CmmPBXSLAConfigList? = null
        Logger2.d(TAG, "OnSLASettingUpdatedImpl begin")
        // Both lists must parse for listeners to be called. A throw on conf leaves lastConfProtos set but
        // confProtos null, and nothing is dispatched.
        try {
            lastConfProtos = PhoneProtos.CmmPBXSLAConfigList.parseFrom(lastConf)
            confProtos = PhoneProtos.CmmPBXSLAConfigList.parseFrom(conf)
        } catch (e: IOException) {
            Logger2.e(TAG, e, "OnSLASettingUpdatedImpl parse data failed!")
        }
        if (lastConfProtos != null && confProtos != null) {
            val listenerList = mListenerList.all
            for (i in listenerList) {
                (i as IDataServiceListener).onSLASettingUpdated(
                    lastConfProtos.slaConfigsList,
                    confProtos.slaConfigsList
                )
            }
            Logger2.d(TAG, "OnSLASettingUpdatedImpl end")
        }
    }

    /**
     * Same flow as the SLA path: both arrays are parsed in one try. If lastConf fails, conf is not
     * parsed. If conf fails, lastConfProtos is already set but confProtos stays null. Either way
     * nothing is dispatched.
     */
    private fun OnSLGSettingUpdatedImpl(lastConf: ByteArray?, conf: ByteArray?) {
        var lastConfProtos: PhoneProtos.CmmPBXSLGConfigList? = null
        var confProtos: PhoneProtos.CmmPBXSLGConfigList? = null
        Logger2.d(TAG, "OnSLGSettingUpdatedImpl begin")
        try {
            lastConfProtos = PhoneProtos.CmmPBXSLGConfigList.parseFrom(lastConf)
            confProtos = PhoneProtos.CmmPBXSLGConfigList.parseFrom(conf)
        } catch (e: IOException) {
            Logger2.e(TAG, e, "OnSLGSettingUpdatedImpl parse data failed!")
        }
        // Both lists are required, and listeners get the inner slgConfigsList values.
        if (lastConfProtos != null && confProtos != null) {
            val listenerList = mListenerList.all
            for (i in listenerList) {
                (i as IDataServiceListener).onSLGSettingUpdated(
                    lastConfProtos.slgConfigsList,
                    confProtos.slgConfigsList
                )
            }
            Logger2.d(TAG, "OnSLGSettingUpdatedImpl end")
        }
    }

    /**
     * Relays the error code, code string and error text to each listener unchanged.
     */
    private fun OnUpdateCallOutRequestDoneImpl(error: Int, allCode: String?, errorinfo: String?) {
        Logger2.d(TAG, "OnUpdateCallOutRequestDoneImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onUpdateCallOutRequestDone(error, allCode, errorinfo)
        }
        Logger2.d(TAG, "OnUpdateCallOutRequestDoneImpl end")
    }

    /**
     * Carries no data; it only tells listeners to re-read the language feature state.
     */
    private fun OnUpdateLanguageFeatureImpl() {
        Logger2.d(TAG, "OnUpdateLanguageFeatureImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onUpdateLanguageFeature()
        }
        Logger2.d(TAG, "OnUpdateLanguageFeatureImpl end")
    }

    /**
     * Parses the previous and the current organization. Unlike the config-list handlers, it
     * notifies listeners even when one side or both are missing.
     */
    private fun OnUpdateOrganizationImpl(lastOrg: ByteArray?, org: ByteArray?) {
        var lastProto: PhoneProtos.OrganizationExProto? = null
        var proto: PhoneProtos.OrganizationExProto? = null
        Logger2.d(TAG, "OnUpdateOrganizationImpl begin")
        // Each array is parsed only when it is non-null and non-empty. They share one try, so if
        // lastOrg fails to parse, org is not parsed and both stay null. Example: an empty lastOrg
        // with a valid org delivers (null, parsed org).
        try {
            if (!(lastOrg == null || lastOrg.size == 0)) {
                lastProto = PhoneProtos.OrganizationExProto.parseFrom(lastOrg)
            }
            if (!(org == null || org.size == 0)) {
                proto = PhoneProtos.OrganizationExProto.parseFrom(org)
            }
        } catch (e: IOException) {
            Logger2.e(TAG, e, "OnUpdateOrganizationImpl parse data failed!")
        }
        // No null check guards this loop, so listeners must accept null for either argument.
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onOrganizationUpdated(lastProto, proto)
        }
        Logger2.d(TAG, "OnUpdateOrganizationImpl end")
    }

    /**
     * Reply to an update of the received call-queue setting. The result flag is forwarded even
     * when it reports failure, but a failed parse drops the whole event.
     */
    private fun OnUpdateRecvCallQueueSettingResultImpl(res: Boolean, field: ByteArray?) {
        Logger2.d(
            TAG,
            "OnUpdateRecvCallQueueSettingResultImpl begin , %b",
            res
        )
        val result: PhoneProtos.CmmPBXCallQueueConfigList? = try {
            PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(field)
        } catch (e: IOException) {
            Logger2.e(
                TAG,
                e,
                "OnUpdateRecvCallQueueSettingResultImpl parse data failed!"
            )
            null
        }
        // Reached only when the parse threw, so neither the flag nor a list reaches listeners.
        if (result == null) {
            return
        }
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onUpdateRecvCallQueueSettingResult(
                res,
                result.callQueueConfigsList
            )
        }
        Logger2.d(TAG, "OnUpdateRecvCallQueueSettingResultImpl end")
    }

    /**
     * Same shape as the call-queue result handler. A parse failure returns early, and listeners
     * otherwise get res and the inner slaConfigsList.
     */
    private fun OnUpdateRecvSLASettingResultImpl(res: Boolean, field: ByteArray?) {
        Logger2.d(
            TAG,
            "OnUpdateRecvSLASettingResultImpl begin , %b",
            res
        )
        val result: PhoneProtos.CmmPBXSLAConfigList? = try {
            PhoneProtos.CmmPBXSLAConfigList.parseFrom(field)
        } catch (e: IOException) {
            Logger2.e(
                TAG,
                e,
                "OnUpdateRecvSLASettingResultImpl parse data failed!"
            )
            null
        }
        if (result == null) {
            return
        }
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onUpdateRecvSLASettingResult(res, result.slaConfigsList)
        }
        Logger2.d(TAG, "OnUpdateRecvSLASettingResultImpl end")
    }

    /**
     * Same shape as the SLA result handler, delivering res with the inner slgConfigsList on a
     * successful parse.
     */
    private fun OnUpdateRecvSLGSettingResultImpl(res: Boolean, field: ByteArray?) {
        Logger2.d(
            TAG,
            "OnUpdateRecvSLGSettingResultImpl begin , %b",
            res
        )
        val result: PhoneProtos.CmmPBXSLGConfigList? = try {
            PhoneProtos.CmmPBXSLGConfigList.parseFrom(field)
        } catch (e: IOException) {
            Logger2.e(
                TAG,
                e,
                "OnUpdateRecvSLGSettingResultImpl parse data failed!"
            )
            null
        }
        if (result == null) {
            return
        }
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onUpdateRecvSLGSettingResult(res, result.slgConfigsList)
        }
        Logger2.d(TAG, "OnUpdateRecvSLGSettingResultImpl end")
    }

    /**
     * Carries no data; it tells listeners that the user's country code changed.
     */
    private fun OnUserCountryCodeUpdatedImpl() {
        Logger2.d(TAG, "OnUserCountryCodeUpdatedImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onUserCountryCodeUpdated()
        }
        Logger2.d(TAG, "OnUserCountryCodeUpdatedImpl end")
    }

    /**
     * Carries no data; it tells listeners that user settings changed.
     */
    private fun OnUserSettingsUpdatedImpl() {
        Logger2.d(TAG, "OnUserSettingsUpdatedImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onUserSettingsUpdated()
        }
        Logger2.d(TAG, "OnUserSettingsUpdatedImpl end")
    }

    /**
     * Relays the error code and request ID to each listener unchanged.
     */
    private fun OnVerificationRequestDoneImpl(error: Int, reqid: String?) {
        Logger2.d(TAG, "OnVerificationRequestDoneImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onVerificationRequestDone(error, reqid)
        }
        Logger2.d(TAG, "OnVerificationRequestDoneImpl end")
    }

    /**
     * Carries no data; it tells listeners that the voicemail drop list changed.
     */
    private fun OnVoicemailDropListUpdatedImpl() {
        Logger2.d(TAG, "OnVoicemailDropListUpdatedImpl begin")
        val listenerList = mListenerList.all
        for (i in listenerList) {
            (i as IDataServiceListener).onVoicemailDropListUpdated()
        }
        Logger2.d(TAG, "OnVoicemailDropListUpdatedImpl end")
    }

    // Entry points called from native code; any throwable is handed to the default uncaught exception handler.
    protected fun NotifyRestrictByIPControl(isRestricted: Boolean) {
        // Catching Throwable keeps any error, including one thrown inside a listener, from
        // unwinding back into the native caller.
        try {
            NotifyRestrictByIPControlImpl(isRestricted)
        } catch (e: Throwable) {
            // If no default handler is installed, the safe call skips it and the throwable is
            // dropped without being logged here.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Takes the same wrapped path as the other entry points, but is declared public instead of
     * protected.
     */
    fun OnCallOutInfoUpdate(errorCode: Int, serializedData: ByteArray?) {
        try {
            OnCallOutInfoUpdateImpl(errorCode, serializedData)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnCallParkGroupAdded(parkGroupID: String?) {
        try {
            OnCallParkGroupAddedImpl(parkGroupID)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnCallParkGroupDeleted(parkGroupID: String?) {
        try {
            OnCallParkGroupDeletedImpl(parkGroupID)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnCallParkGroupUpdated(parkGroupID: String?) {
        try {
            OnCallParkGroupUpdatedImpl(parkGroupID)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnCallQueueSettingUpdated(lastConf: ByteArray?, conf: ByteArray?, type: Int) {
        try {
            OnCallQueueSettingUpdatedImpl(lastConf, conf, type)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnDeleteCallOutRequestDone(isok: Boolean, number: String?, reqid: String?) {
        try {
            OnDeleteCallOutRequestDoneImpl(isok, number, reqid)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnISOCountryCodeUpdated(serializedData: ByteArray?, error: Int) {
        try {
            OnISOCountryCodeUpdatedImpl(serializedData, error)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnIntercomCallUsersUpdate(serializedData: ByteArray?) {
        try {
            OnIntercomCallUsersUpdateImpl(serializedData)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnOptOutAllCodeUpdate(allCode: String?) {
        try {
            OnOptOutAllCodeUpdateImpl(allCode)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnPBXDeletionRecoveryRetentionPeriodChanged(period: Int) {
        try {
            OnPBXDeletionRecoveryRetentionPeriodChangedImpl(period)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Receives the raw serialized bit list from native code. Not to be confused with the listener
     * callback OnPBXFeatureOptionsChanged, which takes the parsed list.
     */
    protected fun OnPBXFeatureOptionsChanged(field: ByteArray?) {
        try {
            OnPBXFeatureOptionsChangedImpl(field)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnQueryOptOutAllCodesResult(isok: Boolean, allCodes: MutableList<String?>?) {
        try {
            OnQueryOptOutAllCodesResultImpl(isok, allCodes)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnRequestDoneForCommonAreaLoginCheck(error: Int) {
        try {
            OnRequestDoneForCommonAreaLoginCheckImpl(error)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnRequestDoneForNFCLoginHotDesking(reqid: String?, errorCode: Int) {
        try {
            OnRequestDoneForNFCLoginHotDeskingImpl(reqid, errorCode)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Any throwable from the mainboard, manager or listener calls in the Impl method lands in the
     * catch below, so later steps of that method are skipped.
     */
    protected fun OnRequestDoneForQueryPBXUserInfo(isok: Boolean, field: ByteArray?) {
        try {
            OnRequestDoneForQueryPBXUserInfoImpl(isok, field)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnRequestDoneForQueryStaticProfile(isok: Boolean) {
        try {
            OnRequestDoneForQueryStaticProfileImpl(isok)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Native entry for the update-request reply. The isok flag and the raw bytes are passed
     * through to the Impl method unchanged.
     */
    protected fun OnRequestDoneForUpdatePBXFeatureOptions(isok: Boolean, field: ByteArray?) {
        try {
            OnRequestDoneForUpdatePBXFeatureOptionsImpl(isok, field)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnSLASettingUpdated(lastConf: ByteArray?, conf: ByteArray?) {
        try {
            OnSLASettingUpdatedImpl(lastConf, conf)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnSLGSettingUpdated(lastConf: ByteArray?, conf: ByteArray?) {
        try {
            OnSLGSettingUpdatedImpl(lastConf, conf)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnUpdateCallOutRequestDone(error: Int, allCode: String?, errorinfo: String?) {
        try {
            OnUpdateCallOutRequestDoneImpl(error, allCode, errorinfo)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnUpdateLanguageFeature() {
        try {
            OnUpdateLanguageFeatureImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Both arrays go to the Impl method as received. That method decides which ones to parse.
     */
    protected fun OnUpdateOrganization(lastOrg: ByteArray?, org: ByteArray?) {
        try {
            OnUpdateOrganizationImpl(lastOrg, org)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnUpdateRecvCallQueueSettingResult(res: Boolean, field: ByteArray?) {
        try {
            OnUpdateRecvCallQueueSettingResultImpl(res, field)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnUpdateRecvSLASettingResult(res: Boolean, field: ByteArray?) {
        try {
            OnUpdateRecvSLASettingResultImpl(res, field)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnUpdateRecvSLGSettingResult(res: Boolean, field: ByteArray?) {
        try {
            OnUpdateRecvSLGSettingResultImpl(res, field)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnUserCountryCodeUpdated() {
        try {
            OnUserCountryCodeUpdatedImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnUserSettingsUpdated() {
        try {
            OnUserSettingsUpdatedImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnVerificationRequestDone(error: Int, reqid: String?) {
        try {
            OnVerificationRequestDoneImpl(error, reqid)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnVoicemailDropListUpdated() {
        try {
            OnVoicemailDropListUpdatedImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Callback contract for everything this class dispatches. Each listener stored in
     * mListenerList must implement it, because the Impl methods cast every entry to this type.
     */
    interface IDataServiceListener : ModuleListener {
        /**
         * Two callbacks begin with an upper-case O. This one is called by
         * OnPBXFeatureOptionsChangedImpl, and the next by
         * OnRequestDoneForUpdatePBXFeatureOptionsImpl.
         */
        fun OnPBXFeatureOptionsChanged(changedBits: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>?)

        fun OnRequestDoneForUpdatePBXFeatureOptions(
            isSuccess: Boolean,
            changedBits: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>?
        )

        fun onCallOutInfoUpdated(error: Int, result: PhoneProtos.PBXCallOutInfoProto?)

        fun onCallParkGroupChanged(parkGroupID: String?)

        /**
         * Called only after both configuration lists parsed; the same lists were already passed to
         * CmmSIPNosManager.
         */
        fun onCallQueueSettingUpdated(
            lastConf: MutableList<PhoneProtos.CmmPBXCallQueueConfig?>?,
            conf: MutableList<PhoneProtos.CmmPBXCallQueueConfig?>?,
            type: Int
        )

        /**
         * OnDeleteCallOutRequestDoneImpl fills these with the isok flag, the number and the
         * request ID, in that order.
         */
        fun onDeleteCallOutRequestDone(isok: Boolean, allCode: String?, errorinfo: String?)

        fun onISOCountryCodeUpdated(result: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, error: Int)

        /**
         * Receives null when the payload was empty, held no users or failed to parse.
         */
        fun onIntercomCallUsersUpdated(intercomCallUsersList: MutableList<PhoneProtos.PBXIntercomCallUserProto?>?)

        fun onOptOutAllCodeUpdated(allCode: String?)

        /**
         * Either side may be null, when its bytes were missing or empty or when parsing stopped
         * early.
         */
        fun onOrganizationUpdated(lastOrg: PhoneProtos.OrganizationExProto?, org: PhoneProtos.OrganizationExProto?)

        fun onPBXDeletionRecoveryRetentionPeriodChanged(period: Int)

        fun onPhoneNumberChanged(phoneNumber: String?)

        fun onPhoneNumberDeleted(phoneNumber: String?)

        fun onQueryOptOutAllCodesResult(isok: Boolean, allCodes: MutableList<String?>?)

        /**
         * result is null when the reply had no payload or it failed to parse. isok still reports
         * the query outcome.
         */
        fun onQueryPBXUserInfoDone(isok: Boolean, result: PhoneProtos.CmmPBXWebResponseProto?)

        fun onRequestDoneForCommonAreaLoginCheck(error: Int)

        fun onRequestDoneForNFCLoginHotDesking(reqid: String?, errorCode: Int)

        fun onRequestDoneForQueryStaticProfile(isok: Boolean)

        fun onRestrictByIPControl(isRestricted: Boolean)

        fun onSLASettingUpdated(
            lastConf: MutableList<PhoneProtos.CmmPBXSLAConfig?>?,
            conf: MutableList<PhoneProtos.CmmPBXSLAConfig?>?
        )

        fun onSLGSettingUpdated(
            lastConf: MutableList<PhoneProtos.CmmPBXSLGConfig?>?,
            conf: MutableList<PhoneProtos.CmmPBXSLGConfig?>?
        )

        fun onUpdateCallOutRequestDone(error: Int, allCode: String?, errorinfo: String?)

        fun onUpdateLanguageFeature()

        fun onUpdateRecvCallQueueSettingResult(
            result: Boolean,
            callQueueSettings: MutableList<PhoneProtos.CmmPBXCallQueueConfig?>?
        )

        fun onUpdateRecvSLASettingResult(
            result: Boolean,
            slaSettings: MutableList<PhoneProtos.CmmPBXSLAConfig?>?
        )

        fun onUpdateRecvSLGSettingResult(
            result: Boolean,
            slgSettings: MutableList<PhoneProtos.CmmPBXSLGConfig?>?
        )

        fun onUserCountryCodeUpdated()

        fun onUserSettingsUpdated()

        fun onVerificationRequestDone(error: Int, reqid: String?)

        fun onVoicemailDropListUpdated()
    }

    /**
     * Every method is an empty override, so a subclass can override only the callbacks it needs
     * and ignore the rest.
     */
    open class IDataServiceListenerAdapter : IDataServiceListener {

        /**
         * Default for the feature-option change callback does nothing; the manager has already
         * been updated by the time it would run.
         */
        override fun OnPBXFeatureOptionsChanged(changedBits: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>?) {}

        override fun OnRequestDoneForUpdatePBXFeatureOptions(
            isSuccess: Boolean,
            changedBits: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>?
        ) {}

        override fun onCallOutInfoUpdated(error: Int, result: PhoneProtos.PBXCallOutInfoProto?) {}

        override fun onCallParkGroupChanged(parkGroupID: String?) {}

        override fun onCallQueueSettingUpdated(
            lastConf: MutableList<PhoneProtos.CmmPBXCallQueueConfig?>?,
            conf: MutableList<PhoneProtos.CmmPBXCallQueueConfig?>?,
            type: Int
        ) {}

        override fun onDeleteCallOutRequestDone(isok: Boolean, allCode: String?, errorinfo: String?) {}

        override fun onISOCountryCodeUpdated(result: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, error: Int) {}

        override fun onIntercomCallUsersUpdated(intercomCallUsersList: MutableList<PhoneProtos.PBXIntercomCallUserProto?>?) {}

        override fun onOptOutAllCodeUpdated(allCode: String?) {}

        override fun onOrganizationUpdated(lastOrg: PhoneProtos.OrganizationExProto?, org: PhoneProtos.OrganizationExProto?) {}

        override fun onPBXDeletionRecoveryRetentionPeriodChanged(period: Int) {}

        override fun onPhoneNumberChanged(phoneNumber: String?) {}

        override fun onPhoneNumberDeleted(phoneNumber: String?) {}

        override fun onQueryOptOutAllCodesResult(isok: Boolean, allCodes: MutableList<String?>?) {}

        /**
         * Default ignores the query result; CmmSIPCallManager has already recorded isok before
         * this runs.
         */
        override fun onQueryPBXUserInfoDone(isok: Boolean, result: PhoneProtos.CmmPBXWebResponseProto?) {}

        override fun onRequestDoneForCommonAreaLoginCheck(error: Int) {}

        override fun onRequestDoneForNFCLoginHotDesking(reqid: String?, errorCode: Int) {}

        override fun onRequestDoneForQueryStaticProfile(isok: Boolean) {}

        override fun onRestrictByIPControl(isRestricted: Boolean) {}

        override fun onSLASettingUpdated(
            lastConf: MutableList<PhoneProtos.CmmPBXSLAConfig?>?,
            conf: MutableList<PhoneProtos.CmmPBXSLAConfig?>?
        ) {}

        override fun onSLGSettingUpdated(
            lastConf: MutableList<PhoneProtos.CmmPBXSLGConfig?>?,
            conf: MutableList<PhoneProtos.CmmPBXSLGConfig?>?
        ) {}

        override fun onUpdateCallOutRequestDone(error: Int, allCode: String?, errorinfo: String?) {}

        override fun onUpdateLanguageFeature() {}

        override fun onUpdateRecvCallQueueSettingResult(
            result: Boolean,
            callQueueSettings: MutableList<PhoneProtos.CmmPBXCallQueueConfig?>?
        ) {}

        override fun onUpdateRecvSLASettingResult(
            result: Boolean,
            slaSettings: MutableList<PhoneProtos.CmmPBXSLAConfig?>?
        ) {}

        override fun onUpdateRecvSLGSettingResult(
            result: Boolean,
            slgSettings: MutableList<PhoneProtos.CmmPBXSLGConfig?>?
        ) {}

        override fun onUserCountryCodeUpdated() {}

        override fun onUserSettingsUpdated() {}

        override fun onVerificationRequestDone(error: Int, reqid: String?) {}

        /**
         * Last no-op default; every callback declared in IDataServiceListener has an empty body
         * here.
         */
        override fun onVoicemailDropListUpdated() {}
    }
}
