/*
 * Shows the chat screen in a fully expanded bottom sheet dialog, embedding an RtkChatFragment as a
 * child fragment and dismissing the sheet when its close action fires.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mireto.realtimekit.ui.UiResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class ChatBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies when the dialog is built.
        setStyle(STYLE_NORMAL, UiResources.StyleRes.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(UiResources.LayoutRes.bottom_sheet_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheet = view.parent as View
        BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        val container = view.findViewById<View>(UiResources.IdRes.bottom_sheet_chat)
        val chatFragment = RtkChatFragment()
        childFragmentManager.beginTransaction().replace(container.id, chatFragment).commit()
        // commit() only schedules the transaction, so the listener is posted to run later on the
        // main thread, after the chat fragment has been added.
        container.post {
            chatFragment.setOnCloseClickListener { dismiss() }
        }
    }
}
