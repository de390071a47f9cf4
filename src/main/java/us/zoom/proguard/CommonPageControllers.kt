package us.zoom.proguard

import android.content.Context
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController

/** Controller of the blank route page: no data of its own. */
class BlankPageConfig(private val appContext: Context) : ZmAbsComposePageController() {
    override val context: Context
        get() = appContext
}

/** Controller of the meeting popup layer. */
class MeetingPopupController(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val appContext: Context,
) : ZmAbsComposePageController() {
    override val context: Context
        get() = appContext
}
