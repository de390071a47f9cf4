/*
 * Turns chat intents into network requests and publishes each outcome as view state. handleEvent
 * routes each ChatIntent to a private fetcher. All but the member search first publish a
 * CommunityViewState with one field reset to an idle or empty state. They then launch a coroutine
 * in viewModelScope that calls the shared ChannelsRepository and publishes Success with the cast
 * body, or Error wrapping the ApiError. Several fetchers write the same field, so the response
 * that finishes last is what the view sees. Pin counts and ids, bookmark count, draft text and
 * member search results live in separate StateFlows that callers update directly or that some
 * fetchers write as a side effect.
 */
package com.community.mvi

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.community.retrofit.ApiErrorInfo
import com.community.retrofit.NetworkResponse
import com.community.utils.ConsumableValue
import com.community.utils.getCurrentChannel
import com.community.utils.getCurrentEntity
import com.galridex.reader.community.ChannelMainResponse
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.EntitiesResponse
import com.galridex.reader.community.Link
import com.galridex.reader.community.Member
import com.galridex.reader.community.MembersResponse
import com.galridex.reader.community.MessageBookMarkMessageResponse
import com.galridex.reader.community.MessageMainResponse
import com.galridex.reader.community.MessagePinResponse
import com.galridex.reader.community.MessageSuggestions
import com.galridex.reader.community.RecentFilesMainResponse
import com.galridex.reader.community.ReportMessageOrUser
import com.galridex.reader.community.RequestLinkPreview
import com.galridex.reader.community.UGCResponseModel
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.galridex.reader.models.BlockedUsersList

/**
 * Binds MviViewModel to CommunityViewState as its state type and ChatIntent as its event type; the
 * Application is only handed on to that base class.
 */
class ChannelsViewModel constructor(application: Application) :
    MviViewModel<CommunityViewState, ChatIntent>(application) {

    /**
     * Holds the ChannelsRepository object itself rather than a new instance, so every
     * ChannelsViewModel calls the same repository; all network work in this class goes through it.
     */
    private val repository = ChannelsRepository

    /**
     * Also used as the Log tag in fetchMessageReplies.
     */
    private val tag = "MainVM"
    fun getTag(): String {
        return tag
    }

    /**
     * Pinned message count, starting at 0; only setPinnedCount and adjustPinnedCount change it,
     * and no fetch in this class writes to it.
     */
    private val pinnedCount = MutableStateFlow(0)
    /**
     * Read-only view of pinnedCount: the same flow object, typed so that callers cannot assign to
     * it.
     */
    val pinnedCountFlow: StateFlow<Int> = pinnedCount

    /**
     * Holds the most recently pinned message id. It is null until setPinnedId is first called, and
     * each call stores a new ConsumableValue wrapper.
     */
    private val pinnedId = MutableStateFlow<ConsumableValue<String>?>(null)
    val pinnedIdFlow: StateFlow<ConsumableValue<String>?> = pinnedId

    /**
     * Counterpart of pinnedId for unpinning, so pin and unpin events travel through separate flows
     * and one never overwrites the other.
     */
    private val unpinnedId = MutableStateFlow<ConsumableValue<String>?>(null)
    val unpinnedIdFlow: StateFlow<ConsumableValue<String>?> = unpinnedId

    /**
     * Bookmark total. The init fetch adds its count to it, fetchBookmarkMessages overwrites it,
     * and incrementBookmarkCount lets callers add to it.
     */
    private val bookmarkCount = MutableStateFlow(0)
    val bookmarkCountFlow: StateFlow<Int> = bookmarkCount

    /**
     * Draft text, starting empty and replaced whole by setNewText; no method in this class reads
     * it.
     */
    private val newText = MutableStateFlow("")
    val newTextFlow: StateFlow<String>
        get() = newText

    /**
     * Results of the member search in fetchUsersSearch, starting as an empty list; kept in its own
     * flow rather than in the view state.
     */
    private val members = MutableStateFlow<List<Member>>(listOf())
    val membersFlow: StateFlow<List<Member>>
        get() = members

    init {
        // Runs once per ViewModel instance and passes the current time as the ISO-8601 UTC text
        // that Instant.toString() produces. Its count is added onto bookmarkCount, which starts at
        // 0.
        fetchBookMarkMessagesCount(Instant.now().toString())
    }

    /**
     * Replaces the list with a new empty one, so collectors of membersFlow see an empty list even
     * after a search that failed or returned no list.
     */
    fun clearMembers() {
        members.value = emptyList()
    }

    /**
     * Assigns from inside a coroutine launched in viewModelScope, whereas adjustPinnedCount
     * assigns directly on the calling thread.
     */
    fun setPinnedCount(count: Int) {
        viewModelScope.launch {
            pinnedCount.value = count
        }
    }

    /**
     * Steps the count by one in either direction with no bounds: from 2, true gives 3 and false
     * gives 1; from 0, false gives -1.
     */
    fun adjustPinnedCount(increase: Boolean = true) {
        pinnedCount.value = if (increase)
            pinnedCount.value+1
        else
            pinnedCount.value-1
    }

    /**
     * Wraps the id in a new ConsumableValue and stores it from a coroutine launched in
     * viewModelScope.
     */
    fun setPinnedId(id: String) {
        viewModelScope.launch {
            pinnedId.value = ConsumableValue(id)
        }
    }

    fun setUnpinnedId(id: String) {
        viewModelScope.launch {
            unpinnedId.value = ConsumableValue(id)
        }
    }

    fun incrementBookmarkCount(count: Int) {
        // Adds rather than replaces.
        // Starting at 0, an init fetch whose count is 3 gives 3.
        bookmarkCount.value = bookmarkCount.value + count
    }

    /**
     * The parameter shadows the field, so this.newText is needed to reach the flow.
     */
    fun setNewText(newText: String) {
        this.newText.value = newText
    }

    /**
     * Called only from init, and it adds the returned count to bookmarkCount through
     * incrementBookmarkCount. The nullable cast followed by ?.let skips a null body, and an
     * ApiError is ignored, so in both cases bookmarkCount keeps its previous value.
     */
    private fun fetchBookMarkMessagesCount(date: String) {
        viewModelScope.launch {
            when (val response =
                repository.getChannelBookmarks(
                    date = date
                )) {
                is NetworkResponse.SuccessBody -> {
                    (response.bodyValue as MessageBookMarkMessageResponse?)?.let {
                        incrementBookmarkCount(it.count)
                    }
                }

                is NetworkResponse.ApiError -> {
                }
            }

        }
    }

    /**
     * Reached through ChatIntent.Dismiss. Publishes entitiesResult as Idle, then Success with the
     * EntitiesResponse body or Error wrapping the ApiError.
     */
    private fun getEntities(
    ) {
        // Each CommunityViewState built in this class names only one field; every other field
        // takes its constructor default.
        setViewState(CommunityViewState(entitiesResult = EntitiesResult.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getEntities()) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(entitiesResult = EntitiesResult.Success(response.bodyValue as EntitiesResponse)))
                }

                is NetworkResponse.ApiError -> {
                    // The ApiError response is handed whole to ApiErrorInfo, so the view gets the
                    // response object itself to read details from.
                    setViewState(
                        CommunityViewState(
                            entitiesResult = EntitiesResult.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * handleEvent passes the intent's workspaceUUID as the first argument; all three values reach
     * getMessageSuggestions in the same order.
     */
    private fun fetchMessageSuggestions(
        platformType: String?,
        entityUUID: String?,
        channelUUID: String?
    ) {
        setViewState(CommunityViewState(messageSuggestionsResult = SuggestionsState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getMessageSuggestions(
                    platformType,
                    entityUUID,
                    channelUUID,
                )) {
                is NetworkResponse.SuccessBody -> {
                    // Because the cast is nullable, a null body still produces Success, carrying
                    // null.
                    setViewState(CommunityViewState(messageSuggestionsResult = SuggestionsState.Success(response.bodyValue as MessageSuggestions?)))
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            messageSuggestionsResult = SuggestionsState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Reached through ChatIntent.Idle. Publishes blockedUserListResult as Idle, then Success with
     * a BlockedUsersList or Error.
     */
    private fun fetchBlockedUserList() {
        setViewState(CommunityViewState(blockedUserListResult = BlockedUsersState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getBlockedUserList()) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(blockedUserListResult = BlockedUsersState.Success(response.bodyValue as BlockedUsersList)))
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            blockedUserListResult = BlockedUsersState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
                else -> {

                }
            }
        }
    }

    /**
     * The base class sees each event first. The event is then routed by its ChatIntent subtype to
     * exactly one private fetcher. Each branch returns at once because the network work happens in
     * launched coroutines.
     */
    override fun handleEvent(viewEvent: ChatIntent) {
        // Runs before the when, so the base class handles the event before any fetcher here
        // publishes its Idle state.
        super.handleEvent(viewEvent)
        when (viewEvent) {
            is ChatIntent.FetchChannelList -> {
                fetchChannelList(
                    viewEvent.entityUuid
                )
            }

            is ChatIntent.FetchChannelDetail -> {
                fetchChannelDetail(
                    viewEvent.entityUUID,
                    viewEvent.channelUUID
                )
            }


            is ChatIntent.FetchChannelMembers -> {
                // offset and limit are Long? values from the intent and go on unchecked.
                fetchChannelMembers(
                    viewEvent.entityUUID,
                    viewEvent.channelUUID,
                    viewEvent.offset,
                    viewEvent.limit
                )
            }

            is ChatIntent.FetchChannelMessages -> {
                fetchChannelMessages(
                    viewEvent.entityUUID,
                    viewEvent.channelUUID,
                    viewEvent.date,
                    viewEvent.batch
                )
            }

            is ChatIntent.FetchPinMessages -> {
                fetchChannelPins(
                    viewEvent.entityUUID,
                    viewEvent.channelUUID,
                    viewEvent.date,
                    viewEvent.batch
                )
            }

            is ChatIntent.FetchMentionMessages -> {
                fetchMentionMessages(
                    viewEvent.date
                )
            }

            is ChatIntent.FetchMentions -> {
                fetchMentions(
                    viewEvent.entityUUID,
                    viewEvent.channelUUID,
                    viewEvent.query,
                )
            }

            is ChatIntent.FetchBookmarkMessages -> {
                fetchBookmarkMessages(
                    viewEvent.date
                )
            }

            is ChatIntent.FetchRecentFiles -> {
                fetchRecentFiles(
                    viewEvent.channelUUID
                )
            }

            is ChatIntent.FetchSearchMessages -> {
                fetchSearchMessages(
                    platformType = viewEvent.date, viewEvent.query, entityUUID = viewEvent.entityUUID,
                    viewEvent.channelUUID, viewEvent.userUUID
                )
            }

            is ChatIntent.FetchMessageReplies -> {
                fetchMessageReplies(
                    viewEvent.entityUUID,
                    viewEvent.channelUUID,
                    viewEvent.messageUUID,
                    viewEvent.date,
                    viewEvent.limit
                )
            }

            is ChatIntent.FetchMessageSuggestions -> {
                fetchMessageSuggestions(
                    viewEvent.workspaceUUID,
                    viewEvent.entityUUID,
                    viewEvent.channelUUID
                )
            }

            is ChatIntent.FetchUGCReasons -> {
                // The intent's type value becomes the platformType argument of getUGCReasons.
                getUGCReasons(
                    viewEvent.type
                )
            }

            is ChatIntent.ReportMessage -> {
                reportMessage(
                    viewEvent.entityUUID,
                    viewEvent.channelUUID, viewEvent.messageUUID, viewEvent.reportMessageOrUser
                )
            }

            is ChatIntent.ReportUser -> {
                reportUser(
                    viewEvent.entityUUID,
                    viewEvent.channelUUID, viewEvent.reportMessageOrUser
                )
            }

            is ChatIntent.FetchLinkPreviews -> {
                getLinksPreview(
                    viewEvent.requestLinkPreview
                )
            }

            is ChatIntent.Dismiss -> {
                // Dismiss reloads the entity list.
                getEntities()
            }

            is ChatIntent.Idle -> {
                // Idle starts the blocked user fetch.
                fetchBlockedUserList()
            }

            is ChatIntent.FetchUsersSearch -> {
                // Unlike every other branch, this one publishes no view state; its results arrive
                // through membersFlow.
                fetchUsersSearch(
                    viewEvent.entityUUID, viewEvent.channelUUID, viewEvent.query
                )
            }
        }
    }

    /**
     * Never calls setViewState and does not reset members before the request, so the previous list
     * stays visible while the search runs. The search text is passed first, then the entity and
     * channel ids.
     */
    private fun fetchUsersSearch(
        entityUuid: String?, channelUUid: String?, text: String?) {
        viewModelScope.launch {
            // This is the only fetcher that wraps its request in try/catch. An exception from the
            // repository call or the cast is caught inside the coroutine instead of propagating
            // out of it.
            try {
                when (val response =
                    repository.getMembers(
                        text, entityUuid, channelUUid
                    )) {
                    is NetworkResponse.SuccessBody -> {
                        (response.bodyValue as MembersResponse?)?.let {
                            // members is replaced only when its members list is non-null. A null list or an
                            // ApiError leaves the previous search results in place until
                            // clearMembers() is called.
                            it.members?.let { members ->
                                this@ChannelsViewModel.members.value = members
                            }
                        }
                    }

                    is NetworkResponse.ApiError -> {
                    }
                }
            } catch (e: Exception) {
                // Search failures are ignored; the previous results stay shown.
            }
        }
    }

    /**
     * Resets recentFilesResult to UiState.Empty, not to an Idle value as the other fetchers do,
     * before requesting the channel's files.
     */
    private fun fetchRecentFiles(channelUuid: String?) {
        setViewState(CommunityViewState(recentFilesResult =  UiState.Empty))
        viewModelScope.launch {
            when (val response =
                repository.getAllFiles(
                    channelUuid = channelUuid,
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(recentFilesResult = UiState.Success(response.bodyValue as RecentFilesMainResponse)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            recentFilesResult = UiState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the same getChannelBookmarks call as the init count fetch, but passes the caller's
     * date, which may be null, instead of the current time.
     */
    private fun fetchBookmarkMessages(date: String?) {
        setViewState(CommunityViewState(messageBookMarkResult =  BookmarkState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getChannelBookmarks(
                    date = date,
                )) {
                is NetworkResponse.SuccessBody -> {
                    // Cast once and kept, so the same object feeds both the view state and the
                    // count.
                    val result = response.bodyValue as MessageBookMarkMessageResponse
                    setViewState(CommunityViewState(messageBookMarkResult = BookmarkState.Success(result)))
                    // Unlike the init fetch, count replaces the stored total rather than being added.
                    // The view state is published before the count changes.
                    bookmarkCount.value = result.count
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            messageBookMarkResult = BookmarkState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Requests the channels of the given entity and publishes channelListResult: Idle first, then
     * Success with a ChannelMainResponse or Error.
     */
    private fun fetchChannelList(
        currentEntityUUID: String?
    ) {
        setViewState(CommunityViewState(channelListResult =  ChannelsState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getChannels(
                    currentEntityUUID
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(channelListResult =  ChannelsState.Success(response.bodyValue as ChannelMainResponse)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            channelListResult = ChannelsState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Publishes channelDetailResult for one channel: Idle first, then Success with a ChannelModel
     * or Error.
     */
    private fun fetchChannelDetail(
        entityUUID: String?,
        channelUUID: String?
    ) {
        setViewState(CommunityViewState(channelDetailResult =  ChannelState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getChannelDetail(
                    entityUUID, channelUUID,
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(channelDetailResult =  ChannelState.Success(response.bodyValue as ChannelModel)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            channelDetailResult = ChannelState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Publishes messagePinResult: Idle first, then Success with a MessagePinResponse or Error.
     * pinnedCount is not changed here, so callers set it themselves.
     */
    private fun fetchChannelPins(
        entityUUID: String?, channelUUID: String?, date: String?,
        batch: String?
    ) {
        setViewState(CommunityViewState(messagePinResult =  PinState.Idle))
        // The .let is applied without ?, so its block runs even when getCurrentEntity() returns
        // null, and the repository is then called with a null UUID.
        viewModelScope.launch {
            // Pins are always loaded for the currently selected entity and channel.
            getCurrentEntity()?.uuid.let { currentEntityId ->
                when (val response =
                    repository.getChannelPins(
                        UUID = currentEntityId,
                        channelUUID = getCurrentChannel()?.uuid,
                        date = date
                    )) {
                    is NetworkResponse.SuccessBody -> {
                        setViewState(CommunityViewState(messagePinResult =  PinState.Success(response.bodyValue as MessagePinResponse)))
                    }
                    is NetworkResponse.ApiError -> {

                        setViewState(
                            CommunityViewState(
                                messagePinResult = PinState.Error(
                                    ApiErrorInfo(error = response)
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Publishes into messageResult, the same MainFeedState field that channel messages and search
     * use, so whichever of these three requests finishes last replaces the others' result.
     */
    private fun fetchMentionMessages(date: String?) {
        setViewState(CommunityViewState(messageResult =  MainFeedState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getMentionMessages(
                    date = date
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(messageResult =  MainFeedState.Success(response.bodyValue as MessageMainResponse)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            messageResult = MainFeedState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends the whole preview request in one call. The body is cast to ArrayList<Link>, and
     * because of type erasure only the ArrayList part of that cast is checked at runtime.
     */
    private fun getLinksPreview(requestLinkPreview: RequestLinkPreview?) {
        setViewState(CommunityViewState(linkPreviewResult = LinksResult.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getLinksPreview(requestLinkPreview)) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(linkPreviewResult = LinksResult.Success(response.bodyValue as ArrayList<Link>)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            linkPreviewResult = LinksResult.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * reportUser, reportMessage and getUGCReasons all publish to ugcResponseResult with a
     * UGCResponseModel body. A view watching that field cannot tell from the state alone which of
     * them produced it.
     */
    private fun reportUser(
        entityUUID: String?,
        channelUUID: String?,
        reportMessageOrUser: ReportMessageOrUser?
    ) {
        setViewState(CommunityViewState(ugcResponseResult = UgcReasonsState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.reportUser(
                    entityUUID, channelUUID,
                    reportMessageOrUser = reportMessageOrUser
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(ugcResponseResult = UgcReasonsState.Success(response.bodyValue as UGCResponseModel)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            ugcResponseResult = UgcReasonsState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Fetches the reasons for platformType, which is the intent's type value, into the shared
     * ugcResponseResult field.
     */
    private fun getUGCReasons(platformType: String?) {
        setViewState(CommunityViewState(ugcResponseResult = UgcReasonsState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getUGCReasons(platformType)) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(ugcResponseResult = UgcReasonsState.Success(response.bodyValue as UGCResponseModel)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            ugcResponseResult = UgcReasonsState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Like reportUser, but it also names the message. The report payload is passed on as given,
     * null included.
     */
    private fun reportMessage(
        entityUUID: String?,
        channelUUID: String?,
        messageUUID: String?,
        reportMessageOrUser: ReportMessageOrUser?
    ) {
        setViewState(CommunityViewState(ugcResponseResult = UgcReasonsState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.reportMessage(
                    entityUUID, channelUUID, messageUUID,
                    reportMessageOrUser
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(ugcResponseResult = UgcReasonsState.Success(response.bodyValue as UGCResponseModel)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            ugcResponseResult = UgcReasonsState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Loads channel messages, forwarding date and batch to getChannelMessages by name, and
     * publishes them in the shared messageResult field.
     */
    private fun fetchChannelMessages(
        entityUUID: String?,
        channelUUID: String?,
        date: String?,
        batch: String?
    ) {
        setViewState(CommunityViewState(messageResult = MainFeedState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getChannelMessages(
                    entityUUID, channelUUID, date = date, batch = batch
                )) {
                is NetworkResponse.SuccessBody -> {
                    response.bodyValue.let {
                        setViewState(
                            CommunityViewState(
                                messageResult = MainFeedState.Success(
                                    it as MessageMainResponse
                                )
                            )
                        )
                    }
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            messageResult = MainFeedState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Looks up mention candidates matching query. The body is taken as List<Member> and published
     * in mentionsResult, apart from the membersFlow search results.
     */
    private fun fetchMentions(entityUUID: String?,
                              channelUUID: String?,
                              query:String?
    ) {
        setViewState(CommunityViewState(mentionsResult = MembersResult.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getMentions(entityUUID, channelUUID, query = query)) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(mentionsResult = MembersResult.Success(response.bodyValue as List<Member>)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            mentionsResult = MembersResult.Error(
                                ApiErrorInfo(
                                    error = response
                                )
                            )

                        )
                    )
                }
            }
        }
    }

    /**
     * Fetches channel members with offset and limit passed through unchanged, nulls included. The
     * MembersResponse lands in channelMembersResult, not in membersFlow.
     */
    private fun fetchChannelMembers(
        entityUUID: String?,
        channelUUID: String?,
        offset: Long?,
        limit: Long?
    ) {
        setViewState(CommunityViewState(channelMembersResult = MembersState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getChannelMembers(
                    entityUUID,
                    channelUUID, offset, limit
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(channelMembersResult = MembersState.Success(response.bodyValue as MembersResponse)))
                }
                is NetworkResponse.ApiError -> {

                    setViewState(
                        CommunityViewState(
                            channelMembersResult = MembersState.Error(
                                ApiErrorInfo(
                                    error = response
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Loads replies to one message through getMessagesPage and publishes them in
     * messageRepliesResult. That field is separate, so replies never overwrite the main feed.
     */
    private fun fetchMessageReplies(
        entityUUID: String?, channelUUID: String?,
        messageUUID: String?,
        date: String?,
        limit: Long?
    ) {
        // Logs the requested date under the MainVM tag before any state changes.
        Log.d(tag, "fetchMessageReplies: " + date)
        setViewState(CommunityViewState(messageRepliesResult = MainState.Idle))
        viewModelScope.launch {
            when (val response =
                repository.getMessagesPage(
                    entityUUID,
                    channelUUID,
                    messageUUID,
                    date = date,
                    limit = limit
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(messageRepliesResult = MainState.Success(response.bodyValue as MessageMainResponse)))
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            messageRepliesResult = MainState.Error(
                                ApiErrorInfo(
                                    error = response
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs a message search and publishes into the messageResult field shared with channel
     * messages and mentions.
     */
    private fun fetchSearchMessages(
        platformType: String?,
        query: String?,
        entityUUID: String?,
        channelUUID: String?,
        userUUID: String?
    ) {
        setViewState(CommunityViewState(messageResult = MainFeedState.Idle))
        viewModelScope.launch {
            // The entity, channel and user ids travel to the repository as appKey, channelKey and
            // userKey.
            when (val response =
                repository.getSearchMessages(
                    platformType, query, appKey = entityUUID,
                    channelKey = channelUUID, userKey = userUUID
                )) {
                is NetworkResponse.SuccessBody -> {
                    setViewState(CommunityViewState(messageResult = MainFeedState.Success(response.bodyValue as MessageMainResponse)))
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            messageResult = MainFeedState.Error(
                                ApiErrorInfo(error = response)
                            )
                        )
                    )
                }
            }
        }
    }
}
