/*
 * Singleton that passes deep-link callbacks on to the IChatDeepLinkUIHandler listeners registered
 * with it. initialize gets a native handle from nativeInit only while not yet initialized.
 * unInitialize clears the listeners and releases that handle. Both rely on BaseDeepLinkUI for the
 * initialized flag. Each callback method logs a begin line, forwards its arguments to every
 * listener in registration order, and then logs an end line.
 */
package us.zoom.zmsg.ptapp.callback

import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.BaseDeepLinkUI
import us.zoom.proguard.Logger2
import us.zoom.zmsg.ptapp.IChatDeepLinkUIHandler

@StabilityInferred(parameters = 0)
object ZoomChatDeepLinkUI : BaseDeepLinkUI() {
    const val TAG = "ZoomChatDeepLinkUI"

    private var mNativeHandle: Long = 0
    private val mlisteners = mutableListOf<IChatDeepLinkUIHandler>()

    /**
     * Each read returns a fresh copy, so a listener that calls observe or remove during a dispatch
     * does not change the list being iterated.
     */
    private val listeners: List<IChatDeepLinkUIHandler>
        get() = mlisteners.toList()

    override fun getTag(): String {
        return TAG
    }

    /**
     * Duplicate registrations are ignored, so a handler receives each dispatch at most once.
     */
    fun observe(observer: IChatDeepLinkUIHandler) {
        if (!mlisteners.contains(observer)) {
            mlisteners.add(observer)
        }
    }

    fun remove(observer: IChatDeepLinkUIHandler) {
        mlisteners.remove(observer)
    }

    val nativeHandle: Long
        get() = mNativeHandle

    private external fun nativeInit(): Long
    private external fun nativeUninit(nativeHandle: Long)

    fun GetLocaleDisplayString(i: Int, inputString: String, outputString: String) {
        Logger2.e(getTag(), "GetLocaleDisplayStringImpl begin")
        listeners.forEach {
            it.GetLocaleDisplayString(i, inputString, outputString)
        }
        Logger2.e(getTag(), "GetLocaleDisplayStringImpl end")
    }

    fun OnActionReceived(funcName: String, payLoad: String) {
        Logger2.e(getTag(), "OnActionReceivedImpl begin")
        listeners.forEach {
            it.OnActionReceived(funcName, payLoad)
        }
        Logger2.e(getTag(), "OnActionReceivedImpl end")
    }

    fun OnEventReceived(eventName: String, payLoad: String) {
        Logger2.e(getTag(), "OnEventReceivedImpl begin")
        listeners.forEach {
            it.OnEventReceived(eventName, payLoad)
        }
        Logger2.e(getTag(), "OnEventReceivedImpl end")
    }

    override fun initialize() {
        if (!isInitialized) {
            mNativeHandle = nativeInit()
            super.initialize()
        }
    }

    override fun unInitialize() {
        if (isInitialized) {
            // With a zero handle, nothing is cleared or released and the base class stays
            // initialized.
            if(mNativeHandle != 0L) {
                mlisteners.clear()
                nativeUninit(mNativeHandle)
                super.unInitialize()
            }
        }

    }
}
