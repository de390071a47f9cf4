/*
 * Shows one of three message lists (search, mentions or bookmarks) inside a MessageActivity whose
 * parent fragment is a MessageFragment. The tab comes from the arguments. The search tab attaches
 * watchers to the activity's search field: typed text goes into the view model's text flow, and a
 * triggered search either looks up users or requests messages. The mention and bookmark tabs
 * request their first page as soon as the view is created. Results come back through renderState
 * as BookmarkState or MainFeedState and are pushed into a MessageAdapter. Reaching the end of the
 * list pages backwards, using the createdAt of the first real message as the cursor, while the
 * isLoadingMore, hasNoResults and refreshing flags control when a request may start.
 */
package com.community.activities

import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.community.R
import com.community.composeScreenComponents.UserSearchTextField
import com.community.composeScreenComponents.UsersList
import com.community.databinding.ActivityMentionSearchBinding
import com.community.fragments.MessageFragment
import com.community.mvi.BookmarkState
import com.community.mvi.ChannelsViewModel
import com.community.mvi.ChatIntent
import com.community.mvi.CommunityViewState
import com.community.mvi.MainFeedState
import com.community.mvi.MviFragment
import com.community.utils.CommunityEventTracker
import com.community.utils.LoadingDialog
import com.community.utils.SearchTab
import com.community.utils.SearchTextWatcher
import com.community.utils.setupStatusBar
import com.community.utils.tintCompoundDrawables
import com.message.community.adapter.MessageAdapter
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageDeleted
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Reaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.threeten.bp.LocalDateTime

class MentionSearchFragment : MviFragment<CommunityViewState, ChatIntent, ChannelsViewModel>() {

    /**
     * Assigned in onCreateView; because it is lateinit, any access before that throws.
     */
    lateinit var binding: ActivityMentionSearchBinding

    /**
     * Read from the arguments in readArguments. It chooses the intent that fetchMessages sends and
     * the empty view that renderState shows. A null value falls into the else branches:
     * fetchMessages sends a message search, and applyFragmentTypeVisibility does nothing.
     */
    var fragmentType: SearchTab? = null
    /**
     * Created in setupRecyclerView. Its messageList is the source of the paging cursor and of the
     * end-of-list check in the scroll listener.
     */
    var adapter: MessageAdapter? = null
    /**
     * Set by loadMoreMessages when a page request starts and cleared when a result arrives. While
     * it is true, no further page is requested and renderState shows no empty-state view.
     */
    var isLoadingMore = false

    /**
     * Set when a page comes back empty. It stops loadMoreMessages until searchMessages or refresh
     * sets it back to false.
     */
    var hasNoResults = false

    var channelUid: String? = null
    var entityUid: String? = null
    var channelName: String? = null
    private val moduleName = "community"

    /**
     * Written only by searchMessages. The tracking calls need it non-null, so searches sent
     * directly by resolveUsernameSearch keep whatever value it last had.
     */
    var searchQuery: String? = null
    /**
     * Filled from the view model's member results on each recomposition and searched by
     * resolveUsernameSearch. Duplicates are kept and lookups take the first match. It is emptied
     * when the query becomes empty.
     */
    private val members = mutableListOf<Member>()
    /**
     * Set by refresh. It makes fetchMessages use the current time instead of the cursor for
     * mentions and bookmarks, and it is passed to submitMessages as its clear flag. The show
     * methods reset it after a page is shown.
     */
    var refreshing = false

    override val viewModel: ChannelsViewModel by viewModels()

    /**
     * Written only by setListVisible, and it always holds the opposite of the argument: it is true
     * after the compose area has been hidden. onSearchTriggered takes the user-lookup branch only
     * while it is true.
     */
    private var showingList: Boolean = true

    /**
     * Kept so onDestroyView can detach both watchers from the activity's edit text, which outlives
     * this fragment's view.
     */
    private var textChangedWatcher: TextWatcher? = null
    private var searchTextWatcher: TextWatcher? = null

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentType: SearchTab, channelUid: String?,
            entityUid: String?, channelName: String?,
        ): MentionSearchFragment {
            // The values travel in the arguments Bundle so they survive re-creation of the
            // fragment; readArguments reads them back under the same keys.
            return MentionSearchFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("FRAGMENT_TYPE", fragmentType)
                    putString("CHANNEL_UID", channelUid)
                    putString("ENTITY_UID", entityUid)
                    putString("CHANNEL_NAME", channelName)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot set to false, because the fragment manager adds the returned
        // root to the container.
        binding = ActivityMentionSearchBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated, which checks isRegistered so that a view
        // re-created during the fragment's life does not register it twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The search field belongs to the activity, so watchers added by setupSearchInput would
        // keep calling into this fragment after its view is gone. They are removed and nulled
        // here.
        val searchEditText =
            (requireActivity() as MessageActivity).binding.searchHeader.searchEditText
        textChangedWatcher?.let { searchEditText.removeTextChangedListener(it) }
        searchTextWatcher?.let { searchEditText.removeTextChangedListener(it) }
        textChangedWatcher = null
        searchTextWatcher = null
    }

    /**
     * Delivered on the main thread. The reaction is handed to the parent MessageFragment together
     * with this adapter, so the rows shown here are updated; the cast requires the parent to be a
     * MessageFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketReactionEvent(reaction: Reaction) {
        (parentFragment as MessageFragment).handleSocketReaction(reaction, adapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setupStatusBar(binding.constraintContainer, false)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The order matters. readArguments must run first because setupRecyclerView passes
        // fragmentType to the adapter and applyFragmentTypeVisibility switches on it. The recycler
        // must exist before the mention and bookmark tabs call fetchMessages, which reads the
        // adapter's list.
        readArguments()
        setupRecyclerView()
        applyFragmentTypeVisibility()
        setupComposeContent()

        val searchEditText =
            (requireActivity() as MessageActivity).binding.searchHeader.searchEditText

        // When the search tab opens with an empty field, the compose area is shown, and with empty
        // text it holds the prompt that prefills "from:@".
        val searchText = searchEditText.text.toString().trim()
        if (searchText.isEmpty() && fragmentType == SearchTab.SEARCH) setListVisible(true)
    }

    private fun readArguments() {
        fragmentType = arguments?.getParcelable("FRAGMENT_TYPE")
        entityUid = arguments?.getString("ENTITY_UID")
        channelUid = arguments?.getString("CHANNEL_UID")
        channelName = arguments?.getString("CHANNEL_NAME")
        // Hidden here; renderState shows this toolbar again as the empty state of the search tab.
        binding.includedToolbar.root.visibility = View.GONE
    }


    private fun applyFragmentTypeVisibility() {
        // The search tab waits for input and opens the keyboard. The mention and bookmark tabs
        // hide the compose area and load their first page at once, because loadMoreMessages never
        // starts from an empty list.
        when (fragmentType) {
            SearchTab.SEARCH -> {
                setupSearchInput()
                binding.includedEmpty.root.visibility = View.GONE
                (activity as MessageActivity).toggleKeyboard(true)
            }

            SearchTab.MENTIONS -> {
                setListVisible(false)
                fetchMessages()
            }

            SearchTab.BOOKMARKS -> {
                setListVisible(false)
                fetchMessages()
            }

            else -> {}
        }
    }


    private fun setupRecyclerView() {
        binding.recyclerRecent.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        // Reverse layout puts adapter index 0 at the bottom and the last index at the top, so
        // scrolling to size - 1 in the show methods moves to the top of the screen.
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        binding.recyclerRecent.layoutManager = layoutManager
        // Starts with an empty list. It receives the parent MessageFragment and this fragment as
        // its listener, and fragmentType as the list type.
        adapter = MessageAdapter(
            requireActivity() as AppCompatActivity,
            parentFragment as MessageFragment,
            ArrayList(),
            listType = fragmentType,
            listener = this
        )
        binding.recyclerRecent.adapter = adapter

        // At the end of the list, drop an empty trailing item and load the next page
        binding.recyclerRecent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when the scroll state changes and the list cannot move further
                // down. If the last item has a null or empty uuid, it is removed through
                // removeMessage before the next page is requested.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!adapter?.messageList.isNullOrEmpty()) {
                        val lastMessageUuid = adapter!!.messageList.last().uuid
                        if (lastMessageUuid.isNullOrEmpty()) {
                            adapter?.removeMessage(adapter!!.messageList.size - 1, MessageDeleted())
                        }
                    }
                    // Called even when the list is empty; loadMoreMessages itself skips empty
                    // lists, a running load and a finished result set.
                    loadMoreMessages()
                }
            }
        })
    }


    private fun setupSearchInput() {
        val searchEditText =
            (requireActivity() as MessageActivity).binding.searchHeader.searchEditText
        val header = (requireActivity() as MessageActivity).binding.searchHeader
        // doOnTextChanged returns the watcher it adds, and it is kept here for later removal. On
        // every change the cancel button shows only for non-empty text, and the text is written to
        // newTextFlow, which both the compose content and onSearchTriggered read.
        textChangedWatcher = searchEditText.doOnTextChanged { text, _, _, _ ->
            header.cancelBtn.isVisible = !text.isNullOrEmpty()
            viewModel.setNewText(text.toString())
        }
        searchEditText.addTextChangedListener(
            SearchTextWatcher(
                object : SearchTextWatcher.SearchListener {
                    override fun onSearchTriggered() {
                        // Returns early when the fragment is no longer added or the activity is
                        // finishing, since the code below needs a live host through
                        // requireActivity and the bound views.
                        if (!isAdded || requireActivity().isFinishing) return
                        // The query is read from the view model's flow, which the text-changed
                        // watcher keeps up to date, rather than from the edit text.
                        val query = viewModel.newTextFlow.value
                        Log.e("search_api", query)
                        // An empty query clears both member lists and shows the compose area,
                        // which then holds the prompt again.
                        if (query.isEmpty()) {
                            viewModel.clearMembers()
                            members.clear()
                            setListVisible(true)
                            return
                        }
                        // Queries of one or two characters do nothing. For example, "ab" is
                        // ignored and "abc" is searched.
                        if (query.length > 2) {
                            val parsed = parseSearchQuery(query)
                            // "from:@anna" parses as user-only with username anna. While
                            // showingList is true, the view model is asked for matching users, and
                            // the compose UsersList shows them. Other queries, such as "from:@anna
                            // hello" or plain text, go to resolveUsernameSearch. The !! operators
                            // throw if the arguments lacked entityUid or channelUid.
                            if (parsed.isUserOnlyResult() && showingList) {
                                setListVisible(true)
                                viewModel.handleEvent(
                                    ChatIntent.FetchUsersSearch(
                                        entityUid!!,
                                        channelUid!!,
                                        parsed.parsedUsername!!
                                    )
                                )
                            } else {
                                resolveUsernameSearch(query)
                            }

                        }
                    }
                }).also { searchTextWatcher = it }
        )
        // Focus switches the cancel button's filter and the drawable tint between black when
        // focused and neutral when not; the search icon is set again on every change.
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_search, 0, 0, 0
            )
            header.cancelBtn.setColorFilter(
                searchEditText.context.resources.getColor(
                    if (hasFocus) R.color.black
                    else R.color.colorNeutral90
                )
            )
            searchEditText.tintCompoundDrawables(
                if (hasFocus) R.color.black
                else R.color.colorNeutral90
            )
        }
    }


    private fun setupComposeContent() {
        val composeView = binding.composeView
        // The composition is disposed when the fragment's view tree lifecycle is destroyed, not
        // when the view is only detached.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            // collectAsState makes the content recompose whenever the text or the member results
            // change.
            val newText by viewModel.newTextFlow.collectAsState()
            val foundMembers by viewModel.membersFlow.collectAsState()
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Empty text shows a tappable field that prefills "from:@". Non-empty text shows
                // the found members, and shows nothing while there are none.
                if (newText.isEmpty()) {
                    UserSearchTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp), onClick = {
                            prefillFromMention()
                        }
                    )
                } else {
                    if (foundMembers.isNotEmpty()) {
                        members.addAll(foundMembers)
                        UsersList(
                            members = foundMembers,
                            onUsernameSelected = { username ->
                                val editText =
                                    (activity as MessageActivity).binding.searchHeader.searchEditText
                                editText.setText("from:@$username ")
                                editText.setSelection(editText.text.length)
                                viewModel.clearMembers()
                            })
                    }
                }
            }
        }
    }

    private fun prefillFromMention() {
        val searchEditText =
            (activity as MessageActivity).binding.searchHeader.searchEditText
        // With the cursor after "from:@", typing continues the username, and the text is now
        // non-empty, so the compose area switches to member results.
        searchEditText.setText("from:@")
        searchEditText.setSelection(searchEditText.text.length)
    }

    private fun setListVisible(visible: Boolean) {
        // Passing true shows the compose area and hides relativeEmpty, and passing false does the
        // reverse. showingList receives the negated value.
        showingList = if (visible) {
            binding.composeView.visibility = View.VISIBLE
            binding.relativeEmpty.visibility = View.GONE
            false
        } else {
            binding.composeView.visibility = View.GONE
            binding.relativeEmpty.visibility = View.VISIBLE
            true
        }

    }

    private fun searchMessages(query: String) {
        // Starts a new search: it records the query for tracking, re-enables paging, empties the
        // adapter and hides the compose area. The cursor is read after adapter.clear().
        searchQuery = query
        hasNoResults = false
        adapter?.clear()
        setListVisible(false)
        viewModel.handleEvent(
            ChatIntent.FetchSearchMessages(
                getLastCreatedAt()
                    ?: LocalDateTime.now().toString(), query, entityUid!!, channelUid!!
            )
        )
    }

    /**
     * The defaults mean "not a user-only query" with no username.
     */
    private data class ParsedSearchResult(
        val isOnlyUser: Boolean = false,
        val username: String? = null,
    ) {

        val parsedUsername: String?
            get() = username

        fun isUserOnlyResult(): Boolean {
            return isOnlyUser
        }
    }

    private fun parseSearchQuery(query: String): ParsedSearchResult {
        // The pattern is anchored at both ends, so the whole query must be "from:@" followed by
        // word characters. "from:@anna" matches, while "from:@anna hi" and "from:@" do not.
        val usernameRegex = """^from:@(\w+)$""".toRegex()

        // If query matches ONLY user mention
        val matchUser = usernameRegex.find(query)
        if (matchUser != null) {
            val username = matchUser.groupValues[1]
            return ParsedSearchResult(isOnlyUser = true, username = username)
        }
        return ParsedSearchResult()
    }

    private fun fetchMessages() {
        // Loader and placeholder rows are left out, so the cursor always comes from a real
        // message.
        val messages = adapter?.messageList?.filter { !it.isLoader && !it.isPlaceholder }
        // This view is shown only for a first load, not while paging or refreshing; renderState
        // hides it again on every Success and Error.
        if (!isLoadingMore && !refreshing) {
            binding.includedEmpty.root.visibility = View.VISIBLE
        }
        (activity as MessageActivity).showProgress(true)
        // The cursor is the createdAt of the first real message in the adapter list, or the
        // current time as a string when there is none.
        val createdAt =
            if (!messages.isNullOrEmpty()) messages[0].createdAt else LocalDateTime.now()
                .toString()
        // Bookmarks and mentions ignore the cursor while refreshing. A search always uses the
        // cursor and reads its text from the search field, not from searchQuery, and it sends no
        // member uuid, so paging after a member-scoped search sends the raw field text.
        when (fragmentType) {
            SearchTab.BOOKMARKS -> {
                viewModel.handleEvent(
                    ChatIntent.FetchBookmarkMessages(
                        if (refreshing) LocalDateTime.now()
                            .toString() else createdAt
                    )
                )
            }

            SearchTab.MENTIONS -> {
                viewModel.handleEvent(
                    ChatIntent.FetchMentionMessages(
                        if (refreshing) LocalDateTime.now()
                            .toString() else createdAt
                    )
                )
            }

            else -> {
                val searchQuery =
                    (requireActivity() as MessageActivity).binding.searchHeader.searchEditText.text.toString()
                        .trim()
                viewModel.handleEvent(
                    ChatIntent.FetchSearchMessages(
                        createdAt, searchQuery,
                        entityUid, channelUid
                    )
                )
            }
        }
        Log.d("MentionSearchFragment", "fetchMessages called with createdAt: $createdAt")
    }


    private fun getLastCreatedAt(): String? {
        // Uses the same filter and fallback as the cursor in fetchMessages.
        val messages = adapter?.messageList?.filter { !it.isLoader && !it.isPlaceholder }
        return if (!messages.isNullOrEmpty()) messages.first().createdAt else LocalDateTime.now()
            .toString()
    }

    private fun resolveUsernameSearch(query: String) {
        val (usernames, cleanedQuery) = extractUsernames(query)
        if (usernames.isNotEmpty()) {
            val firstUsername = usernames.first()
            // Usernames are compared case-insensitively, so "Anna" matches a member named "anna".
            val matchedMember = members.firstOrNull {
                it.username.equals(firstUsername, ignoreCase = true)
            }
            if (matchedMember != null) {
                if (cleanedQuery.isNotEmpty()) {
                    Log.d(
                        "MentionSearchFragment",
                        "Username '$firstUsername' found with UUID: ${matchedMember.uuid}"
                    )
                    viewModel.handleEvent(
                        ChatIntent.FetchSearchMessages(
                            LocalDateTime.now().toString(),
                            cleanedQuery, entityUid!!, channelUid!!, matchedMember.uuid
                        )
                    )
                } else {
                    Log.d(
                        "MentionSearchFragment",
                        "Username '$firstUsername' found with UUID: ${matchedMember.uuid}"
                    )
                    val createdAt = getLastCreatedAt() ?: LocalDateTime.now().toString()
                    viewModel.handleEvent(
                        ChatIntent.FetchSearchMessages(
                            createdAt,
                            "", entityUid!!, channelUid!!, matchedMember.uuid
                        )
                    )
                }
            } else {
                Log.d(
                    "MentionSearchFragment",
                    "Username '$firstUsername' not found. Performing normal search."
                )
                searchMessages(query)
            }
        } else {
            searchMessages(query)
        }
    }


    private fun extractUsernames(query: String): Pair<List<String>, String> {
        val mentionRegex = """from:@(\w+)""".toRegex()
        val matches = mentionRegex.find(query)
        val usernames = mutableListOf<String>()
        var cleanedQuery = query
        matches?.let { matchResult ->
            val username = matchResult.groupValues[1]
            usernames.add(username)
            cleanedQuery = cleanedQuery.replace(mentionRegex, "").trim()
        }
        return Pair(usernames, cleanedQuery)
    }

    private fun extractUsername(query: String): String? {
        val mentionRegex = """from:@(\w+)""".toRegex()
        val matches = mentionRegex.find(query)
        matches?.let {
            return it.groupValues[1]
        } ?: run {
            return null
        }
    }


    /**
     * Paging needs a non-empty list, so the first page must come from fetchMessages directly.
     * After an empty page sets hasNoResults, paging stops until a new search or a refresh clears it.
     */
    private fun loadMoreMessages() {
        if (!isLoadingMore && !hasNoResults) {
            val currentList = adapter?.messageList
            if (!currentList.isNullOrEmpty()) {
                // The flag is set before the request is queued, so further scroll events are
                // ignored until a result clears it, and the footer shows that loading is under
                // way.
                isLoadingMore = true
                adapter?.addLoadingFooterBottom()
                // fetchMessages runs in a coroutine on the main dispatcher, so it starts after the
                // current scroll callback returns.
                CoroutineScope(Dispatchers.Main).launch {
                    fetchMessages()
                }
            }
        }
    }

    fun refresh() {
        // Both flags are reset before fetching, so the request uses the current time for mentions
        // and bookmarks, and the shown page replaces the list through the clear flag.
        refreshing = true
        hasNoResults = false
        fetchMessages()
    }


    /**
     * The bookmark result and the feed result are handled on their own, and a state may carry
     * both. On Success every loader is hidden; an empty page sets hasNoResults and, only on a
     * first load, shows the empty view of the current tab.
     */
    override fun renderState(viewState: CommunityViewState) {
        viewState.messageBookMarkResult?.let { result ->
            when (result) {
                is BookmarkState.Success -> {
                    LoadingDialog.dismiss()
                    binding.includedToolbar.root.visibility = View.GONE
                    binding.layoutMembers.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    adapter?.removeLoadingFooter()
                    binding.includedEmpty.root.visibility = View.GONE
                    (activity as MessageActivity).showProgress(false)
                    binding.recyclerRecent.visibility = View.VISIBLE
                    if (result.messageBookMarkMessageResponse?.bookmarks.isNullOrEmpty()) {
                        hasNoResults = true
                        when {
                            // An empty first page shows layoutList for bookmarks and the toolbar
                            // for search; the mentions tab has no case here.
                            fragmentType == SearchTab.BOOKMARKS && !isLoadingMore -> binding.layoutList.visibility =
                                View.VISIBLE

                            fragmentType == SearchTab.SEARCH && !isLoadingMore -> binding.includedToolbar.root.visibility =
                                View.VISIBLE
                        }
                        isLoadingMore = false
                    } else {
                        showBookmarkMessages(result)
                    }
                    // More pages are requested only when both the page size and the response count
                    // are below 15. For example, 10 bookmarks with count 10 trigger another
                    // request, while 15 stop it. After an empty page, hasNoResults blocks the
                    // request and the chain ends.
                    val messages = result.messageBookMarkMessageResponse?.bookmarks?.size ?: 0
                    // if page not full, keep loading more
                    if (messages < 15 && (result.messageBookMarkMessageResponse?.count ?: 0) < 15) {
                        loadMoreMessages() // continue fetching until full
                    }
                    // Only the search tab reports results; entries without a message are left out
                    // of the tracked list.
                    if (fragmentType == SearchTab.SEARCH) {
                        trackSearchResult(
                            ArrayList(result.messageBookMarkMessageResponse.bookmarks.mapNotNull { it.message })
                        )
                    }
                }

                is BookmarkState.Error -> {
                    // On error the loaders are hidden, but isLoadingMore stays set, so paging does
                    // not start again until a later result clears it.
                    LoadingDialog.dismiss()
                    binding.includedEmpty.root.visibility = View.GONE
                    (activity as MessageActivity).showProgress(false)
                    adapter?.removeLoadingFooter()
                }

                is BookmarkState.Idle -> {
                }
            }
        }

        viewState.messageResult?.let { result ->
            when (result) {
                is MainFeedState.Success -> {
                    LoadingDialog.dismiss()
                    binding.includedToolbar.root.visibility = View.GONE
                    binding.layoutMembers.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    adapter?.removeLoadingFooter()
                    binding.includedEmpty.root.visibility = View.GONE
                    (activity as MessageActivity).showProgress(false)
                    binding.recyclerRecent.visibility = View.VISIBLE
                    if (result.messageMainResponse?.messages.isNullOrEmpty()) {
                        hasNoResults = true
                        when {
                            // An empty first page shows layoutMembers for mentions and the toolbar
                            // for search.
                            fragmentType == SearchTab.MENTIONS && !isLoadingMore -> binding.layoutMembers.visibility =
                                View.VISIBLE

                            fragmentType == SearchTab.SEARCH && !isLoadingMore -> binding.includedToolbar.root.visibility =
                                View.VISIBLE
                        }
                        isLoadingMore = false
                    } else {
                        showMentionMessages(result)
                    }
                    // If the page holds fewer than 15 messages, load more automatically
                    if ((result.messageMainResponse?.messages?.size
                            ?: 0) < 15 && (result.messageMainResponse?.count
                            ?: 0) < 15
                    ) {
                        loadMoreMessages() // continue fetching until full
                    }
                    if (fragmentType == SearchTab.SEARCH) {
                        trackSearchResult(
                            result.messageMainResponse.messages
                        )
                    }
                }

                is MainFeedState.Error -> {
                    // As with bookmarks, an error leaves isLoadingMore set.
                    LoadingDialog.dismiss()
                    binding.includedEmpty.root.visibility = View.GONE
                    (activity as MessageActivity).showProgress(false)
                    adapter?.removeLoadingFooter()
                }

                is MainFeedState.Idle -> {
                }
            }
        }
    }

    private fun showBookmarkMessages(c: BookmarkState.Success) {
        adapter?.removeLoadingFooter()
        // The emptiness check ignores loader rows, so a list that holds only a footer counts as
        // empty.
        val messages = adapter?.messageList?.filter { !it.isLoader }
        val isAdapterEmpty = messages.isNullOrEmpty()
        // Bookmarks without a message are dropped. The bookmark's entity and channel, when
        // present, replace those on the message copy.
        val bookmarkMessages = c.messageBookMarkMessageResponse.bookmarks.mapNotNull { bookmark ->
            bookmark.message?.let { message ->
                message.copy(
                    entity = bookmark.entity ?: message.entity,
                    channel = bookmark.channel ?: message.channel,
                    channelUuid = message.channelUuid ?: message.channelUuid
                )
            }
        }
        // Only search results replace the list; bookmark pages are added to what is already shown.
        if (fragmentType == SearchTab.SEARCH) adapter?.messageList?.clear()
        // The second argument is appendToBottom and the third is the clear flag, so a refresh
        // replaces the list instead of adding to it.
        adapter?.submitMessages(
            bookmarkMessages, false, refreshing
        )
        adapter?.notifyDataSetChanged()
        refreshing = false
        // Scroll to the end only when the list was empty before this page
        if (isAdapterEmpty && !adapter?.messageList.isNullOrEmpty()) {
            binding.recyclerRecent.smoothScrollToPosition(adapter?.messageList?.size!! - 1)
        }
        adapter?.removeLoadingFooter()
        isLoadingMore = false
    }

    private fun showMentionMessages(c: MainFeedState.Success) {
        adapter?.removeLoadingFooter()
        val response = c.messageMainResponse
        val messages = response?.messages.orEmpty()
        Log.d("MentionSearchFragment", "Inserting ${messages.size} messages into adapter")
        // Emptiness is measured before a search result clears the list, so a search page that
        // replaces a non-empty list does not scroll.
        val currentMessages = adapter?.messageList?.filter { !it.isLoader }
        val isAdapterEmpty = currentMessages.isNullOrEmpty()
        if (fragmentType == SearchTab.SEARCH) adapter?.messageList?.clear()
        // Submit all new messages into adapter

        adapter?.submitMessages(
            newGraphyList = c.messageMainResponse.messages!!,
            appendToBottom = false,
            clear = refreshing
        )

        val currentCount = adapter?.messageList?.size ?: 0
        Log.d("MentionSearchFragment", "Adapter messageList size after insertion: $currentCount")

        refreshing = false
        Log.e("API_call_1", adapter?.messageList.toString())

        adapter?.notifyDataSetChanged() // Full refresh to show entire list

        // Scroll to the end only when the list was empty before this page
        if (isAdapterEmpty) {
            binding.recyclerRecent.scrollToPosition(adapter?.messageList?.size!! - 1)
        }

        adapter?.removeLoadingFooter()
        isLoadingMore = false
        // Hides the compose area, which also sets showingList to true, so a later "from:@name"
        // query may look up users again.
        setListVisible(false)
    }

    private fun trackSearchResult(list: ArrayList<MessageModel>?) {
        // A non-empty list on the search tab is reported as success; anything else is reported as
        // fail. Both need searchQuery and channelName, and without them nothing is recorded.
        if (!list.isNullOrEmpty() && fragmentType == SearchTab.SEARCH && searchQuery != null && channelName != null) {
            CommunityEventTracker.trackSearchResult(
                moduleName,
                searchQuery!!,
                channelName!!,
                "success"
            )
        } else if (searchQuery != null && channelName != null) {
            CommunityEventTracker.trackSearchResult(
                moduleName,
                searchQuery!!,
                channelName!!,
                "fail"
            )
        }
    }

    fun onMessageViewed(messageUuid: String) {
        // Records a viewed message only on the search tab, and only when both the query and the
        // channel name are known.
        if (fragmentType == SearchTab.SEARCH && searchQuery != null && channelName != null)
            CommunityEventTracker.trackSearchMessage(
                moduleName, searchQuery!!, channelName!!, messageUuid
            )
    }
}
