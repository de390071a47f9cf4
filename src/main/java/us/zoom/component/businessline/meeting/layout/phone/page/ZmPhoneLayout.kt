package us.zoom.component.businessline.meeting.layout.phone.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import us.zoom.component.businessline.meeting.feature.chat.page.ZmChatPage
import us.zoom.component.businessline.meeting.feature.plist.page.ZmPlistPage
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingControlPage
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingPopupPage
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingTipPage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.LayoutController
import us.zoom.proguard.PageHost

/**
 * The meeting screen on a phone: the root page (blank, then the scene pager) with the top bar and
 * tool bar over it. Participants and chat, as the layout's controller routes them, cover the
 * scenes between the two bars, so the bar's button that opened one closes it again.
 */
class ZmPhoneLayout(
    private val controller: LayoutController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {
    companion object {
        private const val TAG = "ZmPhoneLayout"
        val ROOT_ROUTE = "root_route"
        val PLIST_ROUTE = "phone_plist_route"
        val CHAT_ROUTE = "phone_chat_route"
        val TIP_ROUTE = "tip_route"
        val CTRL_ROUTE = "ctrl_route"
        val POPUP_ROUTE = "popup_route"
    }

    init {
        val factory = AppConfigProvider.layoutModule().controllerFactory()
        pages = linkedMapOf(
            ROOT_ROUTE to ZmPhoneRootPage(factory.phoneRootPageController(), host, this),
            PLIST_ROUTE to ZmPlistPage(factory.plist().controller(), host, this),
            CHAT_ROUTE to ZmChatPage(factory.chat().controller(), host, this),
            CTRL_ROUTE to ZmMeetingControlPage(factory.controlPageController(), host, this),
            TIP_ROUTE to ZmMeetingTipPage(factory.tipPageController(), host, this),
            POPUP_ROUTE to ZmMeetingPopupPage(factory.popupPageController(), host, this),
        )
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        val featureRoute by controller.route.collectAsState()
        Box(modifier = Modifier.fillMaxSize()) {
            // Later children draw over earlier ones: the feature page over the scenes, the bars and
            // tips over both.
            pages?.get(ROOT_ROUTE)?.MainPage()
            if (featureRoute.isNotEmpty()) {
                Box(modifier = Modifier.fillMaxSize().padding(top = 56.dp, bottom = 84.dp)) {
                    pages?.get(featureRoute)?.MainPage()
                }
            }
            pages?.get(CTRL_ROUTE)?.MainPage()
            pages?.get(TIP_ROUTE)?.MainPage()
        }
        pages?.get(POPUP_ROUTE)?.MainPage()
    }
}
