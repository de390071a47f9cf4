package us.zoom.module.api.videoeffects

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost

/** The in-meeting video effects feature: builds the page the effects activity shows. */
interface IZmVideoEffectsService {
    fun createDisplayPage(host: PageHost): ZmAbsComposePage?
}
