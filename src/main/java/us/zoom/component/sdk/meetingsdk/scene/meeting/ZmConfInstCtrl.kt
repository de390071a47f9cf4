/*
 * Implements ConfInstController by building conference status values as ConfStatusCodeImpl code
 * and data pairs: fixed pairs for the named states, and caller-given pairs through createStatus.
 * It also exposes three native objects for the instance, context and status, each created on first
 * read and reused after that.
 */
package us.zoom.component.sdk.meetingsdk.scene.meeting

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.sdk.meetingsdk.jni.meeting.ZmConfContextNative
import us.zoom.component.sdk.meetingsdk.jni.meeting.ZmConfInstNative
import us.zoom.component.sdk.meetingsdk.jni.meeting.ZmConfStatusNative
import us.zoom.proguard.ConfContextInterface
import us.zoom.proguard.ConfInstController
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfInstInterface
import us.zoom.proguard.ConfStatusCodeImpl
import us.zoom.proguard.ConfStatusFactory
import us.zoom.proguard.ConfStatusInterface

class ZmConfInstCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : ConfInstController {
    companion object {
        private const val TAG = "ZmConfInstCtrl"
    }

    /**
     * Wraps the pair as given, with no range check; for example, createStatus(5, 65535) holds the
     * same code and data as getStatusFive().
     */
    override fun createStatus(code: Int, data: Int): ConfInstInfo {
        return ConfStatusCodeImpl(code, data)
    }

    /**
     * Each fixed getter builds a new object on every call rather than returning a shared one.
     */
    override fun getDefaultStatus(): ConfInstInfo {
        return ConfStatusCodeImpl(8, 65535)
    }

    /**
     * This is the only status that can be null, since it comes from ConfStatusFactory rather than
     * from a fixed pair.
     */
    override fun getFactoryStatus(): ConfInstInfo? {
        return ConfStatusFactory.getConfInfo()
    }

    override fun getIdleStatus(): ConfInstInfo {
        return ConfStatusCodeImpl(9, 65535)
    }

    override fun getInitialStatus(): ConfInstInfo {
        return ConfStatusCodeImpl(1, 0)
    }

    override fun getStatusFive(): ConfInstInfo {
        return ConfStatusCodeImpl(5, 65535)
    }

    override fun getStatusFour(): ConfInstInfo {
        return ConfStatusCodeImpl(4, 0)
    }

    override val confInst: ConfInstInterface by lazy {
        ZmConfInstNative()
    }

    override val confContext: ConfContextInterface by lazy {
        ZmConfContextNative()
    }

    override val confStatus: ConfStatusInterface by lazy {
        ZmConfStatusNative()
    }
}
