/*
 * Shows a meeting's video layout inside one view. It has three modes: a paged grid of participant
 * tiles, a "custom" layout, or an empty-stage notice for webinars. The custom layout is used when
 * the participant list has no pages, and pairs a main area (a screenshare, a plugin web view or a
 * pinned participant) with a strip of active peers. attachMeeting stores the client, draws once
 * and registers listeners, and most meeting, participant, self, plugin and stage events end in
 * refreshLayout, which picks the mode from current meeting state. A tag strip lists screenshares
 * and plugins; choosing a tag loads it into the main area and, when allowed, pushes it to others
 * through syncTab. The layoutMode field records whether the grid or the strip was built last, so
 * each builder knows when to start a fresh adapter.
 */
package com.mireto.realtimekit.ui.view.grid

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.RtkMeetingEventListener
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.plugins.PluginEventDispatcher2
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.spotlight.ActiveTab
import com.mireto.realtimekit.spotlight.SpotlightSource
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources.DrawableRes
import com.mireto.realtimekit.ui.UiResources.IdRes
import com.mireto.realtimekit.ui.UiResources.LayoutRes
import com.mireto.realtimekit.ui.UiResources.StringRes
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.utils.getDensity
import com.mireto.realtimekit.ui.view.RtkImageButton
import com.mireto.realtimekit.ui.view.RtkTabSyncToggleButton
import com.mireto.realtimekit.ui.view.RtkVideoPeer
import designtokens.DesignTokens
import designtokens.RadiusToken
import meeting.MeetingType

/**
 * The meeting field is read by refreshLayout and by every listener without a check, so
 * attachMeeting must be called before either can run. Listeners are removed on window detach and
 * added again on reattach.
 */
class RtkGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var peersGrid: RecyclerView
    private lateinit var customGrid: ConstraintLayout
    private lateinit var horizontalPeers: RecyclerView
    private lateinit var customRenderer: RelativeLayout
    private lateinit var tagsRecycler: RecyclerView
    private lateinit var tagAdapter: RenderTagsAdapter
    private lateinit var syncToggle: RtkTabSyncToggleButton
    private lateinit var floatingPeer: RtkVideoPeer
    private lateinit var pinnedIcon: View
    private lateinit var emptyStageContainer: LinearLayoutCompat
    private lateinit var emptyStageTitle: AppCompatTextView
    private lateinit var emptyStageMessage: AppCompatTextView
    private lateinit var fullScreenButton: RtkImageButton

    /**
     * Maps a plugin id to its WebView. Entries are added on plugin activation and removed on
     * deactivation, both on the main thread. showPlugin reads this map first and falls back to
     * plugin.webView.
     */
    private val pluginViews = hashMapOf<String, WebView>()
    /**
     * Holds "active" after updateGridPeers and "custom" after updateHorizontalPeers. It starts as
     * "active", so the first strip build always creates its adapter.
     */
    private var layoutMode: String = "active"

    /**
     * Flipped only by toggleFullScreen, which hides the peer strip when entering and shows it when
     * leaving; updateFullScreenIcon picks the icon from it.
     */
    private var fullScreen = false
    private lateinit var meeting: RealtimeKitClient

    /**
     * Set by disableFullScreen. When true, each refreshLayout hides the full-screen button, and
     * every custom-layout branch hides the peer strip instead of rebuilding it.
     */
    private var fullScreenHidden = false

    private val tileBuilder = PeerGridLayoutBuilder()

    private lateinit var gridAdapter: ParticipantGridAdapter
    private lateinit var horizontalAdapter: ParticipantGridAdapter

    /**
     * Twelve spans per row. Each item's width comes from its spanCount through the lookup set in
     * updateGridPeers: a spanCount of 6 fills half a row and 4 fills a third.
     */
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, 12)
    }

    /**
     * Used for the peer strip in portrait orientation; verticalLayoutManager is used in every
     * other orientation. Both are lazy and created once, then reused on each strip rebuild.
     */
    private val horizontalLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private val verticalLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Only inflates and wires views. No content is drawn until attachMeeting supplies the meeting.
     */
    init {
        // Passing this as the root adds the layout's children directly into this LinearLayout.
        inflate(context, LayoutRes.view_grid_2, this)
        peersGrid = findViewById(IdRes.rvPeers)
        customGrid = findViewById(IdRes.clCustomGrid)
        horizontalPeers = findViewById(IdRes.rvPeersHorizontal)
        // The strip's tiles take its size when bound, so they are bound again once it has a new size.
        horizontalPeers.addOnLayoutChangeListener { _, l, t, r, b, oldL, oldT, oldR, oldB ->
            if (r - l != oldR - oldL || b - t != oldB - oldT) horizontalPeers.post { horizontalPeers.adapter?.run { notifyItemRangeChanged(0, itemCount) } }
        }
        customRenderer = findViewById(IdRes.rlCustomRenderer)
        tagsRecycler = findViewById(IdRes.hsvTags)
        syncToggle = findViewById(IdRes.syncToggle)
        // A tag click runs onTagClicked, which goes to selectTag: that scrolls to the tag, loads
        // it, and may sync it.
        tagAdapter = RenderTagsAdapter { tag, index -> onTagClicked(this, tag, index) }
        tagsRecycler.layoutManager = LinearLayoutManager(
            tagsRecycler.context,
            LinearLayoutManager.HORIZONTAL,
            false,
        )
        tagsRecycler.adapter = tagAdapter
        floatingPeer = findViewById(IdRes.dvpFloating)
        pinnedIcon = findViewById(IdRes.ivPinned)
        emptyStageContainer = findViewById(IdRes.linearlayout_rtkgrid_empty_stage_container)
        emptyStageTitle = findViewById(IdRes.textview_rtkgrid_empty_stage_title)
        emptyStageMessage = findViewById(IdRes.textview_rtkgrid_empty_stage_message)

        fullScreenButton = findViewById(IdRes.ivFullScreen)
        if (fullScreenHidden) {
            ViewStyles.hide(fullScreenButton)
        } else {
            ViewStyles.show(fullScreenButton)
            updateFullScreenIcon()
            fullScreenButton.setOnClickListener { toggleFullScreen(this, it) }
        }
        // toggleSync may push the selected tag as the spotlight before it flips the toggle's
        // activated state.
        syncToggle.setOnClickListener { toggleSync(this, it) }
    }

    /**
     * Each callback calls super and then redraws with refreshLayout() and syncAdapter false. The
     * grid adapter is therefore kept unless the view is coming back from the custom layout.
     */
    private val participantListener = object : ParticipantEventListener {
        override fun onPeerJoined(participant: RtkRemoteParticipant) {
            super.onPeerJoined(participant)
            refreshLayout()
        }

        override fun onParticipantLeft(participant: RtkRemoteParticipant) {
            super.onParticipantLeft(participant)
            refreshLayout()
        }

        override fun onPinned(participant: RtkRemoteParticipant) {
            super.onPinned(participant)
            refreshLayout()
        }

        override fun onParticipantUpdated(participant: RtkRemoteParticipant) {
            super.onParticipantUpdated(participant)
            refreshLayout()
        }
        override fun onActiveParticipantsChanged(active: List<RtkRemoteParticipant>) {
            super.onActiveParticipantsChanged(active)
            refreshLayout()
        }

        override fun onVideoStateChanged(participant: RtkRemoteParticipant, enabled: Boolean) {
            super.onVideoStateChanged(participant, enabled)
            refreshLayout()
        }
    }

    private val pluginListener = object : PluginEventDispatcher2 {
        // Loading alone changes nothing on screen; only activation and deactivation redraw.
        override fun onPluginLoaded(plugin: Plugin) {
        }

        override fun onPluginActivated(plugin: Plugin) {
            super.onPluginActivated(plugin)
            // A plugin without a WebView is ignored entirely: it is neither synced nor shown.
            val webView = plugin.webView ?: return
            // Only the plugin's owner pushes the plugin tab as the spotlight; other users only
            // show it.
            if (meeting.self.id == plugin.ownerId) {
                meeting.meta.syncTab(plugin.id, SpotlightSource.PLUGIN)
            }
            // Plugin events arrive on the SDK's plugin thread; the grid updates on the main thread.
            post {
                pluginViews[plugin.id] = webView
                refreshLayout()
            }
        }

        override fun onPluginDeactivated(plugin: Plugin) {
            super.onPluginDeactivated(plugin)
            post {
                pluginViews.remove(plugin.id)
                refreshLayout()
            }
        }
    }

    /**
     * Joining redraws with syncAdapter true, so the grid gets a fresh adapter. Tab changes move
     * the tag strip.
     */
    private val meetingListener = object : RtkMeetingEventListener {

        override fun onSelfJoined() {
            super.onSelfJoined()
            refreshLayout(true)
        }

        override fun onActiveTabChanged(meeting: RealtimeKitClient, activeTab: ActiveTab) {
            super.onActiveTabChanged(meeting, activeTab)
            // Tabs whose userId is self's are not applied again; only other users' choices move
            // the strip.
            if (activeTab.userId != meeting.self.id) {
                scrollToActiveTab(activeTab)
            }
        }
    }

    private val stageListener = object: StageListener {
        override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
            super.onStageStatusChanged(oldStatus, newStatus)
            // Only the two settled statuses redraw; any other status change leaves the layout as
            // it is.
            if (newStatus == StageStatus.ON_STAGE || newStatus == StageStatus.OFF_STAGE) {
                refreshLayout()
            }
        }
    }

    private val selfListener = object : SelfEventListener {
        override fun onVideoEnabledChanged(enabled: Boolean) {
            super.onVideoEnabledChanged(enabled)
            refreshLayout()
            // When self turns video on while sharing a screen, holding the permission and with
            // sync active, self's id is synced as the SCREENSHARE tab.
            if (enabled && meeting.self.isScreenShareEnabled && meeting.self.permissions.miscellaneous.canSpotLight && syncToggle.isActivated) {
                meeting.meta.syncTab(meeting.self.id, SpotlightSource.SCREENSHARE)
            }
        }

        override fun onScreenShareStarted() {
            super.onScreenShareStarted()
            refreshLayout()
        }

        override fun onMediaDisconnected() {
            super.onMediaDisconnected()
            refreshLayout()
        }
    }

    /**
     * Finds the tag whose id matches the tab; if there is none, the strip is left unchanged. It
     * selects, scrolls and loads the tag but never calls syncCallback, so a tab received from
     * another user is not pushed back out.
     */
    private fun scrollToActiveTab(activeTab: ActiveTab) {
        val index = tagAdapter.currentList.indexOfFirst { it.id == activeTab.id }
        if (index != -1) {
            val tag = tagAdapter.currentList.getOrNull(index) ?: return
            tagAdapter.changeSelection(index)
            tagsRecycler.smoothScrollToPosition(index)
            tag.loadCallback.invoke()
        }
    }

    /**
     * Runs when the user taps a tag. The tag is always loaded into the main area. syncTab is
     * reached only if the user may spotlight and, inside the spotlight helpers, the sync toggle is
     * also activated.
     */
    private fun selectTag(tag: RenderTag, index: Int) {
        tagsRecycler.smoothScrollToPosition(index)
        tag.loadCallback.invoke()
        if (meeting.self.permissions.miscellaneous.canSpotLight) {
            tag.syncCallback.invoke()
        }
    }

    private fun updateFullScreenIcon() {
        if (fullScreen) {
            fullScreenButton.setImageResource(DrawableRes.exit_full_screen)
        } else {
            fullScreenButton.setImageResource(DrawableRes.fullscreen)
        }
    }

    /**
     * Builds the peer strip shown beside the main area. The adapter is recreated on first use and
     * whenever the last call was not this one (layoutMode "active"); otherwise the list is diffed
     * into the existing adapter. The strip runs horizontal in portrait and vertical otherwise.
     */
    private fun updateHorizontalPeers(updatePeers: Boolean = true) {
        val isActiveGrid = layoutMode == "active"
        if (horizontalPeers.adapter == null || isActiveGrid) {
            horizontalAdapter = ParticipantGridAdapter()
            horizontalPeers.layoutManager = if (ViewStyles.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) horizontalLayoutManager else verticalLayoutManager
            horizontalPeers.adapter = horizontalAdapter
        }

        val list = mutableListOf<GridChildData>()

        // Self is preferred when pinned; otherwise the participant list's pinned peer is used,
        // which may be null.
        val pinned = if (meeting.self.isPinned)
            meeting.self
        else
            meeting.participants.pinned

        // With no pages and self on stage, self leads the strip: active [A, B] becomes [self, A,
        // B].
        val activeParticipants = if (
            meeting.participants.pageCount == 0 &&
            meeting.self.stageStatus == StageStatus.ON_STAGE
        ) {
            listOf(meeting.self) + meeting.participants.active
        } else {
            meeting.participants.active
        }.let {
            // if we do not want to update pinned peers, filter them out
            if (!updatePeers) {
                // updatePeers is false only in the pinned branch, where the pinned peer is already
                // shown large. With pinned A, [self, A, B] becomes [self, B]. When pinned is null,
                // every peer with a non-null id is kept.
                it.filter { peer -> peer.id != pinned?.id }
            } else {
                it
            }
        }
        val isPortrait = ViewStyles.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT
        // The second argument is true here and false in updateGridPeers. The third passes whether
        // the grid was the last layout built.
        list.addAll(tileBuilder.buildGridChildren(activeParticipants, true, isActiveGrid, isPortrait))

        horizontalAdapter.submitList(list)
        // Makes the next updateGridPeers recreate its adapter.
        layoutMode = "custom"
    }

    /**
     * Shows the paged grid in place of the custom layout and fills it with the active
     * participants.
     */
    private fun updateGridPeers(syncAdapter: Boolean = false) {
        ViewStyles.show(peersGrid)
        ViewStyles.hide(customGrid)

        // Coming back from the custom layout always needs a fresh adapter
        var doSyncAdapter = syncAdapter
        if (layoutMode == "custom") {
            doSyncAdapter = true
        }
        // The adapter is recreated when it is missing, when refreshLayout(true) was called, or
        // when coming back from the custom layout.
        if (peersGrid.adapter == null || doSyncAdapter) {
            gridAdapter = ParticipantGridAdapter()
            peersGrid.layoutManager = gridLayoutManager
            peersGrid.adapter = gridAdapter
        }

        (peersGrid.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = gridAdapter.currentList[position].spanCount
        }

        // Go back to the first page when the current page has no active participants
        if (
            meeting.participants.active.isEmpty() &&
            meeting.participants.pageCount > 0
        ) {
            meeting.participants.setPage(0)
        }

        // Unlike the strip, self is added last here: active [A, B] becomes [A, B, self].
        val activeParticipants = if (
            meeting.participants.pageCount == 0 &&
            meeting.self.stageStatus == StageStatus.ON_STAGE
        ) {
            meeting.participants.active + meeting.self
        } else {
            meeting.participants.active
        }

        val isPortrait = ViewStyles.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT
        val list = tileBuilder.buildGridChildren(activeParticipants, false, doSyncAdapter, isPortrait)

        // A new ArrayList is submitted because ListAdapter skips a submit of the same list
        // instance it already holds.
        gridAdapter.submitList(ArrayList(list))
        layoutMode = "active"
    }

    /**
     * Presenters see the presenter title plus the message; everyone else sees the viewer title
     * with the message hidden.
     */
    private fun updateEmptyStage() {
        ViewStyles.show(v = emptyStageContainer)

        if (meeting.self.isPresenter) {
            emptyStageTitle.setText(StringRes.rtkgrid_empty_stage_title_for_presenter)
            emptyStageMessage.setText(StringRes.rtkgrid_empty_stage_message)
            ViewStyles.show(v = emptyStageMessage)
        } else {
            emptyStageTitle.setText(StringRes.rtkgrid_empty_stage_title_for_viewer)
            ViewStyles.hide(v = emptyStageMessage)
        }

    }

    private fun hideEmptyStage() {
        ViewStyles.hide(v = emptyStageContainer)
    }

    /**
     * With tags [s1, s2, p1] and spotlight id p1, index 2 is chosen. A null spotlight, or an id
     * not in the list, also gives the last index, 2. An empty list gives -1, so getOrNull returns
     * null: the adapter is cleared and nothing is selected or loaded. The load here never syncs.
     */
    private fun submitTags(tags: List<RenderTag>, activeSpotlight: ActiveTab?) {
        // Select the tag of the active spotlight, or the last tag when it has none
        val activeSpotlightIndex = if (activeSpotlight != null) {
            val spotlightTileIndex = tags.indexOfFirst { it.id == activeSpotlight.id }
            if (spotlightTileIndex == -1) {
                tags.size - 1
            } else {
                spotlightTileIndex
            }
        } else {
            tags.size - 1
        }
        tagAdapter.submitList(tags)
        val tag = tags.getOrNull(activeSpotlightIndex)
            ?: return
        tagAdapter.changeSelection(activeSpotlightIndex)
        tagsRecycler.smoothScrollToPosition(activeSpotlightIndex)
        tag.loadCallback.invoke()
    }

    private fun showPlugin(plugin: Plugin) {
        // Uses the cached view, or else the plugin's own WebView, which is then cached. If neither
        // exists, the screen is left unchanged.
        val view = pluginViews[plugin.id] ?: plugin.webView?.also {
            pluginViews[plugin.id] = it
        } ?: return

        // Clear previous view
        customRenderer.removeAllViews()
        // A view can have only one parent, and addView throws if it still has one, so the WebView
        // is first detached from wherever it was.
        val parent = view.parent as? ViewGroup
        parent?.removeView(view)

        customRenderer.addView(view)

        view.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT,
        )
        ViewStyles.show(v = customRenderer)
        ViewStyles.hide(v = floatingPeer)
        ViewStyles.hide(v = pinnedIcon)
    }

    /**
     * Puts the participant in the floating video and hides the plugin area and the pin icon. The
     * pinned branch of refreshLayout calls setParticipant without the second argument.
     */
    private fun showPinnedVideo(participant: RtkMeetingParticipant) {
        floatingPeer.setParticipant(participant, true)
        ViewStyles.hide(v = customRenderer)
        ViewStyles.show(v = floatingPeer)
        ViewStyles.hide(v = pinnedIcon)
    }

    /**
     * Draws first with fresh adapters, then registers listeners. Each listener is removed before
     * it is added, so repeated calls, including the one from onAttachedToWindow, never register it
     * twice. The stage listener is registered only for webinars and livestreams.
     */
    fun attachMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting

        refreshLayout(true)

        meeting.removeParticipantsListener(participantListener)
        meeting.removePluginListener(pluginListener)
        meeting.removeConnectionListener(meetingListener)
        meeting.removeSelfListener(selfListener)

        meeting.addParticipantsListener(participantListener)
        meeting.addPluginListener(pluginListener)
        meeting.addConnectionListener(meetingListener)
        meeting.addSelfListener(selfListener)

        if (meeting.meta.meetingType == MeetingType.WEBINAR ||
            meeting.meta.meetingType == MeetingType.LIVESTREAM
        ) {
            meeting.removeStageListener(stageListener)
            meeting.addStageListener(stageListener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again after a detach, whose handler removed all listeners; the check skips
        // views that never got a meeting.
        if (::meeting.isInitialized) {
            attachMeeting(meeting)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::meeting.isInitialized) {
            meeting.removeParticipantsListener(participantListener)
            meeting.removePluginListener(pluginListener)
            meeting.removeConnectionListener(meetingListener)
            meeting.removeSelfListener(selfListener)
            // The stage listener is removed for every meeting type, including ones that never
            // added it.
            meeting.removeStageListener(stageListener)
        }
    }

    /**
     * Decides the layout in order: webinar empty stage; paged grid when pageCount > 0; otherwise
     * screenshares only, plugins only, both, a pinned peer, and finally the grid. For example,
     * with pageCount 0, two screenshares and no plugins, the tag strip shows both and submitTags
     * loads the spotlighted one or the last one.
     */
    fun refreshLayout(syncAdapter: Boolean = false) {
        // When self is sharing, its screenshare comes first in the list and so gets the first tag.
        val screensharingParticipants = if (meeting.self.isScreenShareEnabled) {
            listOf(meeting.self) + meeting.participants.screenshares
        } else {
            meeting.participants.screenshares
        }

        val plugins = meeting.plugins.list
        val canSync = meeting.self.permissions.miscellaneous.canSpotLight

        val pinned = if (meeting.self.isPinned)
            meeting.self
        else
            meeting.participants.pinned

        if (fullScreenHidden) {
            ViewStyles.hide(v = fullScreenButton)
        } else {
            ViewStyles.show(v = fullScreenButton)
        }

        // Nothing to show: no active participants, screenshares, plugins or pinned peer,
        // and self is not on stage.
        val emptyStage = meeting.participants.active.isEmpty() &&
            meeting.self.stageStatus != StageStatus.ON_STAGE &&
                screensharingParticipants.isEmpty() &&
                plugins.isEmpty() &&
                pinned == null

        // The empty-stage notice is shown only for webinars. A livestream with an empty stage
        // falls through to the normal path.
        if (meeting.meta.meetingType == MeetingType.WEBINAR && emptyStage) {
            ViewStyles.hide(v = peersGrid)
            ViewStyles.hide(v = customGrid)
            updateEmptyStage()
        } else {
            hideEmptyStage()
            // The main-area views are hidden first; the chosen branch then shows the one it needs.
            ViewStyles.hide(v = pinnedIcon)
            ViewStyles.hide(v = floatingPeer)
            ViewStyles.hide(v = customRenderer)
            if (meeting.participants.pageCount == 0) {
                ViewStyles.hide(v = peersGrid)
                ViewStyles.show(v = customGrid)

                // Each tag's load callback shows that screenshare as the floating video. Its sync
                // callback pushes the tab only when the sync toggle is activated.
                val peerTags = screensharingParticipants.map {
                    RenderTag(
                        it,
                        { i -> pinPeerTile(this, it, i) },
                        { id, type -> spotlightPeerIfSynced(this, id, type) },
                    )
                }
                val pluginTags = plugins.map {
                    RenderTag(
                        it,
                        { i -> pinPluginTile(this, it, i) },
                        { id, type -> spotlightPluginIfSynced(this, id, type) },
                    )
                }
                val activeSpotlight = meeting.meta.getActiveSpotlight()
                if (screensharingParticipants.isNotEmpty() &&
                    plugins.isEmpty()
                ) {
                    // A single screenshare is shown directly, with no tags. Its empty tag list
                    // makes submitTags clear the strip without loading anything.
                    if (screensharingParticipants.size == 1) {
                        ViewStyles.hide(tagsRecycler)
                        ViewStyles.hide(syncToggle)
                        showPinnedVideo(screensharingParticipants.first())
                        submitTags(emptyList(), activeSpotlight)
                    } else {
                        syncToggle.visibility = if (canSync) View.VISIBLE else View.GONE
                        ViewStyles.show(tagsRecycler)

                        submitTags(peerTags, activeSpotlight)
                    }

                    if (fullScreenHidden) {
                        ViewStyles.hide(horizontalPeers)
                    } else {
                        updateHorizontalPeers()
                    }
                } else if (screensharingParticipants.isEmpty() && plugins.isNotEmpty()) {
                    if (plugins.size == 1) {
                        ViewStyles.hide(syncToggle)
                        ViewStyles.hide(tagsRecycler)
                        showPlugin(plugins.first())

                        submitTags(emptyList(), activeSpotlight)
                    } else {
                        syncToggle.visibility = if (canSync) View.VISIBLE else View.GONE
                        ViewStyles.show(tagsRecycler)

                        submitTags(pluginTags, activeSpotlight)
                    }

                    if (fullScreenHidden) {
                        ViewStyles.hide(horizontalPeers)
                    } else {
                        updateHorizontalPeers()
                    }
                } else if (screensharingParticipants.isNotEmpty()) {
                    ViewStyles.show(tagsRecycler)
                    syncToggle.visibility = if (canSync) View.VISIBLE else View.GONE

                    val tags = peerTags + pluginTags
                    submitTags(tags, activeSpotlight)
                    if (fullScreenHidden) {
                        ViewStyles.hide(horizontalPeers)
                    } else {
                        updateHorizontalPeers()
                    }
                } else if (pinned != null) {
                    floatingPeer.setParticipant(pinned)
                    ViewStyles.hide(customRenderer)
                    ViewStyles.show(floatingPeer)
                    ViewStyles.hide(syncToggle)
                    ViewStyles.hide(tagsRecycler)
                    ViewStyles.show(pinnedIcon)
                    if (fullScreenHidden) {
                        ViewStyles.hide(horizontalPeers)
                    } else {
                        updateHorizontalPeers(false)
                    }
                } else {
                    updateGridPeers(syncAdapter)
                }
            } else {
                updateGridPeers(syncAdapter)
            }
        }
    }

    /**
     * Colours the empty-stage panel, its texts and the full-screen button from the given tokens.
     * The panel's corner radius uses size THREE scaled by this view's density.
     */
    fun applyDesignTokens(designTokens: DesignTokens) {
        emptyStageContainer.background = GradientDrawable().apply {
            setColor(designTokens.colors.background.base)
            cornerRadius =
                designTokens.radius.resolve(size = RadiusToken.RadiusSize.THREE, density = this@RtkGridView.getDensity()).toFloat()
        }
        emptyStageTitle.setTextColor(designTokens.colors.text.primary.value)
        emptyStageMessage.setTextColor(designTokens.colors.text.primary.value)
        fullScreenButton.apply {
            applyDesignTokens(designTokens = designTokens)
            backgroundTintList = ColorStateList.valueOf(
                designTokens.colors.primary.background,
            )
            imageTintList = ColorStateList.valueOf(
                designTokens.colors.text.primary.value,
            )
        }
    }

    /**
     * Takes effect at the next refreshLayout, which then hides the button and the peer strip.
     */
    fun disableFullScreen() {
        fullScreenHidden = true
    }

    companion object {
        /**
         * Pushes the tab only when the sync toggle is activated. The plugin variant below works
         * the same way.
         */
        private fun spotlightPeerIfSynced(
            view: RtkGridView,
            id: String,
            type: SpotlightSource,
        ) {
            if (view.syncToggle.isActivated) {
                view.meeting.meta.syncTab(id, type)
            }
        }

        private fun spotlightPluginIfSynced(view: RtkGridView, id: String, type: SpotlightSource) {
            if (view.syncToggle.isActivated) {
                view.meeting.meta.syncTab(id, type)
            }
        }

        /**
         * Shows the participant captured when the tag was built as the floating video.
         */
        private fun pinPeerTile(
            view: RtkGridView,
            participant: RtkMeetingParticipant,
            it: RtkMeetingParticipant,
        ) {
            view.showPinnedVideo(participant)
        }

        private fun pinPluginTile(view: RtkGridView, plugin: Plugin, it: Plugin) {
            view.showPlugin(plugin)
        }

        private fun onTagClicked(view: RtkGridView, tag: RenderTag, index: Int) {
            view.selectTag(tag, index)
        }

        /**
         * The strip is shown or hidden according to the old state, before that state is flipped.
         */
        private fun toggleFullScreen(view: RtkGridView, it: View) {
            if (view.fullScreen) {
                ViewStyles.show(v = view.horizontalPeers)
            } else {
                ViewStyles.hide(v = view.horizontalPeers)
            }

            view.fullScreen = !view.fullScreen
            view.updateFullScreenIcon()
        }

        /**
         * Runs on both activating and deactivating. If the selected tag differs from the current
         * spotlight, it is pushed first. For example, with spotlight s1 and tag p1 selected,
         * syncTab(p1, its type) is called. If no tag sits at selectedPosition, nothing is pushed.
         */
        private fun toggleSync(view: RtkGridView, it: View) {
            val tabId = view.meeting.meta.getActiveSpotlight()?.id
            val crtTag =
                view.tagAdapter.currentList.getOrNull(view.tagAdapter.selectedPosition)
            if (crtTag != null && tabId != crtTag.id) {
                view.meeting.meta.syncTab(crtTag.id, crtTag.type)
            }

            view.syncToggle.isActivated = !view.syncToggle.isActivated
        }
    }

}
