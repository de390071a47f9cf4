/*
 * Holds one toolbar entry's tag, icon and name resource ids, badge and enabled flags, click
 * callback and optional menu.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.data

import us.zoom.proguard.ToolbarMenu

data class ZmToolbarItem(
    val tag: String = "",
    val iconId: Int = 0,
    val nameId: Int = 0,
    val showRedDot: Boolean = false,
    val enabled: Boolean = false,
    val extraAccText: String? = null,
    val onClick: () -> Unit = {},
    val menu: ToolbarMenu? = null,
)
