/*
 * Groups the meeting layout's page and layout controllers behind one object, so all of them share
 * the same collaborators. Each controller is a lazy property. It is created on first read and then
 * reused for as long as the container exists, so nothing is built until a caller reads it. Most
 * controllers receive the SDK, event bus and app context in that order. The tablet root and tip
 * controllers also take the lifecycle manager first, and the blank page takes only the context.
 */
package us.zoom.component.businessline.meeting.di.layout

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.businessline.meeting.layout.common.controller.ZmMeetingAlertPageController
import us.zoom.component.businessline.meeting.layout.common.controller.ZmMeetingControlPageController
import us.zoom.component.businessline.meeting.layout.tablet.controller.ZmTabletLayoutController
import us.zoom.component.businessline.meeting.layout.tablet.controller.ZmTabletRootPageController
import us.zoom.proguard.AslPageController
import us.zoom.proguard.BlankPageConfig
import us.zoom.proguard.DriverPageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.GalleryPageController
import us.zoom.proguard.LayoutController
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingPopupController
import us.zoom.proguard.MeetingScenePageController
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingTipController
import us.zoom.proguard.PhoneRootPageController
import us.zoom.proguard.PrimaryPageController
import us.zoom.proguard.RightSidePageController

/**
 * The constructor values are fixed once. Every controller created later gets these same instances,
 * so swapping any of them needs a new container.
 */
class ZmMeetingLayoutDIContainer(
    private val appContext: Context,
    private val sdk: MeetingSdk,
    private val lifecycleMgr: LifecycleManager,
    private val eventBus: EventBus,
    private val mainScope: CoroutineScope,
) {

    companion object {

        private const val TAG = "ZmMeetingLayoutDIContainer"
    }

    /**
     * The phone and tablet variants are separate lazy properties. Reading one does not create the
     * other, so only the variant that is actually read pays the construction cost.
     */
    val phoneLayoutCtrl: LayoutController by lazy { LayoutController(sdk, eventBus, appContext) }

    val tabletLayoutCtrl: ZmTabletLayoutController by lazy { ZmTabletLayoutController(sdk, eventBus, appContext) }

    val tabletRootPageCtrl: ZmTabletRootPageController by lazy {
        ZmTabletRootPageController(
            lifecycleMgr,
            sdk,
            eventBus,
            appContext)
    }

    val rightSidePageCtrl:
        RightSidePageController by lazy { RightSidePageController(sdk, eventBus, appContext) }

    val phoneRootPageCtrl: PhoneRootPageController by lazy { PhoneRootPageController(sdk, eventBus, appContext) }

    val controlPageCtrl: ZmMeetingControlPageController by lazy {
        ZmMeetingControlPageController(
            sdk,
            eventBus,
            appContext
        )
    }

    val tipPageCtrl: MeetingTipController by lazy {
        MeetingTipController(
            lifecycleMgr,
            sdk,
            eventBus,
            appContext) }

    val popupPageCtrl: MeetingPopupController by lazy { MeetingPopupController(sdk, eventBus, appContext) }

    val alertPageCtrl: ZmMeetingAlertPageController by lazy {
        ZmMeetingAlertPageController(
            sdk,
            eventBus,
            appContext
        )
    }

    /**
     * Its type is a config rather than a controller, and it is built from the context alone, with
     * no SDK or event bus.
     */
    val blankPageCtrl: BlankPageConfig by lazy { BlankPageConfig(appContext) }

    val meetingScenePageCtrl: MeetingScenePageController by lazy {
        MeetingScenePageController(
            sdk,
            eventBus,
            appContext
        )
    }

    val driverPageCtrl: DriverPageController by lazy {
        DriverPageController(
            sdk,
            eventBus,
            appContext
        )
    }

    val primaryPageCtrl: PrimaryPageController by lazy {
        PrimaryPageController(
            sdk,
            eventBus,
            appContext
        )
    }

    val aslPageCtrl: AslPageController by lazy {
        AslPageController(
            sdk,
            eventBus,
            appContext
        )
    }

    /**
     * As with every property here, a second read returns the cached instance rather than building
     * a new one.
     */
    val galleryPageCtrl: GalleryPageController by lazy {
        GalleryPageController(
            sdk,
            eventBus,
            appContext
        )
    }
}
