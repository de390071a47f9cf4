/*
 * Builds the meeting tool bar's button state from the current user and the open menu, and turns
 * taps into meeting calls, feature events or requests to the page. Every change goes through
 * buildState, which rebuilds all three groups from scratch. refreshState runs it on each emission
 * of the meeting's users and whenever a menu opens or is dismissed. A single openMenu field holds
 * the open menu, and it is attached only to the item whose tag matches. Leave and end, and the
 * apps, AI Companion and video effects buttons, reach the page through two shared flows that the
 * page collects.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.feature.bar.tool.data.ZmToolbarItem
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.EndMeetingMenu
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.reaction.ReactionMenu
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.ClosePageRequest
import us.zoom.proguard.EventBus
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingControl
import us.zoom.proguard.MeetingRoleHelper
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ToolbarMenu
import us.zoom.proguard.ZmMeetingCore
import us.zoom.videomeetings.R

/** The tool bar's three groups of buttons. */
data class ZmToolbarUiState(
    val itemsStart: List<ZmToolbarItem> = emptyList(),
    val itemsMiddle: List<ZmToolbarItem> = emptyList(),
    val itemsEnd: List<ZmToolbarItem> = emptyList(),
)

/**
 * The meeting tool bar: audio and video of myself; participants, chat and reactions; end/leave.
 * Participants and chat toggle the side page; reactions and end/leave open their menu.
 */
class ZmToolbarPageController(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val appCtx: Context,
) : ZmAbsComposePageController() {
    override val context: Context
        get() = appCtx

    /**
     * The one menu open now, or null. Each openMenu call replaces it, so at most one tool bar menu
     * is attached at a time.
     */
    private var openMenu: ToolbarMenu? = null
    /**
     * Filled during construction, so buildState runs before the shared flows below are assigned.
     * That works only because those flows are read inside click lambdas, never while the state is
     * being built.
     */
    private val mutableUiState = MutableStateFlow(buildState())
    val uiState: StateFlow<ZmToolbarUiState> = mutableUiState
    /**
     * With one slot of buffer, tryEmit holds one request for a collector that is slow to take it;
     * a second request sent before then is not stored and tryEmit returns false. With no collector
     * at all, the value is dropped.
     */
    private val mutableUiEvent = MutableSharedFlow<ClosePageRequest>(extraBufferCapacity = 1)

    /** Close requests for the meeting screen (after leaving or ending the meeting). */
    val uiEvent: SharedFlow<ClosePageRequest> = mutableUiEvent

    /**
     * Carries item tags (TAG_APPS, TAG_AIC, TAG_VIDEO_EFFECTS) under the same buffering rules as
     * the close requests.
     */
    private val mutableOpenRequest = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Screens the tool bar asks the meeting screen to open (the meeting's apps, AI Companion), by item tag. */
    val openRequest: SharedFlow<String> = mutableOpenRequest

    /**
     * Gives the open menu only to the item with the same tag. For example, with a ReactionMenu
     * open, menuFor(TAG_END) is null, so only the reactions item shows the menu.
     */
    private fun menuFor(tag: String) = openMenu?.takeIf { it.tag == tag }

    /**
     * Reads myself() once per build, and each click lambda keeps that snapshot, so a toggle flips
     * the value seen at the last rebuild. For example, audioOn true gives the on icon, the mute
     * label and setAudio(false).
     */
    private fun buildState(): ZmToolbarUiState {
        val me = ZmMeetingCore.myself()
        // Until myself() returns a user, every item except end/leave is built with enabled false;
        // end/leave is always enabled.
        val ready = me != null
        // The end item is labelled end when canEndMeeting allows it and leave otherwise. Either
        // way its tap opens EndMeetingMenu.
        return ZmToolbarUiState(
            itemsStart = listOf(
                ZmToolbarItem(
                    tag = TAG_AUDIO,
                    iconId = if (me?.audioOn == true) R.drawable.icon_toolbar_audio_on else R.drawable.icon_toolbar_audio_off,
                    nameId = if (me?.audioOn == true) R.string.zm_btn_mute else R.string.zm_btn_unmute,
                    enabled = ready,
                    onClick = { ZmMeetingCore.setAudio(me?.audioOn != true) },
                ),
                ZmToolbarItem(
                    tag = TAG_VIDEO,
                    iconId = if (me?.videoOn == true) R.drawable.icon_toolbar_video_on else R.drawable.icon_toolbar_video_off,
                    nameId = if (me?.videoOn == true) R.string.zm_btn_stop_video_zus else R.string.zm_btn_start_video_zus,
                    enabled = ready,
                    onClick = { ZmMeetingCore.setVideo(me?.videoOn != true) },
                ),
                ZmToolbarItem(
                    tag = TAG_VIDEO_EFFECTS,
                    iconId = R.drawable.icon_toolbar_video_on,
                    nameId = R.string.zm_video_effects_title_zbel2,
                    enabled = ready,
                    onClick = { mutableOpenRequest.tryEmit(TAG_VIDEO_EFFECTS) },
                ),
            ),
            itemsMiddle = listOf(
                ZmToolbarItem(
                    tag = TAG_PLIST,
                    iconId = R.drawable.icon_toolbar_participants,
                    nameId = R.string.zm_btn_participants_zus,
                    enabled = ready,
                    onClick = { showFeature(ZmFeatureDisplayEvent.ToggleFeatureEvent(ZmFeatureDisplayEvent.Action.TOGGLE)) },
                ),
                ZmToolbarItem(
                    tag = TAG_CHAT,
                    iconId = R.drawable.icon_toolbar_chat,
                    nameId = R.string.zm_btn_chat_zus,
                    enabled = ready,
                    onClick = { showFeature(ZmFeatureDisplayEvent.ShowFeatureEvent(ZmFeatureDisplayEvent.Action.TOGGLE)) },
                ),
                ZmToolbarItem(
                    tag = TAG_REACTION,
                    iconId = R.drawable.icon_toolbar_reactions,
                    nameId = R.string.zm_btn_reactions_zus,
                    enabled = ready,
                    onClick = { openMenu(ReactionMenu(this, TAG_REACTION)) },
                    menu = menuFor(TAG_REACTION),
                ),
                ZmToolbarItem(
                    tag = TAG_APPS,
                    iconId = R.drawable.icon_toolbar_apps,
                    nameId = R.string.zm_btn_apps_zus2,
                    enabled = ready,
                    onClick = { mutableOpenRequest.tryEmit(TAG_APPS) },
                ),
                ZmToolbarItem(
                    tag = TAG_AIC,
                    iconId = R.drawable.icon_toolbar_aic,
                    nameId = R.string.zm_btn_ai_companion_zus2,
                    enabled = ready,
                    onClick = { mutableOpenRequest.tryEmit(TAG_AIC) },
                ),
            ),
            itemsEnd = listOf(
                ZmToolbarItem(
                    tag = TAG_END,
                    iconId = R.drawable.icon_toolbar_end,
                    nameId = if (MeetingRoleHelper.canEndMeeting()) R.string.zm_btn_end_zus else R.string.zm_btn_leave_zus,
                    enabled = true,
                    onClick = { openMenu(EndMeetingMenu(this, TAG_END)) },
                    menu = menuFor(TAG_END),
                ),
            ),
        )
    }

    private fun refreshState() {
        // Replaces the whole state, so every item's icon, label and menu picks up the latest user
        // and openMenu.
        mutableUiState.value = buildState()
    }

    private fun showFeature(event: ZmFeatureDisplayEvent) {
        // Participants and chat do not change this bar's state; they only send an event through
        // the bus, together with the controller's clearScope.
        eventBus.emitFeatureDisplayEventInScope(clearScope, event)
    }

    private fun openMenu(menu: ToolbarMenu) {
        // Set before the rebuild, so menuFor attaches the new menu to its item.
        openMenu = menu
        refreshState()
    }

    fun dismissMenu(menu: ToolbarMenu) {
        // The identity check stops a menu that was already replaced from closing the newer one.
        // The state is rebuilt either way.
        if (openMenu === menu) openMenu = null
        refreshState()
    }

    /** Ends the meeting for everyone: only the host may; anyone else stays in the meeting. */
    fun endMeeting() {
        // The role is checked here as well as for the label, so a caller who may not end the
        // meeting gets a warning, no terminate call and no close request.
        if (!MeetingRoleHelper.canEndMeeting()) {
            Logger2.w(TAG, "endMeeting refused: not the host")
            return
        }
        // Differs from leaveMeeting only in the argument passed to terminate. Both then ask the
        // page to close with leave = true.
        MeetingControl.terminate(true)
        mutableUiEvent.tryEmit(ClosePageRequest(leave = true))
    }

    fun leaveMeeting() {
        MeetingControl.terminate(false)
        mutableUiEvent.tryEmit(ClosePageRequest(leave = true))
    }

    fun sendReaction(emoji: String) {
        ZmMeetingCore.sendReaction(emoji)
    }

    fun toggleRaiseHand() {
        // Reads myself() at call time and flips handRaised. With no user yet, the hand counts as
        // not raised, so the call asks to raise it.
        ZmMeetingCore.setHandRaised(ZmMeetingCore.myself()?.handRaised != true)
    }

    fun sendFeedback(feedback: String) {
        ZmMeetingCore.sendFeedback(feedback)
    }

    override fun onPrepare() {
        super.onPrepare()
        // Rebuilds the state on every users emission for as long as clearScope lives, so the audio
        // and video icons and the enabled flags track myself().
        ZmMeetingCore.users.onEach { refreshState() }.launchIn(clearScope)
    }

    companion object {
        private const val TAG = "ZmToolbarPageController"
        /**
         * These tags are public: ZmToolbarPage matches openRequest values against TAG_APPS,
         * TAG_AIC and TAG_VIDEO_EFFECTS, and menus are matched to items by these strings, so each
         * must stay distinct.
         */
        const val TAG_AUDIO = "toolbar_audio"
        const val TAG_VIDEO = "toolbar_video"
        const val TAG_VIDEO_EFFECTS = "toolbar_video_effects"
        const val TAG_PLIST = "toolbar_plist"
        const val TAG_CHAT = "toolbar_chat"
        const val TAG_REACTION = "toolbar_reaction"
        const val TAG_END = "toolbar_end"
        const val TAG_APPS = "toolbar_apps"
        const val TAG_AIC = "toolbar_aic"
    }
}
