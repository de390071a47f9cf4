/*
 * Holds one private chat message for Firestore mapping, buildable empty through its defaults.
 */
package com.galridex.reader.fragments.compose

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

/**
 * A null timestamp is filled by the server on write.
 */
@Keep
data class PrivateChatMessage(
    val sender: String = "",
    val senderName: String = "",
    val message: String = "",
    @ServerTimestamp val timestamp: Timestamp? = null,
    @get:PropertyName("isRead")
    val isRead: Boolean = false
)
