/*
 * Builds a meeting's services on demand. Each lazy property is created on its first read and the
 * same instance is returned after that. One SDK, event bus and main-thread scope are created here
 * and passed into the lifecycle manager and into the feature and layout sub-containers, so all of
 * them share one instance of each.
 */
package us.zoom.component.businessline.meeting.di

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import us.zoom.component.businessline.meeting.ZmMeetingCtrl
import us.zoom.component.businessline.meeting.di.feature.ZmMeetingFeatureDIContainer
import us.zoom.component.businessline.meeting.di.layout.ZmMeetingLayoutDIContainer
import us.zoom.component.businessline.meeting.events.ZmMeetingEventBus
import us.zoom.component.businessline.meeting.lifecycle.ZmMeetingLifecycleMgr
import us.zoom.proguard.AppContextProvider
import us.zoom.proguard.EventBus
import us.zoom.proguard.InstInfo
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingCtrlApi
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingSdkImpl
import us.zoom.proguard.MeetingServiceLocator
import us.zoom.proguard.StatusQuerier
import us.zoom.proguard.StatusQuerierImpl

class ZmMeetingDIContainer {

    companion object {
        private const val TAG = "ZmMeetingDIContainer"
    }

    /**
     * This value is not cached: every read calls AppContextProvider again and returns whatever the
     * provider gives back at that moment.
     */
    val appContext: Context
        get() = AppContextProvider.getAppContext()

    val sdk: MeetingSdk by lazy { MeetingSdkImpl() }

    /**
     * This one MainScope is shared by every consumer below. It runs on the main dispatcher with a
     * supervisor job, so cancelling it stops the coroutines that all of them launched.
     */
    val mainScope: CoroutineScope by lazy { MainScope() }

    val eventBus: EventBus by lazy {
        ZmMeetingEventBus()
    }

    /**
     * The first read also builds sdk, mainScope and eventBus if they do not exist yet. The lazy
     * delegate's default lock means two threads reading at once still build only one manager.
     */
    val lifecycleMgr: LifecycleManager by lazy {
        ZmMeetingLifecycleMgr(
            appContext = appContext,
            scope = mainScope,
            sdk = sdk,
            eventBus = eventBus,
        )
    }

    val statusQuerier: StatusQuerier by lazy {
        StatusQuerierImpl()
    }

    val instInfo: InstInfo by lazy { InstInfo() }

    val featureContainer: ZmMeetingFeatureDIContainer by lazy {
        ZmMeetingFeatureDIContainer(
            appCtx = appContext,
            sdk = sdk,
            eventBus = eventBus,
            statusQuerier = statusQuerier,
            mainScope = mainScope,
        )
    }

    /**
     * The layout container gets the same lifecycleMgr instance that this class exposes, not a
     * separate one.
     */
    val layoutContainer: ZmMeetingLayoutDIContainer by lazy {
        ZmMeetingLayoutDIContainer(
            appContext = appContext,
            sdk = sdk,
            lifecycleMgr = lifecycleMgr,
            eventBus = eventBus,
            mainScope = mainScope,
        )
    }

    /**
     * Unlike the others, this one does not receive sdk or eventBus. Its policy, helper and options
     * are looked up from MeetingServiceLocator once, on first read, and kept for the life of this
     * container.
     */
    val meetingCtrl: MeetingCtrlApi by lazy {
        ZmMeetingCtrl(
            appContext = appContext,
            scope = mainScope,
            policy = MeetingServiceLocator.getMeetingCtrlPolicy(),
            helper = MeetingServiceLocator.getMeetingCtrlHelper(),
            options = MeetingServiceLocator.getMeetingOptions(),
        )
    }
}
