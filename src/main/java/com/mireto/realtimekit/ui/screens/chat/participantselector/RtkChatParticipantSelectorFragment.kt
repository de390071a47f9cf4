/*
 * Shows a bottom sheet where the user picks whom to chat with: everyone, or one joined participant
 * other than themselves. onViewCreated finds the views, builds the adapter with search and
 * selection callbacks, draws the first list and then registers participant and chat listeners;
 * onDestroyView removes those listeners. refreshList rebuilds the whole list each time as a
 * header, an everyone row and one row per matching participant, and marks the row that matches the
 * mode passed in. Choosing a row passes its mode to the caller's callback and closes the sheet.
 */
package com.mireto.realtimekit.ui.screens.chat.participantselector

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mireto.realtimekit.chat.ChatEventListener
import com.mireto.realtimekit.chat.ChatMessage2
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkParticipants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * selectedMode decides which row is drawn as selected; onClick receives the mode the user picks.
 */
class RtkChatParticipantSelectorFragment(
  private val selectedMode: ParticipantSelectorMode,
  private val onClick: (ParticipantSelectorMode) -> Unit
) : BottomSheetDialogFragment() {

  /**
   * The RecyclerView shows the participant list
   */
  private lateinit var rvParticipant: RecyclerView

  /**
   * The adapter that populates the RecyclerView
   */
  private lateinit var rtkParticipantsAdapter: ParticipantsAdapter

  private lateinit var rlParticipantContainer: ConstraintLayout
  private lateinit var dismiss: ImageView

  /**
   * Holds current search query
   */
  private var searchQuery = ""

  /**
   *  RealtimeKitClient is the API that participant selector uses to facilitate
   *  user interactions.
   *
   */
  private val client: RealtimeKitClient by lazy {
    // Resolved on first use, so the UI kit must already hold a meeting by then.
    createClient()
  }

  private fun createClient(): RealtimeKitClient {
    return com.mireto.realtimekit.ui.UiKitManager.getUiKit().meeting
  }

  /**
   * Opens the sheet fully. With skipCollapsed set, a downward drag hides the sheet instead of
   * stopping at the collapsed state. Returns without change if the sheet container view is not
   * found.
   */
  private fun expandBottomSheet(dialog: Dialog, di: DialogInterface) {
    val d = dialog as BottomSheetDialog
    val bottomSheet =
      d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        ?: return
    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    bottomSheetBehavior.skipCollapsed = true
  }


  private fun onDismissClick(view: View) {
    dismiss()
  }

  private fun onSearchQueryChanged(query: String) {
    // Kept so that refreshes from the listeners reuse the same filter.
    searchQuery = query
    refreshList(query)
  }

  /**
   * Forwards the chosen mode to the caller and closes the selector.
   */
  private fun onModeSelected(mode: ParticipantSelectorMode) {
    onClick(mode)
    // Unlike dismiss(), this does not throw if the fragment's state has already been saved.
    dismissAllowingStateLoss()
  }


  /**
   * A null query becomes "", which every name contains, so all participants are listed. The match
   * is case-sensitive: "an" keeps "Dana" and drops "Bob", but "dana" would not match "Dana". The
   * local user is dropped by id.
   */
  private fun refreshList(query: String? = null) {
    val data = mutableListOf<ParticipantSelectorMode>()
    data.add(ParticipantSelectorMode.HeaderMode)
    // If the current mode is EveryoneMode, that row is selected and not enabled. Otherwise it is
    // unselected and enabled only when the UI kit allows everyone mode.
    val everyoneMode = selectedMode is ParticipantSelectorMode.EveryoneMode
    data.add(
      ParticipantSelectorMode.EveryoneMode(
        everyoneMode,
        !everyoneMode && com.mireto.realtimekit.ui.UiKitManager.getUiKit().isEveryoneModeEnabled()
      )
    )

    val participants =
      client.participants.joined.filter { it.name.contains(query ?: "") }.filter {
        it.id != client.self.id
      }
    for (participant in participants) {
      // Matched by participant id, so a new participant object with the same id still shows as
      // selected.
      val selected =
        selectedMode is ParticipantSelectorMode.ParticipantMode && selectedMode.participant.id == participant.id

      println("rtklog::RtkChatParticipantSelectorFragment::refreshList::unread for ${com.mireto.realtimekit.ui.UiKitManager.getUiKit().isParticipantEnabled(participant)}")

      val enabled = com.mireto.realtimekit.ui.UiKitManager.getUiKit().isParticipantEnabled(participant)

      data.add(
        ParticipantSelectorMode.ParticipantMode(
          participant,
          selected,
          enabled
        )
      )
    }

    // Hands the adapter a fresh list on every call; nothing from the previous list is reused.
    rtkParticipantsAdapter.submitList(data)
  }

  private val participantsListener = object : ParticipantEventListener {
    override fun onParticipantsChanged(participants: RtkParticipants) {
      super.onParticipantsChanged(participants)
      // Uses the stored query so that a participant change does not clear the user's search.
      refreshList(searchQuery)
    }
  }

  private val chatListener = object: ChatEventListener {
    override fun onMessageReceived(message: ChatMessage2) {
      super.onMessageReceived(message)
      // Messages sent by the local user are ignored. Any other message rebuilds the list so each
      // row's enabled state is read again.
      if (message.userId != client.self.userId) {
        refreshList(searchQuery)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The style is set here so it is in place before onCreateDialog builds the dialog.
    setStyle(STYLE_NORMAL, com.mireto.realtimekit.ui.UiResources.StyleRes.AppBottomSheetDialogTheme)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Expansion waits until the dialog is shown, when the sheet view exists and can be found.
    dialog.setOnShowListener { di -> expandBottomSheet(dialog, di) }

    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(com.mireto.realtimekit.ui.UiResources.LayoutRes.fragment_participantselector_list, container, false)
    return view
  }

  override fun onDestroyView() {
    // Removing both listeners stops refreshList from running against a view that is being
    // destroyed.
    client.removeParticipantsListener(participantsListener)
    client.removeChatListener(chatListener)
    super.onDestroyView()
  }

  /**
   * get references to views for later, setup the recycler view and perform
   * the initial search.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    rlParticipantContainer = view.findViewById(com.mireto.realtimekit.ui.UiResources.IdRes.rlParticipantContainer)
    rlParticipantContainer.background = android.graphics.drawable.GradientDrawable().apply {
      setColor(com.mireto.realtimekit.ui.DesignTokensStore.tokens.colors.surface.primary)
      val radius = com.mireto.realtimekit.ui.DesignTokensStore.tokens.radius.resolve(
        designtokens.RadiusToken.RadiusSize.TWO,
        requireContext().resources.displayMetrics.density,
      )
      // The radii pairs run top-left, top-right, bottom-right, bottom-left, so only the two top
      // corners are rounded.
      cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    }

    dismiss = view.findViewById(com.mireto.realtimekit.ui.UiResources.IdRes.header_button_close)
    dismiss.setOnClickListener { this.onDismissClick(it) }
    rvParticipant = view.findViewById(com.mireto.realtimekit.ui.UiResources.IdRes.rvParticipantView)

    rtkParticipantsAdapter = ParticipantsAdapter(
      { query -> onSearchQueryChanged(query) },
      { mode -> onModeSelected(mode) }
    )

    rvParticipant.adapter = rtkParticipantsAdapter
    rvParticipant.layoutManager = LinearLayoutManager(requireContext())

    val title =
      view.findViewById<TextView>(com.mireto.realtimekit.ui.UiResources.IdRes.header_text_view_title)
    title.text = "Chat with..."

    // The adapter must be assigned before this call, since refreshList submits to it. The
    // listeners are added only afterwards, so the first list is always the one built here.
    refreshList()
    client.addParticipantsListener(participantsListener)
    client.addChatListener(chatListener)
  }
}
