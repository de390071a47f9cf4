/*
 * Runs a live chat for one item, mItemId, by keeping Firestore listeners that turn message,
 * pinned-message, chat-document and reaction snapshots into StateFlows for the UI. The
 * constructor's init loads blocked users and profanity words and starts the pinned-message
 * combine. It also starts a custom-token sign-in, and only when that sign-in succeeds does
 * initializeChat attach the message, pinned and chat-document listeners. Outgoing messages pass
 * the profanity filter, the chatEnabled and rate-limit checks, and a send-time throttle kept in
 * recentMessageTimestamps. Blocked user IDs are persisted through SessionUtility and mirrored in
 * _blockedUserIdsFlow, which filters pinned messages. onCleared removes every listener this class
 * has registered.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.customviews.compseviews.LinkMetaType
import com.galridex.reader.customviews.compseviews.LinkPreviewData
import com.galridex.reader.customviews.compseviews.LinkPreviewRequest
import com.galridex.reader.customviews.compseviews.extractUrls
import com.galridex.reader.fragments.compose.ChatMessage
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.utility.SessionUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class ChatViewModel(
    private val mItemId: String,
    private val userName: String,
    private val customToken: String?,
    private val adminId: String,
    private val userId: String,
    initialChatEnabled: Boolean,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Holds the persisted blocked list; a change to it re-runs the pinned-message combine in
     * observePinnedMessages.
     */
    private val _blockedUserIdsFlow = MutableStateFlow<List<String>>(emptyList())
    val blockedUserIdsFlow = _blockedUserIdsFlow.asStateFlow()

    private val db = FirebaseFirestore.getInstance()
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private val messagesState = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = messagesState.asStateFlow()

    private val _chatEnabled = MutableStateFlow(initialChatEnabled)
    val chatEnabled: StateFlow<Boolean> = _chatEnabled.asStateFlow()

    private val _serverChatEnabled = MutableStateFlow(true)
    val serverChatEnabled: StateFlow<Boolean> = _serverChatEnabled.asStateFlow()

    private val _isRateLimited = MutableStateFlow(false)
    val isRateLimited: StateFlow<Boolean> = _isRateLimited.asStateFlow()

    private val _unreadMessagesCount = MutableStateFlow(0)
    val unreadMessagesCount: LiveData<Int> = _unreadMessagesCount.asLiveData()

    private val _isSheetVisible = MutableStateFlow(true)
    val isSheetVisible: StateFlow<Boolean> = _isSheetVisible.asStateFlow()

    private val _sessionIdFlow = MutableStateFlow("")
    val sessionIdFlow = _sessionIdFlow.asStateFlow()

    private val _rawPinnedMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    private val _pinnedMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val pinnedMessages: StateFlow<List<ChatMessage>> = _pinnedMessages.asStateFlow()

    private val _profanityWords = MutableStateFlow<List<String>>(emptyList())
    val profanityWords = _profanityWords.asStateFlow()

    private val _isSendEnabled = MutableStateFlow(true)
    val isSendEnabled: StateFlow<Boolean> = _isSendEnabled.asStateFlow()

    /**
     * Epoch milliseconds of the newest message seen when markMessagesRead last ran; while it is 0,
     * every dated message from another user counts as unread.
     */
    private var lastReadTimestamp = 0L

    /**
     * Read only once, when listenForMessages builds its query, so changing it through
     * setMessageLimit does not resize a listener that is already attached.
     */
    private val _chatLimit = MutableStateFlow(500L)
    val chatLimit: StateFlow<Long> = _chatLimit.asStateFlow()

    val messageText: MutableState<String> = mutableStateOf("")

    /**
     * Maps a preview key (ogUrl, or domain when ogUrl is absent) to its preview, so each URL is
     * requested from the server at most once while that key is present.
     */
    private val linkCache = ConcurrentHashMap<String, LinkPreviewData>()

    /**
     * Send times, in epoch milliseconds, of messages the server accepted; recordMessageSent and
     * the reset timer drop entries older than RATE_LIMIT_WINDOW_MS.
     */
    private val recentMessageTimestamps = mutableListOf<Long>()
    private val RATE_LIMIT_WINDOW_MS = 60 * 1000L  // 1 minute
    private val MAX_MESSAGES_IN_WINDOW = 10

    private var rateLimitResetJob: Job? = null
    private var messagesJob: Job? = null

    private var messagesListener: ListenerRegistration? = null
    private var pinnedListener: ListenerRegistration? = null
    private var extra: ListenerRegistration? = null
    private var chatDocListener: ListenerRegistration? = null
    private var reactionsListener: ListenerRegistration? = null

    private val creationTime = Timestamp.now()
    var selectedMessageId = ""

    /**
     * Sign-in completes asynchronously, so the chat listeners start later from its callback. If
     * customToken is null or empty, the message and chat-document listeners are never attached.
     */
    init {
        loadBlockedUsers()
        signInWithToken()
        loadProfanityWords()
        observePinnedMessages()
        _sessionIdFlow.value = ApplicationLevel.getInstance().getSessionId()
    }

    /**
     * Runs on every text change, so _isSendEnabled always reflects the profanity check for the
     * current draft.
     */
    fun onMessageChanged(message: String) {
        viewModelScope.launch {
            _isSendEnabled.value = isMessageClean(message)
        }
    }

    /**
     * Cancels any earlier timer so that only one reset is pending. After a full window the flag
     * clears and stale send times are pruned, so the next send starts from a smaller count.
     */
    private fun startRateLimitResetTimer() {
        rateLimitResetJob?.cancel()
        rateLimitResetJob = viewModelScope.launch {
            delay(RATE_LIMIT_WINDOW_MS)
            _isRateLimited.value = false
            val now = System.currentTimeMillis()
            recentMessageTimestamps.removeAll { it < now - RATE_LIMIT_WINDOW_MS }
        }
    }

    /**
     * A blank or null token skips sign-in entirely. On failure the error is only printed and no
     * listeners are attached.
     */
    private fun signInWithToken() {
        customToken?.takeIf { it.isNotEmpty() }?.let { token ->
            auth.signInWithCustomToken(token)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        initializeChat()
                    } else {
                        task.exception!!.printStackTrace()
                    }
                }
        }
    }

    /**
     * Reads the stored list, appends the ID only if it is absent, then persists it and publishes
     * it. Blocking an already-blocked user changes nothing.
     */
    fun blockUser(userId: String) {
        val sessionUtility = SessionUtility.getInstance(getApplication<Application>().applicationContext)
        val blockedUserIds = sessionUtility.blockedUserIds.toMutableList()

        if (!blockedUserIds.contains(userId)) {
            blockedUserIds.add(userId)
            sessionUtility.setBlockedUserIds(blockedUserIds)
            _blockedUserIdsFlow.value = blockedUserIds
        }
    }

    /**
     * The mirror of blockUser: it persists and publishes only when the ID was present. Publishing
     * re-runs the pinned filter, so that user's pinned messages come back.
     */
    fun unblockUser(userId: String) {
        val sessionUtility = SessionUtility.getInstance(getApplication<Application>().applicationContext)
        val blockedUserIds = sessionUtility.blockedUserIds.toMutableList()

        if (blockedUserIds.contains(userId)) {
            blockedUserIds.remove(userId)
            sessionUtility.setBlockedUserIds(blockedUserIds)
            _blockedUserIdsFlow.value = blockedUserIds
        }
    }

    private fun loadBlockedUsers() {
        val sessionUtility = SessionUtility.getInstance(getApplication<Application>().applicationContext)
        val blockedUserIds = sessionUtility.blockedUserIds
        _blockedUserIdsFlow.value = blockedUserIds
    }

    /**
     * Merges the name and a server timestamp into this user's document under chats/mItemId/users,
     * keyed by the Firebase uid. Merging leaves any other fields on that document untouched.
     */
    private fun updateUserPresence() {
        val userData = mapOf(
            "name" to userName,
            "lastSeenTime" to FieldValue.serverTimestamp()
        )
        db.collection("chats")
            .document(mItemId)
            .collection("users")
            .document(auth.currentUser?.uid ?: "")
            .set(userData, SetOptions.merge())
    }

    /**
     * Presence is written before the listeners start. Each listener keeps its registration so
     * removeListeners can detach it.
     */
    private fun initializeChat() {
        updateUserPresence()
        listenForPinnedMessages()
        listenForMessages()
        listenForChatDocument()
    }

    /**
     * Builds one case-insensitive alternation bounded by \b, with each word regex-escaped. For
     * example, with the words ["foo"], "Foo bar" matches and returns false, while "foobar" does
     * not match because no word boundary follows "foo".
     */
    private fun isMessageClean(message: String): Boolean {
        val words = _profanityWords.value
        // With no words loaded yet, nothing counts as profane
        if (words.isEmpty()) return true
        val regex = "\\b(${words.joinToString("|") { Regex.escape(it) }})\\b".toRegex(RegexOption.IGNORE_CASE)
        return !regex.containsMatchIn(message)
    }

    /**
     * MetadataChanges.INCLUDE also delivers the events where only pending-write status changes.
     * Values are taken only from snapshots without pending writes, so a local write is applied
     * once the server has confirmed it.
     */
    private fun listenForChatDocument() {
        chatDocListener = db.collection("chats")
            .document(mItemId)
            .addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, error ->
                if (error != null) return@addSnapshotListener

                val source = if (snapshot != null && snapshot.metadata.hasPendingWrites()) "Local" else "Server"

                if (source == "Server" && snapshot != null && snapshot.exists()) {
                    // A missing field, or one whose value is not a Boolean, is treated as enabled.
                    val chatEnabled = if (snapshot.data?.containsKey("chatEnabled") == true) {
                        snapshot.data?.get("chatEnabled") as? Boolean ?: true
                    } else {
                        true
                    }
                    _serverChatEnabled.value = chatEnabled
                }
            }
    }

    /**
     * Newest messages are fetched first so that the limit keeps the latest ones. Each snapshot
     * replaces the whole list, and its documents are mapped to ChatMessage with the Firestore
     * document ID copied into id.
     */
    private fun listenForMessages() {
        messagesListener = db.collection("chats")
            .document(mItemId)
            .collection("messages")
            .orderBy("date", Query.Direction.DESCENDING)
            .limit(_chatLimit.value)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    return@addSnapshotListener
                }
                val messages = snapshot?.documents?.mapNotNull { document ->
                    document.toObject(ChatMessage::class.java)?.apply {
                        id = document.id
                    }
                }.orEmpty()

                // Cancelling the previous job stops a slower, older snapshot's preview fetch from
                // overwriting the result of a newer snapshot.
                messagesJob?.cancel()
                messagesJob = viewModelScope.launch {
                    val processedMessages = messages.map { message ->
                        val isOwn = message.id == adminId
                                || message.uid == adminId
                        message.copy(
                            isAdmin = isOwn,
                            deleted = message.deleted
                        )
                    }

                    var unreadCount = 0

                    for (msg in processedMessages) {
                        // A message whose date is null, such as a server timestamp not yet
                        // resolved, gets 0 here and is never counted as unread.
                        val timestamp = msg.date?.toDate()?.time ?: 0L
                        // Only messages from other users that are newer than the last read point
                        // are counted. For example, with lastReadTimestamp at 1000 and three
                        // foreign messages dated 900, 1100 and 1200, the count is 2.
                        if (timestamp > lastReadTimestamp && msg.uid != userId) {
                            unreadCount++
                        }
                    }

                    _unreadMessagesCount.value = unreadCount

                    // Messages arrive newest first; store them oldest first
                    messagesState.value = processedMessages.map { message ->
                        val urls = extractUrls(message.txt)
                        if (urls.isNotEmpty()) {
                            // Each message with URLs suspends on the preview fetch in turn, so
                            // messagesState is updated only after every needed preview is resolved
                            // or has failed.
                            val previews =
                                fetchLinkPreviewsSynchronously(urls)
                            message.copy(linkPreviews = previews)
                        } else {
                            message
                        }
                    }.reversed()
                }
            }
    }

    /**
     * Watches every message with isPinned set to true, with no limit and no ordering. Each
     * snapshot launches its own processing, and no job is cancelled here.
     */
    private fun listenForPinnedMessages() {
        pinnedListener = db.collection("chats")
            .document(mItemId)
            .collection("messages")
            .whereEqualTo("isPinned", true)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.e("ChatViewModel", "Error fetching pinned messages: ${error.message}")
                    return@addSnapshotListener
                }
                val messages = snapshot?.documents?.mapNotNull { document ->
                    document.toObject(ChatMessage::class.java)?.apply {
                        id = document.id
                    }
                }.orEmpty()

                viewModelScope.launch {
                    val processedMessages = messages.map { message ->
                        val urls = extractUrls(message.txt)
                        val linkPreviews = if (urls.isNotEmpty()) {
                            // Previews are looked up only when the text contains URLs; otherwise
                            // any linkPreviews already on the message are kept.
                            fetchLinkPreviews(urls)
                        } else {
                            message.linkPreviews
                        }

                        message.copy(
                            isAdmin = message.id == adminId || message.uid == adminId,
                            deleted = message.deleted,
                            linkPreviews = linkPreviews
                        )
                    }

                    // _pinnedMessages is written here from the blocked list alone. Writing
                    // _rawPinnedMessages afterwards triggers the combine in observePinnedMessages,
                    // which overwrites it using the full filter.
                    _pinnedMessages.value = processedMessages
                    _pinnedMessages.value = _pinnedMessages.value.sortedByDescending { it.date }

                    _pinnedMessages.value = _pinnedMessages.value.filter { !_blockedUserIdsFlow.value.contains(it.uid) }
                    _rawPinnedMessages.value = processedMessages
                }

                Log.d("ChatViewModel", "Pinned messages: ${messages.size}")
            }
    }

    /**
     * combine emits whenever the raw pinned list, the blocked IDs or chatEnabled changes, and it
     * starts only after all three have a value; each of them has an initial value. While
     * chatEnabled is true, this user's own pinned messages are hidden too.
     */
    private fun observePinnedMessages() {
        viewModelScope.launch {
            combine(
                _rawPinnedMessages,
                _blockedUserIdsFlow,
                _chatEnabled
            ) { messages, blockedUserIds, chatEnabled ->
                messages.filter { message ->
                    message.isPinned &&
                            !blockedUserIds.contains(message.uid) &&
                            !(chatEnabled && message.uid == userId)
                }
            }.collect { filteredPinnedMessages ->
                val sortedMessages = filteredPinnedMessages.sortedByDescending { it.date }
                // The unfiltered source stays in _rawPinnedMessages, so messages removed here
                // return when the blocked list or chat state changes.
                _pinnedMessages.value = sortedMessages
            }
        }
    }

    /**
     * Expects a JSON object whose "data" field is an array of strings, and lowercases each word.
     * Malformed JSON or an API error leaves the previous list in place, and while that list is
     * empty every message passes the filter.
     */
    fun loadProfanityWords() {
        viewModelScope.launch {
            val response = AppRetrofitHolder.microRetrofit.create(
                ApiInterface::class.java
            ).fetchProfanityWords()

            when (response) {
                is NetworkResponse.Success -> {
                    val body = response.body as String
                    try {
                        val jsonArray = JSONObject(body).getJSONArray("data")
                        val words = mutableListOf<String>()
                        for (i in 0 until jsonArray.length()) {
                            words.add(jsonArray.getString(i).lowercase())
                        }
                        _profanityWords.value = words
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is NetworkResponse.ApiError -> {
                }
            }
        }
    }

    /**
     * Only URLs that are not yet cached go to the server, in a single request. A URL appears in
     * the result only when its exact string matches a stored key, so a URL whose returned ogUrl
     * differs from it gets no preview. Because that URL is never cached under its own string, it
     * is requested again on every later call.
     */
    suspend fun fetchLinkPreviews(urls: List<String>): List<LinkPreviewData> {
        val missingUrls = urls.filter { !linkCache.containsKey(it) }

        if (missingUrls.isNotEmpty()) {
            val apiService = AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            val response = apiService.getLinkPreviews(LinkPreviewRequest(missingUrls))

            when (response) {
                is NetworkResponse.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    (response.body as? List<LinkMetaType>)?.forEach { metaData ->
                        val key = metaData.ogUrl ?: metaData.domain
                        if (key != null) {
                            linkCache[key] = LinkPreviewData(
                                url = key,
                                title = metaData.title ?: metaData.ogTitle.orEmpty(),
                                description = metaData.description ?: metaData.ogDesc.orEmpty(),
                                imageUrl = metaData.ogImage
                            )
                        }
                    }
                }
                else -> {
                    Log.e("FetchLinkPreviews", "Failed to fetch link previews: $response")
                }
            }
        }

        return urls.mapNotNull { linkCache[it] }
    }

    /**
     * Runs the same fetch on Dispatchers.Default. It still suspends the caller until the fetch
     * returns.
     */
    private suspend fun fetchLinkPreviewsSynchronously(urls: List<String>): List<LinkPreviewData> = withContext(
        Dispatchers.Default) {
        fetchLinkPreviews(urls)
    }

    /**
     * Listeners are removed here because Firestore registrations are not tied to viewModelScope
     * and would keep calling back after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        removeListeners()
        rateLimitResetJob?.cancel()
    }

    fun removeListeners() {
        messagesListener?.remove()
        pinnedListener?.remove()
        extra?.remove()
        chatDocListener?.remove()
        reactionsListener?.remove()
    }

    fun setChatEnabled(enabled: Boolean) {
        _chatEnabled.value = enabled
    }

    fun setSheetVisible(visible: Boolean) {
        _isSheetVisible.value = visible
    }

    fun setMessageLimit(newLimit: Long) {
        _chatLimit.value = newLimit
    }

    /**
     * messagesState is stored oldest first, so lastOrNull is the newest message. When the list is
     * empty or the newest message has no date, the current time is used as the read point.
     */
    fun markMessagesRead() {
        val latestMessage = messagesState.value.lastOrNull()
        lastReadTimestamp = latestMessage?.date?.toDate()?.time ?: System.currentTimeMillis()
        _unreadMessagesCount.value = 0

        Log.d("ChatViewModel", "Unread message count reset.")
    }

    /**
     * Reactions whose emoji has no EmojiType entry are dropped before anything is written.
     */
    fun addReaction(selectedEmoji: String) {
        fun getEmojiLabel(selectedEmoji: String): String {
            return EmojiType.all().find { it.emoji == selectedEmoji }?.label ?: "unknown"
        }

        val emojiLabel = getEmojiLabel(selectedEmoji)
        if (emojiLabel == "unknown") return

        // Two writes follow and neither waits for the other. The first is a per-label counter,
        // where the merge plus increment lets concurrent reactions add up instead of overwriting
        // each other. The second is one event document per reaction in reactionsStream.
        val chatRef = db.collection("chats").document(mItemId)

        // Update the reaction count in 'reaction' collection
        chatRef.collection("reaction").document(emojiLabel)
            .set(
                mapOf(
                    "emoji" to selectedEmoji,
                    "count" to FieldValue.increment(1L)
                ),
                SetOptions.merge()
            )
            .addOnFailureListener { e ->
                Log.e("ChatViewModel", "Unable to update reaction count: ${e.message}")
            }

        // Add a new reaction event in 'reactionsStream' collection
        chatRef.collection("reactionsStream")
            .add(
                mapOf(
                    "emoji" to selectedEmoji,
                    "label" to emojiLabel,
                    "timestamp" to FieldValue.serverTimestamp(),
                    "uid" to userId
                )
            )
            .addOnFailureListener { e ->
                Log.e("ChatViewModel", "Unable to send reaction: ${e.message}")
            }
    }

    // For emoji reactions
    fun listenForEmojiReactions(onEmojiReceived: (String) -> Unit) {
        // Watches the per-label counters that addReaction increments and replays each increase as
        // that many callbacks.
        val reactionsCollection = db
            .collection("chats")
            .document(mItemId)
            .collection("reaction")

        val lastKnownCounts = mutableMapOf<String, Long>()
        var isInitialLoad = true

        reactionsListener = reactionsCollection.addSnapshotListener { snapshot, error ->
            if (error != null) {
                Log.e("ChatViewModel", "Listen for emoji reactions failed.", error)
                return@addSnapshotListener
            }

            // The first snapshot only records the existing counts, so reactions made before
            // listening began are not replayed.
            if (isInitialLoad) {
                snapshot?.documents?.forEach { document ->
                    lastKnownCounts[document.id] = document.data?.get("count") as? Long ?: 0L
                }
                isInitialLoad = false
                return@addSnapshotListener
            }

            snapshot?.documentChanges?.forEach { change ->
                val emojiDoc = change.document
                val emojiId = emojiDoc.id
                val newData = emojiDoc.data
                val newCount = newData["count"] as? Long ?: 0L
                val emojiSymbol = newData["emoji"] as? String

                // A document without a string "emoji" field is skipped and its count is not
                // recorded.
                if (emojiSymbol != null) {
                    val previousCount = lastKnownCounts[emojiId] ?: 0L
                    // For example, if a counter goes from 3 to 5, onEmojiReceived runs twice. A
                    // drop or an unchanged count fires nothing but still updates the stored count.
                    val deltaCount = newCount - previousCount

                    if (deltaCount > 0) {
                        repeat(deltaCount.toInt()) {
                            onEmojiReceived(emojiSymbol)
                        }
                    }

                    lastKnownCounts[emojiId] = newCount
                }
            }
        }
    }

    fun sendMessage() {
        // Returns without sending when chatEnabled is true or a rate limit is active.
        if (chatEnabled.value || isRateLimited.value) return

        val messageText = messageText.value.trim()
        // Both the trimmed text and the latest profanity result must pass; whitespace-only drafts
        // are never sent.
        if (messageText.isNotEmpty() && _isSendEnabled.value) {
            val message = mapOf(
                "date" to FieldValue.serverTimestamp(),
                "txt" to messageText,
                "uname" to userName,
                "uid" to userId
            )

            db.collection("chats")
                .document(mItemId)
                .collection("messages")
                .add(message)
                .addOnSuccessListener {
                    // Only sends the server accepts count toward the rate limit.
                    recordMessageSent()
                }
                .addOnFailureListener { e ->
                    Log.e("ChatViewModel", "Unable to send message: ${e.message}")
                    // Restores the failed text only if the field is still empty, so anything typed
                    // after sending is not overwritten.
                    if (this.messageText.value.isEmpty()) this.messageText.value = messageText
                }
            // The field is cleared at once, before the write completes.
            this.messageText.value = ""
        }
    }

    /**
     * Prunes send times older than one window and then records this one. For example, the tenth
     * accepted send within 60 seconds brings the size to 10, which sets the rate limit and starts
     * one reset timer. Later sends while the limit is active do not restart the timer.
     */
    private fun recordMessageSent() {
        val now = System.currentTimeMillis()
        recentMessageTimestamps.removeAll { it < now - RATE_LIMIT_WINDOW_MS }
        recentMessageTimestamps.add(now)

        if (recentMessageTimestamps.size >= MAX_MESSAGES_IN_WINDOW) {
            if (!_isRateLimited.value) {
                _isRateLimited.value = true
                startRateLimitResetTimer()
            }
        }
    }

}
