package com.community.jobs

import android.os.Looper
import com.community.mvi.ChannelsRepository
import com.community.retrofit.ApiCallManager
import com.community.retrofit.ApiInterface
import com.community.retrofit.NetworkResponse
import com.community.retrofit.RetrofitClient
import com.community.utils.Community
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.activity.CommunityActivity
import android.content.Intent
import com.community.activities.AppForegroundState
import com.community.activities.AudioRoomsActivity
import com.community.activities.MessageActivity
import com.community.activities.PinnedMessagesActivity
import com.community.activities.ChannelDetailsActivity
import com.community.fragments.MessageActionsFragment
import com.community.fragments.MessageDeleteDialogFragment
import com.community.fragments.MessageFragment
import com.community.fragments.MemberDialogFragment
import com.message.community.adapter.MessageAdapter
import com.community.activities.CommunityFragment
import org.json.JSONObject
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.Member
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import com.galridex.reader.utility.SessionUtility
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.community.CommunityServer
import unnamed.SocketManager

/**
 * The community jobs from the app's Community entry: CommunityActivity hands the app's settings to
 * Community.init (session token, base-URL setting), then each job runs against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {
    private lateinit var server: CommunityServer

    @Before
    fun openCommunity() {
        server = CommunityServer.start()
        RetrofitClient.baseUrl = server.baseUrl
        Community.socketUrl = server.socketUrl
        val app = RuntimeEnvironment.getApplication() as ApplicationLevel
        app.setCommunityToken("ct-asha")
        app.getSessionUtility().setFcmPushToken("fcm-1")
        screens.add(Robolectric.buildActivity(CommunityActivity::class.java).setup())
    }

    /** Screens opened by a test; closed after it, so no screen of one test hears the next one's events. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SocketManager.disconnect()
        server.stop()
        // A socket event that arrives as the test ends leaves the shared bus's main-thread poster waiting on a
        // message Robolectric drops with the looper, so no later screen hears an event: each test gets a new bus.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        RetrofitClient.baseUrl = "https://community-backend.example/api/"
        Community.baseUrl = null
        Community.socketUrl = null
        Community.token = null
    }

    private fun await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun connectSocket() {
        SocketManager.connect()
        await("socket") { SocketManager.isConnected }
    }

    /** The community entry with the organisation's community on: its first channel opens in the chat page. */
    private fun openChannel(): MessageFragment {
        val app = RuntimeEnvironment.getApplication() as ApplicationLevel
        app.getSessionUtility().saveOrganisationData(JSONObject().put("response", JSONObject().put("_id", "org1")
            .put("name", "Demo").put("type", "store").put("alias", "demo").put("orgCommunityEnabled", true)).toString(), 1)
        val activity = Robolectric.buildActivity(CommunityActivity::class.java).setup().also { screens.add(it) }.get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<CommunityFragment>().single()
        await("channel feed") {
            val chat = page.messageFragment?.takeIf { it.isResumed && SocketManager.isConnected }
            chat != null && ((chat.messageAdapter?.itemCount ?: 0) > 0 || chat.binding.layoutEmpty.visibility == View.VISIBLE)
        }
        return page.messageFragment!!
    }

    private fun row(chat: MessageFragment, text: String): View {
        val list = chat.binding.recyclerMessages
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<MessageAdapter.ItemViewHolder>()
        return rows.firstOrNull { it.binding.txtMessage.text.toString().trim() == text }?.itemView
            ?: throw AssertionError("no row \"$text\" in " + rows.map { it.binding.txtMessage.text.toString() })
    }

    @Test
    fun aChannelOpensFromTheCommunityEntryAndShowsItsMessages() {
        server.addMessage("c1", "Welcome to the course!")
        server.addMessage("c1", "Quiz on Friday")
        val chat = openChannel()
        assertEquals("general", chat.binding.textTitle.text.toString())
        assertEquals(listOf("Quiz on Friday", "Welcome to the course!"), chat.messageAdapter!!.messageList.map { it.text })
        row(chat, "Welcome to the course!")
    }

    @Test
    fun theActionsSheetBookmarksAndDeletesAMessage() {
        val uuid = server.addMessage("c1", "Formula sheet", server.me).get("uuid").asString
        val chat = openChannel()
        fun sheet(): MessageActionsFragment {
            row(chat, "Formula sheet").performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
            return chat.childFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment") as MessageActionsFragment
        }
        sheet().requireView().findViewById<View>(com.community.R.id.star_action).performClick()
        await("bookmarked") { server.bookmarks.contains(uuid) }
        shadowOf(Looper.getMainLooper()).idle()
        sheet().requireView().findViewById<View>(com.community.R.id.delete_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = chat.childFragmentManager.findFragmentByTag("delete") as MessageDeleteDialogFragment
        confirm.binding.button.performClick()
        await("deleted") { chat.messageAdapter!!.messageList.none { it.uuid == uuid } }
        assertTrue(server.messages.single().get("isDeleted").asBoolean)
    }

    @Test
    fun anAtMentionPickedFromTheListIsSentAsTheMembersTagAndAnEmptyMessageIsRefused() {
        val chat = openChannel()
        chat.binding.buttonSend.performClick()
        chat.binding.editMessage.setText("@")
        val mentions = chat.pinnedAdapter!!
        await("suggestions") { mentions.adapter!!.itemCount == 2 }
        val list = mentions.binding.rvMentions
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as com.community.adapter.MentionsAdapter.MentionViewHolder }
            .single { it.binding.tvName.text.toString() == "Asha Rao" }.itemView.performClick()
        chat.binding.editMessage.append("see you at 5, ok?")
        chat.binding.buttonSend.performClick()
        await("sent") { server.messages.isNotEmpty() }
        assertEquals("<@u1> see you at 5, ok?", server.messages.single().get("text").asString)
    }

    @Test
    fun aVoiceNoteAnsweringAnAudioRequestIsUploadedAndSent() {
        server.addMessage("c1", "Record your answer").add("metadata", com.google.gson.JsonParser.parseString("""{"audioRequest":{"isRequested":true}}"""))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val chat = openChannel()
        val record = (chat.binding.recyclerMessages.getChildViewHolder(row(chat, "Record your answer")) as MessageAdapter.ItemViewHolder).binding.cardB
        record.performClick()
        // The microphone: what it records lands in the file the recorder was given.
        val recorder = com.community.utils.RecordUtils::class.java.getDeclaredField("recorder").apply { isAccessible = true }.get(null) as android.media.MediaRecorder
        val file = java.io.File(shadowOf(recorder).outputPath).apply { writeBytes("voice".toByteArray()) }
        record.performClick()
        await("voice note sent") { server.messages.size == 2 }
        val asset = server.messages[1].getAsJsonObject("metadata").getAsJsonArray("assets").single().asJsonObject
        assertEquals(file.name, asset.get("fileName").asString)
        assertFalse(file.exists())
    }

    @Test
    fun messagesOfUsersBlockedOnTheServerOpenHidden() {
        server.blocked.add("u1")
        server.addMessage("c1", "buy cheap followers")
        server.addMessage("c1", "hello", server.me)
        val chat = openChannel()
        await("blocked list applied") { chat.messageAdapter!!.messageList.any { it.isBlocked } }
        assertEquals(listOf("buy cheap followers"), chat.messageAdapter!!.messageList.filter { it.isBlocked }.map { it.text })
    }

    @Test
    fun tappingAnAuthorsAvatarOpensTheirProfile() {
        server.addMessage("c1", "Office hours at 5")
        val chat = openChannel()
        val holder = chat.binding.recyclerMessages.getChildViewHolder(row(chat, "Office hours at 5")) as MessageAdapter.ItemViewHolder
        holder.binding.cardA.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val profile = chat.requireActivity().supportFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment")
        assertEquals("Asha Rao", (profile as MemberDialogFragment).binding.txtName.text.toString())
    }

    @Test
    fun thePinnedBarOpensTheChannelsPinnedMessages() {
        server.pins.add(server.addMessage("c1", "Syllabus is up").get("uuid").asString)
        val chat = openChannel()
        chat.binding.layoutPinned.performClick()
        val started = shadowOf(chat.requireActivity()).nextStartedActivity
        val pinned = Robolectric.buildActivity(PinnedMessagesActivity::class.java, started).setup().also { screens.add(it) }.get()
        await("pins listed") { pinned.binding.rvMembers.adapter!!.itemCount == 1 }
        assertTrue(server.requests.any { it.startsWith("GET /api/v1/web/entities/e1/channels/c1/pins") })
    }

    @Test
    fun theChannelTitleOpensItsDetailsWithTheMembers() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageActivity::class.java)
            .putExtra("CHANNEL", ChannelModel(uuid = "c1", name = "general", channelTitle = "general", entity = Entity(uuid = "e1")))
        val chat = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().also { screens.add(it) }.get()
        chat.binding.titleView.performClick()
        val next = shadowOf(chat).nextStartedActivity
        val details = Robolectric.buildActivity(ChannelDetailsActivity::class.java, next).setup().also { screens.add(it) }.get()
        await("members") { details.members.size == 2 }
        assertEquals(listOf("Asha", "Ben"), details.members.map { it.member?.firstName })
    }

    @Test
    fun theCommunityEntryConfiguresTheClientWithTheAppSettings() {
        assertEquals("ct-asha", Community.token)
        assertEquals(server.baseUrl, Community.baseUrl)
        await("push token registered") { server.requests.any { it.startsWith("PATCH /api/v1/auth/info") } }
    }

    @Test
    fun aThreadReplyIsListedUnderItsParent() = runBlocking {
        val parent = server.addMessage("c1", "When is the quiz?").get("uuid").asString
        connectSocket()
        assertTrue(SocketManager.sendMessage("c1", "Friday", parentUuid = parent))
        await("reply stored") { server.messages.any { it.get("parentUuid")?.takeIf { p -> !p.isJsonNull }?.asString == parent } }
        val thread = (ChannelsRepository.getMessagesPage("e1", "c1", parent, null, 20L) as NetworkResponse.SuccessBody).bodyValue!!
        assertEquals("When is the quiz?", thread.parentMessage!!.text)
        assertEquals(listOf("Friday"), thread.messages!!.map { it.text })
        val feed = (ChannelsRepository.getChannelMessages("e1", "c1", null, null) as NetworkResponse.SuccessBody).bodyValue!!
        assertEquals(listOf("When is the quiz?"), feed.messages!!.map { it.text })
    }

    @Test
    fun aPinnedMessageIsListedAndUnpinningRemovesIt() = runBlocking {
        val uuid = server.addMessage("c1", "Syllabus is up").get("uuid").asString
        connectSocket()
        SocketManager.pinMessage("c1", uuid, true)
        await("pinned") { server.pins.contains(uuid) }
        val pins = (ChannelsRepository.getChannelPins2("e1", "c1", null) as NetworkResponse.SuccessBody).bodyValue!!
        assertEquals(listOf("Syllabus is up"), pins.pinnedMessages!!.map { it.message!!.text })
        SocketManager.pinMessage("c1", uuid, false)
        await("unpinned") { !server.pins.contains(uuid) }
    }

    @Test
    fun aBookmarkIsAddedListedAndRemoved() = runBlocking {
        val uuid = server.addMessage("c1", "Formula sheet").get("uuid").asString
        var added = false
        ApiCallManager.addBookmark2("e1", "c1", uuid, object : ApiCallManager.BookmarkCallback {
            override fun onSuccess() { added = true }
            override fun onFailure() {}
        })
        await("bookmark added") { added }
        val list = (ChannelsRepository.getChannelBookmarks2(null) as NetworkResponse.SuccessBody).bodyValue!!
        assertEquals(listOf("Formula sheet"), list.bookmarks.map { it.message!!.text })
        var removed = false
        ApiCallManager.removeBookmark("e1", "c1", uuid, object : ApiCallManager.RemoveBookmarkCallback {
            override fun onSuccess() { removed = true }
            override fun onFailure() {}
        })
        await("bookmark removed") { removed }
        assertTrue(server.bookmarks.isEmpty())
    }

    @Test
    fun searchFindsOnlyMatchingMessagesAndFiltersByAuthor() = runBlocking {
        server.addMessage("c1", "exam on monday")
        server.addMessage("c1", "exam room changed", server.members[1])
        server.addMessage("c1", "lunch?")
        val all = (ChannelsRepository.getSearchMessages(null, "exam", "e1", "c1", null) as NetworkResponse.SuccessBody).bodyValue!!
        assertEquals(setOf("exam on monday", "exam room changed"), all.messages!!.map { it.text }.toSet())
        val fromBen = (ChannelsRepository.getSearchMessages(null, "exam", "e1", "c1", "u2") as NetworkResponse.SuccessBody).bodyValue!!
        assertEquals(listOf("exam room changed"), fromBen.messages!!.map { it.text })
    }

    @Test
    fun blockingAndUnblockingAUserReachesTheServer() {
        ApiCallManager.blockUser("u1")
        await("blocked") { server.blocked.contains("u1") }
        ApiCallManager.unblockUser("u1")
        await("unblocked") { !server.blocked.contains("u1") }
    }

    @Test
    fun anAttachmentIsUploadedAndSentWithTheMessage() {
        val part = MultipartBody.Part.createFormData("file", "notes.pdf",
            "%PDF-1.4".toByteArray().toRequestBody("application/pdf".toMediaTypeOrNull()))
        val uploaded = RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .updateMessageMedia(listOf(part)).execute()
        assertTrue(uploaded.isSuccessful)
        val asset = uploaded.body()!!.assets!!.single()
        assertEquals("notes.pdf", asset.fileName)
        connectSocket()
        assertTrue(SocketManager.sendMessage("c1", "see attached", assets = listOf(asset.url!!)))
        await("message with the file") { server.messages.any { it.get("text")?.asString == "see attached" } }
        val files = runBlocking { ChannelsRepository.getAllFiles2("c1") as NetworkResponse.SuccessBody }
        assertEquals(listOf("notes.pdf"), files.bodyValue!!.files!!.map { it.fileName })
    }

    @Test
    fun theUnreadBadgeFollowsTheServerState() {
        val uuid = server.addMessage("c1", "New assignment").get("uuid").asString
        val seen = mutableListOf<Boolean>()
        Community.addUnReadMessageListener(object : ApiCallManager.UnreadStatusCallback {
            override fun onStatus(visible: Boolean) { seen.add(visible) }
        })
        await("first status") { seen.size == 1 }
        assertFalse(seen[0])
        var marked = false
        ApiCallManager.markMessageAsUnread2("e1", "c1", uuid, MarkUnread(isUnread = true), object : ApiCallManager.MarkUnreadCallback {
            override fun onSuccess2(markUnread: MarkUnread) { marked = true }
            override fun onFailure() {}
        })
        await("marked unread") { marked }
        Community.addUnReadMessageListener(object : ApiCallManager.UnreadStatusCallback {
            override fun onStatus(visible: Boolean) { seen.add(visible) }
        })
        await("second status") { seen.size == 2 }
        assertTrue(seen[1])
    }

    private fun audioRoom(role: String, active: Boolean): AudioRoomsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioRoomsActivity::class.java)
            .putExtra("CHANNEL", ChannelModel(uuid = "c1", name = "general", role = role, isAudioRoomActive = active))
            .putExtra("USER", Member(uuid = "u2", firstName = "Ben", lastName = "Ode"))
            .putExtra("ENTITY", Entity(uuid = "e1"))
        return Robolectric.buildActivity(AudioRoomsActivity::class.java, intent).setup().get()
    }

    @Test
    fun theAdminStartsAndEndsTheChannelsAudioRoom() {
        val room = audioRoom("admin", active = false)
        await("room started") { room.room != null }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/web/entities/e1/channels/c1/ars") })
        assertTrue(AppForegroundState.isInForeground())
        room.findViewById<android.view.View>(com.community.R.id.ib_end_room).performClick()
        await("room ended") { room.isFinishing }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/web/entities/e1/channels/c1/ars/end") })
    }

    @Test
    fun aMemberJoinsTheRunningRoomMutedAndCannotEndIt() {
        val room = audioRoom("member", active = true)
        await("joined") { room.room != null }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/web/entities/e1/channels/c1/ars/join") })
        assertTrue(room.isMuted)
        assertEquals(android.view.View.GONE, room.findViewById<android.view.View>(com.community.R.id.ib_end_room).visibility)
        room.findViewById<android.view.View>(com.community.R.id.ib_mic).performClick()
        assertFalse(room.isMuted)
    }
}
