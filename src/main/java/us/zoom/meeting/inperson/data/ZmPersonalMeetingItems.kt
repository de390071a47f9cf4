package us.zoom.meeting.inperson.data

/** The personal meeting's title bar: its title and what back and more do. */
data class ZmTitleBarItem(
    val title: String,
    val onBackClicked: () -> Unit,
    val onMoreClicked: () -> Unit,
)

/** One icon of the status row under the title (recording, AI Companion). */
data class ZmStatusBarItem(
    val iconRes: Int,
    val nameRes: Int,
    val onItemAction: () -> Unit,
)

/** A bottom bar button: icon, name, whether its icon is drawn white, the tip read to accessibility, and its action. */
data class ZmToolbarBtnItem(
    val iconRes: Int,
    val nameRes: Int,
    val hasWhiteColorFilter: Boolean,
    val tipTextId: Int,
    val onClick: () -> Unit,
)
