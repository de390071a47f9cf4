/*
 * Robolectric tests that drive the learner's path from Home into the community screens, against
 * the CommunityServer started by the CommunityStandIn rule. Each test first seeds that server with
 * messages, members, pins or files. It then writes the organisation's settings through openHome
 * and opens the tab through tapCommunity, which builds the community activity from the intent Home
 * started and registers it in screens so the rule can tear it down. The helpers chat, row, list
 * and sheet wait for a channel's feed, force a fixed-size layout so RecyclerView children exist,
 * and open a message's action sheet. Assertions then read both the views and what the server
 * recorded in requests, messages, reports, pins and bookmarks.
 */
package com.community.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.community.activities.ChannelDetailsActivity
import com.community.activities.ImagesActivity
import com.community.activities.CommunityFragment
import com.community.activities.MentionSearchFragment
import com.community.activities.MessageActivity
import com.community.activities.AudioRoomsActivity
import com.community.activities.PinnedMessagesActivity
import android.widget.TextView
import com.community.fragments.AllReactionsDialogFragment
import com.community.fragments.BlockUserDialogFragment
import com.community.fragments.ChooseAttachmentDialogFragment
import com.community.fragments.MessageActionsFragment
import com.community.fragments.ReportBlockBottomSheetFragment
import com.message.community.adapter.MessageAdapter
import com.community.fragments.MessageFragment
import com.community.fragments.ReactionMembersFragment
import com.community.utils.Community
import com.galridex.learn.reader.R
import com.galridex.reader.fragments.CommunityFeedFragment
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.LoggedInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.SocketManager
import java.time.Duration

/**
 * The community as a learner meets it: the app opens on Home, the learner taps the Community tab, under each
 * organisation setting the tab reads (community on, discussion only, member chat), with the community stand-in
 * reached through the app's settings.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {
    /**
     * The same LoggedInSession instance is handed to CommunityStandIn, so the rule's goOnline call
     * and the app this class opens act on one session.
     */
    @get:Rule
    val fixture = LoggedInSession()
    /**
     * The rule's before() starts the server and writes its address into the app, so every test
     * body can use server without starting it itself.
     */
    @get:Rule
    val community = CommunityStandIn(fixture)
    /**
     * Read through a getter on each access because CommunityStandIn.server is lateinit and is only
     * assigned in before(); reading it earlier would throw UninitializedPropertyAccessException.
     */
    private val server get() = community.server
    /**
     * Every ActivityController built in this class is added here, so the rule's after() can pause,
     * stop and destroy it once the test ends.
     */
    private val screens get() = community.screens

    /** The app opened with [settings] on the organisation's record: Home. */
    private fun openHome(vararg settings: Pair<String, Any>): HomeActivity {
        // Each pair is written into the organisation record before the app opens; a key given
        // twice keeps its last value, since this is a map assignment.
        settings.forEach { (key, value) -> fixture.backend.state.org[key] = value }
        // The cast fails with ClassCastException if the app opens on any screen other than
        // HomeActivity.
        return fixture.openApp() as HomeActivity
    }

    /** Taps Community on [home]; the community screen it starts, opened as the device opens it (null: none started). */
    private fun tapCommunity(home: HomeActivity): Activity? {
        // The click goes through the bottom navigation's own item view, so Home's normal tab
        // handling decides between starting a community activity and showing its in-place
        // fragment.
        home.binding.bottomNavigation.findViewById<View>(R.id.community).performClick()
        // Assigned inside the waitFor lambda, so it must be a var captured outside it.
        var next: Intent? = null
        fixture.waitFor("the community tab", Duration.ofMillis(50)) {
            // generateSequence keeps taking queued started intents until nextStartedActivity
            // returns null. It keeps the first one whose class name contains "Community" or ends
            // in "MessageActivity"; any unrelated intents taken before it are dropped from the
            // queue.
            next = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className?.contains("Community") == true || it.component?.className?.endsWith("MessageActivity") == true }
            // The wait also ends once Home's own CommunityFragment (the home.fragments one, not
            // com.community.activities.CommunityFragment) is resumed, which is how the
            // discussion-only setting shows the tab without starting an activity.
            next != null || home.supportFragmentManager.fragments.any { it is com.galridex.reader.home.fragments.CommunityFragment && it.isResumed }
        }
        // A null intent here means the tab rendered inside Home, and the caller gets null.
        val intent = next ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // Building from the started intent passes on its extras, and setup() takes the activity
        // through create, start and resume before the test reads its views.
        return Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }.get()
    }

    /**
     * single() throws unless exactly one com.community.activities.CommunityFragment is attached to
     * the screen's fragment manager.
     */
    private fun page(screen: Activity) = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CommunityFragment>().single()

    /** The channel [name] as the community page shows it, once its feed has loaded. */
    private fun chat(screen: Activity, name: String): MessageFragment {
        // Filled in on each pass of the wait below, so the value returned is the fragment seen
        // when the condition last held.
        var chat: MessageFragment? = null
        fixture.waitFor("#$name", Duration.ofMillis(50)) {
            // The fragment is read from the page again on every pass, so a MessageFragment
            // replaced after a channel switch is picked up, and one still showing another channel
            // is ignored.
            chat = page(screen).messageFragment?.takeIf { it.isResumed && it.channelModel?.name == name }
            // A channel counts as loaded when its adapter has items or its empty layout is
            // visible, so a channel with no messages still returns instead of timing out.
            chat != null && ((chat!!.messageAdapter?.itemCount ?: 0) > 0 || chat!!.binding.layoutEmpty.visibility == View.VISIBLE)
        }
        // Non-null here because the wait only ends once the condition above, which checks chat !=
        // null first, holds.
        return chat!!
    }

    private fun row(chat: MessageFragment, text: String): View {
        val list = chat.binding.recyclerMessages
        // Measuring and laying out at 1080 × 1920 px forces RecyclerView to create and bind child
        // views for the rows that fit; only those rows can be found below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only message item holders are searched, and single() throws if no laid-out row, or more
        // than one, shows the trimmed text.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<MessageAdapter.ItemViewHolder>()
            .single { it.binding.txtMessage.text.toString().trim() == text }.itemView
    }

    /** Long-presses the message [text]: its actions sheet. */
    private fun sheet(chat: MessageFragment, text: String): View {
        // A long press is what opens the message's actions sheet.
        row(chat, text).performLongClick()
        // Idling the main looper runs the pending fragment transaction, so the sheet is attached
        // before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if no fragment was added under that tag, so a long press that opens
        // nothing fails here.
        return (chat.childFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment") as MessageActionsFragment).requireView()
    }

    private fun list(view: RecyclerView): List<View> {
        // The same fixed 1080 × 1920 px layout as row(), so a list that was never laid out by a
        // window still has children to return, in layout order.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    @Test
    fun withCommunityOnTheTabOpensTheCommunityItsChannelsTitledWithTheirDetailsAndTheUnreadBadge() {
        server.addMessage("c1", "Welcome to the course!")
        // Only the second channel's message is flagged unread, so the badge waited for below has
        // to come from a channel other than the one opened first.
        server.addMessage("c2", "Exam dates are out").addProperty("isUnread", true)
        val home = openHome("orgCommunityEnabled" to true)
        fixture.waitFor("the unread badge") { home.binding.bottomNavigation.getBadge(R.id.community)?.isVisible == true }
        val screen = tapCommunity(home) as MessageActivity
        // The page opens on general, and it must show only c1's message, not c2's.
        assertEquals(listOf("Welcome to the course!"), chat(screen, "general").messageAdapter!!.messageList.map { it.text })
        assertEquals("#general", screen.binding.titleView.text.toString())
        // findViewsWithText collects every view under the page whose text is "#announcements";
        // single() requires exactly one, and it must be a Button.
        val channels = ArrayList<View>().also { page(screen).requireView().findViewsWithText(it, "#announcements", View.FIND_VIEWS_WITH_TEXT) }
        (channels.single() as Button).performClick()
        assertEquals(listOf("Exam dates are out"), chat(screen, "announcements").messageAdapter!!.messageList.map { it.text })
        // The channel list must be fetched under entity e1, and no request may carry an empty
        // entity id, which would show up as "entities//".
        assertTrue(server.requests.contains("GET /api/v1/web/entities/e1/channels"))
        assertFalse(server.requests.any { it.contains("entities//") })
        // The title follows the channel shown, and a tap on it opens that channel's details.
        assertEquals("#announcements", screen.binding.titleView.text.toString())
        screen.binding.titleView.performClick()
        // The details screen is built from the intent the title tap started, so the channel it
        // shows is the one that tap passed on.
        val details = Robolectric.buildActivity(ChannelDetailsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().also { screens.add(it) }.get()
        assertEquals("#announcements", details.binding.titleText.text.toString())
        // Waits for the two members the server returns for the channel.
        fixture.waitFor("the members", Duration.ofMillis(50)) { details.members.size == 2 }
        // startsWith lets the members request match with anything after its path.
        assertTrue(server.requests.any { it.startsWith("GET /api/v1/web/entities/e1/channels/c2/members") })
    }

    /** On a phone's screen. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun aChannelsShortMessagesShowTogetherEachRowItsAuthorAndText() {
        // Three short messages, all added to c1 without naming an author.
        listOf("Hi all", "Class at 10", "Thanks!").forEach { server.addMessage("c1", it) }
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        val list = chat.binding.recyclerMessages
        fixture.waitFor("the rows laid out", Duration.ofMillis(50)) {
            // Waiting until no layout is pending means the row positions and heights read below
            // are final.
            list.isShown && list.height > 0 && list.childCount > 0 && chat.messageAdapter!!.itemCount == 3 && !list.isLayoutRequested
        }
        // Only rows that are shown and have a height count, so a recycled or hidden child is not
        // mistaken for a row on screen.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && it.height > 0 }
        assertEquals("rows on screen", 3, rows.size)
        val texts = rows.map { com.galridex.start.AppStart.visibleTexts(it) }
        // Each row must hold exactly one of the three texts; comparing as a set ignores the order
        // the rows appear in.
        assertEquals(setOf("Hi all", "Class at 10", "Thanks!"), texts.map { it.single { t -> t in setOf("Hi all", "Class at 10", "Thanks!") } }.toSet())
        rows.forEachIndexed { i, row ->
            assertTrue("row $i (${texts[i]}) is within the list", row.top >= 0 && row.bottom <= list.height)
            // Each row must be under a quarter of the list's height; for example, with a 1600 px
            // list, every row must be shorter than 400 px.
            assertTrue("row $i is ${row.height} px of the list's ${list.height}", row.height * 4 < list.height)
            // All three messages were added without an author, so every row must show the same
            // author name.
            assertTrue("row $i names its author: ${texts[i]}", texts[i].contains("Asha Rao"))
        }
    }

    @Test
    fun withDiscussionOnlyTheTabShowsTheForumFeed() {
        // Only the discussion setting is on; no community setting is given.
        val home = openHome("discussion" to true)
        // Null means tapping the tab started no community activity, so the feed must be inside
        // Home.
        assertEquals(null, tapCommunity(home))
        val tab = home.supportFragmentManager.fragments.filterIsInstance<com.galridex.reader.home.fragments.CommunityFragment>().single()
        // The feed fragment must be the one in the tab's community_feed_container.
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.community_feed_container) is CommunityFeedFragment)
    }

    @Test
    fun withMemberChatAMemberGetsTheChatNotTheLockedPageAndTheAudioRoomsButtonsShowTheirWords() {
        server.addMessage("c1", "Office hours at 5")
        // The admin role on the first channel is what makes the learner the one who runs it, so
        // the start button can appear.
        server.channels[0].addProperty("role", "admin")
        // Three organisation settings are set together: member chat, membership and audio rooms.
        val screen = tapCommunity(openHome("memberChatEnabled" to true, "membershipEnabled" to true, "communityAudioRoomEnabled" to true))!!
        assertEquals(listOf("Office hours at 5"), chat(screen, "general").messageAdapter!!.messageList.map { it.text })
        // The channel's details say the learner runs it: the audio-room start button shows and opens the room.
        val start = screen.findViewById<View>(R.id.startAudioRoomButton)
        fixture.waitFor("the start button", Duration.ofMillis(50)) { start.visibility == View.VISIBLE }
        start.performClick()
        var next: Intent? = null
        fixture.waitFor("the audio room", Duration.ofMillis(50)) {
            // Only an AudioRoomsActivity intent ends the wait; other queued intents are taken and
            // dropped.
            next = generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == AudioRoomsActivity::class.java.name }
            next != null
        }
        val room = Robolectric.buildActivity(AudioRoomsActivity::class.java, next).setup().also { screens.add(it) }.get()
        // The room's buttons are checked only after the activity has its room object.
        fixture.waitFor("the room", Duration.ofMillis(50)) { room.room != null }
        // Each button is on screen with a size and its word over it; the host's End is not Leave.
        val button = { id: Int -> room.findViewById<View>(id).also { assertTrue(it.isShown && it.width > 0 && it.height > 0) } }
        assertEquals("End", wordOver(button(com.community.R.id.ib_end_room)))
        assertEquals("Chat", wordOver(button(com.community.R.id.ib_chat)))
        assertEquals("Unmute", wordOver(button(com.community.R.id.ib_mic)))
        // Leave, unlike End, must close the screen and send no end-room request.
        button(com.community.R.id.ib_exit).also { assertEquals("Leave", wordOver(it)) }.performClick()
        assertTrue(room.isFinishing)
        assertFalse(server.requests.any { it.contains("/ars/end") })
    }

    /** The word laid over [button]: the text shown in its place beside it in its parent. */
    private fun wordOver(button: View): String {
        // The label is found among the button's siblings, so both positions are read relative to
        // the same parent.
        val parent = button.parent as ViewGroup
        // Only a shown TextView with a width, whose left and top equal the button's, counts;
        // single() throws if there is none or more than one.
        return (0 until parent.childCount).map { parent.getChildAt(it) }.filterIsInstance<TextView>()
            .single { it.isShown && it.width > 0 && it.left == button.left && it.top == button.top }.text.toString()
    }

    @Test
    fun theActionsSheetMarksUnreadReportsWithAReasonAndNamesWhomItBlocks() {
        server.addMessage("c1", "buy cheap followers")
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        // In this sheet the save_action entry is the one that marks the message unread.
        sheet(chat, "buy cheap followers").findViewById<View>(com.community.R.id.save_action).performClick()
        fixture.waitFor("marked unread", Duration.ofMillis(50)) { chat.messageAdapter!!.messageList.single().isUnread == true }
        // The unread flag must also reach the server's copy of the message, not only the
        // adapter's.
        assertTrue(server.messages.single().get("isUnread").asBoolean)

        sheet(chat, "buy cheap followers").findViewById<View>(com.community.R.id.report_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reportView = (chat.childFragmentManager.findFragmentByTag("report") as ReportBlockBottomSheetFragment).requireView()
        // Uses the binding already attached to the report view, or binds the view directly when
        // none is attached.
        val report = androidx.databinding.DataBindingUtil.getBinding<com.community.databinding.ReportAndBlockFragmentBinding>(reportView)
            ?: com.community.databinding.ReportAndBlockFragmentBinding.bind(reportView)
        assertEquals("Report message", reportView.findViewById<TextView>(com.community.R.id.txt_title).text.toString())
        var reasons = emptyList<View>()
        // list() lays out the reasons again on each pass, so rows bound after the data arrives are
        // counted; exactly three reasons must show.
        fixture.waitFor("the reasons", Duration.ofMillis(50)) { reasons = list(report.list); reasons.size == 3 }
        // Ticks the first reason, then submits.
        reasons.first().findViewById<View>(com.community.R.id.cbReportBlock).performClick()
        report.submitButton.performClick()
        fixture.waitFor("the report", Duration.ofMillis(50)) { server.reports.isNotEmpty() }
        // The server records one report, and its path must end in /report.
        assertTrue(server.reports.single().get("path").asString.endsWith("/report"))

        sheet(chat, "buy cheap followers").findViewById<View>(com.community.R.id.block_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws unless a BlockUserDialogFragment was added under the tag "block".
        val block = chat.childFragmentManager.findFragmentByTag("block") as BlockUserDialogFragment
        assertEquals("Block Asha?", block.binding.button.text.toString())
        block.binding.button.performClick()
        // The block must be recorded on the server for the first member, the author of the
        // message.
        fixture.waitFor("blocked", Duration.ofMillis(50)) { server.blocked.contains(server.members[0].get("id").asString) }
        assertEquals("The user has been blocked", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchFindsTheChannelsMessagesAndSaysWhenNoneMatch() {
        server.addMessage("c1", "exam on monday")
        // This second message does not contain "exam", so it must never appear in the results.
        server.addMessage("c1", "lunch?")
        val screen = tapCommunity(openHome("orgCommunityEnabled" to true)) as MessageActivity
        val chat = chat(screen, "general")
        chat.binding.imageSearch.performClick()
        val search = chat.childFragmentManager.fragments.filterIsInstance<MentionSearchFragment>().single()
        // Counts search requests for channel c1 each time it is called: one for "exam", a second
        // for its next page, a third for "zebra".
        val searches = { server.requests.count { it.endsWith("/channels/c1/message/search") } }
        val field = screen.binding.searchHeader.searchEditText
        fixture.waitFor("the search field on screen", Duration.ofMillis(50)) { field.isShown && field.width > 0 && field.height > 0 }
        field.setText("exam")
        // Loader rows are filtered out, so the wait ends once the only real result is the matching
        // message.
        fixture.waitFor("the results", Duration.ofMillis(100)) { search.adapter?.messageList?.filter { !it.isLoader }?.map { it.text } == listOf("exam on monday") }
        val results = search.binding.recyclerRecent
        fixture.waitFor("the results on screen", Duration.ofMillis(50)) { results.isShown && results.width > 0 && results.height > 0 }
        assertTrue(com.galridex.start.AppStart.visibleTexts(results).contains("exam on monday"))
        // A short page asks for the next one, which has none.
        fixture.waitFor("the next page", Duration.ofMillis(100)) { searches() == 2 && search.adapter?.messageList?.none { it.isLoader } == true }
        field.setText("zebra")
        val none = search.binding.includedToolbar.root
        // "zebra" matches nothing, so the third request must leave the no-results view shown with
        // a size.
        fixture.waitFor("no results", Duration.ofMillis(100)) { searches() == 3 && none.isShown && none.width > 0 && none.height > 0 }
        // The adapter must hold nothing, not even a loader row.
        assertTrue(search.adapter!!.messageList.isEmpty())
        assertEquals(listOf("No results found"), com.galridex.start.AppStart.visibleTexts(none))
    }

    @Test
    fun theSearchHeadersBackArrowLeavesSearchForTheChannel() {
        server.addMessage("c1", "exam on monday")
        val screen = tapCommunity(openHome("orgCommunityEnabled" to true)) as MessageActivity
        val chat = chat(screen, "general")
        chat.binding.imageSearch.performClick()
        val back = screen.binding.searchHeader.findViewById<View>(com.community.R.id.ib_back)
        fixture.waitFor("the back arrow on screen", Duration.ofMillis(50)) { back.isShown && back.width > 0 && back.height > 0 }
        back.performClick()
        // Idling runs the pending fragment removal before the checks below.
        shadowOf(Looper.getMainLooper()).idle()
        // The search header must be gone and the search fragment removed from the chat's child
        // fragment manager.
        assertEquals(View.GONE, screen.binding.searchHeader.visibility)
        assertTrue(chat.childFragmentManager.fragments.none { it is MentionSearchFragment })
        val messages = chat.binding.recyclerMessages
        // The channel's own messages must be visible again after search is left.
        fixture.waitFor("the channel on screen", Duration.ofMillis(50)) {
            messages.isShown && messages.height > 0 && com.galridex.start.AppStart.visibleTexts(messages).contains("exam on monday")
        }
    }

    @Test
    fun aChannelsAttachSearchAndSendButtonsShowTheirWordsAndSearchSitsBesideTheTitle() {
        server.addMessage("c1", "exam on monday")
        val screen = tapCommunity(openHome("orgCommunityEnabled" to true)) as MessageActivity
        val chat = chat(screen, "general")
        // The attach and search buttons, taken as a pair.
        val (attach, search) = chat.binding.imageAttach to chat.binding.imageSearch
        fixture.waitFor("the buttons on screen", Duration.ofMillis(50)) { listOf(attach, search, chat.binding.buttonSend).all { it.isShown && it.width > 0 && it.height > 0 } }
        assertEquals("Attach", wordOver(attach))
        assertEquals("Search", wordOver(search))
        assertEquals("Send", wordOver(chat.binding.buttonSend))
        // Returns the view's position in the window as [x, y].
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) } }
        val (title, messages) = chat.binding.textTitle to chat.binding.recyclerMessages
        // Search's left edge must lie at or past the title's right edge, and their vertical spans
        // must overlap; for example, a title at x = 40 with width 200 puts search at x ≥ 240.
        assertTrue("search beside the title", at(search)[0] >= at(title)[0] + title.width && at(search)[1] < at(title)[1] + title.height && at(search)[1] + search.height > at(title)[1])
        // Search's bottom must lie at or above the message list's top.
        assertTrue("search above the messages", at(search)[1] + search.height <= at(messages)[1])
        search.performClick()
        val field = screen.binding.searchHeader.searchEditText
        fixture.waitFor("the search header on screen", Duration.ofMillis(50)) { field.isShown && field.width > 0 && field.height > 0 }
    }

    /** A file and a photo picked from the sheet go with the message; the photo's card shows the picture the stand-in keeps. */
    @Test
    fun aPickedFileIsShownUploadedAndSentInItsMessage() {
        val screen = tapCommunity(openHome("orgCommunityEnabled" to true)) as MessageActivity
        val chat = chat(screen, "general")
        // Each pick opens the attach sheet, taps the option whose label matches, and returns the
        // chosen file to the screen as a picker result.
        fun pick(words: String, file: java.io.File) {
            chat.binding.imageAttach.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = (chat.childFragmentManager.findFragmentByTag("attachments") as ChooseAttachmentDialogFragment).binding
            // Each option is matched by the text of its layout's first child, which must be a
            // TextView; single() throws unless exactly one label equals the words.
            listOf(sheet.chooseFgalleryLayout, sheet.chooseGalleryLayout).single { (it.getChildAt(0) as TextView).text.toString() == words }.performClick()
            // The picker intent must have been started for a result, and it must ask for
            // ACTION_OPEN_DOCUMENT.
            val picker = shadowOf(screen).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            // The result is delivered for that same intent, with a file Uri as its data.
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        }
        // A tiny file starting with a PDF header, written to the app's cache directory.
        pick("Add a file", java.io.File(fixture.app.cacheDir, "notes.pdf").apply { writeText("%PDF-1.4") })
        // Sent while the file is still uploading, the message waits rather than going out without it.
        chat.binding.editMessage.setText("see attached")
        chat.binding.buttonSend.performClick()
        // The send was refused with this toast while the upload was still pending.
        assertEquals("Attachments are not uploaded yet", ShadowToast.getTextOfLatestToast())
        // singleOrNull requires exactly one asset before its uploaded URL is read.
        fixture.waitFor("the upload", Duration.ofMillis(50)) { chat.assets?.singleOrNull()?.uploadedUrl() != null }
        // Before it is sent, the file shows above the input.
        assertEquals(View.VISIBLE, chat.binding.attachmentsLayout.visibility)
        // The pending file row sits in rv_attachments, inside the attachments layout.
        val picked = list(chat.binding.attachmentsLayout.findViewById(com.community.R.id.rv_attachments)).single()
        assertEquals("notes.pdf", picked.findViewById<TextView>(com.community.R.id.txt_file_name).text.toString())
        // The colour literal is a Long in Kotlin; toInt() keeps its low 32 bits, the form getPixel
        // returns.
        val blue = 0xFF1E88E5.toInt()
        pick("Choose from library", java.io.File(fixture.app.cacheDir, "board.png").also { png ->
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB).apply { (0 until 320).forEach { x -> (0 until 240).forEach { y -> setRGB(x, y, blue) } } }, "png", png)
        })
        // Both the file and the photo must be uploaded before the second send.
        fixture.waitFor("both uploads", Duration.ofMillis(50)) { chat.assets?.size == 2 && chat.assets!!.all { it.uploadedUrl() != null } }
        chat.binding.editMessage.setText("see attached")
        chat.binding.buttonSend.performClick()
        fixture.waitFor("sent and shown", Duration.ofMillis(50)) { chat.messageAdapter!!.itemCount == 1 }
        // After sending, the pending attachments row is hidden again.
        assertEquals(View.GONE, chat.binding.attachmentsLayout.visibility)
        // The sent message's files list keeps pick order: the PDF first, then the photo.
        val files = list(row(chat, "see attached").findViewById(com.community.R.id.rv_files))
        assertEquals("notes.pdf", files[0].findViewById<TextView>(com.community.R.id.txt_file_name).text.toString())
        val photo = files[1].findViewById<android.widget.ImageView>(com.community.R.id.iv_image)
        fixture.waitFor("the photo in its card", Duration.ofMillis(50)) {
            // When the image arrives as a TransitionDrawable, layer 1 is the incoming image;
            // otherwise the drawable is read as it is.
            val shown = photo.drawable.let { (it as? android.graphics.drawable.TransitionDrawable)?.getDrawable(1) ?: it }
            // Pixel (8, 8) must be exactly the colour written into the file.
            photo.isShown && (shown as? android.graphics.drawable.BitmapDrawable)?.bitmap?.getPixel(8, 8) == blue
        }
    }

    /** A file taken off the list while the others upload: each row left shows its own upload done. */
    @Test
    fun aFileRemovedWhileOthersUploadLeavesEachRowsOwnProgress() {
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        val rows = chat.binding.attachmentsLayout.findViewById<RecyclerView>(com.community.R.id.rv_attachments)
        // Attaches a file by path straight through the chat, without the picker.
        fun pick(name: String) = chat.attachFile(java.io.File(fixture.app.cacheDir, name).apply { writeText("%PDF-1.4") }.path)
        pick("a.pdf"); pick("b.pdf")
        // Keeps the first asset so its upload can still be checked after its row is removed.
        val a = chat.assets!![0]
        // Closing row 0 removes the first file while the uploads are under way.
        list(rows)[0].findViewById<View>(com.community.R.id.ib_close).performClick()
        pick("c.pdf")
        // Lays out the rows for the files now held, before the uploads finish.
        list(rows)
        // The wait also covers the removed file's upload, so its completion has arrived before the
        // rows are checked and cannot change another row's bar afterwards.
        fixture.waitFor("the uploads", Duration.ofMillis(50)) { a.uploadedUrl() != null && chat.assets!!.all { it.uploadedUrl() != null } }
        // Two rows remain, and each of their progress bars must be gone.
        assertEquals(listOf(View.GONE, View.GONE), list(rows).map { it.findViewById<View>(com.community.R.id.linear_progress_bar).visibility })
    }

    @Test
    fun aMessageWithFivePhotosOpensWithItsGridTheFourthSayingHowManyMore() {
        // Five image assets go into the message's metadata, each served from the server's files
        // path.
        server.addMessage("c1", "field trip").add("metadata", com.google.gson.JsonObject().apply {
            add("assets", com.google.gson.JsonArray().apply {
                (1..5).forEach { add(com.google.gson.JsonObject().apply { addProperty("url", "${server.baseUrl}files/photo$it.jpg"); addProperty("name", "photo$it.jpg"); addProperty("mimeType", "jpg") }) }
            })
        })
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        // row() has already laid out the message, so the grid's children exist.
        val grid = row(chat, "field trip").findViewById<RecyclerView>(com.community.R.id.rv_image_attachments)
        val thumbs = (0 until grid.childCount).map { grid.getChildAt(it) }
        // Only four thumbnails are laid out for five photos.
        assertEquals(4, thumbs.size)
        thumbs.forEach { assertTrue(it.findViewById<View>(com.community.R.id.iv_image).let { v -> v.isShown && v.width > 0 && v.height > 0 }) }
        val more = thumbs[3].findViewById<TextView>(com.community.R.id.txt_count)
        assertTrue(more.isShown && more.width > 0 && more.height > 0)
        // The count on the fourth is the photos not shown: 5 − 4 = 1.
        assertEquals("+1", more.text.toString())
        // The first thumbnail must not show a count.
        assertFalse(thumbs[0].findViewById<View>(com.community.R.id.txt_count).isShown)
    }

    @Test
    fun aLinksPreviewShowsUnderItsMessage() {
        // One link with a title, a description, an image and "hidden" set to false is put in the
        // message's metadata.
        server.addMessage("c1", "read this").add("metadata", com.google.gson.JsonParser.parseString(
            """{"links":[{"url":"https://example.org/notes","title":"Course notes","description":"Week one","hidden":false,"images":["${server.baseUrl}files/notes.jpg"]}]}"""))
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        val row = row(chat, "read this")
        // The preview card is read from the row's own view holder.
        val card = (chat.binding.recyclerMessages.getChildViewHolder(row) as MessageAdapter.ItemViewHolder).binding.cardC
        assertTrue(card.isShown && card.width > 0 && card.height > 0)
        assertTrue(com.galridex.start.AppStart.visibleTexts(card).containsAll(listOf("Course notes", "Week one")))
    }

    @Test
    fun anAtChannelMessageWithNoMentionsMapIsDrawn() {
        // The "mentions" field is removed from the message, so the row must render with none.
        server.addMessage("c1", "@channel class at 10").remove("mentions")
        val row = row(chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general"), "@channel class at 10")
        // Drawing the row into a bitmap of its size must not throw; the test has no assertion
        // beyond that. row() laid the row out first, which gives it the non-zero size createBitmap
        // needs.
        row.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(row.width, row.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aHighlightedMessageStartsInTheHighlightColour() {
        server.addMessage("c1", "see this")
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        // Lays out and binds the row before it is highlighted.
        row(chat, "see this")
        // Highlights position 0, the only message.
        chat.messageAdapter!!.setMessageHighlighted(0, true)
        // Lays the list out again, so the holder reflects the highlight.
        list(chat.binding.recyclerMessages)
        val row = (chat.binding.recyclerMessages.findViewHolderForAdapterPosition(0) as MessageAdapter.ItemViewHolder).binding.relativeThree
        // The background must be a ColorDrawable of exactly this colour.
        assertEquals(0xFFB4C0FF.toInt(), (row.background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun aReactionFromTheSheetAndAPinShowInTheFeedAndThePinnedListOpens() {
        // Keeps the message's uuid for the react, pin and bookmark checks below.
        val uuid = server.addMessage("c1", "Syllabus is up").get("uuid").asString
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        // Waits for the socket connection, so reactions sent by the server can be heard.
        fixture.waitFor("the socket") { SocketManager.isConnected }
        val reactions = list(sheet(chat, "Syllabus is up").findViewById<RecyclerView>(com.community.R.id.recycler_view))
        // The sheet offers six reactions; the third is the one that adds ":joy:".
        assertEquals(6, reactions.size)
        reactions[2].findViewById<View>(com.community.R.id.txt_reaction).performClick()
        fixture.waitFor("the reaction", Duration.ofMillis(50)) { chat.messageAdapter!!.messageList.single().reactions?.map { it.type } == listOf(":joy:") }
        // Asha reacts the same: the chip under the message lists both, by reaction.
        server.react(uuid, ":joy:", true, server.members[0])
        // Both reactions must be on the message: the learner's and the member's.
        fixture.waitFor("her reaction", Duration.ofMillis(50)) { chat.messageAdapter!!.messageList.single().reactions?.size == 2 }
        val chip = row(chat, "Syllabus is up").findViewById<ViewGroup>(com.community.R.id.flow_reactions).getChildAt(0) as TextView
        // One chip groups both, showing the emoji followed by the count 2.
        assertEquals("\uD83D\uDE02 2", chip.text.toString())
        chip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val who = chat.childFragmentManager.findFragmentByTag("reactions") as AllReactionsDialogFragment
        // Reads the visible texts of whichever ReactionMembersFragment is resumed, or of the view
        // pager when none is.
        val shown = { com.galridex.start.AppStart.visibleTexts(who.childFragmentManager.fragments.filterIsInstance<ReactionMembersFragment>().singleOrNull { it.isResumed }?.requireView() ?: who.binding.viewPager) }
        val tabs = (0 until who.binding.tabLayout.tabCount).map { who.binding.tabLayout.getTabAt(it)!! }
        // Two tabs: All, and one for the emoji with its count.
        assertEquals(setOf("All", "\uD83D\uDE02 2"), tabs.map { it.text.toString() }.toSet())
        tabs.single { it.text == "\uD83D\uDE02 2" }.view.performClick()
        // The tab lists the learner's name before the first member's.
        fixture.waitFor("who reacted \uD83D\uDE02", Duration.ofMillis(50)) { shown() == listOf("Ben Ode", "Asha Rao") }
        tabs.single { it.text == "All" }.view.performClick()
        // All shows the emoji and, beside it, both names joined by a comma.
        fixture.waitFor("every reaction", Duration.ofMillis(50)) { shown() == listOf("\uD83D\uDE02", "Ben Ode, Asha Rao") }
        who.dismiss()
        // The same emoji again takes the learner's reaction back: only hers is left, and the chip counts one.
        list(sheet(chat, "Syllabus is up").findViewById<RecyclerView>(com.community.R.id.recycler_view))[2].findViewById<View>(com.community.R.id.txt_reaction).performClick()
        fixture.waitFor("taken back", Duration.ofMillis(50)) { chat.messageAdapter!!.messageList.single().reactions?.size == 1 }
        // The server's copy must keep only the first member's reaction.
        assertEquals(listOf(server.members[0].get("uuid").asString), server.messages.single().getAsJsonArray("reactions").map { it.asJsonObject.getAsJsonObject("member").get("uuid").asString })
        assertEquals("\uD83D\uDE02 1", (row(chat, "Syllabus is up").findViewById<ViewGroup>(com.community.R.id.flow_reactions).getChildAt(0) as TextView).text.toString())

        // Pins the message from a fresh sheet.
        sheet(chat, "Syllabus is up").findViewById<View>(com.community.R.id.pin_action).performClick()
        fixture.waitFor("the pinned bar", Duration.ofMillis(50)) { chat.binding.layoutPinned.visibility == View.VISIBLE }
        // The pinned bar counts one message.
        assertEquals("1 pinned message", chat.binding.layoutPinned.findViewById<TextView>(com.community.R.id.text_pinned_count).text.toString())
        chat.binding.layoutPinned.performClick()
        // The pinned list is built from the intent the pinned bar's tap started.
        val pinned = Robolectric.buildActivity(PinnedMessagesActivity::class.java, shadowOf(chat.requireActivity()).nextStartedActivity).setup().also { screens.add(it) }.get()
        fixture.waitFor("the pinned list", Duration.ofMillis(50)) { pinned.binding.rvMembers.adapter?.itemCount == 1 }
        // The pin must be recorded on the server under the message's uuid.
        assertTrue(server.pins.contains(uuid))
    }

    @Test
    fun fromTheTabALearnerSendsBookmarksRepliesInAThreadComesBackAndHearsNewMessages() {
        val parent = server.addMessage("c1", "When is the quiz?").get("uuid").asString
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        fixture.waitFor("the socket") { SocketManager.isConnected }
        // Send is tapped once with nothing typed.
        chat.binding.buttonSend.performClick()
        chat.binding.editMessage.setText("hello all")
        chat.binding.buttonSend.performClick()
        fixture.waitFor("sent and shown", Duration.ofMillis(50)) { chat.messageAdapter!!.messageList.any { it.text == "hello all" } }
        // The empty message was refused: only the typed one went out.
        assertEquals(listOf("hello all"), server.messages.filter { it.getAsJsonObject("member").get("uuid").asString == server.me.get("uuid").asString }.map { it.get("text").asString })
        // The new message is stored on the server and also pushed over the socket as a "message"
        // event.
        server.broadcast("message", server.addMessage("c1", "Welcome, Ben!"))
        // Heard messages go to the top of the list.
        fixture.waitFor("heard over the socket", Duration.ofMillis(50)) { chat.messageAdapter!!.messageList.first().text == "Welcome, Ben!" }

        // Bookmarks the first message through the star entry.
        sheet(chat, "When is the quiz?").findViewById<View>(com.community.R.id.star_action).performClick()
        fixture.waitFor("bookmarked", Duration.ofMillis(50)) { server.bookmarks.contains(parent) }
        sheet(chat, "When is the quiz?").findViewById<View>(com.community.R.id.reply_action).performClick()
        // The reply entry must put the chat into reply mode.
        fixture.waitFor("the thread", Duration.ofMillis(50)) { chat.isReplying }
        chat.binding.editMessage.setText("Friday")
        chat.binding.buttonSend.performClick()
        // The reply must reach the server with a parentUuid equal to the parent's uuid; a missing
        // field reads as null, and an explicit JSON null is skipped.
        fixture.waitFor("the reply", Duration.ofMillis(50)) { server.messages.any { it.get("text").asString == "Friday" && it.get("parentUuid")?.takeIf { p -> !p.isJsonNull }?.asString == parent } }
        // The thread's close button leads back to the channel.
        assertTrue(chat.binding.imageClose.isShown)
        chat.binding.imageClose.performClick()
        // Back in the channel, messages run newest first, and the reply stays out of the channel
        // list.
        fixture.waitFor("the channel", Duration.ofMillis(50)) { chat.messageAdapter!!.messageList.map { it.text } == listOf("Welcome, Ben!", "hello all", "When is the quiz?") }
        assertFalse(chat.isReplying || chat.binding.layoutReplyPreview.isShown)
        // No fragment may remain in the media frame.
        assertEquals(null, chat.childFragmentManager.findFragmentById(chat.binding.frameMedia.id))
    }

    /** A message heard over the socket goes on top; a tap on an older row still opens that row's own thread. */
    @Test
    fun afterANewMessageArrivesATapOnAnOlderOneOpensItsOwnThread() {
        server.addMessage("c1", "When is the quiz?")
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        fixture.waitFor("the socket") { SocketManager.isConnected }
        // Binds the older row before the new message arrives, so the click below lands on a holder
        // bound before the list shifted.
        row(chat, "When is the quiz?")
        server.broadcast("message", server.addMessage("c1", "Welcome, Ben!"))
        fixture.waitFor("heard over the socket", Duration.ofMillis(50)) { chat.messageAdapter!!.messageList.first().text == "Welcome, Ben!" }
        // The new message moved the older one down one position; the tap must still select the
        // older message.
        row(chat, "When is the quiz?").performClick()
        assertEquals("When is the quiz?", chat.selectedMessage?.text)
    }

    /** On a phone's screen: scrolled up through the channel and back down, each row shows only its own message. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun afterScrollingEachRowShowsItsOwnAuthorTextAndLabel() {
        // The third member is a copy of the second with its own id, uuid and names.
        val cara = server.members[1].deepCopy().apply {
            listOf("id", "uuid").forEach { addProperty(it, "c1a0c1a0-0000-4000-8000-000000000003") }
            listOf("firstName" to "Cara", "lastName" to "Lin", "name" to "Cara Lin", "username" to "cara").forEach { (k, v) -> addProperty(k, v) }
        }
        server.members.add(cara)
        // That member is blocked, so their message must show only the hidden-post text.
        server.blocked.add(cara.get("id").asString)
        val initials = mapOf("Asha Rao" to "AR", "Ben Ode" to "BO")
        // What each message's row shows, by its id: its label, its author's initials and name, and its text. On this
        // screen, scrolling draws the blocked, pinned and bookmarked messages in one another's rows.
        val own = (1..16).associate { i ->
            val author = if (i == 15) cara else server.members[i % 2]
            // Authors alternate between the first two members by i % 2, except message 15, which
            // is by the blocked member.
            val m = server.addMessage("c1", "note $i", author)
            // Messages 4 and 13 are pinned and 2 and 3 bookmarked; for example, message 4, by the
            // first member, expects "Pinned", that member's initials and name, then "note 4".
            val label = when (i) { 4, 13 -> "Pinned".also { server.pins.add(m.get("uuid").asString) }; 2, 3 -> "Bookmarked".also { server.bookmarks.add(m.get("uuid").asString) }; else -> null }
            val name = author.get("name").asString
            // Each message's uuid maps to the texts its row must show, in order.
            m.get("uuid").asString to if (i == 15) listOf("This post is hidden because you blocked this user. Unblock them") else listOfNotNull(label, initials[name], name, "note $i")
        }
        // Every text that some row is expected to show; visible texts outside this set, such as
        // times, are ignored in the checks.
        val shown = own.values.flatten().toSet()
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        val list = chat.binding.recyclerMessages
        fixture.waitFor("the rows laid out", Duration.ofMillis(50)) {
            // The wait needs all 16 messages, at least one marked blocked, and no pending layout.
            list.isShown && list.height > 0 && chat.messageAdapter!!.itemCount == 16 && chat.messageAdapter!!.messageList.any { it.isBlocked } && !list.isLayoutRequested
        }
        val check = {
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<MessageAdapter.ItemViewHolder>().forEach { holder ->
                val message = chat.messageAdapter!!.messageList[holder.bindingAdapterPosition]
                // A row's filtered visible texts must equal, in order, what its own bound message
                // expects, so a label, name or hidden text drawn in another message's row fails
                // here.
                assertEquals("the row of ${message.text}", own.getValue(message.uuid!!), com.galridex.start.AppStart.visibleTexts(holder.itemView).filter { it in shown })
            }
        }
        // Rows are checked once before any scrolling.
        check()
        // Scrolls up a fifth of the list's height per step, checking every step until the top; for
        // example, a 1600 px list moves 320 px per step.
        while (list.canScrollVertically(-1)) { list.scrollBy(0, -list.height / 5); check() }
        // Then scrolls back down the same way until the bottom.
        while (list.canScrollVertically(1)) { list.scrollBy(0, list.height / 5); check() }
    }

    /** On a phone's screen: a photo of a message opens in the viewer, each of its parts in its own place. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun aMessagesPhotoOpensInTheViewerWithItsAuthorTimeAndButtonsEachInItsPlaceAndNextShowsTheNextPhoto() {
        // Four photo assets are put into the message's metadata.
        server.addMessage("c1", "field trip").add("metadata", com.google.gson.JsonObject().apply {
            add("assets", com.google.gson.JsonArray().apply {
                (1..4).forEach { i -> add(com.google.gson.JsonObject().apply { listOf("url" to "${server.baseUrl}files/photo$i.jpg", "name" to "photo$i.jpg", "fileName" to "photo$i.jpg", "type" to "jpg", "mimeType" to "jpg").forEach { (k, v) -> addProperty(k, v) } }) }
            })
        })
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        // Taps the first thumbnail in the message's grid.
        row(chat, "field trip").findViewById<RecyclerView>(com.community.R.id.rv_image_attachments).getChildAt(0).performClick()
        // visible() attaches the viewer's window, so global rects and touch dispatch below work.
        val viewer = Robolectric.buildActivity(ImagesActivity::class.java, shadowOf(chat.requireActivity()).nextStartedActivity).setup().visible().also { screens.add(it) }.get()
        val b = viewer.binding
        // The six parts that must each be on screen and must not overlap one another.
        val parts = listOf(b.backButton, b.userImage, b.nameText, b.timeText, b.prevButton, b.nextButton)
        fixture.waitFor("the viewer on screen", Duration.ofMillis(50)) { parts.all { it.isShown && it.width > 0 && it.height > 0 } && b.imagePager.childCount > 0 }
        assertEquals("Asha Rao", b.nameText.text.toString())
        assertTrue(b.timeText.text.isNotBlank())
        // Back, Previous and Next each carry a label laid over them.
        assertEquals(listOf("Back", "Previous", "Next"), listOf(b.backButton, b.prevButton, b.nextButton).map { wordOver(it) })
        // getGlobalVisibleRect must succeed for each part, which means each is at least partly
        // visible.
        val rects = parts.map { android.graphics.Rect().also { r -> assertTrue(it.getGlobalVisibleRect(r)) } }
        // Every pair of parts is compared once, and no two rects may intersect.
        rects.forEachIndexed { i, r -> rects.drop(i + 1).forEach { o -> assertFalse("$r overlaps $o", android.graphics.Rect.intersects(r, o)) } }
        // A tap where Next is drawn turns to the second photo.
        val tap = { v: View ->
            val r = rects[parts.indexOf(v)]
            listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { a ->
                viewer.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, a, r.exactCenterX(), r.exactCenterY(), 0))
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The viewer opens on the first photo.
        assertEquals(0, b.imagePager.currentItem)
        tap(b.nextButton)
        // Each step draws the screen, as a device's frames do, so the pager's scroll runs.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(b.root.width, b.root.height, android.graphics.Bitmap.Config.ARGB_8888))
        // Each pass draws a frame, and the wait ends once the pager is on page 1 and scrolled by
        // exactly one page width.
        fixture.waitFor("the second photo", Duration.ofMillis(50)) { b.root.draw(frame); b.imagePager.currentItem == 1 && b.imagePager.scrollX == b.imagePager.width }
        // Back, tapped where it is drawn, finishes the viewer.
        tap(b.backButton)
        assertTrue(viewer.isFinishing)
    }

    /** On a phone's screen: a pinch at the middle of a photo in the viewer zooms the photo from where it is shown. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun aPinchOnAPhotoInTheViewerZoomsItFromWhereItIsShown() {
        // Serves p.png as a 320 × 240 PNG with content type image/png from the server's files map.
        server.files["p.png"] = "image/png" to java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        server.addMessage("c1", "field trip").add("metadata", com.google.gson.JsonObject().apply {
            add("assets", com.google.gson.JsonArray().apply {
                // Four assets all point to the same image.
                repeat(4) { add(com.google.gson.JsonObject().apply { listOf("url" to "${server.baseUrl}files/p.png", "name" to "p.png", "fileName" to "p.png", "type" to "png", "mimeType" to "png").forEach { (k, v) -> addProperty(k, v) } }) }
            })
        })
        val chat = chat(tapCommunity(openHome("orgCommunityEnabled" to true))!!, "general")
        row(chat, "field trip").findViewById<RecyclerView>(com.community.R.id.rv_image_attachments).getChildAt(0).performClick()
        val viewer = Robolectric.buildActivity(ImagesActivity::class.java, shadowOf(chat.requireActivity()).nextStartedActivity).setup().visible().also { screens.add(it) }.get()
        // The ZoomImageView in the pager's first child, or null before it exists.
        val photo = { viewer.binding.imagePager.getChildAt(0)?.findViewById<com.community.activities.ZoomImageView>(com.community.R.id.iv_image) }
        fixture.waitFor("the photo in the viewer", Duration.ofMillis(50)) {
            // Waits until the photo has been laid out with a width and its bitmap has loaded,
            // taking layer 1 when it is a TransitionDrawable.
            photo()?.let { v -> v.isShown && v.width > 0 && !v.isLayoutRequested && v.drawable.let { (it as? android.graphics.drawable.TransitionDrawable)?.getDrawable(1) ?: it } is android.graphics.drawable.BitmapDrawable } == true
        }
        val image = photo()!!
        // The centre of the view, about which the pinch is made.
        val (cx, cy) = image.width / 2f to image.height / 2f
        // Maps the drawable's full intrinsic bounds through a matrix, giving where the image is
        // drawn.
        val shown = { m: android.graphics.Matrix -> android.graphics.RectF(0f, 0f, image.drawable.intrinsicWidth.toFloat(), image.drawable.intrinsicHeight.toFloat()).also { m.mapRect(it) } }
        // The expected result: the current matrix scaled by 1.1 about the centre.
        val expected = shown(android.graphics.Matrix(image.imageMatrix).apply { postScale(1.1f, 1.1f, cx, cy) })
        // Two fingers 600 px apart about the middle spread to 700 px (the pinch starts) and then to 770 px: 1.1 times.
        fun touch(action: Int, span: Float, fingers: Int = 2) = image.onTouchEvent(android.view.MotionEvent.obtain(0, 0, action, fingers,
            Array(fingers) { android.view.MotionEvent.PointerProperties().apply { id = it; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER } },
            Array(fingers) { android.view.MotionEvent.PointerCoords().apply { x = cx + (it - 0.5f) * span; y = cy; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0))
        // One finger goes down first, at the centre minus 300 px.
        touch(android.view.MotionEvent.ACTION_DOWN, 600f, 1)
        // The second finger is pointer index 1, encoded in the action's pointer bits, so the two
        // stand 600 px apart.
        touch(android.view.MotionEvent.ACTION_POINTER_DOWN or (1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600f)
        listOf(700f, 770f).forEach { touch(android.view.MotionEvent.ACTION_MOVE, it) }
        // Where the image is drawn after the pinch.
        val zoomed = shown(image.imageMatrix)
        // The view's scale must be 1.1, within 0.01.
        assertEquals(1.1f, image.getCurrentScale(), 0.01f)
        // Each edge must match the expected one within 1 px, so the zoom keeps the centre where it
        // was shown.
        listOf(expected.left to zoomed.left, expected.top to zoomed.top, expected.right to zoomed.right, expected.bottom to zoomed.bottom).forEach { (e, z) -> assertEquals(e, z, 1f) }
    }
}
