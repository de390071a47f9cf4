/*
 * Runs the community features end to end on Robolectric: a logged-in session rule opens the app,
 * and a second rule serves the community's API and socket, recording requests, messages,
 * bookmarks, pins and blocks. Helpers reach the chat screen by tapping Community on Home and
 * following the started intents. They wait by polling a condition with a 50 ms step, because
 * network replies and socket events arrive off the main thread. Each test seeds the server, opens
 * a channel, acts through real views and sheets, then waits until both the server's record and the
 * screen agree.
 */
package com.community.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.activities.AppForegroundState
import com.community.activities.AudioRoomsActivity
import com.community.activities.ChannelDetailsActivity
import com.community.activities.CommunityFragment
import com.community.activities.MessageActivity
import com.community.adapter.MentionsAdapter
import com.community.fragments.MemberDialogFragment
import com.community.fragments.MessageActionsFragment
import com.community.fragments.MessageDeleteDialogFragment
import com.community.fragments.MessageFragment
import com.community.utils.Community
import com.galridex.learn.reader.R
import com.galridex.reader.activity.CommunityActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.LoggedInSession
import com.google.android.material.tabs.TabLayout
import com.message.community.adapter.MessageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SocketManager
import java.time.Duration

/**
 * The community jobs as a learner meets them: the app opens on Home with the organisation's settings, the learner taps
 * Community (the organisation's community opens the chat screen, a member's chat the community screen), then each job
 * runs against the community stand-in, reached through the app's settings.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {
    @get:Rule
    val fixture = LoggedInSession()
    /**
     * The community rule is given the session rule it works through.
     */
    @get:Rule
    val community = CommunityStandIn(fixture)
    private val server get() = community.server
    private val screens get() = community.screens
    /**
     * The polling step handed to every waitFor in this class.
     */
    private val step = Duration.ofMillis(50)

    /** The screen [from] started last of class [cls], opened as the device opens it. */
    private fun <T : FragmentActivity> follow(from: android.app.Activity, cls: Class<T>): T {
        var next: Intent? = null
        fixture.waitFor(cls.simpleName, step) {
            // Started intents are drained in order until one targets cls; intents for other
            // screens are discarded on the way.
            next = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            next != null
        }
        return Robolectric.buildActivity(cls, next).setup().also { screens.add(it) }.get()
    }

    /** The app opened with [settings] on the organisation's record; Community tapped on Home: the screen it starts. */
    private fun <T : FragmentActivity> community(cls: Class<T>, vararg settings: Pair<String, Any>): T {
        // Settings are written on the backend's organisation record before the app is opened.
        settings.forEach { (key, value) -> fixture.backend.state.org[key] = value }
        val home = fixture.openApp() as HomeActivity
        // Tapping the Community tab starts the screen that follow then waits for.
        home.binding.bottomNavigation.findViewById<View>(R.id.community).performClick()
        return follow(home, cls)
    }

    /**
     * A member's community needs both member chat and membership on; callers may add more
     * settings.
     */
    private fun memberCommunity(vararg more: Pair<String, Any>) =
        community(CommunityActivity::class.java, "memberChatEnabled" to true, "membershipEnabled" to true, *more)

    /** The first channel as the community page of [screen] shows it, once its feed has loaded and the socket is up. */
    private fun chat(screen: FragmentActivity = community(MessageActivity::class.java, "orgCommunityEnabled" to true)): MessageFragment {
        // Exactly one community page is expected among the screen's fragments.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<CommunityFragment>().single()
        // The wait ends once the message fragment is resumed, the socket is connected and the feed
        // shows either rows or its empty layout, so channels with no messages also pass.
        fixture.waitFor("the channel feed", step) {
            val chat = page.messageFragment?.takeIf { it.isResumed && SocketManager.isConnected }
            chat != null && ((chat.messageAdapter?.itemCount ?: 0) > 0 || chat.binding.layoutEmpty.visibility == View.VISIBLE)
        }
        return page.messageFragment!!
    }

    /**
     * Lays the list out on a 1080 by 1920 area so its children exist, then returns the holders of
     * the rows that fit.
     */
    private fun list(view: RecyclerView): List<RecyclerView.ViewHolder> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return (0 until view.childCount).map { view.getChildViewHolder(view.getChildAt(it)) }
    }

    private fun row(chat: MessageFragment, text: String): MessageAdapter.ItemViewHolder {
        val rows = list(chat.binding.recyclerMessages).filterIsInstance<MessageAdapter.ItemViewHolder>()
        // Matches on trimmed text and, on a miss, fails with every row's text listed.
        return rows.firstOrNull { it.binding.txtMessage.text.toString().trim() == text }
            ?: throw AssertionError("no row \"$text\" in " + rows.map { it.binding.txtMessage.text.toString() })
    }

    @Test
    fun theActionsSheetDeletesTheLearnersOwnMessage() {
        // Authored by server.me, the learner.
        val uuid = server.addMessage("c1", "Formula sheet", server.me).get("uuid").asString
        val chat = chat()
        row(chat, "Formula sheet").itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The actions sheet is found by its tag in the chat's child fragment manager.
        val sheet = chat.childFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment") as MessageActionsFragment
        sheet.requireView().findViewById<View>(com.community.R.id.delete_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (chat.childFragmentManager.findFragmentByTag("delete") as MessageDeleteDialogFragment).binding.button.performClick()
        // Waits until the row leaves the local list, then checks that the server marked the
        // message deleted rather than dropping it.
        fixture.waitFor("deleted", step) { chat.messageAdapter!!.messageList.none { it.uuid == uuid } }
        assertTrue(server.messages.single().get("isDeleted").asBoolean)
    }

    @Test
    fun theActionsSheetTakesBackABookmarkAndAPin() {
        // No author is passed here, unlike in the delete test.
        val uuid = server.addMessage("c1", "Syllabus is up").get("uuid").asString
        val chat = chat()
        // Each tap reopens the sheet and first checks the action's label, which flips with the
        // message's state.
        fun tap(action: Int, label: String) {
            row(chat, "Syllabus is up").itemView.performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = (chat.childFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment") as MessageActionsFragment).requireView()
            assertEquals(label, sheet.findViewById<TextView>(action).text.toString())
            sheet.findViewById<View>(action).performClick()
        }
        tap(com.community.R.id.star_action, "Bookmark")
        // A bookmark must reach both the server's set and the local message.
        fixture.waitFor("bookmarked", step) { server.bookmarks.contains(uuid) && chat.messageAdapter!!.messageList.single().isBookmarked == true }
        tap(com.community.R.id.star_action, "Remove bookmark")
        fixture.waitFor("bookmark removed", step) { server.bookmarks.isEmpty() }
        tap(com.community.R.id.pin_action, "Pin")
        fixture.waitFor("pinned", step) { server.pins.contains(uuid) && chat.messageAdapter!!.messageList.single().pinned != null }
        tap(com.community.R.id.pin_action, "Unpin")
        // Unpinning also hides the pinned-message bar.
        fixture.waitFor("unpinned", step) { server.pins.isEmpty() && chat.binding.layoutPinned.visibility != View.VISIBLE }
    }

    @Test
    fun anAtMentionPickedFromTheListIsSentAsTheMembersTagAndShownByName() {
        val chat = chat()
        // Typing @ opens the mentions list.
        chat.binding.editMessage.setText("@")
        val mentions = chat.mentionsFragment!!
        // Waits for the two suggestions before picking one by name.
        fixture.waitFor("suggestions", step) { mentions.adapter!!.itemCount == 2 }
        list(mentions.binding.rvMentions).map { it as MentionsAdapter.MentionViewHolder }
            .single { it.binding.tvName.text.toString() == "Asha Rao" }.itemView.performClick()
        // The text is appended after what the pick inserted.
        chat.binding.editMessage.append("see you at 5, ok?")
        chat.binding.buttonSend.performClick()
        fixture.waitFor("sent", step) { server.messages.isNotEmpty() }
        val asha = server.members[0].get("uuid").asString
        // The server stores the member's uuid in a <@uuid> tag, followed by the typed text.
        assertEquals("<@$asha> see you at 5, ok?", server.messages.single().get("text").asString)
        // Back over the socket, its row names the member in place of the tag.
        fixture.waitFor("shown", step) { chat.messageAdapter!!.itemCount == 1 }
        // row() throws if the rendered row differs.
        row(chat, "@Asha Rao see you at 5, ok?")
    }

    @Test
    fun aVoiceNoteAnsweringAnAudioRequestIsUploadedAndSent() {
        // The request message carries audioRequest.isRequested in its metadata, which gives its
        // row a record button.
        server.addMessage("c1", "Record your answer").add("metadata", com.google.gson.JsonParser.parseString("""{"audioRequest":{"isRequested":true}}"""))
        // Recording needs the microphone permission granted beforehand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val chat = chat()
        val record = row(chat, "Record your answer").binding.cardB
        // The first click starts recording.
        record.performClick()
        // The microphone: what it records lands in the file the recorder was given.
        val recorder = com.community.utils.RecordUtils::class.java.getDeclaredField("recorder").apply { isAccessible = true }.get(null) as android.media.MediaRecorder
        // Writes known bytes to that file so there is something to upload.
        val file = java.io.File(shadowOf(recorder).outputPath).apply { writeBytes("voice".toByteArray()) }
        // The second click stops recording and sends.
        record.performClick()
        // Two messages: the request and the voice note.
        fixture.waitFor("voice note sent", step) { server.messages.size == 2 }
        val asset = server.messages[1].getAsJsonObject("metadata").getAsJsonArray("assets").single().asJsonObject
        assertEquals(file.name, asset.get("fileName").asString)
        // The local file is deleted once uploaded.
        assertFalse(file.exists())
    }

    @Test
    fun messagesOfUsersBlockedOnTheServerOpenHidden() {
        // The member is blocked by id, not by the uuid used for messages and mentions.
        server.blocked.add(server.members[0].get("id").asString)
        server.addMessage("c1", "buy cheap followers")
        server.addMessage("c1", "hello", server.me)
        val chat = chat()
        fixture.waitFor("blocked list applied", step) { chat.messageAdapter!!.messageList.any { it.isBlocked } }
        // Only the blocked member's message is flagged; the learner's own hello is not.
        assertEquals(listOf("buy cheap followers"), chat.messageAdapter!!.messageList.filter { it.isBlocked }.map { it.text })
    }

    /** Profiles open for a course admin (the community's isNonStudent() is true for any role but "student"). */
    @Test
    fun tappingAnAuthorsAvatarOpensTheirProfile() {
        // Changes the role of user u-asha on the backend, then fetchUser reloads it.
        fixture.backend.state.users["u-asha"]!!["role"] = "course-admin"
        fixture.fetchUser()
        server.addMessage("c1", "Office hours at 5")
        val chat = chat()
        // cardA on a message row is the author's avatar here.
        row(chat, "Office hours at 5").binding.cardA.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The profile uses the same sheet tag but sits in the activity's fragment manager, not the
        // chat's.
        val profile = chat.requireActivity().supportFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment")
        assertEquals("Asha Rao", (profile as MemberDialogFragment).binding.txtName.text.toString())
    }

    @Test
    fun theCommunityUsesTheLearnersTokenAndRegistersTheDevice() {
        chat()
        // The community token is the one on the session's app.
        assertEquals(fixture.app.communityToken, Community.token)
        // Device registration shows up as a PATCH to the auth info endpoint.
        fixture.waitFor("device registered", step) { server.requests.any { it.startsWith("PATCH /api/v1/auth/info") } }
    }

    @Test
    fun withDiscussionAMembersCommunityShowsChatAndForumTabs() {
        val tabs = memberCommunity("discussion" to true).findViewById<TabLayout>(R.id.tabLayout)
        // Tab titles sit in each tab's custom TextView.
        assertEquals(listOf("Chat", "Forum"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
    }

    @Test
    fun theChannelTitleOpensItsDetailsWithTheMembers() {
        // A member's community page opens its channel's search on the chat screen, whose title opens the details.
        val chat = chat(memberCommunity())
        // The member page's search button starts the chat screen.
        chat.binding.imageSearch.performClick()
        val screen = follow(chat.requireActivity(), MessageActivity::class.java)
        // Its title starts the channel details screen.
        screen.binding.titleView.performClick()
        val details = follow(screen, ChannelDetailsActivity::class.java)
        // Members load asynchronously; both are listed by first name.
        fixture.waitFor("members", step) { details.members.size == 2 }
        assertEquals(listOf("Asha", "Ben"), details.members.map { it.member?.firstName })
    }

    /** A member's community with audio rooms: the room [button] shows for the channel, and opens the room. */
    private fun audioRoom(button: Int): AudioRoomsActivity {
        // Audio rooms must be enabled on the organisation.
        val screen = memberCommunity("communityAudioRoomEnabled" to true)
        // Waits for the channel feed before looking for the button.
        chat(screen)
        val view = screen.findViewById<View>(button)
        fixture.waitFor("the room button", step) { view.visibility == View.VISIBLE }
        view.performClick()
        return follow(screen, AudioRoomsActivity::class.java)
    }

    @Test
    fun theAdminStartsAndEndsTheChannelsAudioRoom() {
        // An admin role on the first channel is what offers the start button.
        server.channels[0].addProperty("role", "admin")
        val room = audioRoom(R.id.startAudioRoomButton)
        fixture.waitFor("room started", step) { room.room != null }
        // Requests are recorded as method plus path; the room lives under entity e1, channel c1.
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/web/entities/e1/channels/c1/ars") })
        // The audio room screen counts as the app being in the foreground.
        assertTrue(AppForegroundState.isInForeground())
        room.findViewById<View>(com.community.R.id.ib_end_room).performClick()
        // Ending the room finishes the room screen.
        fixture.waitFor("room ended", step) { room.isFinishing }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/web/entities/e1/channels/c1/ars/end") })
    }

    @Test
    fun aMemberJoinsTheRunningRoomMutedAndCannotEndIt() {
        // An already active room gives a member the join button instead.
        server.channels[0].addProperty("isAudioRoomActive", true)
        val room = audioRoom(R.id.joinAudioRoomButton)
        fixture.waitFor("joined", step) { room.room != null }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/web/entities/e1/channels/c1/ars/join") })
        // Joining starts muted, and the end button is hidden for a non-admin.
        assertTrue(room.isMuted)
        assertEquals(View.GONE, room.findViewById<View>(com.community.R.id.ib_end_room).visibility)
        room.findViewById<View>(com.community.R.id.ib_mic).performClick()
        // The mic button unmutes.
        assertFalse(room.isMuted)
    }
}
