/*
 * Renders the reactions menu from the live user list and sends every choice through the tool bar
 * controller. Its marks for raised hand and current feedback come from the user whose id matches
 * myUserId. Emoji and raise-hand taps also dismiss the menu, while feedback taps leave it open.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.menu.reaction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.prism.compose.widgets.menu.ZMMenu
import us.zoom.proguard.ToolbarMenu
import us.zoom.proguard.ToolbarMenuStyle
import us.zoom.proguard.ZmMeetingCore

/** The tool bar's reactions menu: emoji reactions, raise/lower hand and non-verbal feedback. */
class ReactionMenu(
    private val controller: ZmToolbarPageController,
    override val tag: String,
) : ToolbarMenu {

    @Composable
    override fun MainPage() {
        // Collected as state, so the raised-hand and feedback marks redraw whenever the user list
        // changes.
        val users by ZmMeetingCore.users.collectAsState()
        // When no user matches myUserId, me is null and nothing is marked.
        val me = users.firstOrNull { it.userId == ZmMeetingCore.myUserId }
        // Always expanded, because the menu is shown only while the controller holds it. Closing
        // goes through dismissMenu, which drops the menu from the item's state.
        ZMMenu(
            modifier = Modifier.background(ToolbarMenuStyle.menuBackgroundColor),
            expanded = true,
            onDismissRequest = { controller.dismissMenu(this) },
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                // Each emoji tap sends that emoji's name and closes the menu through react.
                NormalEmojiPanel(
                    skinTone = SKIN_TONE,
                    onClickClap = { react("clap") },
                    onClickThumbup = { react("thumbup") },
                    onClickHeart = { react("heart") },
                    onClickJoy = { react("joy") },
                    onClickOpenMouth = { react("open_mouth") },
                    onClickTada = { react("tada") },
                )
                Spacer(Modifier.height(8.dp))
                // Marked when the user's handRaised is true. The tap toggles it through the
                // controller, which reads the current user itself.
                RaiseHandPanel(skinTone = SKIN_TONE, selected = me?.handRaised == true) {
                    controller.toggleRaiseHand()
                    // Qualified because inside Column, this is the column scope rather than the
                    // menu. dismissMenu compares menus by identity.
                    controller.dismissMenu(this@ReactionMenu)
                }
                Spacer(Modifier.height(8.dp))
                // A feedback button is selected when the user's feedback equals its string.
                // Tapping slow sends slow, and the mark moves once the users list reports it; the
                // menu stays open.
                NVFPanel(
                    yesSelected = me?.feedback == "yes",
                    noSelected = me?.feedback == "no",
                    slowSelected = me?.feedback == "slow",
                    fastSelected = me?.feedback == "fast",
                    coffeeSelected = me?.feedback == "coffee",
                    onClickYes = { controller.sendFeedback("yes") },
                    onClickNo = { controller.sendFeedback("no") },
                    onClickSlow = { controller.sendFeedback("slow") },
                    onClickFast = { controller.sendFeedback("fast") },
                    onClickCoffee = { controller.sendFeedback("coffee") },
                )
            }
        }
    }

    private fun react(emoji: String) {
        controller.sendReaction(emoji)
        controller.dismissMenu(this)
    }

    companion object {
        /**
         * Passed to both the emoji panel and the raise-hand panel, so they use the same value.
         */
        private const val SKIN_TONE = 1
    }
}
