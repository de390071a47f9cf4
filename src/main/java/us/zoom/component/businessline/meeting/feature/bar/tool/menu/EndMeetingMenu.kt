/*
 * Shows a toolbar menu with end, leave and cancel buttons; the end button appears only when
 * MeetingRoleHelper.canEndMeeting() allows it. Every handler logs, then asks the controller to
 * dismiss this menu. End and leave then call the matching meeting action on the controller.
 * Dismissing the menu surface and pressing cancel run the same handler.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.prism.compose.widgets.button.ZMBasicButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton
import us.zoom.prism.compose.widgets.menu.ZMMenu
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingRoleHelper
import us.zoom.proguard.ToolbarMenu
import us.zoom.proguard.ToolbarMenuStyle
import us.zoom.videomeetings.R

/**
 * 确认结束会议菜单
 */
class EndMeetingMenu(
    private val controller: ZmToolbarPageController,
    override val tag: String
) : ToolbarMenu {

    companion object {
        /**
         * Log tag shared by the three click handlers.
         */
        private const val TAG = "EndMeetingMenu"
    }

    /**
     * expanded is fixed to true, so the menu shows whenever the caller composes MainPage; hiding
     * it depends on the controller no longer composing it.
     */
    @Composable
    override fun MainPage() {
        ZMMenu(
            modifier = Modifier
                .width(ToolbarMenuStyle.menuWidth)
                .background(ToolbarMenuStyle.menuBackgroundColor),
            expanded = true,
            onDismissRequest = ::onClickDismiss,
        ) {
            MenuContent()
        }
    }

    @Composable
    private fun MenuContent() {
        // remember caches the role check for as long as MenuContent stays composed, so a role
        // change while the menu is open does not add or remove the end button.
        val isHost = remember { MeetingRoleHelper.canEndMeeting() }
        // Shared content color applied to the text of all three buttons.
        val contentColor = Color(0xFFFFFFFE)
        // Palette for the destructive action: the end button when it is shown, otherwise the leave
        // button.
        val alertColors = ZMBasicButtonVariations.Primary.getColors()
            .copy(containerColor = Color(0xFFDD004A), contentColor = contentColor)
        // Lower-emphasis palette, applied to the leave button only when the end button is also
        // present.
        val subtleColors = ZMBasicButtonVariations.Primary.getColors()
            .copy(containerColor = Color(0x1AFFFFFF), contentColor = contentColor)
        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            if (isHost) {
                ZmBasicButton(
                    modifier = Modifier.fillMaxWidth(),
                    size = ZMBasicButtonSize.Large,
                    variation = ZMBasicButtonVariations.Primary,
                    text = stringResource(id = R.string.zm_sip_meet_inmeeting_dialog_end_108086),
                    onClick = ::onClickEndMeeting,
                    customButtonColors = alertColors
                )
                // This spacer sits inside the branch, so no gap is left above the leave button
                // when the end button is hidden.
                Spacer(modifier = Modifier.height(12.dp))
            }
            // With the end button shown, leaving is the secondary action and gets the subtle colors
            ZmBasicButton(
                modifier = Modifier.fillMaxWidth(),
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Primary,
                text = stringResource(id = R.string.zm_sip_meet_inmeeting_dialog_leave_108086),
                onClick = ::onClickLeaveMeeting,
                customButtonColors = if (isHost) subtleColors else alertColors
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Cancel keeps the Tertiary look and overrides only its text color; it shares the
            // dismiss handler with onDismissRequest.
            ZmBasicButton(
                modifier = Modifier.fillMaxWidth(),
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Tertiary,
                text = stringResource(id = R.string.zm_btn_cancel),
                onClick = ::onClickDismiss,
                customTextColor = contentColor
            )
        }
    }

    /**
     * Reachable only from the end button, so it runs only for users who pass canEndMeeting.
     */
    private fun onClickEndMeeting() {
        Logger2.e(TAG, "onClickEndMeeting called")
        controller.dismissMenu(this)
        controller.endMeeting()
    }

    /**
     * Closes the menu without any meeting action; tapping outside and pressing cancel both land
     * here.
     */
    private fun onClickDismiss() {
        Logger2.e(TAG, "onClickDismiss called")
        controller.dismissMenu(this)
    }

    /**
     * Reachable from the leave button, which is shown whatever the user's role.
     */
    private fun onClickLeaveMeeting() {
        Logger2.e(TAG, "onClickLeaveMeeting called")
        controller.dismissMenu(this)
        controller.leaveMeeting()
    }
}
