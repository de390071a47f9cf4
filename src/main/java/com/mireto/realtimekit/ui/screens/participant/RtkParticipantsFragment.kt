/*
 * Shows the meeting's participants in a bottom sheet: a title above a RecyclerView fed by
 * RtkParticipantsAdapter. Every participant, waiting-room and stage event, and every search edit,
 * calls refresh. refresh rebuilds the whole row list through buildItems from the client's current
 * state and the stored query, then submits it to the adapter. Listeners are added in onViewCreated
 * and removed in onDestroyView, so events only reach the list while the view exists.
 */
package com.mireto.realtimekit.ui.screens.participant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.waitingroom.WaitlistEventListener
import meeting.MeetingType

/**
 * The participants screen (from the meeting's more sheet): a search box; for a host who may admit
 * people, the waiting room with "accept all" and accept/reject per person; in a webinar, for a host
 * who may manage the stage, the stage requests with "accept all"; then everyone in the meeting, the
 * local participant first. A row's host-controls button opens [ParticipantHostControlsSheet].
 * The list follows participant, waiting-room and stage events while the screen is open.
 */
class RtkParticipantsFragment : BottomSheetDialogFragment() {

    /**
     * Resolved on first use, so the client is only fetched once the fragment actually needs it.
     */
    private val meeting: RealtimeKitClient by lazy { UiKitManager.getRealtimeKitClient() }
    private lateinit var adapter: RtkParticipantsAdapter
    /**
     * The last search text, kept so that refreshes triggered by events keep filtering with it.
     */
    private var query = ""

    /**
     * Each callback ignores its arguments and rebuilds the full list, so every event produces one
     * complete snapshot of the meeting.
     */
    private val participantListener = object : ParticipantEventListener {
        override fun onParticipantsChanged(participants: RtkParticipants) = refresh()
        override fun onPeerJoined(participant: RtkRemoteParticipant) = refresh()
        override fun onParticipantLeft(participant: RtkRemoteParticipant) = refresh()
        override fun onAudioStateChanged(participant: RtkRemoteParticipant, isEnabled: Boolean) = refresh()
        override fun onVideoStateChanged(participant: RtkRemoteParticipant, isEnabled: Boolean) = refresh()
    }

    private val waitlistListener = object : WaitlistEventListener {
        override fun onParticipantAdded(participant: RtkRemoteParticipant) = refresh()
        override fun onParticipantAccepted(participant: RtkRemoteParticipant) = refresh()
        override fun onParticipantLeft(participant: RtkRemoteParticipant) = refresh()
        override fun onParticipantRejected(participant: RtkRemoteParticipant) = refresh()
    }

    private val stageListener = object : StageListener {
        override fun onAccessRequestsUpdated(accessRequests: List<RtkRemoteParticipant>) = refresh()
        override fun onParticipantAdded(participant: RtkRemoteParticipant) = refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val colors = DesignTokensStore.tokens.colors
        // 16dp in pixels; the title gets half of it as bottom padding.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(colors.background.base)
        }
        root.addView(TextView(context).apply {
            text = TITLE
            textSize = 18f
            setPadding(pad, pad, pad, pad / 2)
            setTextColor(colors.text.onBackground.primary)
        })
        adapter = RtkParticipantsAdapter(
            onHostControlsClicked = { ParticipantHostControlsSheet(it).show(childFragmentManager, "ParticipantHostControlsSheet") },
            onSearchTextChanged = { query = it; refresh() },
            onLivestreamRequestAcceptClicked = { meeting.stage.grantAccess(listOf(it.userId)) },
            onLivestreamRequestRejectClicked = { meeting.stage.denyAccess(listOf(it.userId)) },
            onStageAccessRequestAcceptClicked = { meeting.participants.acceptWaitingRoomRequest(it.id) },
            onStageAccessRequestRejectClicked = { meeting.participants.rejectWaitingRoomRequest(it.id) },
        )
        root.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RtkParticipantsFragment.adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first refresh runs before any listener is added, so the screen shows the current
        // state even if no event ever arrives.
        refresh()
        meeting.addParticipantsListener(participantListener)
        meeting.addWaitingRoomListener(waitlistListener)
        meeting.addStageListener(stageListener)
    }

    override fun onDestroyView() {
        // Removing the listeners here stops events from submitting lists after the view has been
        // destroyed.
        meeting.removeParticipantsListener(participantListener)
        meeting.removeWaitingRoomListener(waitlistListener)
        meeting.removeStageListener(stageListener)
        super.onDestroyView()
    }

    private fun refresh() {
        // Returns without effect if called before onCreateView has created the adapter.
        if (!::adapter.isInitialized) return
        adapter.submitList(buildItems(meeting, query))
    }

    companion object {
        const val TITLE = "Participants"

        /** The rows of the screen for [meeting], joined participants filtered by [query] (case-insensitive). */
        fun buildItems(meeting: RealtimeKitClient, query: String): List<ParticipantListItem> {
            // Which sections appear depends on the host permissions. The search query filters only
            // the in-meeting section, not the waiting room or the stage requests.
            val host = meeting.self.permissions.host
            val items = mutableListOf<ParticipantListItem>(ParticipantListItem.Footer)
            val waitlist = meeting.participants.waitlist
            // For example, a host who may accept requests, with two people waiting, gets the
            // header Waiting room (2), a divider and two rows. With an empty waitlist the section
            // is left out.
            if (host.canAcceptRequests && waitlist.isNotEmpty()) {
                items += ParticipantListItem.Header("Waiting room (${waitlist.size})")
                items += ParticipantListItem.Divider
                waitlist.forEach { items += ParticipantListItem.PeerParticipant(PeerItem(it.id, it.name, null, it)) }
            }
            val requests = meeting.stage.getAccessRequests()
            // Shown only in a webinar, only to a host who may accept stage requests, and only when
            // there are requests.
            if (meeting.meta.meetingType == MeetingType.WEBINAR && host.canAcceptStageRequests && requests.isNotEmpty()) {
                items += ParticipantListItem.Header("Stage requests (${requests.size})")
                items += ParticipantListItem.Placeholder
                requests.forEach { items += ParticipantListItem.HostParticipant(HostItem(it.id, it.name, null, it)) }
            }
            // The local participant is listed first, and distinctBy keeps the first entry for each
            // id, so a copy of self in joined is dropped. With the query an, the names Dan, Ana
            // and Bob leave Dan and Ana. An empty query keeps everyone, because every name
            // contains the empty string.
            val inMeeting = (listOf(meeting.self) + meeting.participants.joined)
                .distinctBy { it.id }
                .filter { it.name.contains(query, ignoreCase = true) }
            // The count is taken after filtering, so it shows the number of matches, not the size
            // of the meeting.
            items += ParticipantListItem.Header("In this meeting (${inMeeting.size})")
            inMeeting.forEach {
                items += ParticipantListItem.ActiveParticipant(
                    MeetingParticipantItem(it.id, it.name, null, it.isAudioEnabled, it.isVideoEnabled, it.isScreenShareEnabled, it, it.isPinned),
                )
            }
            return items
        }
    }
}
