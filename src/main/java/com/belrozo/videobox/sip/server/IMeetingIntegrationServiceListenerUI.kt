/*
 * Relays meeting-integration events for SIP calls to the registered listeners and to call-side
 * managers, and owns a native peer created through nativeInit and released by nativeUninit. Every
 * protected On* entry point except the four-argument OnPeerJoinMeetingResult overload wraps a
 * private *Impl method in a catch-all that routes any Throwable to the thread's default uncaught
 * exception handler. Each Impl method except OnMeetingAskToEnableSipAudioImpl first notifies a
 * manager singleton (SipAudioSessionManager for audio status, CmmSIPCallManager otherwise). It
 * then walks mListenerList and casts every entry to IMeetingIntegrationServiceListener. One shared
 * instance is reached through getInstance.
 */
package com.belrozo.videobox.sip.server

import kotlin.jvm.JvmStatic
import us.zoom.proguard.Logger2 as ZMLog
import us.zoom.proguard.ModuleListener

/**
 * The base class DataServiceListenerBase supplies mListenerList, mNativeHandler and initialized(),
 * all of which are used below without being declared here.
 */
class IMeetingIntegrationServiceListenerUI : com.belrozo.videobox.sip.server.DataServiceListenerBase() {
    /**
     * Callbacks fired on every registered listener; onPeerJoinMeetingResultWithStatus is fired
     * only by the four-argument OnPeerJoinMeetingResult, and the others by the matching Impl
     * method after its manager step.
     */
    interface IMeetingIntegrationServiceListener : ModuleListener {
        fun onPeerJoinMeetingResult(call_id: String?, meetingId: Long, status: Int)

        fun onPeerJoinMeetingResultWithStatus(callId: String?, meetingId: Long, status: Int, success: Boolean)

        /**
         * Request identified by a numeric meeting id; the PMI form below carries a link instead of
         * an id.
         */
        fun onReceivedJoinMeetingRequest(call_id: String?, meetingId: Long, pwd: String?, status: Int)

        fun onMeetingStartedResult(call_id: String?, meetingId: Long, pwd: String?, success: Boolean)

        fun onReceivedJoinMeetingRequestByPMI(call_id: String?, pmiLink: String?, pwd: String?, status: Int)

        fun onMeetingAudioSessionStatus(active: Boolean)

        fun onMeetingAskToEnableSipAudio(b: Boolean)

        fun onMeetingJoinedResult(call_id: String?, success: Boolean)

        fun onMeetingCancelResult(call_id: String?, status: Int)

        fun onMeetingStateChanged(state: Int)
    }

    /**
     * Gives every callback an empty body, so a listener can extend this and override only the
     * events it needs.
     */
    open class IMeetingIntegrationServiceListenerAdapter : com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener {
        override fun onPeerJoinMeetingResult(call_id: String?, meetingId: Long, status: Int) {
        }

        override fun onPeerJoinMeetingResultWithStatus(callId: String?, meetingId: Long, status: Int, success: Boolean) {
        }

        override fun onReceivedJoinMeetingRequest(call_id: String?, meetingId: Long, pwd: String?, status: Int) {
        }

        override fun onMeetingStartedResult(call_id: String?, meetingId: Long, pwd: String?, success: Boolean) {
        }

        override fun onReceivedJoinMeetingRequestByPMI(call_id: String?, pmiLink: String?, pwd: String?, status: Int) {
        }

        override fun onMeetingAudioSessionStatus(active: Boolean) {
        }

        override fun onMeetingAskToEnableSipAudio(b: Boolean) {
        }

        override fun onMeetingJoinedResult(call_id: String?, success: Boolean) {
        }

        override fun onMeetingCancelResult(call_id: String?, status: Int) {
        }

        override fun onMeetingStateChanged(state: Int) {
        }
    }

    /**
     * Returns the handle produced by the JNI nativeInitImpl unchanged.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Any Throwable from the Impl is passed to the default handler, and the remaining listeners
     * are then skipped. This includes a ClassCastException from a listener that lacks the
     * interface.
     */
    protected fun OnMeetingCancelResult(call_id: String?, status: Int) {
        try {
            OnMeetingCancelResultImpl(call_id, status)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            // With no default handler installed, the throwable is dropped and this method returns
            // normally.
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * This event has no manager step; the flag b goes straight to the listeners unchanged.
     */
    protected fun OnMeetingAskToEnableSipAudio(b: Boolean) {
        try {
            OnMeetingAskToEnableSipAudioImpl(b)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * call_id and pwd are non-null Kotlin parameters. A Java or JNI caller passing null therefore
     * fails the generated parameter check before the try block is entered, so that exception is
     * not caught here.
     */
    protected fun OnMeetingStartedResult(call_id: String, meetingId: Long, pwd: String, success: Boolean) {
        try {
            OnMeetingStartedResultImpl(call_id, meetingId, pwd, success)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * The state code is forwarded as-is; this class assigns it no meaning.
     */
    protected fun OnMeetingStateChanged(status: Int) {
        try {
            OnMeetingStateChangedImpl(status)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    protected fun OnMeetingJoinedResult(call_id: String, success: Boolean) {
        try {
            OnMeetingJoinedResultImpl(call_id, success)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    protected fun OnMeetingAudioSessionStatus(active: Boolean) {
        try {
            OnMeetingAudioSessionStatusImpl(active)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    protected fun OnReceivedJoinMeetingRequest(call_id: String, meetingId: Long, pwd: String, status: Int) {
        try {
            OnReceivedJoinMeetingRequestImpl(call_id, meetingId, pwd, status)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * PMI entry point; its Impl merges into the same CmmSIPCallManager request call as the
     * numeric-id path.
     */
    protected fun OnReceivedJoinMeetingRequestByPMI(call_id: String, pmiLink: String, pwd: String, status: Int) {
        try {
            OnReceivedJoinMeetingRequestByPMIImpl(call_id, pmiLink, pwd, status)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * Releases the native peer only when initialized() reports one, then sets mNativeHandler to 0
     * so the released handle is not kept on the object.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(this.mNativeHandler)
            this.mNativeHandler = 0
        }
    }

    /**
     * The three-argument result goes through CmmSIPCallManager.onPeerJoinMeetingResult and then
     * listener onPeerJoinMeetingResult.
     */
    protected fun OnPeerJoinMeetingResult(call_id: String, meetingId: Long, status: Int) {
        try {
            OnPeerJoinMeetingResultImpl(call_id, meetingId, status)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * This overload has no try/catch, so an exception from a listener reaches the caller. It also
     * skips CmmSIPCallManager, and listeners receive onPeerJoinMeetingResultWithStatus.
     */
    protected fun OnPeerJoinMeetingResult(callId: String?, meetingId: Long, status: Int, success: Boolean) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnPeerJoinMeetingResult begin, %s, %d, %d, %b", callId, meetingId, status, success)
        // Each entry must implement IMeetingIntegrationServiceListener, or the cast in the loop
        // throws and later listeners are not called.
        val observers = this.mListenerList.all
        for (observer in observers) {
            (observer as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onPeerJoinMeetingResultWithStatus(callId, meetingId, status, success)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnPeerJoinMeetingResult end")
    }

    private fun OnMeetingAskToEnableSipAudioImpl(b: Boolean) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingAskToEnableSipAudioImpl begin,%b", b)
        val observers = this.mListenerList.all
        for (observer in observers) {
            (observer as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onMeetingAskToEnableSipAudio(b)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingAskToEnableSipAudioImpl end")
    }

    /**
     * The log line records the flag on both begin and end so the dispatch can be traced.
     */
    private fun OnMeetingAudioSessionStatusImpl(active: Boolean) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingAudioSessionStatusImpl begin,%b", active)
        // SipAudioSessionManager is told before any listener, so a listener reading it during its
        // callback sees the new status already delivered.
        SipAudioSessionManager.getInstance().onMeetingAudioSessionStatus(active)
        val observers = this.mListenerList.all
        for (observer in observers) {
            (observer as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onMeetingAudioSessionStatus(active)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingAudioSessionStatusImpl end")
    }

    private fun OnMeetingCancelResultImpl(callId: String?, status: Int) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnPeerJoinMeetingResultImpl begin, %s, %d", callId, status)
        // Manager first, then listeners: a listener that queries CmmSIPCallManager inside
        // onMeetingCancelResult finds it already notified of this status.
        CmmSIPCallManager.getInstance().onMeetingCancelResult(callId, status)
        val lite = this.mListenerList.all
        for (listener in lite) {
            (listener as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onMeetingCancelResult(callId, status)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnPeerJoinMeetingResultImpl end")
    }

    private fun OnMeetingJoinedResultImpl(callId: String, joined: Boolean) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingJoinedResultImpl begin, %s, %b", callId, joined)
        // The joined flag passes through unchanged. For example, (callId, false) reaches both
        // CmmSIPCallManager and every listener as false.
        CmmSIPCallManager.getInstance().onMeetingJoinedResult(callId, joined)
        val lite = this.mListenerList.all
        for (listener in lite) {
            (listener as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onMeetingJoinedResult(callId, joined)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingJoinedResultImpl end")
    }

    private fun OnMeetingStartedResultImpl(callId: String, meetingId: Long, pwd: String, success: Boolean) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingStartedResultImpl begin, %s, %d, %b", callId, meetingId, success)
        // pwd goes to the manager and the listeners but is not written to the log line above.
        CmmSIPCallManager.getInstance().onMeetingStartedResult(callId, meetingId, pwd, success)
        val observers = this.mListenerList.all
        for (observer in observers) {
            (observer as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onMeetingStartedResult(callId, meetingId, pwd, success)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingStartedResultImpl end")
    }

    private fun OnMeetingStateChangedImpl(status: Int) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingStateChangedImpl begin, %d", status)
        CmmSIPCallManager.getInstance().onMeetingStateChanged(status)
        val lite = this.mListenerList.all
        for (listener in lite) {
            (listener as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onMeetingStateChanged(status)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnMeetingStateChangedImpl end")
    }

    private fun OnPeerJoinMeetingResultImpl(callId: String, meetingId: Long, status: Int) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnPeerJoinMeetingResultImpl begin, %s, %d, %d", callId, meetingId, status)
        CmmSIPCallManager.getInstance().onPeerJoinMeetingResult(callId, meetingId, status)
        val lite = this.mListenerList.all
        for (listener in lite) {
            (listener as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onPeerJoinMeetingResult(callId, meetingId, status)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnPeerJoinMeetingResultImpl end")
    }

    private fun OnReceivedJoinMeetingRequestByPMIImpl(callId: String, pmiLink: String, pwd: String, status: Int) {
        // The link and status are logged, but pwd is not.
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnReceivedJoinMeetingRequestByPMIImpl begin, %s, %s, %d", callId, pmiLink, status)
        // Both request paths share this manager call. Here meetingId is fixed at 0 and the link is
        // passed, so a PMI request becomes (callId, 0, pmiLink, pwd, status). The numeric path
        // passes the real id and null for the link.
        CmmSIPCallManager.getInstance().onReceivedJoinMeetingRequest(callId, 0, pmiLink, pwd, status)
        val lite = this.mListenerList.all
        for (listener in lite) {
            (listener as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onReceivedJoinMeetingRequestByPMI(callId, pmiLink, pwd, status)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnReceivedJoinMeetingRequestByPMIImpl end")
    }

    private fun OnReceivedJoinMeetingRequestImpl(callId: String, meetingId: Long, pwd: String, status: Int) {
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnReceivedJoinMeetingRequestImpl begin, %s, %d, %d", callId, meetingId, status)
        // A null link marks the numeric-id form. For example, id 123 becomes (callId, 123, null,
        // pwd, status).
        CmmSIPCallManager.getInstance().onReceivedJoinMeetingRequest(callId, meetingId, null, pwd, status)
        val observers = this.mListenerList.all
        for (observer in observers) {
            (observer as com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener).onReceivedJoinMeetingRequest(callId, meetingId, pwd, status)
        }
        ZMLog.e("IMeetingIntegrationServiceListenerUI", "OnReceivedJoinMeetingRequestImpl end")
    }

    /**
     * JNI implementation that creates the native peer and returns its handle.
     */
    private external fun nativeInitImpl(): Long

    /**
     * JNI implementation that releases the peer identified by nativeHandle.
     */
    private external fun nativeUninitImpl(nativeHandle: Long)

    companion object {
        const val TAG = "IMeetingIntegrationServiceListenerUI"
        // The instance is built on first access. SYNCHRONIZED mode makes concurrent first callers
        // all receive the same single instance.
        private val lazyInstance by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = { IMeetingIntegrationServiceListenerUI() }
        )

        // @JvmStatic also exposes getInstance as a static method, so Java code can call it without
        // naming the companion.
        @JvmStatic
        fun getInstance(): IMeetingIntegrationServiceListenerUI {
            return this.lazyInstance //返回伴生类中的私有变量instance
        }
    }
}
