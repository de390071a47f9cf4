/*
 * Wraps a native PBX data object, identified by the nativeHandler pointer, behind Kotlin methods
 * that forward to private external functions, passing that pointer as the first argument. Every
 * instance method except the two getKSipFeatureOption methods checks the pointer for zero first;
 * on zero it either does nothing or returns a fixed fallback (false, null, 0, -1, 4 or an empty
 * string) without calling native code. Structured data crosses the boundary as protobuf bytes.
 * Getters parse the returned ByteArray with a PhoneProtos parser and log parse errors instead of
 * throwing them, while request and update methods serialize a proto with toByteArray. Listener
 * registration goes through the IDataServiceListenerUI resolved from ServiceLocator, whose own
 * native handle is passed along with nativeHandler.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.CountryCodeUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.StringUtil

/**
 * 数据服务，查询和设置 PBX 相关数据
 */
class IDataService(val nativeHandler: Long) {

    companion object {
        /**
         * Log tag used by getCallOutInfo, getSLAConfig and getCallQueueConfigs; the other parsing
         * methods pass literal tags to Logger2.error.
         */
        private const val TAG = "IDataService"
    }

    /**
     * Registers the shared IDataServiceListenerUI with the native object. Because ||
     * short-circuits, init is called only when the listener is not yet initialized. Registration
     * goes ahead if the listener was already initialized or if init returns a non-zero value, and
     * is silently skipped otherwise. getMNativeHandler is read only after that, so it belongs to
     * an initialized listener.
     */
    fun setListener() {
        if (nativeHandler != 0L) {
            val listener = ServiceLocator.resolve(IDataServiceListenerUI.Companion) as IDataServiceListenerUI
            if (listener.initialized() || listener.init() != 0L) {
                setListenerImpl(nativeHandler, listener.getMNativeHandler())
            }
        }
    }

    /**
     * Counterpart of setListener. It never calls init, so a listener that was never initialized is
     * left alone and removeListenerImpl is not called.
     */
    fun removeListener() {
        if (nativeHandler != 0L) {
            val listener = ServiceLocator.resolve(IDataServiceListenerUI.Companion) as IDataServiceListenerUI
            if (listener.initialized()) {
                removeListenerImpl(nativeHandler, listener.getMNativeHandler())
            }
        }
    }

    fun isAllowToManageVipContacts(): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        return isAllowToManageVipContactsImpl(nativeHandler)
    }

    /**
     * On a zero handle this returns the fixed code 4, as updateVoicemailPrioritization,
     * updateReceiveCallsFromSLA, updateReceiveCallsFromCallQueues and updateReceiveCallsFromSLG
     * also do. Otherwise the native Int is returned unchanged.
     */
    fun updateAutoTurnOnLiveTranscript(flag: Boolean): Int {
        if (nativeHandler == 0L) {

            return 4
        }

        return updateAutoTurnOnLiveTranscriptImpl(nativeHandler, flag)
    }

    fun isKiwiIndexUrlNotEmpty(): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        return isKiwiIndexUrlNotEmptyImpl(nativeHandler)
    }

    /**
     * The Boolean and the two Ints are forwarded unchanged and in the same order to
     * queryUserPbxInfoImpl. The return value comes from native code, and no result data is
     * returned here.
     */
    fun queryUserPbxInfo(flag: Boolean, index: Int, size: Int): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        return queryUserPbxInfoImpl(nativeHandler, flag, index, size)
    }

    /**
     * Same forwarding pattern as queryUserPbxInfo, with the three arguments passed positionally to
     * queryUserProfileImpl.
     */
    fun queryUserProfile(flag: Boolean, index: Int, size: Int): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        return queryUserProfileImpl(nativeHandler, flag, index, size)
    }

    /**
     * 描述：查询指定国家的电话区位信息
     * @param  proto
     */
    fun requestISOCountryCodeBy(proto: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto): Boolean {
        // The proto is serialized only after the handle check, so no toByteArray work happens when
        // nativeHandler is zero. getISOCountryCodeBy sends the same serialized message but
        // receives an Int instead of a Boolean.
        if (nativeHandler == 0L) {

            return false
        }
        val bytes = proto.toByteArray()

        return requestISOCountryCodeByImpl(nativeHandler, bytes)
    }

    /**
     * 描述：查询指定国家的电话区位信息
     * @param  proto
     */
    fun getISOCountryCodeBy(proto: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto): Int {
        // Returns 0 on a zero handle. Otherwise the native Int is returned as is, with no parsing
        // on the Kotlin side.
        if (nativeHandler == 0L) {

            return 0
        }
        val bytes = proto.toByteArray()

        return getISOCountryCodeByImpl(nativeHandler, bytes)
    }

    fun getCloudPBX(): CloudPBX? {
        if (nativeHandler == 0L) {

            return null
        }
        // A zero pointer from native code is turned into null, so a CloudPBX returned from here
        // always wraps a non-zero pointer. For example, getCloudPBXImpl returning 0 gives null,
        // not CloudPBX(0).
        val pbx = getCloudPBXImpl(nativeHandler)

        return if (pbx != 0L) CloudPBX(pbx) else null
    }

    fun getCloudPBXInfo(): PhoneProtos.CloudPBX? {
        if (nativeHandler == 0L) {

            return null
        }
        val pbxByte = getCloudPBXInfoImpl(nativeHandler)
        // Null or empty bytes return null here. Exceptions from parseFrom are caught below whatever
        // the input was, so this method returns null instead of throwing.
        if (pbxByte == null || pbxByte.size == 0) {

            return null
        }

        return try {
            PhoneProtos.CloudPBX.parseFrom(pbxByte)
        } catch (e: Exception) {
            Logger2.error("ISIPCallConfigration", e, "getCloudPBXInfo")
            null
        }
    }

    /**
     * Returns the native Boolean. No data comes back here; the PBX data is read afterwards through
     * getCloudPBX or getCloudPBXInfo.
     */
    fun loadCloudPBX(): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return loadCloudPBXImpl(nativeHandler)
    }

    /**
     * 获取Organization proto数据
     * @return
     */
    fun getOrganization(): PhoneProtos.OrganizationExProto? {
        if (nativeHandler == 0L) {

            return null
        }
        val organizationByte = getOrganizationImpl(nativeHandler)
        // Null and empty arrays both return null before parsing is attempted.
        if (organizationByte == null || organizationByte.size == 0) {

            return null
        }

        // Only InvalidProtocolBufferException is caught. It is logged, and control falls through
        // to the final return null. Other exceptions from parseFrom are not caught here, unlike in
        // getCloudPBXInfo, which catches Exception.
        try {
            return PhoneProtos.OrganizationExProto.parseFrom(organizationByte)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("IDataService", e, "[getOrganization] parse exception")
        }
        return null
    }

    /**
     * 获取 voicemail drop 列表
     */
    fun getVoicemailDropList(): MutableList<PhoneProtos.CmmSIPCallVoicemailDropItem>? {
        if (nativeHandler == 0L) {

            return null
        }
        val dropVoicemailsBytes = getVoicemailDropListImpl(nativeHandler)
        if (dropVoicemailsBytes == null || dropVoicemailsBytes.size == 0) {

            return null
        }
        // sipCallVoicemails stays null if parsing fails, and the safe call on the return line then
        // yields null. A caller therefore gets null for a zero handle, missing or empty bytes, and
        // a parse failure alike.
        var sipCallVoicemails: PhoneProtos.CmmSIPCallVoicemailDropItemList? = null
        try {
            sipCallVoicemails =
                PhoneProtos.CmmSIPCallVoicemailDropItemList.parseFrom(dropVoicemailsBytes)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("ISIPCallConfigration", e, "[getVoicemailDropList] exception")
        }
        // The unwrapped item list of the parsed message is returned, not the
        // CmmSIPCallVoicemailDropItemList message itself.
        return sipCallVoicemails?.getVoicemailDropItemsList()
    }

    /**
     * getVoicemailIntentMaximum and getVoicemailShareMaximum both fall back to 0 on a zero handle,
     * and any other value comes from native code.
     */
    fun getVoicemailIntentMaximum(): Int {
        if (nativeHandler == 0L) {
            return 0
        }

        return getVoicemailIntentMaximumImpl(nativeHandler)
    }

    fun getVoicemailShareMaximum(): Int {
        if (nativeHandler == 0L) {
            return 0
        }

        return getVoicemailShareMaximumImpl(nativeHandler)
    }

    fun updateVoicemailPrioritization(flag: Boolean): Int {
        if (nativeHandler == 0L) {

            return 4
        }

        return updateVoicemailPrioritizationImpl(nativeHandler, flag)
    }

    /**
     * 获取当前可用Voicemail语言列表
     * @return
     */
    fun getLanguagesForVoicemail(): MutableList<String>? {
        if (nativeHandler == 0L) {

            return null
        }

        // The native call returns a MutableList<String> directly, so unlike the proto getters
        // there is no byte parsing or exception handling here.
        return getLanguagesForVoicemailImpl(nativeHandler)
    }

    /**
     * 获取默认转写语言
     * @return
     */
    fun getDefaultTranscriptLang(): String? {
        if (nativeHandler == 0L) {

            return null
        }

        return getDefaultTranscriptLangImpl(nativeHandler)
    }

    fun isSharedLineEnabled(): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        return isSharedLineEnabledImpl(nativeHandler)
    }

    fun getCloudPBXPbxUserId(): String? {
        if (nativeHandler == 0L) {

            return null
        }

        // Delegates to getPbxUserIdImpl. The public name carries a CloudPBX prefix that the native
        // function lacks, and getCloudPBXPbxAccountId follows the same pattern.
        return getPbxUserIdImpl(nativeHandler)
    }

    fun getCloudPBXPbxAccountId(): String? {
        if (nativeHandler == 0L) {

            return null
        }

        return getPbxAccountIdImpl(nativeHandler)
    }

    /*******************IDataService接口*****************/
    fun getConfiguration(): ISIPCallConfigration? {
        if (nativeHandler == 0L) {

            return null
        }
        val configurationClassPtr = getConfigurationImpl(nativeHandler)

        // The pointer from getConfigurationImpl is wrapped directly in ISIPCallConfigration, so a
        // non-null result is returned whenever nativeHandler is non-zero.
        return ISIPCallConfigration(configurationClassPtr)
    }

    /**
     * 获取用户SipStatus
     */
    fun getSIPUserStatus(): Int {
        // Returns 0 on a zero handle; otherwise returns the status Int from native code unchanged.
        if (nativeHandler == 0L) {
            return 0
        }

        return getSIPUserStatusImpl(nativeHandler)
    }

    fun isRestrictByIPControl(): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return isRestrictByIPControlImpl(nativeHandler)
    }

    fun isPbxSmsRestrictByIPControl(): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return isPbxSmsRestrictByIPControlImpl(nativeHandler)
    }

    /**
     * 进行特征配置验证
     * @param  option
     */
    fun isPBXFeatureOptions2(option: Long): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        // The option Long is passed to native code unchanged, and no bit masking is done in
        // Kotlin. isPBXStaticFeatureOptions forwards its option the same way to a separate native
        // check.
        return isPBXFeatureOptions2Impl(nativeHandler, option)
    }

    /**
     * 获取PBX和特征配置
     * @return
     */
    fun getPBXFeatureOptions2(): String? {
        if (nativeHandler == 0L) {

            // Returns an empty string rather than null on a zero handle. nfcLoginHotDeskingReq,
            // getCallOutPolicyTermsLink and getCallOutPolicyPricyLink use the same fallback, while
            // the native result may still be null.
            return ""
        }

        return getPBXFeatureOptions2Impl(nativeHandler)
    }

    /**
     * 进行特征配置验证
     * @param  option
     */
    fun isPBXStaticFeatureOptions(option: Long): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        return isPBXStaticFeatureOptionsImpl(nativeHandler, option)
    }

    /**
     * 设置PBX权限选项
     * @param  option
     */
    fun setPBXAccessOptions(option: Long): Boolean {
        // setPBXAccessOptions and getPBXAccessOptions pass the option Long to and from native
        // code. Nothing is cached in Kotlin, so each read goes to native code.
        if (nativeHandler == 0L) {

            return false
        }

        return setPBXAccessOptionsImpl(nativeHandler, option)
    }

    /**
     * 获取PBX权限选项
     * @return
     */
    fun getPBXAccessOptions(): Long {
        if (nativeHandler == 0L) {
            return 0
        }

        return getPBXAccessOptionsImpl(nativeHandler)
    }

    /**
     * 通过mac地址发起hot desking登录请求
     * @return
     */
    fun nfcLoginHotDeskingReq(macAddress: String): String? {
        if (nativeHandler == 0L) {

            return ""
        }

        // The MAC address string is passed to native code as given, without format checks. The
        // nullable String result comes back from native code.
        return nfcLoginHotDeskingReqImpl(nativeHandler, macAddress)
    }

    /**
     * 公共区域登录校验
     * @return
     */
    fun commonAreaLoginCheckReq(extensionNum: String, pinCode: String): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        // extensionNum and pinCode are forwarded unchanged. Unlike requestDeleteCallOutInfo and
        // requestVerificationInfo, empty strings are not rejected before the native call.
        return commonAreaLoginCheckReqImpl(nativeHandler, extensionNum, pinCode)
    }

    /**
     * 查询可呼出数据
     */
    fun getCallOutInfo(): MutableList<PhoneProtos.PBXCallOutInfoProto>? {
        if (nativeHandler == 0L) {
            return null
        }
        val infosBytes = getCallOutInfoImpl(nativeHandler)
        // Null or empty bytes return null before parsing. A parse failure is logged with TAG and
        // leaves datas null, so the method also returns null in that case.
        if (infosBytes == null || infosBytes.size == 0) {

            return null
        }
        var datas: PhoneProtos.PBXCallOutInfoProtoList? = null
        try {
            datas = PhoneProtos.PBXCallOutInfoProtoList.parseFrom(infosBytes)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getCallOutInfoList] exception")
        }

        // Returns the inner PBXCallOutInfoProto list of the parsed PBXCallOutInfoProtoList, not
        // the wrapper message.
        return datas?.getCallOutInfoList()
    }

    /**
     * 删除呼出数据
     * @param callOutE164Number 呼出number
     */
    fun requestDeleteCallOutInfo(callOutE164Number: String?): Int {
        // A zero handle and a null or empty number both give -1. The !! below throws if the value
        // is null, so that path depends on this check rejecting null input before the native call.
        if (nativeHandler == 0L || StringUtil.isEmptyOrNull(callOutE164Number)) {
            return -1
        }

        return requestDeleteCallOutInfoImpl(nativeHandler, callOutE164Number!!)
    }

    /**
     * 请求号码验证信息
     * @param phoneNumber 查询的号码
     */
    fun requestVerificationInfo(
        phoneNumber: String?,
        verifyNumber: String?,
        verifyType: Int
    ): Int {
        // This check and the next both return -1, so the caller cannot tell a zero handle from an
        // empty phoneNumber or an empty verifyNumber. For example, requestVerificationInfo("123",
        // null, 1) passes this check and returns -1 at the next one. verifyType is not checked.
        if (nativeHandler == 0L || StringUtil.isEmptyOrNull(phoneNumber)) {
            return -1
        }
        if (StringUtil.isEmptyOrNull(verifyNumber)) {
            return -1
        }

        return requestVerificationInfoImpl(nativeHandler, phoneNumber!!, verifyNumber!!, verifyType)
    }

    /**
     * 更新呼出数据
     */
    fun requestUpdateCallOutInfo(
        id: String?,
        number: String?,
        isoCode: String?,
        isPstnNumber: Int,
        label: String?,
        sourceId: Long,
        verificationCode: String?,
        verifyType: Int
    ): Int {
        if (nativeHandler == 0L) {
            return -1
        }

        // The region code is derived from isoCode through CountryCodeUtil.getPhoneCountryCode and
        // passed through StringUtil.safeString, then sent as the regionCode argument just before
        // verifyType.
        val regionCode = StringUtil.safeString(CountryCodeUtil.getPhoneCountryCode(isoCode))

        // Only the handle is checked. Each nullable String goes through StringUtil.safeString
        // because every String parameter of requestUpdateCallOutInfoImpl is non-null, while the
        // Int and Long arguments are passed unchanged.
        return requestUpdateCallOutInfoImpl(
            nativeHandler, StringUtil.safeString(id), StringUtil.safeString(number),
            StringUtil.safeString(isoCode), isPstnNumber, StringUtil.safeString(label),
            sourceId, StringUtil.safeString(verificationCode), regionCode, verifyType
        )
    }

    /**
     * 获取用户可呼出验证政策条款链接地址
     * @return
     */
    fun getCallOutPolicyTermsLink(): String? {
        if (nativeHandler == 0L) {

            return ""
        }

        return getCallOutPolicyTermsLinkImpl(nativeHandler)
    }

    /**
     * 获取用户可呼出验证政策价格表链接地址
     * @return
     */
    fun getCallOutPolicyPricyLink(): String? {
        if (nativeHandler == 0L) {

            return ""
        }

        return getCallOutPolicyPricyLinkImpl(nativeHandler)
    }

    /**
     * 查询OptionsConfig信息
     */
    fun queryOptConfigsInfo(clearCache: Boolean, type: Int, answerMode: Int): Boolean {
        // clearCache is sent to the native refresh parameter. type and answerMode are forwarded in
        // order, and the Boolean result comes from native code.
        if (nativeHandler == 0L) {
            return false
        }

        return queryOptConfigsInfoImpl(nativeHandler, clearCache, type, answerMode)
    }

    /**
     * flag, index and size go to queryIPAccessControlImpl in the same order.
     */
    fun queryIPAccessControl(flag: Boolean, index: Int, size: Int): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return queryIPAccessControlImpl(nativeHandler, flag, index, size)
    }

    /**
     * 查询voicemail drop列表
     */
    fun getVoicemailDropList(
        clearCache: Boolean,
        limit: Int,
        voicemailId: Int
    ): Boolean {
        // This overload shares its name with the parsing getVoicemailDropList above but returns
        // the Boolean of queryVoicemailDropListImpl. Kotlin selects it by its three arguments.
        if (nativeHandler == 0L) {
            return false
        }

        return queryVoicemailDropListImpl(nativeHandler, clearCache, limit, voicemailId)
    }

    /**
     * 设置用户是否接收SLA来电
     */
    fun updateReceiveCallsFromSLA(flag: Boolean): Int {
        if (nativeHandler == 0L) {

            return 4
        }

        return updateReceiveCallsFromSLAImpl(nativeHandler, flag)
    }

    /**
     * 获取sla条目
     */
    fun getSLAConfig(): MutableList<PhoneProtos.CmmPBXSLAConfig>? {
        if (nativeHandler == 0L) {

            return null
        }
        val slaBytes = getSLAConfigImpl(nativeHandler)
        // Null or empty bytes return null. A parse failure is logged and leaves configs null, so
        // the return line gives null as well.
        if (slaBytes == null || slaBytes.size == 0) {

            return null
        }
        var configs: PhoneProtos.CmmPBXSLAConfigList? = null
        try {
            configs = PhoneProtos.CmmPBXSLAConfigList.parseFrom(slaBytes)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getSLAConfig] exception")
        }

        // Returns the inner CmmPBXSLAConfig list. updateReceiveSLACallReq takes the whole
        // CmmPBXSLAConfigList message, so a caller wraps the items back into a list message before
        // sending them.
        return configs?.getSlaConfigsList()
    }

    /**
     * 设置当前用户 是否开启 呼叫队列功能
     * @param bEnableCQ 是否开启CQ，true为开启
     * @param optOutAllCode 进行opt out all操作时使用的code
     */
    fun updateReceiveCallsFromCallQueues(
        bEnableCQ: Boolean,
        optOutAllCode: String?
    ): Int {
        if (nativeHandler == 0L) {

            return 4
        }

        // optOutAllCode goes through StringUtil.safeString because the native agentCode parameter
        // is a non-null String. bEnableCQ is passed unchanged.
        return updateReceiveCallsFromCallQueuesImpl(
            nativeHandler,
            bEnableCQ,
            StringUtil.safeString(optOutAllCode)
        )
    }

    fun reqQueryOptOutAllCodeList(): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        return reqQueryOptOutAllCodeListImpl(nativeHandler)
    }

    /**
     * Both flags are forwarded in order to requestChangeCQOptWhenLoggingImpl, and the Boolean
     * result comes from native code.
     */
    fun requestChangeCQOptWhenLogging(
        bEnableCQ: Boolean,
        optOutAllOn: Boolean
    ): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        return requestChangeCQOptWhenLoggingImpl(nativeHandler, bEnableCQ, optOutAllOn)
    }

    fun isMySelfInCQ(cqExtensionId: String?): Boolean {
        if (nativeHandler == 0L) {

            return false
        }

        // The extension id is passed through StringUtil.safeString because the native parameter is
        // a non-null String.
        return isMySelfInCQImpl(nativeHandler, StringUtil.safeString(cqExtensionId))
    }

    fun getCallQueueOptOutCode(): String? {
        if (nativeHandler == 0L) {

            return null
        }

        return getCallQueueOptOutCodeImpl(nativeHandler)
    }

    /**
     * 获取分配了自己所在队列
     */
    fun getCallQueueConfigs(): MutableList<PhoneProtos.CmmPBXCallQueueConfig>? {
        if (nativeHandler == 0L) {

            return null
        }
        val configsBytes = getCallQueueConfigImpl(nativeHandler)
        // Null or empty bytes return null before parsing. CmmPBXCallQueueConfigList is the same
        // message type that updateReceiveCallQueueCallReq serializes.
        if (configsBytes == null || configsBytes.size == 0) {

            return null
        }
        var configs: PhoneProtos.CmmPBXCallQueueConfigList? = null
        try {
            configs = PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(configsBytes)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getCallQueueConfig] exception")
        }
        // configs remains null after a logged parse failure, so null is returned then as well.
        // Otherwise the inner CmmPBXCallQueueConfig list is returned.
        return configs?.getCallQueueConfigsList()
    }

    fun updateReceiveCallQueueCallReq(callQueueConfigList: PhoneProtos.CmmPBXCallQueueConfigList): Boolean {
        if (nativeHandler == 0L) {

            return false
        }
        // The whole CmmPBXCallQueueConfigList is serialized, so items obtained from
        // getCallQueueConfigs must be wrapped back into a list message before this call.
        val bytes = callQueueConfigList.toByteArray()

        return updateReceiveCallQueueCallReqImpl(nativeHandler, bytes)
    }

    /**
     * hasFeedbackErrorCode and addFeedbackErrorCode pass the same Long code to native code, and
     * the add flag is forwarded as given. No state is kept in Kotlin between the two calls.
     */
    fun hasFeedbackErrorCode(code: Long): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return hasFeedbackErrorCodeImpl(nativeHandler, code)
    }

    fun addFeedbackErrorCode(code: Long, add: Boolean): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return addFeedbackErrorCodeImpl(nativeHandler, code, add)
    }

    /**
     * @param flag
     * 设置用户是否允许从SLG来的呼叫
     */
    fun updateReceiveCallsFromSLG(flag: Boolean): Int {
        if (nativeHandler == 0L) {
            return 4
        }

        return updateReceiveCallsFromSLGImpl(nativeHandler, flag)
    }

    /**
     * 获取SLG配置
     */
    fun getSLGConfig(): MutableList<PhoneProtos.CmmPBXSLGConfig>? {
        if (nativeHandler == 0L) {

            return null
        }
        // Same parse pattern as getSLAConfig, using the CmmPBXSLGConfigList type. A parse failure
        // is logged and leads to a null return.
        val slgConfigBytes = getSLGConfigImpl(nativeHandler)
        if (slgConfigBytes == null || slgConfigBytes.size == 0) {

            return null
        }
        var configs: PhoneProtos.CmmPBXSLGConfigList? = null
        try {
            configs = PhoneProtos.CmmPBXSLGConfigList.parseFrom(slgConfigBytes)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("ISIPCallConfigration", e, "[getSLGConfig] exception")
        }

        return configs?.getSlgConfigsList()
    }

    /**
     * Serializes the whole list message in the argument list of the native call. The handle check
     * before it means no serialization happens when nativeHandler is zero.
     */
    fun updateReceiveSLACallReq(slaConfigList: PhoneProtos.CmmPBXSLAConfigList): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return updateReceiveSLACallReqImpl(nativeHandler, slaConfigList.toByteArray())
    }

    /**
     * SLG counterpart of updateReceiveSLACallReq. The list message accepted here is the same type
     * that getSLGConfig parses, before getSLGConfig unwraps it.
     */
    fun updateReceiveSLGCallReq(slgConfigList: PhoneProtos.CmmPBXSLGConfigList): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return updateReceiveSLGCallReqImpl(nativeHandler, slgConfigList.toByteArray())
    }

    fun requestUpdateHideZRAOption(flag: Boolean): Boolean {
        if (nativeHandler == 0L) {
            return false
        }

        return requestUpdateHideZRAOptionImpl(nativeHandler, flag)
    }

    /**
     * The expression-bodied getters from here down to getDeletionRecoveryRetentionPeriod follow
     * the same zero-handle guard as the block-bodied methods above.
     */
    fun getSiteId(): String? {
        return if (nativeHandler == 0L) {
            null
        } else getSiteIdImpl(nativeHandler)
    }

    fun getExtensionId(): String? {
        return if (nativeHandler == 0L) {
            null
        } else getExtensionIdImpl(nativeHandler)
    }

    fun getPBXCountry(): String? {
        return if (nativeHandler == 0L) {
            null
        } else getPBXCountryImpl(nativeHandler)
    }

    /**
     * Falls back to -1, not 0, on a zero handle.
     */
    fun getExtensionType(): Long {
        return if (nativeHandler == 0L) {
            -1
        } else getExtensionTypeImpl(nativeHandler)
    }

    fun getVoicemailEncryptSupportPageLink(): String? {
        return if (nativeHandler == 0L) {
            null
        } else getVoicemailEncryptSupportPageLinkImpl(nativeHandler)
    }

    fun getCustomDisclaimer(): PhoneProtos.CustomDisclaimerProto? {
        if (nativeHandler == 0L) {

            return null
        }
        val disclaimerByte = getCustomDisclaimerImpl(nativeHandler)
        // Null or empty bytes return null. Only InvalidProtocolBufferException is caught and
        // logged, after which control reaches the final return null.
        if (disclaimerByte == null || disclaimerByte.size == 0) {
            return null
        }

        try {
            return PhoneProtos.CustomDisclaimerProto.parseFrom(disclaimerByte)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("IDataService", e, "[getCustomDisclaimer] exception")
        }
        return null
    }

    fun getIndiaKYCStatus(): PhoneProtos.CmmPBXKYCStatusProto? {
        if (nativeHandler == 0L) {
            return null
        }
        // Same parse and fallback pattern as getCustomDisclaimer, using CmmPBXKYCStatusProto.
        val kycStatusByte = getIndiaKYCStatusImpl(nativeHandler)
        if (kycStatusByte == null || kycStatusByte.size == 0) {
            return null
        }

        try {
            return PhoneProtos.CmmPBXKYCStatusProto.parseFrom(kycStatusByte)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("IDataService", e, "[getIndiaKYCStatus] exception")
        }
        return null
    }

    fun needConfirmCQOptBeforeLogout(): Boolean {
        return if (nativeHandler == 0L) {
            false
        } else needConfirmCQOptBeforeLogoutImpl(nativeHandler)
    }

    /**
     * This getter and getKSipFeatureOptionVideomail call native functions that take no handle.
     * Neither checks nativeHandler, so both return the native value even when nativeHandler is
     * zero.
     */
    fun getKSipFeatureOptionProxyUserLocationEnabled(): Long {
        return getkSipFeatureOptionProxyUserLocationEnabledImpl()
    }

    fun getKSipFeatureOptionVideomail(): Long {
        return getkSipFeatureOptionVideomailImpl()
    }

    /**
     * getVoicemailTaskRetryInterval and getDeletionRecoveryRetentionPeriod fall back to 0 on a
     * zero handle. Otherwise they return the native Long unchanged.
     */
    fun getVoicemailTaskRetryInterval(): Long {
        return if (nativeHandler == 0L) {
            0
        } else getVoicemailTaskRetryIntervalImpl(nativeHandler)
    }

    fun getVoicemailTaskSupportPageLink(): String? {
        return if (nativeHandler == 0L) {
            null
        } else getVoicemailTaskSupportPageLinkImpl(nativeHandler)
    }

    fun getDeletionRecoveryRetentionPeriod(): Long {
        return if (nativeHandler == 0L) {
            0
        } else getDeletionRecoveryRetentionPeriodImpl(nativeHandler)
    }

    /*******************IDataService 底层接口*****************/
    private external fun isPBXFeatureOptions2Impl(nativeHandler: Long, option: Long): Boolean
    private external fun isPBXStaticFeatureOptionsImpl(nativeHandler: Long, option: Long): Boolean

    private external fun setPBXAccessOptionsImpl(nativeHandler: Long, option: Long): Boolean

    private external fun getPBXAccessOptionsImpl(nativeHandler: Long): Long
    /**
     * The nullable String from this function is returned as is by getPBXFeatureOptions2, which
     * substitutes an empty string only when nativeHandler is zero.
     */
    private external fun getPBXFeatureOptions2Impl(nativeHandler: Long): String?
    private external fun getCallOutInfoImpl(nativeHandler: Long): ByteArray?

    private external fun getCallOutPolicyTermsLinkImpl(
        nativeHandler: Long
    ): String?

    private external fun getCallOutPolicyPricyLinkImpl(
        nativeHandler: Long
    ): String?

    private external fun queryOptConfigsInfoImpl(
        nativeHandler: Long,
        refresh: Boolean,
        type: Int,
        answerMode: Int,
    ): Boolean

    private external fun queryIPAccessControlImpl(
        nativeHandler: Long,
        flag: Boolean,
        index: Int,
        size: Int,
    ): Boolean

    private external fun queryVoicemailDropListImpl(
        nativeHandler: Long,
        clearCache: Boolean,
        limit: Int,
        voicemailId: Int,
    ): Boolean

    private external fun updateReceiveCallsFromSLAImpl(
        nativeHandler: Long,
        flag: Boolean
    ): Int

    /**
     * getSLAConfig treats these bytes as a serialized CmmPBXSLAConfigList, and null or empty
     * arrays are handled there before parsing.
     */
    private external fun getSLAConfigImpl(
        nativeHandler: Long,
    ): ByteArray?

    private external fun updateReceiveCallsFromCallQueuesImpl(
        nativeHandler: Long, enabled: Boolean, agentCode: String
    ): Int

    /**
     * getCallQueueConfigs parses these bytes as a CmmPBXCallQueueConfigList.
     */
    private external fun getCallQueueConfigImpl(
        nativeHandler: Long,
    ): ByteArray?

    private external fun loadCloudPBXImpl(
        nativeHandler: Long,
    ): Boolean

    private external fun isSharedLineEnabledImpl(
        nativeHandler: Long,
    ): Boolean

    /**
     * Receives the output of toByteArray on a CmmPBXSLAConfigList from updateReceiveSLACallReq.
     * updateReceiveSLGCallReqImpl below receives the SLG list message the same way.
     */
    private external fun updateReceiveSLACallReqImpl(
        nativeHandler: Long,
        configData: ByteArray
    ): Boolean

    private external fun updateReceiveSLGCallReqImpl(
        nativeHandler: Long, configData: ByteArray
    ): Boolean

    private external fun nfcLoginHotDeskingReqImpl(
        nativeHandler: Long,
        macAddress: String,
    ): String?

    private external fun commonAreaLoginCheckReqImpl(
        nativeHandler: Long,
        extensionNum: String,
        pinCode: String,
    ): Boolean

    /**
     * queryUserPbxInfo passes its flag, index and size arguments here positionally.
     */
    private external fun queryUserPbxInfoImpl(
        nativeHandler: Long,
        clearCache: Boolean,
        type: Int,
        answerMode: Int
    ): Boolean

    private external fun queryUserProfileImpl(
        nativeHandler: Long,
        clearCache: Boolean,
        onHook: Int,
        uploadTime: Int
    ): Boolean

    private external fun getCloudPBXImpl(
        nativeHandler: Long,
    ): Long

    /**
     * getCloudPBXInfo parses these bytes as PhoneProtos.CloudPBX and returns null for a null or
     * empty array.
     */
    private external fun getCloudPBXInfoImpl(
        nativeHandler: Long,
    ): ByteArray?

    private external fun getOrganizationImpl(
        nativeHandler: Long,
    ): ByteArray?

    private external fun getConfigurationImpl(
        nativeHandler: Long,
    ): Long

    /**
     * Takes this object's handle and the listener handle obtained from getMNativeHandler in
     * setListener. removeListenerImpl receives the same pair.
     */
    private external fun setListenerImpl(
        nativeHandler: Long, listenerHandle: Long
    )

    private external fun removeListenerImpl(
        nativeHandler: Long, listenerHandle: Long
    )

    private external fun isAllowToManageVipContactsImpl(
        nativeHandler: Long,
    ): Boolean

    private external fun updateAutoTurnOnLiveTranscriptImpl(
        nativeHandler: Long, enabled: Boolean,
    ): Int

    private external fun isRestrictByIPControlImpl(
        nativeHandler: Long,
    ): Boolean

    private external fun isPbxSmsRestrictByIPControlImpl(
        nativeHandler: Long,
    ): Boolean

    private external fun isKiwiIndexUrlNotEmptyImpl(
        nativeHandler: Long,
    ): Boolean

    private external fun isMySelfInCQImpl(
        nativeHandler: Long, cqExetnsionId: String
    ): Boolean

    private external fun getCallQueueOptOutCodeImpl(
        nativeHandler: Long,
    ): String?

    /**
     * Decide whether we need to confirm CQ Opt Out Code
     * before perform logout action.
     */
    private external fun needConfirmCQOptBeforeLogoutImpl(
        nativeHandler: Long
    ): Boolean

    private external fun updateReceiveCallQueueCallReqImpl(
        nativeHandler: Long, configData: ByteArray
    ): Boolean

    private external fun getSIPUserStatusImpl(
        nativeHandler: Long,
    ): Int

    private external fun reqQueryOptOutAllCodeListImpl(
        nativeHandler: Long,
    ): Boolean

    private external fun requestChangeCQOptWhenLoggingImpl(
        nativeHandler: Long, enabled: Boolean, optoutall: Boolean
    ): Boolean

    /**
     * getSLGConfig parses these bytes as a CmmPBXSLGConfigList.
     */
    private external fun getSLGConfigImpl(
        nativeHandler: Long,
    ): ByteArray?

    private external fun getISOCountryCodeByImpl(
        nativeHandler: Long, bytes: ByteArray
    ): Int

    /**
     * Receives the serialized CmmSIPCallQueryISOCountryCodeInfoProto from requestISOCountryCodeBy.
     * getISOCountryCodeByImpl above receives the same kind of message.
     */
    private external fun requestISOCountryCodeByImpl(
        nativeHandler: Long, bytes: ByteArray
    ): Boolean

    private external fun hasFeedbackErrorCodeImpl(
        nativeHandler: Long, code: Long
    ): Boolean

    private external fun addFeedbackErrorCodeImpl(
        nativeHandler: Long, code: Long, add: Boolean
    ): Boolean

    private external fun updateReceiveCallsFromSLGImpl(
        nativeHandler: Long, flag: Boolean
    ): Int

    // 删除呼出数据
    private external fun requestDeleteCallOutInfoImpl(
        nativeHandler: Long, e164Number: String,
    ): Int

    /**
     * Called only after requestVerificationInfo has rejected empty phoneNumber and verifyNumber,
     * so both String parameters are declared non-null.
     */
    private external fun requestVerificationInfoImpl(
        nativeHandler: Long,
        phoneNumber: String,
        verifyNumber: String,
        verifyType: Int
    ): Int

    /**
     * Argument order must match the call in requestUpdateCallOutInfo, where regionCode follows
     * verificationCode and comes before verifyType.
     */
    private external fun requestUpdateCallOutInfoImpl(
        nativeHandler: Long, id: String,
        number: String, isoCode: String,
        isPstnNumber: Int, label: String,
        sourceId: Long, verificationCode: String,
        regionCode: String, verifyType: Int
    ): Int

    private external fun requestUpdateHideZRAOptionImpl(
        nativeHandler: Long, flag: Boolean
    ): Boolean

    private external fun getPbxUserIdImpl(
        nativeHandler: Long,
    ): String?

    private external fun getPbxAccountIdImpl(
        nativeHandler: Long,
    ): String?

    private external fun getVoicemailIntentMaximumImpl(
        nativeHandler: Long,
    ): Int

    private external fun getVoicemailShareMaximumImpl(
        nativeHandler: Long,
    ): Int

    private external fun updateVoicemailPrioritizationImpl(
        nativeHandler: Long, flag: Boolean,
    ): Int

    /**
     * getVoicemailDropList parses these bytes as a CmmSIPCallVoicemailDropItemList.
     */
    private external fun getVoicemailDropListImpl(
        nativeHandler: Long,
    ): ByteArray?

    private external fun getLanguagesForVoicemailImpl(
        nativeHandler: Long,
    ): MutableList<String>?

    private external fun getDefaultTranscriptLangImpl(
        nativeHandler: Long,
    ): String?

    private external fun getSiteIdImpl(
        nativeHandler: Long,
    ): String?

    private external fun getPBXCountryImpl(
        nativeHandler: Long,
    ): String?

    private external fun getExtensionIdImpl(
        nativeHandler: Long,
    ): String?

    private external fun getExtensionTypeImpl(
        nativeHandler: Long,
    ): Long

    private external fun getVoicemailEncryptSupportPageLinkImpl(
        nativeHandler: Long,
    ): String?

    private external fun getVoicemailTaskSupportPageLinkImpl(
        nativeHandler: Long,
    ): String?

    private external fun getVoicemailTaskRetryIntervalImpl(
        nativeHandler: Long,
    ): Long

    private external fun getDeletionRecoveryRetentionPeriodImpl(
        nativeHandler: Long,
    ): Long

    private external fun getCustomDisclaimerImpl(
        nativeHandler: Long,
    ): ByteArray?

    private external fun getIndiaKYCStatusImpl(
        nativeHandler: Long,
    ): ByteArray?

    private external fun getkSipFeatureOptionVideomailImpl(
    ): Long

    /**
     * Declared with no parameters, so getKSipFeatureOptionProxyUserLocationEnabled can call it
     * regardless of nativeHandler. getkSipFeatureOptionVideomailImpl above is declared the same
     * way.
     */
    private external fun getkSipFeatureOptionProxyUserLocationEnabledImpl(
    ): Long
}
