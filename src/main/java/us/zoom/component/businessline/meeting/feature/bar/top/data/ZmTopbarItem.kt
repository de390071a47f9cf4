package us.zoom.component.businessline.meeting.feature.bar.top.data

import us.zoom.proguard.ToolbarMenu

/** A top bar button: its vector icon, what a tap does, and the menu it has open (if any). */
data class ZmTopbarItem(
    val tag: String = "",
    val vectorIconId: Int = 0,
    val onClick: () -> Unit = {},
    val enabled: Boolean = true,
    val axText: String? = null,
    val menu: ToolbarMenu? = null,
)
