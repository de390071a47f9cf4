/*
 * Carries the sender, text and time of one pinned message, plus details of its attachments.
 */
package com.community.mvi

/**
 * Attachment flags default to false and preview fields to null.
 */
data class PinnedMessagesData(
    val userName: String,
    val messageText: String,
    val messageTime: String,
    val hasImageAttachment: Boolean = false,
    val hasFileAttachment: Boolean = false,
    val hasLinkAttachment: Boolean = false,
    val imageUrl: String? = null,
    val linkTitle: String? = null,
    val linkDescription: String? = null,
    val linkImageUrl: String? = null
)
