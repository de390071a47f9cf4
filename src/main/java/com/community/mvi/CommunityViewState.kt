package com.community.mvi

/**
 * Data class to hold all results
 */
data class CommunityViewState(
    val channelListResult: ChannelsState? = null,
    val channelDetailResult: ChannelState? = null,
    val messageResult: MainFeedState? = null,
    val messagePinResult: PinState? = null,
    val messageBookMarkResult: BookmarkState? = null,
    val messageRepliesResult: MainState? = null,
    val messageSuggestionsResult: SuggestionsState? = null,
    val channelMembersResult : MembersState? = null,
    val recentFilesResult: UiState? = null,
    val mentionsResult: MembersResult? = null,
    val ugcResponseResult : UgcReasonsState? = null,
    val linkPreviewResult: LinksResult? = null,
    val entitiesResult: EntitiesResult? = null,
    val blockedUserListResult: BlockedUsersState? = null,
    val usersList: MembersResult? = null
)
