/*
 * Holds one chat message mapped to and from a Firestore document; defaults on every field let the
 * mapper build it empty.
 */
package com.galridex.reader.fragments.compose

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.galridex.reader.customviews.compseviews.LinkPreviewData

/**
 * The PropertyName targets keep the is-prefixed keys, which getter-based naming would otherwise
 * drop.
 */
@Keep
data class ChatMessage(
    var id: String = "",
    val date: Timestamp? = null,
    val txt: String = "",
    val uname: String = "",
    val uid: String = "",
    @get:PropertyName("isAdmin")
    val isAdmin: Boolean = false,
    @get:PropertyName("isRead")
    val isRead: Boolean = false,
    val deleted: Boolean = false,
    @get:PropertyName("isPinned") // ✅ Bind Firestore's `isPinned` to Kotlin property
    @set:PropertyName("isPinned")
    var isPinned: Boolean = false,
    val lastModified: Timestamp? = null,
    var linkPreviews: List<LinkPreviewData>? = null
)
