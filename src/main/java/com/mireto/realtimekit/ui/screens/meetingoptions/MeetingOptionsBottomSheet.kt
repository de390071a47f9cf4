/*
 * Builds the meeting's options sheet as a vertical list of text rows, chosen from the local
 * participant's permissions when the view is created. Each row pairs a label with a factory, so
 * its target fragment is only constructed when the row is tapped. open then shows that fragment
 * and dismisses this sheet.
 */
package com.mireto.realtimekit.ui.screens.meetingoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.screens.chat.ChatBottomSheetFragment
import com.mireto.realtimekit.ui.screens.participant.RtkParticipantsFragment
import com.mireto.realtimekit.ui.screens.plugins.PluginsBottomSheet
import com.mireto.realtimekit.ui.screens.polls.RtkPollsFragment
import com.mireto.realtimekit.ui.screens.settings.BottomSheetSettings

/**
 * The meeting's "more" sheet (opened by the control bar's more button): one row per screen the
 * local participant may open — participants, chat, polls, plugins and device settings. A row opens its screen in the
 * parent's fragment manager and closes this sheet.
 */
class MeetingOptionsBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val colors = DesignTokensStore.tokens.colors
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(colors.background.base)
        }
        // Permissions are read once per view creation, so a change while the sheet is open does
        // not add or remove rows.
        val permissions = UiKitManager.getRealtimeKitClient().self.permissions
        // The Participants and Settings rows are always present. For example, with no chat send
        // rights, polls viewable and plugins not launchable, the rows are Participants, Polls and
        // Settings.
        val options = buildList {
            add(OPTION_PARTICIPANTS to { RtkParticipantsFragment() })
            // Sending rights for either public or private chat are enough to show the chat row.
            if (permissions.chat.canSend || permissions.privateChat.canSend) add(OPTION_CHAT to { ChatBottomSheetFragment() })
            if (permissions.polls.canView) add(OPTION_POLLS to { RtkPollsFragment() })
            if (permissions.plugins.canLaunch) add(OPTION_PLUGINS to { PluginsBottomSheet() })
            add(OPTION_SETTINGS to { BottomSheetSettings() })
        }
        val pad = (16 * resources.displayMetrics.density).toInt()
        for ((label, screen) in options) {
            root.addView(TextView(context).apply {
                text = label
                setPadding(pad, pad, pad, pad)
                setTextColor(colors.text.onBackground.primary)
                setOnClickListener { open(screen()) }
            })
        }
        return root
    }

    private fun open(screen: DialogFragment) {
        // The parent's manager is used so the new screen outlives this sheet, which dismiss closes
        // right after. The class's simple name serves as the tag.
        screen.show(parentFragmentManager, screen.javaClass.simpleName)
        dismiss()
    }

    companion object {
        const val OPTION_PARTICIPANTS = "Participants"
        const val OPTION_CHAT = "Chat"
        const val OPTION_POLLS = "Polls"
        const val OPTION_PLUGINS = "Plugins"
        const val OPTION_SETTINGS = "Settings"
    }
}
