package com.community.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import pe.l_2;

/**
 * Holds analytics event names and parameter keys as string constants. The fields are private, so
 * outside code reads them only through the getters on each nested class's instance.
 */
@StabilityInferred(parameters = 1)
public final class AnalyticsConstants {
    public static final int stableFlag = 0;

    @l_2
    public static final AnalyticsConstants instance = new AnalyticsConstants();

    private AnalyticsConstants() {
    }

    /**
     * Event names. Most start with "community_", but the report, search and most mention events do
     * not. A match on that prefix misses report_message_tapped, message_reported,
     * report_user_tapped, user_reported, the three search_* names, and mention_message_tapped,
     * mention_view_in_channel and mention_read_status_changes.
     */
    @StabilityInferred(parameters = 1)
    public static final class AnalyticsEventNames {
        public static final int stableFlag = 0;

        @l_2
        public static final AnalyticsEventNames instance = new AnalyticsEventNames();

        /**
         * Each value is the exact name string handed to callers. Renaming a field or getter leaves
         * the value alone; editing a value changes what every caller receives for that event.
         */
        @l_2
        private static final String messageSentEvent = "community_message_sent";

        @l_2
        private static final String emojiReactionTapped = "community_emoji_reaction_tapped";

        @l_2
        private static final String replyButtonTapped = "community_reply_button_tapped";

        @l_2
        private static final String threadWindowClosed = "community_thread_window_closed";

        @l_2
        private static final String addAttachmentTapped = "community_add_attachment_tapped";

        @l_2
        private static final String uploadFileTapped = "community_upload_file_tapped";

        @l_2
        private static final String uploadFileSuccessful = "community_upload_file_successful";

        @l_2
        private static final String recentFileSelected = "community_recent_file_selected";

        @l_2
        private static final String messageFilePreviewed = "community_message_file_previewed";

        @l_2
        private static final String mentionSelected = "community_mention_selected";

        @l_2
        private static final String copyTextTapped = "community_copy_text_tapped";

        @l_2
        private static final String messageDeleted = "community_message_deleted";

        @l_2
        private static final String entityTapped = "community_entity_tapped";

        @l_2
        private static final String channelTapped = "community_channel_tapped";

        @l_2
        private static final String hamburgerMenuTapped = "community_hamburger_menu_tapped";

        @l_2
        private static final String backButtonTapped = "community_back_button_tapped";

        /**
         * The value is "community_tapped"; the prefix word is not repeated.
         */
        @l_2
        private static final String communityTapped = "community_tapped";

        @l_2
        private static final String attachFileTapped = "community_attach_file_tapped";

        @l_2
        private static final String attachFileRecentMediaSelected = "community_attach_file_recent_media_selected";

        @l_2
        private static final String mediaPreviewCancelled = "community_media_preview_cancelled";

        @l_2
        private static final String messageTextFormatTapped = "community_message_text_format_tapped";

        @l_2
        private static final String audioMicTapped = "community_audio_mic_tapped";

        @l_2
        private static final String previewAudioPlayTapped = "community_preview_audio_play_tapped";

        @l_2
        private static final String previewAudioCancelTapped = "community_preview_audio_cancel_tapped";

        @l_2
        private static final String messageOptionTapped = "community_message_option_tapped";

        /**
         * From here through mentionViewInChannel, the names carry no "community_" prefix.
         */
        @l_2
        private static final String reportMessageTapped = "report_message_tapped";

        @l_2
        private static final String messageReported = "message_reported";

        @l_2
        private static final String reportUserTapped = "report_user_tapped";

        @l_2
        private static final String userReported = "user_reported";

        @l_2
        private static final String searchClicked = "search_clicked";

        @l_2
        private static final String searchCompleted = "search_completed";

        @l_2
        private static final String searchResultClicked = "search_result_clicked";

        @l_2
        private static final String mentionMessageTapped = "mention_message_tapped";

        @l_2
        private static final String mentionViewInChannel = "mention_view_in_channel";

        /**
         * Unlike the neighbouring mention names, this one keeps the "community_" prefix, as does
         * mentionSelected.
         */
        @l_2
        private static final String mentionsTapped = "community_mentions_tapped";

        /**
         * The value ends in "changes", while the field and getter end in "Changed". Anything
         * matching on the string must use "mention_read_status_changes".
         */
        @l_2
        private static final String mentionReadStatusChanged = "mention_read_status_changes";

        private AnalyticsEventNames() {
        }

        /**
         * Each getter returns exactly its same-named field. The getter order is unrelated to the
         * field declaration order, so look names up rather than relying on position.
         */
        @l_2
        public final String getMentionMessageTapped() {
            return mentionMessageTapped;
        }

        @l_2
        public final String getMentionReadStatusChanged() {
            return mentionReadStatusChanged;
        }

        @l_2
        public final String getMentionViewInChannel() {
            return mentionViewInChannel;
        }

        @l_2
        public final String getMessageReported() {
            return messageReported;
        }

        @l_2
        public final String getReportMessageTapped() {
            return reportMessageTapped;
        }

        @l_2
        public final String getReportUserTapped() {
            return reportUserTapped;
        }

        @l_2
        public final String getSearchClicked() {
            return searchClicked;
        }

        @l_2
        public final String getSearchCompleted() {
            return searchCompleted;
        }

        @l_2
        public final String getSearchResultClicked() {
            return searchResultClicked;
        }

        @l_2
        public final String getUserReported() {
            return userReported;
        }

        @l_2
        public final String getAddAttachmentTapped() {
            return addAttachmentTapped;
        }

        @l_2
        public final String getAttachFileRecentMediaSelected() {
            return attachFileRecentMediaSelected;
        }

        @l_2
        public final String getAttachFileTapped() {
            return attachFileTapped;
        }

        @l_2
        public final String getAudioMicTapped() {
            return audioMicTapped;
        }

        @l_2
        public final String getBackButtonTapped() {
            return backButtonTapped;
        }

        @l_2
        public final String getChannelTapped() {
            return channelTapped;
        }

        @l_2
        public final String getCopyTextTapped() {
            return copyTextTapped;
        }

        @l_2
        public final String getEmojiReactionTapped() {
            return emojiReactionTapped;
        }

        @l_2
        public final String getEntityTapped() {
            return entityTapped;
        }

        @l_2
        public final String getHamburgerMenuTapped() {
            return hamburgerMenuTapped;
        }

        @l_2
        public final String getMediaPreviewCancelled() {
            return mediaPreviewCancelled;
        }

        @l_2
        public final String getMentionSelected() {
            return mentionSelected;
        }

        @l_2
        public final String getMentionsTapped() {
            return mentionsTapped;
        }

        @l_2
        public final String getMessageDeleted() {
            return messageDeleted;
        }

        @l_2
        public final String getMessageFilePreviewed() {
            return messageFilePreviewed;
        }

        @l_2
        public final String getMessageOptionTapped() {
            return messageOptionTapped;
        }

        @l_2
        public final String getMessageSentEvent() {
            return messageSentEvent;
        }

        @l_2
        public final String getMessageTextFormatTapped() {
            return messageTextFormatTapped;
        }

        @l_2
        public final String getPreviewAudioCancelTapped() {
            return previewAudioCancelTapped;
        }

        @l_2
        public final String getPreviewAudioPlayTapped() {
            return previewAudioPlayTapped;
        }

        @l_2
        public final String getRecentFileSelected() {
            return recentFileSelected;
        }

        @l_2
        public final String getReplyButtonTapped() {
            return replyButtonTapped;
        }

        @l_2
        public final String getCommunityTapped() {
            return communityTapped;
        }

        @l_2
        public final String getThreadWindowClosed() {
            return threadWindowClosed;
        }

        @l_2
        public final String getUploadFileSuccessful() {
            return uploadFileSuccessful;
        }

        @l_2
        public final String getUploadFileTapped() {
            return uploadFileTapped;
        }
    }

    /**
     * Parameter keys, all lower snake_case with no prefix. Several are close in meaning but are
     * distinct keys, so choosing a neighbouring getter yields a different string.
     */
    @StabilityInferred(parameters = 1)
    public static final class AnalyticsParamNames {
        public static final int stableFlag = 0;

        @l_2
        public static final AnalyticsParamNames instance = new AnalyticsParamNames();

        /**
         * The channel is identified by four separate keys: channel_slug, channel_uuid, channel_id
         * and channel_name.
         */
        @l_2
        private static final String channelSlug = "channel_slug";

        @l_2
        private static final String channelUuid = "channel_uuid";

        @l_2
        private static final String fileAttachedType = "file_attached_type";

        @l_2
        private static final String parentMessageUuid = "parent_message_uuid";

        @l_2
        private static final String containsLink = "contains_link";

        @l_2
        private static final String emoji = "emoji";

        @l_2
        private static final String emojiShortcode = "emoji_shortcode";

        /**
         * "source" and "image_source" are separate keys; one is not a shortened form of the other.
         */
        @l_2
        private static final String source = "source";

        @l_2
        private static final String action = "action";

        @l_2
        private static final String unreadCount = "unread_count";

        @l_2
        private static final String totalMessages = "total_messages";

        @l_2
        private static final String fileSize = "file_size";

        @l_2
        private static final String fileType = "file_type";

        @l_2
        private static final String imageSource = "image_source";

        /**
         * "recent_date" and "old_date" are two distinct keys, not one key used with different
         * values.
         */
        @l_2
        private static final String recentDate = "recent_date";

        @l_2
        private static final String oldDate = "old_date";

        /**
         * "state" and "new_state" are separate keys, as are "status" and "status_changed_to".
         */
        @l_2
        private static final String state = "state";

        @l_2
        private static final String messageUuid = "message_uuid";

        @l_2
        private static final String reasonSelected = "reason_selected";

        @l_2
        private static final String mentionType = "mention_type";

        @l_2
        private static final String mentionUuid = "mention_uuid";

        @l_2
        private static final String mentionsCount = "mentions_count";

        @l_2
        private static final String newState = "new_state";

        @l_2
        private static final String channelId = "channel_id";

        @l_2
        private static final String channelName = "channel_name";

        @l_2
        private static final String entityName = "entity_name";

        @l_2
        private static final String entityType = "entity_type";

        @l_2
        private static final String channelPermission = "channel_permission";

        @l_2
        private static final String entityIndex = "entity_index";

        @l_2
        private static final String associatedEntityName = "associated_entity_name";

        @l_2
        private static final String mediaType = "media_type";

        @l_2
        private static final String micTrigger = "mic_trigger";

        /**
         * Only the key is defined here; the unit of the duration is not fixed by this class.
         */
        @l_2
        private static final String recordedAudioDuration = "recorded_audio_duration";

        @l_2
        private static final String userId = "user_id";

        @l_2
        private static final String userName = "user_name";

        @l_2
        private static final String searchSection = "search_section";

        @l_2
        private static final String searchTerm = "search_term";

        @l_2
        private static final String status = "status";

        @l_2
        private static final String section = "section";

        @l_2
        private static final String statusChangedTo = "status_changed_to";

        private AnalyticsParamNames() {
        }

        /**
         * As with event names, each getter returns its same-named field unchanged.
         */
        @l_2
        public final String getReasonSelected() {
            return reasonSelected;
        }

        @l_2
        public final String getRecentDate() {
            return recentDate;
        }

        @l_2
        public final String getRecordedAudioDuration() {
            return recordedAudioDuration;
        }

        @l_2
        public final String getSearchSection() {
            return searchSection;
        }

        @l_2
        public final String getSearchTerm() {
            return searchTerm;
        }

        @l_2
        public final String getSection() {
            return section;
        }

        @l_2
        public final String getSource() {
            return source;
        }

        @l_2
        public final String getState() {
            return state;
        }

        @l_2
        public final String getStatus() {
            return status;
        }

        @l_2
        public final String getStatusChangedTo() {
            return statusChangedTo;
        }

        @l_2
        public final String getTotalMessages() {
            return totalMessages;
        }

        @l_2
        public final String getUnreadCount() {
            return unreadCount;
        }

        @l_2
        public final String getUserId() {
            return userId;
        }

        @l_2
        public final String getUserName() {
            return userName;
        }

        @l_2
        public final String getAction() {
            return action;
        }

        @l_2
        public final String getAssociatedEntityName() {
            return associatedEntityName;
        }

        @l_2
        public final String getChannelId() {
            return channelId;
        }

        @l_2
        public final String getChannelName() {
            return channelName;
        }

        @l_2
        public final String getChannelPermission() {
            return channelPermission;
        }

        @l_2
        public final String getChannelSlug() {
            return channelSlug;
        }

        @l_2
        public final String getChannelUuid() {
            return channelUuid;
        }

        @l_2
        public final String getContainsLink() {
            return containsLink;
        }

        @l_2
        public final String getEmoji() {
            return emoji;
        }

        @l_2
        public final String getEmojiShortcode() {
            return emojiShortcode;
        }

        @l_2
        public final String getEntityIndex() {
            return entityIndex;
        }

        @l_2
        public final String getEntityName() {
            return entityName;
        }

        @l_2
        public final String getEntityType() {
            return entityType;
        }

        @l_2
        public final String getFileAttachedType() {
            return fileAttachedType;
        }

        @l_2
        public final String getFileSize() {
            return fileSize;
        }

        @l_2
        public final String getFileType() {
            return fileType;
        }

        @l_2
        public final String getImageSource() {
            return imageSource;
        }

        @l_2
        public final String getMediaType() {
            return mediaType;
        }

        @l_2
        public final String getMentionsCount() {
            return mentionsCount;
        }

        @l_2
        public final String getMentionType() {
            return mentionType;
        }

        @l_2
        public final String getMentionUuid() {
            return mentionUuid;
        }

        @l_2
        public final String getMessageUuid() {
            return messageUuid;
        }

        @l_2
        public final String getMicTrigger() {
            return micTrigger;
        }

        @l_2
        public final String getNewState() {
            return newState;
        }

        @l_2
        public final String getOldDate() {
            return oldDate;
        }

        @l_2
        public final String getParentMessageUuid() {
            return parentMessageUuid;
        }
    }
}
