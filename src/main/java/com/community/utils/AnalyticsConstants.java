/*
 * Supplies the fixed strings used as analytics event names and as event parameter keys, split
 * between two nested holder classes. Nothing is computed: each value is a string literal in a
 * static final field, and each nested class also has an eagerly created instance whose getters
 * return those same fields. The outer class holds no strings, only its own instance. Nothing
 * changes after class initialization, so the values can be read from any thread and in any order
 * without setup.
 */
package com.community.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

/**
 * Holds analytics event names and parameter keys as string constants. Kotlin callers read the
 * static fields, Java callers may also use the getters on each nested class's instance.
 */
@StabilityInferred(parameters = 1)
public final class AnalyticsConstants {
    public static final int stableFlag = 0;

    /**
     * Created during class initialization. With the private constructor it is the single instance
     * of the outer class, which declares no methods of its own for it to offer.
     */
    @NonNull
    public static final AnalyticsConstants instance = new AnalyticsConstants();

    /**
     * Private, so no code outside this class can create further instances of the outer holder.
     */
    private AnalyticsConstants() {
    }

    /**
     * Event names. Most values begin with community_, but the four report events, the three search
     * events and the mention_message_tapped, mention_view_in_channel and
     * mention_read_status_changes events do not, so a filter on that prefix will not match those
     * ten.
     */
    @StabilityInferred(parameters = 1)
    public static final class AnalyticsEventNames {
        public static final int stableFlag = 0;

        /**
         * This is the object that Java code calls the getters on; the private constructor below
         * means no second one exists.
         */
        @NonNull
        public static final AnalyticsEventNames instance = new AnalyticsEventNames();

        /**
         * Like every String constant in this file, this is a compile-time constant. javac copies
         * the literal into each class that reads the field, so a changed value reaches a caller
         * only once that caller is recompiled, and a stale build keeps the old string.
         */
        @NonNull
        public static final String messageSentEvent = "community_message_sent";

        @NonNull
        public static final String emojiReactionTapped = "community_emoji_reaction_tapped";

        @NonNull
        public static final String replyButtonTapped = "community_reply_button_tapped";

        @NonNull
        public static final String threadWindowClosed = "community_thread_window_closed";

        /**
         * addAttachmentTapped, attachFileTapped and uploadFileTapped are three unrelated strings.
         * Nothing in this class maps one to another, so each call site gets exactly the name it
         * passes.
         */
        @NonNull
        public static final String addAttachmentTapped = "community_add_attachment_tapped";

        @NonNull
        public static final String uploadFileTapped = "community_upload_file_tapped";

        @NonNull
        public static final String uploadFileSuccessful = "community_upload_file_successful";

        @NonNull
        public static final String recentFileSelected = "community_recent_file_selected";

        @NonNull
        public static final String messageFilePreviewed = "community_message_file_previewed";

        @NonNull
        public static final String mentionSelected = "community_mention_selected";

        /**
         * copyTextTapped and the later copyMessageTapped are different values,
         * community_copy_text_tapped and community_copy_message_tapped; choosing one does not
         * imply the other.
         */
        @NonNull
        public static final String copyTextTapped = "community_copy_text_tapped";

        @NonNull
        public static final String messageDeleted = "community_message_deleted";

        @NonNull
        public static final String entityTapped = "community_entity_tapped";

        @NonNull
        public static final String channelTapped = "community_channel_tapped";

        @NonNull
        public static final String hamburgerMenuTapped = "community_hamburger_menu_tapped";

        @NonNull
        public static final String backButtonTapped = "community_back_button_tapped";

        /**
         * The value is community_tapped, with the word community appearing once, which makes it
         * the shortest name carrying the prefix.
         */
        @NonNull
        public static final String communityTapped = "community_tapped";

        @NonNull
        public static final String attachFileTapped = "community_attach_file_tapped";

        @NonNull
        public static final String attachFileRecentMediaSelected = "community_attach_file_recent_media_selected";

        @NonNull
        public static final String mediaPreviewCancelled = "community_media_preview_cancelled";

        @NonNull
        public static final String messageTextFormatTapped = "community_message_text_format_tapped";

        @NonNull
        public static final String audioMicTapped = "community_audio_mic_tapped";

        @NonNull
        public static final String previewAudioPlayTapped = "community_preview_audio_play_tapped";

        @NonNull
        public static final String previewAudioCancelTapped = "community_preview_audio_cancel_tapped";

        @NonNull
        public static final String messageOptionTapped = "community_message_option_tapped";

        /**
         * From here to mentionMessageTapped the eight values carry no community_ prefix. The
         * mention block after it mixes prefixed and unprefixed names.
         */
        @NonNull
        public static final String reportMessageTapped = "report_message_tapped";

        @NonNull
        public static final String messageReported = "message_reported";

        @NonNull
        public static final String reportUserTapped = "report_user_tapped";

        @NonNull
        public static final String userReported = "user_reported";

        @NonNull
        public static final String searchClicked = "search_clicked";

        @NonNull
        public static final String searchCompleted = "search_completed";

        @NonNull
        public static final String searchResultClicked = "search_result_clicked";

        @NonNull
        public static final String mentionMessageTapped = "mention_message_tapped";

        /**
         * This and mentionUserTapped are the only two event names with no getter in this class, so
         * Java code reaches them through the static fields rather than through instance.
         */
        @NonNull
        public static final String copyMessageTapped = "community_copy_message_tapped";

        @NonNull
        public static final String mentionUserTapped = "community_mention_user_tapped";

        @NonNull
        public static final String mentionViewInChannel = "mention_view_in_channel";

        @NonNull
        public static final String mentionsTapped = "community_mentions_tapped";

        @NonNull
        public static final String mentionReadStatusChanged = "mention_read_status_changes";

        /**
         * Private so that instance stays the single object. The getters are instance methods, so
         * Java code calls them as AnalyticsEventNames.instance.getMessageSentEvent() rather than
         * statically.
         */
        private AnalyticsEventNames() {
        }

        /**
         * Each getter returns the static field of the same name, an interned literal, so its
         * result compares equal to the field with == as well as equals. The getters keep no state
         * and may be called in any order.
         */
        @NonNull
        public final String getMentionMessageTapped() {
            return mentionMessageTapped;
        }

        @NonNull
        public final String getMentionReadStatusChanged() {
            return mentionReadStatusChanged;
        }

        @NonNull
        public final String getMentionViewInChannel() {
            return mentionViewInChannel;
        }

        @NonNull
        public final String getMessageReported() {
            return messageReported;
        }

        @NonNull
        public final String getReportMessageTapped() {
            return reportMessageTapped;
        }

        @NonNull
        public final String getReportUserTapped() {
            return reportUserTapped;
        }

        @NonNull
        public final String getSearchClicked() {
            return searchClicked;
        }

        @NonNull
        public final String getSearchCompleted() {
            return searchCompleted;
        }

        @NonNull
        public final String getSearchResultClicked() {
            return searchResultClicked;
        }

        @NonNull
        public final String getUserReported() {
            return userReported;
        }

        @NonNull
        public final String getAddAttachmentTapped() {
            return addAttachmentTapped;
        }

        @NonNull
        public final String getAttachFileRecentMediaSelected() {
            return attachFileRecentMediaSelected;
        }

        @NonNull
        public final String getAttachFileTapped() {
            return attachFileTapped;
        }

        @NonNull
        public final String getAudioMicTapped() {
            return audioMicTapped;
        }

        @NonNull
        public final String getBackButtonTapped() {
            return backButtonTapped;
        }

        @NonNull
        public final String getChannelTapped() {
            return channelTapped;
        }

        @NonNull
        public final String getCopyTextTapped() {
            return copyTextTapped;
        }

        @NonNull
        public final String getEmojiReactionTapped() {
            return emojiReactionTapped;
        }

        @NonNull
        public final String getEntityTapped() {
            return entityTapped;
        }

        @NonNull
        public final String getHamburgerMenuTapped() {
            return hamburgerMenuTapped;
        }

        @NonNull
        public final String getMediaPreviewCancelled() {
            return mediaPreviewCancelled;
        }

        @NonNull
        public final String getMentionSelected() {
            return mentionSelected;
        }

        @NonNull
        public final String getMentionsTapped() {
            return mentionsTapped;
        }

        @NonNull
        public final String getMessageDeleted() {
            return messageDeleted;
        }

        @NonNull
        public final String getMessageFilePreviewed() {
            return messageFilePreviewed;
        }

        @NonNull
        public final String getMessageOptionTapped() {
            return messageOptionTapped;
        }

        /**
         * The getter keeps the Event suffix of its field, though the value community_message_sent
         * has no such word.
         */
        @NonNull
        public final String getMessageSentEvent() {
            return messageSentEvent;
        }

        @NonNull
        public final String getMessageTextFormatTapped() {
            return messageTextFormatTapped;
        }

        @NonNull
        public final String getPreviewAudioCancelTapped() {
            return previewAudioCancelTapped;
        }

        @NonNull
        public final String getPreviewAudioPlayTapped() {
            return previewAudioPlayTapped;
        }

        @NonNull
        public final String getRecentFileSelected() {
            return recentFileSelected;
        }

        @NonNull
        public final String getReplyButtonTapped() {
            return replyButtonTapped;
        }

        @NonNull
        public final String getCommunityTapped() {
            return communityTapped;
        }

        @NonNull
        public final String getThreadWindowClosed() {
            return threadWindowClosed;
        }

        @NonNull
        public final String getUploadFileSuccessful() {
            return uploadFileSuccessful;
        }

        @NonNull
        public final String getUploadFileTapped() {
            return uploadFileTapped;
        }
    }

    /**
     * Parameter keys, every one lowercase snake case without a prefix. Several are close in name
     * but are distinct strings: channel_id, channel_uuid and channel_slug; state, new_state,
     * status and status_changed_to; entity_name, parent_entity_name and associated_entity_name. A
     * key meant for one of them does not stand in for another.
     */
    @StabilityInferred(parameters = 1)
    public static final class AnalyticsParamNames {
        public static final int stableFlag = 0;

        /**
         * The single instance of the parameter-key holder. The getters below are called on it, and
         * the private constructor keeps it the only one.
         */
        @NonNull
        public static final AnalyticsParamNames instance = new AnalyticsParamNames();

        /**
         * Values here are compile-time constants just like the event names. Renaming a field
         * changes nothing at runtime, while editing a literal changes the key that every
         * recompiled caller passes.
         */
        @NonNull
        public static final String channelSlug = "channel_slug";

        @NonNull
        public static final String channelUuid = "channel_uuid";

        @NonNull
        public static final String fileAttachedType = "file_attached_type";

        @NonNull
        public static final String parentMessageUuid = "parent_message_uuid";

        @NonNull
        public static final String containsLink = "contains_link";

        /**
         * A match on the key prefix emoji would hit both emoji and emoji_shortcode, since the
         * first is a prefix of the second.
         */
        @NonNull
        public static final String emoji = "emoji";

        @NonNull
        public static final String emojiShortcode = "emoji_shortcode";

        @NonNull
        public static final String source = "source";

        @NonNull
        public static final String action = "action";

        /**
         * unread_count, total_messages and mentions_count are three separate count keys. Only the
         * key strings are defined here, not the type of value stored under them.
         */
        @NonNull
        public static final String unreadCount = "unread_count";

        @NonNull
        public static final String totalMessages = "total_messages";

        @NonNull
        public static final String fileSize = "file_size";

        @NonNull
        public static final String fileType = "file_type";

        @NonNull
        public static final String imageSource = "image_source";

        /**
         * recent_date and old_date are two separate keys. This class sets no date format for the
         * values stored under them.
         */
        @NonNull
        public static final String recentDate = "recent_date";

        @NonNull
        public static final String oldDate = "old_date";

        @NonNull
        public static final String state = "state";

        @NonNull
        public static final String messageUuid = "message_uuid";

        /**
         * messageText, messageType and parentEntityName are the only keys with no getter below, so
         * Java code reads these three through the static fields.
         */
        @NonNull
        public static final String messageText = "message_text";

        @NonNull
        public static final String messageType = "message_type";

        @NonNull
        public static final String parentEntityName = "parent_entity_name";

        @NonNull
        public static final String reasonSelected = "reason_selected";

        /**
         * mention_type and mention_uuid use the singular mention, while mentionsCount is
         * mentions_count. The exact literal is what has to match when keys are compared.
         */
        @NonNull
        public static final String mentionType = "mention_type";

        @NonNull
        public static final String mentionUuid = "mention_uuid";

        @NonNull
        public static final String mentionsCount = "mentions_count";

        @NonNull
        public static final String newState = "new_state";

        @NonNull
        public static final String channelId = "channel_id";

        @NonNull
        public static final String channelName = "channel_name";

        @NonNull
        public static final String entityName = "entity_name";

        @NonNull
        public static final String entityType = "entity_type";

        @NonNull
        public static final String channelPermission = "channel_permission";

        @NonNull
        public static final String entityIndex = "entity_index";

        @NonNull
        public static final String associatedEntityName = "associated_entity_name";

        @NonNull
        public static final String mediaType = "media_type";

        @NonNull
        public static final String micTrigger = "mic_trigger";

        @NonNull
        public static final String recordedAudioDuration = "recorded_audio_duration";

        @NonNull
        public static final String userId = "user_id";

        @NonNull
        public static final String userName = "user_name";

        @NonNull
        public static final String searchSection = "search_section";

        @NonNull
        public static final String searchTerm = "search_term";

        @NonNull
        public static final String status = "status";

        @NonNull
        public static final String section = "section";

        @NonNull
        public static final String statusChangedTo = "status_changed_to";

        /**
         * Private, as in AnalyticsEventNames, so instance is the one object the parameter getters
         * run on.
         */
        private AnalyticsParamNames() {
        }

        /**
         * Like the event getters, each getter returns the field of the same name. Adding a key
         * means a new field and, if Java callers use getters, a matching method here as well.
         */
        @NonNull
        public final String getReasonSelected() {
            return reasonSelected;
        }

        @NonNull
        public final String getRecentDate() {
            return recentDate;
        }

        @NonNull
        public final String getRecordedAudioDuration() {
            return recordedAudioDuration;
        }

        @NonNull
        public final String getSearchSection() {
            return searchSection;
        }

        @NonNull
        public final String getSearchTerm() {
            return searchTerm;
        }

        @NonNull
        public final String getSection() {
            return section;
        }

        @NonNull
        public final String getSource() {
            return source;
        }

        @NonNull
        public final String getState() {
            return state;
        }

        @NonNull
        public final String getStatus() {
            return status;
        }

        @NonNull
        public final String getStatusChangedTo() {
            return statusChangedTo;
        }

        @NonNull
        public final String getTotalMessages() {
            return totalMessages;
        }

        @NonNull
        public final String getUnreadCount() {
            return unreadCount;
        }

        @NonNull
        public final String getUserId() {
            return userId;
        }

        @NonNull
        public final String getUserName() {
            return userName;
        }

        @NonNull
        public final String getAction() {
            return action;
        }

        @NonNull
        public final String getAssociatedEntityName() {
            return associatedEntityName;
        }

        @NonNull
        public final String getChannelId() {
            return channelId;
        }

        @NonNull
        public final String getChannelName() {
            return channelName;
        }

        @NonNull
        public final String getChannelPermission() {
            return channelPermission;
        }

        @NonNull
        public final String getChannelSlug() {
            return channelSlug;
        }

        @NonNull
        public final String getChannelUuid() {
            return channelUuid;
        }

        @NonNull
        public final String getContainsLink() {
            return containsLink;
        }

        @NonNull
        public final String getEmoji() {
            return emoji;
        }

        @NonNull
        public final String getEmojiShortcode() {
            return emojiShortcode;
        }

        @NonNull
        public final String getEntityIndex() {
            return entityIndex;
        }

        @NonNull
        public final String getEntityName() {
            return entityName;
        }

        @NonNull
        public final String getEntityType() {
            return entityType;
        }

        /**
         * file_attached_type and file_type, the latter returned two getters further on, are
         * different keys; each getter returns only its own field.
         */
        @NonNull
        public final String getFileAttachedType() {
            return fileAttachedType;
        }

        @NonNull
        public final String getFileSize() {
            return fileSize;
        }

        @NonNull
        public final String getFileType() {
            return fileType;
        }

        @NonNull
        public final String getImageSource() {
            return imageSource;
        }

        @NonNull
        public final String getMediaType() {
            return mediaType;
        }

        @NonNull
        public final String getMentionsCount() {
            return mentionsCount;
        }

        @NonNull
        public final String getMentionType() {
            return mentionType;
        }

        @NonNull
        public final String getMentionUuid() {
            return mentionUuid;
        }

        @NonNull
        public final String getMessageUuid() {
            return messageUuid;
        }

        @NonNull
        public final String getMicTrigger() {
            return micTrigger;
        }

        @NonNull
        public final String getNewState() {
            return newState;
        }

        @NonNull
        public final String getOldDate() {
            return oldDate;
        }

        /**
         * Returns parent_message_uuid, a key distinct from message_uuid, so both can sit side by
         * side in the same parameter map.
         */
        @NonNull
        public final String getParentMessageUuid() {
            return parentMessageUuid;
        }
    }
}
