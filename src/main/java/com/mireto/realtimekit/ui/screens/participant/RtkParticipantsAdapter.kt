/*
 * Shows a meeting's participant list in a RecyclerView through a ListAdapter whose DiffUtil
 * callback decides which rows are kept, moved or rebound when a new list is submitted. Each item's
 * type value picks a view holder in onCreateViewHolder, and that holder's bind casts the item to
 * the one subtype it expects. Row actions either go out through the constructor callbacks (host
 * controls, search text, livestream and peer stage requests) or go straight to the meeting object
 * from UiKitManager (stage grant and deny, accept-all buttons). Colours and corner radii are read
 * from DesignTokensStore on every bind, while avatar tokens are applied once when a holder is
 * created.
 */
package com.mireto.realtimekit.ui.screens.participant

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles.hide
import com.mireto.realtimekit.ui.utils.ViewStyles.show
import com.mireto.realtimekit.ui.view.RtkParticipantAudioIndicator
import com.mireto.realtimekit.ui.view.RtkParticipantVideoIndicator
import com.mireto.realtimekit.ui.view.avatarview.RtkAvatarView
import designtokens.RadiusToken

/**
 * Holds no list state beyond what ListAdapter keeps; each callback is called from a click or text
 * listener set inside an inner view holder, with the participant captured at bind time.
 */
class RtkParticipantsAdapter(
    private val onHostControlsClicked: (RtkMeetingParticipant) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val onLivestreamRequestAcceptClicked: (RtkRemoteParticipant) -> Unit,
    private val onLivestreamRequestRejectClicked: (RtkRemoteParticipant) -> Unit,
    private val onStageAccessRequestAcceptClicked: (RtkRemoteParticipant) -> Unit,
    private val onStageAccessRequestRejectClicked: (RtkRemoteParticipant) -> Unit
) : ListAdapter<ParticipantListItem, RtkParticipantsAdapter.ItemViewHolder>(diffCallback) {

    companion object {
        /**
         * Both methods return false at once when the types differ, so a row whose type changes is
         * removed and reinserted rather than rebound. The casts of newItem rely on equal type
         * meaning the same subtype; if two subtypes shared a type value the cast would throw
         * ClassCastException.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ParticipantListItem>() {
            override fun areItemsTheSame(oldItem: ParticipantListItem, newItem: ParticipantListItem): Boolean =
                if (oldItem.type == newItem.type) when (oldItem) {
                    // Divider and Footer are single objects, so any two items of the same type are
                    // treated as the same row.
                    ParticipantListItem.Divider -> true
                    is ParticipantListItem.ActiveParticipant -> (newItem as ParticipantListItem.ActiveParticipant).participant.id == oldItem.participant.id
                    is ParticipantListItem.Header -> (newItem as ParticipantListItem.Header).label == oldItem.label
                    is ParticipantListItem.HostParticipant -> (newItem as ParticipantListItem.HostParticipant).participant.id == oldItem.participant.id
                    is ParticipantListItem.ViewerParticipant -> (newItem as ParticipantListItem.ViewerParticipant).participant.id == oldItem.participant.id
                    ParticipantListItem.Footer -> true
                    is ParticipantListItem.ParticipantRow -> (newItem as ParticipantListItem.ParticipantRow).participant.id == oldItem.participant.id
                    is ParticipantListItem.MeetingParticipant -> (newItem as ParticipantListItem.MeetingParticipant).participant.id == oldItem.participant.id
                    is ParticipantListItem.PeerParticipant -> (newItem as ParticipantListItem.PeerParticipant).participant.id == oldItem.participant.id
                    is ParticipantListItem.Placeholder -> true
                } else false

            // DiffUtil calls this only for pairs that areItemsTheSame accepted; false makes the
            // adapter rebind that row. A field left out of a comparison never triggers a rebind on
            // its own.
            override fun areContentsTheSame(oldItem: ParticipantListItem, newItem: ParticipantListItem): Boolean =
                if (oldItem.type == newItem.type) when (oldItem) {
                    ParticipantListItem.Divider -> true
                    is ParticipantListItem.ActiveParticipant -> {
                        // Host, audio, video, name, pin and stage state all count here.
                        newItem as ParticipantListItem.ActiveParticipant
                        (newItem.participant.name == oldItem.participant.name) &&
                                (newItem.participant.pinned == oldItem.participant.pinned) &&
                                (newItem.participant.stageStatus == oldItem.participant.stageStatus) &&
                                (newItem.participant.rtkParticipant.isHost == oldItem.participant.rtkParticipant.isHost) &&
                                (newItem.participant.audioEnabled == oldItem.participant.audioEnabled) &&
                                (newItem.participant.videoEnabled == oldItem.participant.videoEnabled)
                    }
                    is ParticipantListItem.Header -> (newItem as ParticipantListItem.Header).label == oldItem.label
                    is ParticipantListItem.HostParticipant -> {
                        newItem as ParticipantListItem.HostParticipant
                        // Only name and id are compared, so a change to a host participant's stage
                        // status alone does not rebind the row or refresh its divider.
                        newItem.participant.name == oldItem.participant.name && newItem.participant.id == oldItem.participant.id
                    }
                    is ParticipantListItem.ViewerParticipant -> {
                        newItem as ParticipantListItem.ViewerParticipant
                        // Same rule as host rows: only a new name causes a rebind, since the ids
                        // already matched in areItemsTheSame.
                        newItem.participant.name == oldItem.participant.name && newItem.participant.id == oldItem.participant.id
                    }
                    ParticipantListItem.Footer -> true
                    is ParticipantListItem.ParticipantRow -> {
                        // Like ActiveParticipant but without pinned and stageStatus, so a pin or
                        // stage change alone leaves the row as bound.
                        newItem as ParticipantListItem.ParticipantRow
                        (newItem.participant.name == oldItem.participant.name) &&
                                (newItem.participant.id == oldItem.participant.id) &&
                                (newItem.participant.rtkParticipant.isHost == oldItem.participant.rtkParticipant.isHost) &&
                                (newItem.participant.audioEnabled == oldItem.participant.audioEnabled) &&
                                (newItem.participant.videoEnabled == oldItem.participant.videoEnabled)
                    }
                    is ParticipantListItem.MeetingParticipant -> {
                        newItem as ParticipantListItem.MeetingParticipant
                        // Only name and id are compared; any other change to a meeting participant
                        // leaves the bound row unchanged.
                        newItem.participant.name == oldItem.participant.name && newItem.participant.id == oldItem.participant.id
                    }
                    is ParticipantListItem.PeerParticipant -> {
                        newItem as ParticipantListItem.PeerParticipant
                        // Peer rows rebind only on a new name; a change to stage status alone does
                        // not refresh the divider.
                        newItem.participant.name == oldItem.participant.name && newItem.participant.id == oldItem.participant.id
                    }
                    is ParticipantListItem.Placeholder -> true
                } else false
        }
    }

    /**
     * The item's type is reused as the RecyclerView view type, so it must be one of the values 0
     * to 9 handled in onCreateViewHolder, or creation throws.
     */
    override fun getItemViewType(position: Int) = getItem(position).type


    /**
     * getItem reads from the list most recently applied by submitList, so the holder always binds
     * the item now at that position.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // viewType is the item's type value returned by getItemViewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Three layouts are shared: participant_waitlisted_item serves types 1, 5 and 6,
        // participant_item serves 3, 7 and 8, and plank_participant_accept_all serves 2 and 9. For
        // example, type 3 inflates participant_item into a ParticipantViewHolder, whose bind then
        // casts the item to ActiveParticipant. Inflating with attachToRoot false leaves attaching
        // the view to RecyclerView.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.participant_lable_item, parent, false)
                LabelViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.participant_waitlisted_item, parent, false)
                WaitlistedStageAccessViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.plank_participant_accept_all, parent, false)
                AcceptAllViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.participant_item, parent, false)
                ParticipantViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.participant_search_box, parent, false)
                SearchBoxViewHolder(view)
            }
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.participant_waitlisted_item, parent, false)
                WaitListedLivestreamParticipantViewHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.participant_waitlisted_item, parent, false)
                WaitlistedParticipantViewHolder(view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.participant_item, parent, false)
                ParticipantAltViewHolder(view)
            }
            8 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.participant_item, parent, false)
                ParticipantSimpleViewHolder(view)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(UiResources.LayoutRes.plank_participant_accept_all, parent, false)
                AcceptAllStageAccessRequestsViewHolder(view)
            }
            else -> throw IllegalArgumentException("PlankType $viewType not supported")
        }
    }
    
    /**
     * Binds a PeerParticipant waiting for stage access; accept and reject hand the participant's
     * rtkParticipant to the stage-request callbacks given to the adapter.
     */
    inner class WaitlistedParticipantViewHolder(view: View) : ItemViewHolder(view) {
        private val nameView: TextView = view.findViewById(UiResources.IdRes.tvParticipantName)
        private val initialsView: RtkAvatarView = view.findViewById(UiResources.IdRes.tvInitials)
        private val acceptIcon: ImageView = view.findViewById(UiResources.IdRes.ivAccept)
        private val rejectIcon: ImageView = view.findViewById(UiResources.IdRes.ivReject)
        private val dividerView: View = view.findViewById(UiResources.IdRes.view1)

        init {
            // Tokens go onto the avatar once per holder, when it is created; later binds only
            // change the participant it shows.
            initialsView.applyDesignTokens(DesignTokensStore.tokens)
        }

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.PeerParticipant
            // Listeners are set again on every bind, so a recycled holder acts on the participant
            // it now shows rather than the one it showed before.
            acceptIcon.setOnClickListener { onStageAccessRequestAcceptClicked(plank.participant.rtkParticipant) }
            rejectIcon.setOnClickListener { onStageAccessRequestRejectClicked(plank.participant.rtkParticipant) }

            // A new drawable is built on each bind; the radius token is resolved with the display
            // density of the row's context.
            val shape = GradientDrawable().apply {
                setColor(DesignTokensStore.tokens.colors.background.secondary)
                cornerRadius = DesignTokensStore.tokens.radius.resolve(RadiusToken.RadiusSize.ONE, itemView.context.resources.displayMetrics.density)
            }

            acceptIcon.background = shape
            rejectIcon.background = shape

            // The accept icon takes the success colour and the reject icon the danger colour, both
            // as single-colour tint lists.
            acceptIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.status.success
            )
            rejectIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.status.danger
            )

            nameView.text = plank.participant.name
            initialsView.setParticipant(plank.participant.rtkParticipant)

            // The divider is hidden only for ON_STAGE; every other stage status shows it.
            if (plank.participant.rtkParticipant.stageStatus == StageStatus.ON_STAGE) {
                dividerView.hide()
            } else {
                dividerView.show()
            }
        }
    }

    /**
     * Binds a ViewerParticipant waiting to join the livestream; each click prints the
     * participant's name and then calls the matching livestream callback with rtkParticipant.
     */
    inner class WaitListedLivestreamParticipantViewHolder(view: View) : ItemViewHolder(view) {
        private val nameView: TextView = view.findViewById(UiResources.IdRes.tvParticipantName)
        private val initialsView: RtkAvatarView = view.findViewById(UiResources.IdRes.tvInitials)
        private val acceptIcon: ImageView = view.findViewById(UiResources.IdRes.ivAccept)
        private val rejectIcon: ImageView = view.findViewById(UiResources.IdRes.ivReject)
        private val dividerView: View = view.findViewById(UiResources.IdRes.view1)

        init {
            initialsView.applyDesignTokens(DesignTokensStore.tokens)
        }

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.ViewerParticipant
            // The println runs before the callback on every accept tap.
            acceptIcon.setOnClickListener { println("RealtimeKitClient | WaitListedLivestreamParticipantViewHolder bind accept ${plank.participant.rtkParticipant.name}"); onLivestreamRequestAcceptClicked(plank.participant.rtkParticipant) }
            rejectIcon.setOnClickListener { println("RealtimeKitClient | WaitListedLivestreamParticipantViewHolder bind reject ${plank.participant.rtkParticipant.name}"); onLivestreamRequestRejectClicked(plank.participant.rtkParticipant) }

            val shape = GradientDrawable().apply {
                setColor(DesignTokensStore.tokens.colors.background.secondary)
                cornerRadius = DesignTokensStore.tokens.radius.resolve(RadiusToken.RadiusSize.ONE, itemView.context.resources.displayMetrics.density)
            }

            acceptIcon.background = shape
            rejectIcon.background = shape

            acceptIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.status.success
            )
            rejectIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.status.danger
            )

            nameView.text = plank.participant.name
            initialsView.setParticipant(plank.participant.rtkParticipant)

            if (plank.participant.rtkParticipant.stageStatus == StageStatus.ON_STAGE) {
                dividerView.hide()
            } else {
                dividerView.show()
            }
        }
    }

    /**
     * Binds a HostParticipant asking for stage access; unlike the peer rows, accept and reject
     * call the meeting's stage directly instead of going through the adapter's callbacks.
     */
    inner class WaitlistedStageAccessViewHolder(view: View) : ItemViewHolder(view) {
        private val nameView: TextView = view.findViewById(UiResources.IdRes.tvParticipantName)
        private val initialsView: RtkAvatarView = view.findViewById(UiResources.IdRes.tvInitials)
        private val acceptIcon: ImageView = view.findViewById(UiResources.IdRes.ivAccept)
        private val rejectIcon: ImageView = view.findViewById(UiResources.IdRes.ivReject)
        private val dividerView: View = view.findViewById(UiResources.IdRes.view1)
        /**
         * Resolved on first use; here that is the first accept or reject tap, so
         * UiKitManager.getUiKit is not called when the holder is created or bound.
         */
        private val theme by lazy { UiKitManager.getUiKit().meeting }

        init {
            initialsView.applyDesignTokens(DesignTokensStore.tokens)
        }

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.HostParticipant
            // Grant and deny take a list of user ids, so a single request is passed as a
            // one-element list of userId.
            acceptIcon.setOnClickListener { theme.stage.grantAccess(listOf(plank.participant.rtkParticipant.userId)) }
            rejectIcon.setOnClickListener { theme.stage.denyAccess(listOf(plank.participant.rtkParticipant.userId)) }

            val shape = GradientDrawable().apply {
                setColor(DesignTokensStore.tokens.colors.background.secondary)
                cornerRadius = DesignTokensStore.tokens.radius.resolve(RadiusToken.RadiusSize.ONE, itemView.context.resources.displayMetrics.density)
            }

            acceptIcon.background = shape
            rejectIcon.background = shape

            acceptIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.status.success
            )
            rejectIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.status.danger
            )

            nameView.text = plank.participant.name
            initialsView.setParticipant(plank.participant.rtkParticipant)

            if (plank.participant.rtkParticipant.stageStatus == StageStatus.ON_STAGE) {
                dividerView.hide()
            } else {
                dividerView.show()
            }
        }
    }

    /**
     * Binds the Divider item as an accept-all button for the waiting room; the call goes straight
     * to the meeting's participants object, with no adapter callback.
     */
    inner class AcceptAllViewHolder(view: View) : ItemViewHolder(view) {
        private val acceptAllButton: Button = view.findViewById(UiResources.IdRes.btnAcceptAll)
        private val theme by lazy { UiKitManager.getUiKit().meeting }

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.Divider
            val shape = GradientDrawable().apply {
                setColor(DesignTokensStore.tokens.colors.background.secondary)
                cornerRadius = DesignTokensStore.tokens.radius.resolve(RadiusToken.RadiusSize.ONE, itemView.context.resources.displayMetrics.density)
            }

            // The button gets the secondary background and success text colour, the same styling
            // as the stage accept-all button.
            acceptAllButton.background = shape

            acceptAllButton.setTextColor(DesignTokensStore.tokens.colors.status.success)

            acceptAllButton.setOnClickListener {
                // theme is first read here, so the meeting is looked up on the first tap, not at
                // bind time.
                theme.participants.acceptAllWaitingRoomRequests()
            }
        }
    }

    /**
     * Binds the Placeholder item as an accept-all button for stage access requests.
     */
    inner class AcceptAllStageAccessRequestsViewHolder(view: View) : ItemViewHolder(view) {
        private val acceptAllButton: Button = view.findViewById(UiResources.IdRes.btnAcceptAll)
        private val theme by lazy { UiKitManager.getUiKit().meeting }

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.Placeholder
            val shape = GradientDrawable().apply {
                setColor(DesignTokensStore.tokens.colors.background.secondary)
                cornerRadius = DesignTokensStore.tokens.radius.resolve(RadiusToken.RadiusSize.ONE, itemView.context.resources.displayMetrics.density)
            }

            acceptAllButton.background = shape

            acceptAllButton.setTextColor(DesignTokensStore.tokens.colors.status.success)

            acceptAllButton.setOnClickListener {
                // Pending requests are read at click time, not at bind time, so requests that
                // arrive after the row was bound are included; with none pending an empty list is
                // passed.
                theme.stage.grantAccess(theme.stage.getAccessRequests().map { it.userId })
            }
        }
    }

    /**
     * Binds a Header, showing its label as the row text.
     */
    inner class LabelViewHolder(view: View) : ItemViewHolder(view) {
        private val labelView: TextView = view.findViewById(UiResources.IdRes.tvLable)

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.Header
            // The label is the whole bound state, which is why the diff callback compares headers
            // by label only.
            labelView.text = plank.label
        }
    }

    /**
     * Binds the Footer item as a search field whose text changes go to onSearchTextChanged.
     */
    inner class SearchBoxViewHolder(view: View) : ItemViewHolder(view) {
        private val searchBox: EditText = view.findViewById(UiResources.IdRes.etSearchBox)
        /**
         * Keeps the current watcher so the next bind can remove it; without that, each rebind
         * would add one more listener and every keystroke would call onSearchTextChanged once per
         * bind.
         */
        private var textWatcher: TextWatcher? = null

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.Footer
            // The search field uses the tertiary background, while the buttons and icons in the
            // other rows use secondary.
            val shape = GradientDrawable().apply {
                setColor(DesignTokensStore.tokens.colors.background.tertiary)
                cornerRadius = DesignTokensStore.tokens.radius.resolve(RadiusToken.RadiusSize.ONE, itemView.context.resources.displayMetrics.density)
            }

            searchBox.background = shape

            searchBox.setTextColor(DesignTokensStore.tokens.colors.text.onBackground.primary)
            // The hint colour is set apart from the text colour so the empty field shows the hint
            // token.
            searchBox.setHintTextColor(DesignTokensStore.tokens.colors.text.onBackground.hint)

            // Each bind replaces the watcher added by the previous bind.
            textWatcher?.let { searchBox.removeTextChangedListener(it) }
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Called after each edit with the whole current text; typing "ab" calls the
                    // callback with "a" and then "ab".
                    onSearchTextChanged(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }.also { searchBox.addTextChangedListener(it) }
        }
    }

    /**
     * Binds an ActiveParticipant with mic and camera indicators, a pin marker, and host controls
     * shown only when self can use them.
     */
    inner class ParticipantViewHolder(view: View) : ItemViewHolder(view) {
        private val nameView: TextView = view.findViewById(UiResources.IdRes.tvParticipantName)
        private val avatarView: RtkAvatarView = view.findViewById(UiResources.IdRes.davAvatar)
        private val micIndicator: RtkParticipantAudioIndicator = view.findViewById(UiResources.IdRes.ivMic)
        private val cameraIndicator: RtkParticipantVideoIndicator = view.findViewById(UiResources.IdRes.ivCameraIndicator)
        private val dividerView: View = view.findViewById(UiResources.IdRes.divider)
        private val pinnedIcon: View = view.findViewById(UiResources.IdRes.ivPinned)
        private val hostControlsIcon: ImageView = view.findViewById(UiResources.IdRes.ivParticipantHostControls)
        /**
         * Resolved on the first bind, since bind reads theme.self before anything else.
         */
        private val theme by lazy { UiKitManager.getUiKit().meeting }

        init {
            avatarView.applyDesignTokens(DesignTokensStore.tokens)
        }

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.ActiveParticipant

            // When allowed, both the icon and the whole row open host controls for this
            // participant.
            if (theme.self.canDoParticipantHostControls()) {
                hostControlsIcon.show()
                hostControlsIcon.setOnClickListener {
                    onHostControlsClicked(plank.participant.rtkParticipant)
                }
                itemView.setOnClickListener {
                    onHostControlsClicked(plank.participant.rtkParticipant)
                }
            } else {
                hostControlsIcon.hide()
                // The row's click listener is cleared so a recycled holder does not keep a
                // listener from an earlier bind where host controls were allowed.
                itemView.setOnClickListener(null)
            }
            micIndicator.show()
            cameraIndicator.show()

            // The indicators take the participant itself, so the mic and camera icons come from
            // the participant object rather than from the item's audio and video fields.
            micIndicator.setParticipant(plank.participant.rtkParticipant)
            cameraIndicator.setParticipant(plank.participant.rtkParticipant)
            nameView.text = plank.participant.name
            avatarView.setParticipant(plank.participant.rtkParticipant)

            // Only the camera indicator and the host controls icon get an explicit tint; the mic
            // indicator keeps its own styling.
            cameraIndicator.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.text.onBackground.primary
            )
            hostControlsIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.text.onBackground.primary
            )
            
            nameView.setTextColor(DesignTokensStore.tokens.colors.text.onBackground.primary)

            // On-stage rows hide their divider; any other stage status shows it.
            if (plank.participant.rtkParticipant.stageStatus == StageStatus.ON_STAGE) {
                dividerView.hide()
            } else {
                dividerView.show()
            }

            // The pin marker follows rtkParticipant.isPinned at bind time.
            if (plank.participant.rtkParticipant.isPinned) {
                pinnedIcon.show()
            } else {
                pinnedIcon.hide()
            }
        }
    }

    /**
     * Binds a ParticipantRow; it shows host controls when self can use them or when self's host
     * permissions allow accepting requests.
     */
    inner class ParticipantAltViewHolder(view: View) : ItemViewHolder(view) {
        private val nameView: TextView = view.findViewById(UiResources.IdRes.tvParticipantName)
        private val avatarView: RtkAvatarView = view.findViewById(UiResources.IdRes.davAvatar)
        private val micIndicator: RtkParticipantAudioIndicator = view.findViewById(UiResources.IdRes.ivMic)
        private val cameraIndicator: RtkParticipantVideoIndicator = view.findViewById(UiResources.IdRes.ivCameraIndicator)
        private val dividerView: View = view.findViewById(UiResources.IdRes.divider)
        private val pinnedIcon: View = view.findViewById(UiResources.IdRes.ivPinned)
        private val hostControlsIcon: ImageView = view.findViewById(UiResources.IdRes.ivParticipantHostControls)
        private val theme by lazy { UiKitManager.getUiKit().meeting }

        init {
            avatarView.applyDesignTokens(DesignTokensStore.tokens)
        }

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.ParticipantRow

            // For example, a member with canAcceptRequests true but no participant host controls
            // still sees the icon, and tapping the row calls onHostControlsClicked.
            if (theme.self.canDoParticipantHostControls() || theme.self.permissions.host.canAcceptRequests) {
                hostControlsIcon.show()
                hostControlsIcon.setOnClickListener {
                    onHostControlsClicked(plank.participant.rtkParticipant)
                }
                itemView.setOnClickListener {
                    onHostControlsClicked(plank.participant.rtkParticipant)
                }
            } else {
                hostControlsIcon.hide()
            }
            micIndicator.show()
            cameraIndicator.show()

            // Mic and camera indicators are shown and bound to this participant on every bind.
            micIndicator.setParticipant(plank.participant.rtkParticipant)
            cameraIndicator.setParticipant(plank.participant.rtkParticipant)
            nameView.text = plank.participant.name
            avatarView.setParticipant(plank.participant.rtkParticipant)

            cameraIndicator.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.text.onBackground.primary
            )
            hostControlsIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.text.onBackground.primary
            )

            nameView.setTextColor(DesignTokensStore.tokens.colors.text.onBackground.primary)

            // Divider and pin handling follow the same rules as in ParticipantViewHolder.
            if (plank.participant.rtkParticipant.stageStatus == StageStatus.ON_STAGE) {
                dividerView.hide()
            } else {
                dividerView.show()
            }

            if (plank.participant.rtkParticipant.isPinned) {
                pinnedIcon.show()
            } else {
                pinnedIcon.hide()
            }
        }
    }

    /**
     * Binds a MeetingParticipant using the same layout as the other participant rows, but with no
     * mic or camera state.
     */
    inner class ParticipantSimpleViewHolder(view: View) : ItemViewHolder(view) {
        private val nameView: TextView = view.findViewById(UiResources.IdRes.tvParticipantName)
        private val avatarView: RtkAvatarView = view.findViewById(UiResources.IdRes.davAvatar)
        private val micIndicator: RtkParticipantAudioIndicator = view.findViewById(UiResources.IdRes.ivMic)
        private val cameraIndicator: RtkParticipantVideoIndicator = view.findViewById(UiResources.IdRes.ivCameraIndicator)
        private val dividerView: View = view.findViewById(UiResources.IdRes.divider)
        private val pinnedIcon: View = view.findViewById(UiResources.IdRes.ivPinned)
        private val hostControlsIcon: ImageView = view.findViewById(UiResources.IdRes.ivParticipantHostControls)
        private val theme by lazy { UiKitManager.getUiKit().meeting }

        init {
            avatarView.applyDesignTokens(DesignTokensStore.tokens)
        }

        override fun bind(plank: ParticipantListItem) {
            plank as ParticipantListItem.MeetingParticipant

            // Uses the same two-part permission check as ParticipantAltViewHolder.
            if (theme.self.canDoParticipantHostControls() || theme.self.permissions.host.canAcceptRequests) {
                hostControlsIcon.show()
                hostControlsIcon.setOnClickListener {
                    onHostControlsClicked(plank.participant.rtkParticipant)
                }
                itemView.setOnClickListener {
                    onHostControlsClicked(plank.participant.rtkParticipant)
                }
            } else {
                hostControlsIcon.hide()
            }

            // Both indicators are hidden and never given a participant, so this row shows no audio
            // or video state.
            micIndicator.hide()
            cameraIndicator.hide()

            nameView.text = plank.participant.name
            avatarView.setParticipant(plank.participant.rtkParticipant)

            cameraIndicator.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.text.onBackground.primary
            )
            hostControlsIcon.imageTintList = ColorStateList.valueOf(
                DesignTokensStore.tokens.colors.text.onBackground.primary
            )

            nameView.setTextColor(DesignTokensStore.tokens.colors.text.onBackground.primary)

            // The divider is hidden for ON_STAGE and shown for any other status, as in the other
            // participant rows.
            if (plank.participant.rtkParticipant.stageStatus == StageStatus.ON_STAGE) {
                dividerView.hide()
            } else {
                dividerView.show()
            }

            if (plank.participant.rtkParticipant.isPinned) {
                pinnedIcon.show()
            } else {
                pinnedIcon.hide()
            }
        }
    }

    /**
     * Common base for every holder this adapter creates; onBindViewHolder calls bind with the item
     * at the position, and each subclass casts it to the subtype its view type stands for.
     */
    abstract inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(plank: ParticipantListItem)
    }
}
