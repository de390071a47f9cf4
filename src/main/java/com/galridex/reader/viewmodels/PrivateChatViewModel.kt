package com.galridex.reader.viewmodels

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.galridex.reader.fragments.compose.ChatMessage
import com.galridex.reader.fragments.compose.PrivateChatMessage
import com.galridex.reader.fragments.compose.toChatMessage
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.NetworkResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

class PrivateChatViewModel(
    private val liveClassId: String,
    private val userId: String,
    private val userName: String,
    private val firebaseToken: String?,
    private val adminId: String
) : ViewModel() {
    private val firestore = FirebaseFirestore.getInstance()
    private val _chatId = MutableStateFlow<String?>(null)
    val chatId: StateFlow<String?> = _chatId.asStateFlow()

    private val _profanityWords = MutableStateFlow<List<String>>(emptyList())
    val profanityWords: StateFlow<List<String>> = _profanityWords.asStateFlow()

    private val _showProgress = MutableStateFlow(false)
    val showProgress: StateFlow<Boolean> = _showProgress.asStateFlow()

    private val _sendInProgress = MutableStateFlow(false)
    val sendInProgress: StateFlow<Boolean> = _sendInProgress.asStateFlow()

    private val _inputEnabled = MutableStateFlow(true)
    val inputEnabled: StateFlow<Boolean> = _inputEnabled.asStateFlow()

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()


    private val _isLoading = MutableStateFlow(true)
    val isLoading = _isLoading.asStateFlow()

    private val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = _messages.asStateFlow()

    private val _latestMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val latestMessages: StateFlow<List<ChatMessage>> = _latestMessages.asStateFlow()

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: LiveData<Int> = _unreadCount.asLiveData()

    private val _messageInput = mutableStateOf("")
    val messageInput: MutableState<String> = _messageInput

    private val _messageLimit = MutableStateFlow(100L)
    val messageLimit: StateFlow<Long> = _messageLimit.asStateFlow()

    private val auth = FirebaseAuth.getInstance()
    private var lastSeenTime: Long = 0

    private var chatListener: ListenerRegistration? = null

    init {
        signIn()
        getProfanityWordsList()
        _title.value = adminId
    }

    private fun signIn() {
        if (!firebaseToken.isNullOrEmpty()) {
            auth.signInWithCustomToken(firebaseToken)
                .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    startChat()
                }
            }
        }
    }

    private fun startChat() {
        val chatRoomId = "$adminId-$userId"
        _chatId.value = chatRoomId
        listenForMessages(chatRoomId)
        markMessagesAsRead(chatRoomId)
    }

    private fun listenForMessages(chatRoomId: String) {
        chatListener?.remove()
        chatListener = firestore.collection("privateChats")
            .document(liveClassId)
            .collection("chats")
            .document(chatRoomId)
            .collection("messages")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(_messageLimit.value)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.e("ChatViewModel", "Listen failed.", e)
                    return@addSnapshotListener
                }

                val newMessages = snapshot?.documents?.mapNotNull { snapshot ->
                    try {
                        val chatMessage = snapshot.toObject(PrivateChatMessage::class.java)
                            ?.toChatMessage()
                        if (chatMessage != null) {
                            chatMessage
                        } else {
                            Log.e(
                                "ChatViewModel",
                                "ChatMessage is null for document ${snapshot.id}"
                            )
                            null
                        }
                    } catch (e: Exception) {
                        Log.e("ChatViewModel", "Error deserializing document ${snapshot.id}", e)
                        null
                    }
                } ?: emptyList()


                _messages.value = newMessages.map {
                    it.copy(isAdmin = adminId == it.id || adminId == it.uid)

                }
                _messages.value = _messages.value.toList()
                // Count messages from others that arrived after the chat was last opened
                _unreadCount.value = newMessages.count {
                    (it.date?.toDate()?.time ?: 0L) > lastSeenTime && it.uid != userId
                }

            }
    }


    private fun markMessagesAsRead(chatRoomId: String) {
        val messagesRef = firestore.collection("privateChats")
            .document(liveClassId)
            .collection("chats")
            .document(chatRoomId)
            .collection("messages")

        messagesRef.whereEqualTo("isRead", false)
            .whereNotEqualTo("sender", auth.currentUser?.uid ?: "")
            .get()
            .addOnSuccessListener { snapshot ->
                val batch = firestore.batch()
                snapshot.documents.forEach { doc ->
                    batch.update(doc.reference, "isRead", true)
                }
                batch.commit()
            }
            .addOnFailureListener { }
    }

    private fun updateUnreadCount(messages: List<ChatMessage>) {
        _unreadCount.value = messages.count {
            !it.isRead && it.uid != userId
        }
    }

    fun onChatOpened() {
        val roomId = _chatId.value ?: return
        markMessagesAsRead(roomId)
        lastSeenTime = _messages.value.lastOrNull()?.date?.toDate()?.time
            ?: System.currentTimeMillis()
        _unreadCount.value = 0
    }

    private fun isMessageClean(message: String): Boolean {
        val profaneRegex = "\\b(${_profanityWords.value.joinToString("|")})\\b".toRegex(
            RegexOption.IGNORE_CASE
        )
        return !profaneRegex.containsMatchIn(message)
    }

    fun getProfanityWordsList() {
        viewModelScope.launch {
            val apiInterface =
                AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            when (val profanityData = apiInterface.fetchProfanityWords()) {
                is NetworkResponse.ApiError -> {
                }

                is NetworkResponse.Success -> {

                    try {
                        val jsonObject = JSONObject(profanityData.body!!)
                        val profaneArray = jsonObject.getJSONArray("data")
                        val profaneWords = mutableListOf<String>()

                        for (i in 0 until profaneArray.length()) {
                            profaneWords.add(profaneArray.getString(i).lowercase(Locale.ROOT))
                        }
                        _profanityWords.value = profaneWords
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun onMessageChanged(message: String) {
        viewModelScope.launch {
            _isLoading.value = isMessageClean(message)
        }
    }

    fun sendMessage() {
        val roomId = _chatId.value ?: return
        if (messageInput.value.trim().isEmpty()) return

        val roomRef = firestore.collection("privateChats")
            .document(liveClassId)
            .collection("chats")
            .document(roomId)

        // Check if the room exists before adding the message
        roomRef.get()
            .addOnSuccessListener { documentSnapshot ->
                if (!documentSnapshot.exists()) {
                    // Room doesn't exist, create it first
                    val roomData = mapOf(
                        "participants" to listOf(adminId, userId),
                        "createdAt" to FieldValue.serverTimestamp(),
                        "receiverName" to userName,
                        "receiverEmail" to "userEmail",
                        "adminId" to adminId,
                        "adminName" to ""
                    )

                    roomRef.set(roomData)
                        .addOnSuccessListener {
                            // After room is created, then send the message
                            sendMessageToChat(roomRef)
                        }
                        .addOnFailureListener { e ->
                            Log.e(
                                "sendPrivateMessage",
                                "Failed to create room: ${e.message}"
                            )
                        }
                } else {
                    // Room already exists, send the message directly
                    sendMessageToChat(roomRef)
                }
            }
            .addOnFailureListener { e ->
                Log.e(
                    "sendPrivateMessage",
                    "Failed to check room existence: ${e.message}"
                )
            }
    }

    // Helper function to avoid duplicate code
    private fun sendMessageToChat(roomRef: DocumentReference) {
        val messageData = mapOf(
            "sender" to userId,
            "senderName" to userName,
            "message" to _messageInput.value.trim(),
            "timestamp" to FieldValue.serverTimestamp(),
            "isRead" to false
        )

        roomRef.collection("messages").add(messageData)
            .addOnSuccessListener {
                _messageInput.value = ""
            }
            .addOnFailureListener { e ->
                Log.e("sendMessageToChat", "Failed to send message: ${e.message}")
            }
    }


    override fun onCleared() {
        super.onCleared()
        chatListener?.remove()
    }


    fun setMessageLimit(limit: Long) {
        _messageLimit.value = limit
    }
    fun setInputEnabled(enabled: Boolean) {
        _inputEnabled.value = enabled
    }
}
