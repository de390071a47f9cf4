/*
 * Defines the closed set of chat requests as immutable values: two argument-free singletons, plus
 * data classes carrying the identifiers, dates, queries and paging fields each request needs.
 * Because the class is sealed, a `when` over ChatIntent can cover every case without an else
 * branch. Data classes compare by value, so two requests with equal fields are equal.
 */
package com.community.mvi

import com.galridex.reader.community.ReportMessageOrUser
import com.galridex.reader.community.RequestLinkPreview

sealed class ChatIntent {

    // ----------------------------
    // Dismiss / Idle
    // ----------------------------
    object Dismiss : ChatIntent()
    /**
     * As objects, Dismiss and Idle each have a single instance, so any two Dismiss values are the
     * same object.
     */
    object Idle : ChatIntent()

    // ----------------------------
    // API Intents
    // ----------------------------
    data class FetchPinMessages(
        val entityUUID: String?,
        val channelUUID: String?,
        val date: String?,
        val batch: String?,
    ) : ChatIntent()

    /**
     * Unlike most intents here, its identifier is non-nullable, so a caller must supply it;
     * FetchUGCReasons and FetchUsersSearch follow the same rule.
     */
    data class FetchChannelList(
        val entityUuid: String,
    ) : ChatIntent()

    data class FetchChannelDetail(
        val entityUUID: String?,
        val channelUUID: String?,
    ) : ChatIntent()

    data class FetchMentions(
        val entityUUID: String?,
        val channelUUID: String?,
        val query: String?,
    ) : ChatIntent()

    /**
     * Offset and limit are nullable Longs, so a request may leave paging bounds unset.
     */
    data class FetchChannelMembers(
        val entityUUID: String?,
        val channelUUID: String?,
        val offset: Long?,
        val limit: Long?,
    ) : ChatIntent()

    data class FetchMessageReplies(
        val entityUUID: String?,
        val channelUUID: String?,
        val messageUUID: String?,
        val date: String?,
        val limit: Long?,
    ) : ChatIntent()

    data class ReportUser(
        val entityUUID: String?,
        val channelUUID: String?,
        val reportMessageOrUser: ReportMessageOrUser?,
    ) : ChatIntent()

    /**
     * Carries the same fields as ReportUser plus messageUUID, which names the single message being
     * reported.
     */
    data class ReportMessage(
        val entityUUID: String?,
        val channelUUID: String?,
        val messageUUID: String?,
        val reportMessageOrUser: ReportMessageOrUser?,
    ) : ChatIntent()

    data class FetchChannelMessages(
        val entityUUID: String?,
        val channelUUID: String?,
        val date: String?,
        val batch: String?,
    ) : ChatIntent()

    data class FetchMessageSuggestions(
        val workspaceUUID: String?,
        val entityUUID: String?,
        val channelUUID: String?,
    ) : ChatIntent()

    /**
     * userUUID is the only field in this class with a default, so callers may omit it and it
     * becomes null.
     */
    data class FetchSearchMessages(
        val date: String?,
        val query: String?,
        val entityUUID: String?,
        val channelUUID: String?,
        val userUUID: String? = null,
    ) : ChatIntent()

    data class FetchLinkPreviews(
        val requestLinkPreview: RequestLinkPreview?,
    ) : ChatIntent()

    data class FetchMentionMessages(
        val date: String?,
    ) : ChatIntent()

    data class FetchUGCReasons(
        val type: String,
    ) : ChatIntent()

    data class FetchRecentFiles(
        val channelUUID: String?,
    ) : ChatIntent()

    data class FetchUsersSearch(
        val entityUUID: String,
        val channelUUID: String,
        val query: String,
    ) : ChatIntent()

    data class FetchBookmarkMessages(
        val date: String?,
    ) : ChatIntent()
}
