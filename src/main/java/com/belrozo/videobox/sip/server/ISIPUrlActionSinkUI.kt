/*
 * Singleton that receives URL-action and new-SMS callbacks from native code. It opens the matching
 * screen through IntegrationActivity, then notifies each registered ISIPUrlActionSinkUIListener.
 * The native entry points run the Impl methods and pass any Throwable to the default
 * uncaught-exception handler, so nothing is thrown back into native code. SMS data arrives as
 * protobuf bytes, and nothing is shown or dispatched unless they parse.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import com.belrozo.videobox.IntegrationActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.CallHistoryUtils
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener
import us.zoom.proguard.SmsFeatureUtils
import us.zoom.proguard.StringUtil

class ISIPUrlActionSinkUI : DataServiceListenerBase() {

    interface ISIPUrlActionSinkUIListener : ModuleListener {
        fun onNewSMS(proto: PhoneProtos.CmmPBXUrlActionSMSParamProto)
        fun onUrlAction(action: Int, imTextJid: String?)
    }

    /**
     * No-op implementation, so a subclass overrides only the callbacks it needs.
     */
    open class EmptyListener : ISIPUrlActionSinkUIListener {
        override fun onNewSMS(proto: PhoneProtos.CmmPBXUrlActionSMSParamProto) {}
        override fun onUrlAction(action: Int, imTextJid: String?) {}
    }


    companion object {
        const val TAG = "ISIPUrlActionSinkUI"

        @JvmStatic
        val instance: ISIPUrlActionSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPUrlActionSinkUI()
        }
    }


    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
    /**
     * Unlike the module listener, initialization does not depend on another listener being
     * initialized first.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Release runs only while initialized, and the handle is cleared afterwards.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    // Called from native code
    protected fun HandleUrlAction(action: Int, imTextJid: String?) {
        try {
            HandleUrlActionImpl(action, imTextJid)
        } catch (e: Throwable) {
            // If no default handler is set, the exception is dropped without logging.
            val explicitHandler = Thread.getDefaultUncaughtExceptionHandler()
            explicitHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    // Called from native code
    protected fun OnNewSMS(notifyDataList: ByteArray?) {
        try {
            OnNewSMSImpl(notifyDataList)
        } catch (e: Throwable) {
            val explicitHandler = Thread.getDefaultUncaughtExceptionHandler()
            explicitHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun HandleUrlActionImpl(action: Int, imTextJid: String?) {
        // A null or empty jid returns before logging, opening a screen or notifying listeners.
        if (TextUtils.isEmpty(imTextJid)) {
            return
        }
        Logger2.info(TAG, "HandleUrlActionImpl begin, %d, %s", action, imTextJid)
        // The call screen opens only when SIP calling is enabled, but listeners are notified
        // either way.
        if (CmmSIPCallManager.getInstance().isSipCallEnabled()) {
            IntegrationActivity.showSIPCallFromSchema(
                VideoBoxApplication.getNonNullSelfInstance(), imTextJid, action)
        }
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ISIPUrlActionSinkUIListener).onUrlAction(action, imTextJid)
        }
        Logger2.info(TAG,"HandleUrlActionImpl end")
    }

    private fun OnNewSMSImpl(notifyDataList: ByteArray?) {
        Logger2.info(TAG, "OnNewSMSImpl start")
        // A null or empty payload returns silently, before the parse-failure log.
        if (notifyDataList == null || notifyDataList.isEmpty()) {
            return
        }
        var proto : PhoneProtos.CmmPBXUrlActionSMSParamProto? = null
        // Any parse exception is swallowed, which leaves proto null for the check below.
        try {
            proto = PhoneProtos.CmmPBXUrlActionSMSParamProto.parseFrom(notifyDataList);
        } catch (ignored: Exception) {
        }
        if (proto == null) {
            Logger2.error(TAG, "OnNewSMSImpl: parse failed")
            return
        }

        // Example: SMS is enabled, feature toggle 46 is off, toNumber is set and the user has at
        // least one phone number, so the new-SMS screen opens. With either of the last two
        // missing, the SMS history opens instead. If SMS is disabled or the toggle is on, the call
        // history opens only when it is enabled; otherwise no screen is shown.
        if (SmsFeatureUtils.isSmsEnabled() && !FeatureToggle.isEnabled(46L)) {
            var showSMS = false
            if (!StringUtil.isEmptyOrNull(proto.toNumber) && !CollectionUtils.isEmpty(CmmSIPCallManager.getInstance().getPhoneNumbers())) {
                showSMS = true
            }

            if (showSMS) {
                IntegrationActivity.showPBXNewSMSFromSchema(
                    VideoBoxApplication.getNonNullSelfInstance(), proto
                )
            } else {
                IntegrationActivity.showPBXSMSHistoryFromSchema(
                    VideoBoxApplication.getNonNullSelfInstance()
                )
            }
        } else {
            if (CallHistoryUtils.isCallHistoryEnabled()) {
                IntegrationActivity.showPBXHistoryFromSchema(
                    VideoBoxApplication.getNonNullSelfInstance()
                )
            }
        }

        // Listeners receive the parsed proto in every branch, including when no screen was opened.
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ISIPUrlActionSinkUIListener).onNewSMS(proto)
        }
        Logger2.info(TAG, "OnNewSMSImpl end")
    }

}
