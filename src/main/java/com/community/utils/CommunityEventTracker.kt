/*
 * Turns community screen interactions into Amplitude analytics events. Each method that has a body
 * builds a fresh JSONObject from its arguments, keyed by AnalyticsConstants.AnalyticsParamNames
 * constants, then passes it to logEvent on the shared default Amplitude instance under one
 * AnalyticsConstants.AnalyticsEventNames constant. The object keeps no state between calls, so the
 * methods may be called in any order and never affect one another. A null argument leaves its key
 * out, because org.json's put removes the key for a null value. Several methods store an argument
 * under a key named differently from the parameter, so the put calls, not the parameter names,
 * decide what Amplitude receives.
 */
package com.community.utils

import com.amplitude.api.Amplitude
import com.galridex.reader.community.ChannelModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Logs community screen events with their properties to Amplitude.
 */
object CommunityEventTracker {
    fun trackLegacyChannelEvent(
        channelModel: ChannelModel? = null,
        channelName: String? = null,
        parentMessageUUID: String? = null,
        triggerPoint: String? = null,
        channelUUID: String? = null
    ) {
    }

    fun trackChannelDetailsAction(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        actionTaken: String? = null,
        mediaData: String? = null,
        action: String? = null,
        source: String? = null,
        funnelStage: String? = null,
        cId: String? = null,
        courseId: String? = null,
        sourceMessageUuid: String? = null,
        messageId: String? = null,
        feedType: String? = null,
        resourceId: String? = null,
        buttonTap: String? = null
    ) {
    }

    fun trackLegacyChannelExtra(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        mediaData: String? = null,
        funnelStage: String? = null,
        action: String? = null,
        source: String? = null
    ) {
    }

    fun trackChannelAction(
        channelModel: ChannelModel? = null,
        mediaData: String? = null,
        triggerAction: String? = null
    ) {
    }

    fun trackLegacyChannelOther(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        mediaData: String? = null,
        action: String? = null
    ) {
    }

    fun trackLegacyChannelMedia(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        mediaData: String? = null,
        action: String? = null
    ) {
    }

    fun trackLegacyChannelCount(
        channelModel: ChannelModel? = null,
        count: Int? = null,
        parentMessageUUID: String? = null,
        mediaData: String? = null,
        action: String? = null
    ) {
    }

    fun trackLegacyMessageEvent(
        messageUuid: String? = null,
        source: String? = null
    ) {
    }

    /**
     * Sends threadWindowClosed with the channel's slug and uuid, the parent message uuid and
     * totalMessages. channelModel?.slug is null when no channel is passed, so that key is dropped.
     * For example, a call with only totalMessages = 12 sends properties holding just totalMessages
     * = 12.
     */
    fun trackChannelCount(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        totalMessages: Int? = null
    ) {
        // A new JSONObject on every call keeps one event's properties from leaking into the next,
        // since nothing is cached on the tracker.
        val eventProperties = JSONObject()
        try {
            // The puts can be chained because JSONObject.put returns the same object. If one put
            // throws JSONException, every later put in the chain is skipped and those keys are
            // missing from the event.
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelUuid,
                    channelModel?.uuid
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                    parentMessageUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.totalMessages,
                    totalMessages
                )

        } catch (exception: JSONException) {
            // The exception is printed and swallowed, so an error while building properties never
            // reaches the caller. put throws JSONException for a null key or for a NaN or infinite
            // number.
            exception.printStackTrace()
        }
        // logEvent sits outside the try, so it runs even when building the properties failed
        // partway. The event is then sent with whatever keys were set before the failure.
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.threadWindowClosed,
            eventProperties
        )
    }

    fun trackLegacyChannelFlag(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        commentaryText: String? = null,
        mediaData: String? = null,
        isMembable: Boolean? = null
    ) {
    }

    /**
     * Sends uploadFileSuccessful with the channel keys and parent message uuid.
     * selectedAudioPlaylist is stored under fileType, recordingEndTime under fileSize and
     * selectedUri under imageSource. A recordingEndTime of 2048L is stored as the Long 2048 under
     * fileSize, and a null one leaves fileSize out.
     */
    fun trackChannelTimed(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        recordingEndTime: Long? = null,
        selectedAudioPlaylist: String? = null,
        selectedUri: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelUuid,
                    channelModel?.uuid
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                    parentMessageUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.fileType,
                    selectedAudioPlaylist
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.fileSize,
                    recordingEndTime
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.imageSource,
                    selectedUri
                )

        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.uploadFileSuccessful,
            eventProperties
        )
    }

    /**
     * Sends reportMessageTapped with messageUuid and section. There is no try here: the two puts
     * are separate statements, so a JSONException from either one reaches the caller and logEvent
     * is never called.
     */
    fun trackMessageEdit(
        messageUuid: String? = null,
        section: String? = null
    ) {
        val eventProperties = JSONObject()
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.messageUuid,
            messageUuid
        )
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.section,
            section
        )
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.reportMessageTapped,
            eventProperties
        )
    }

    /**
     * Sends mentionReadStatusChanged. Both parameters are non-null Kotlin types, so whenever the
     * puts succeed, both messageUuid and statusChangedTo are present in the event.
     */
    fun trackMessageStatusChange(messageUuid: String, statusChangeTo: String) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.messageUuid,
                messageUuid
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.statusChangedTo,
                    statusChangeTo
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.mentionReadStatusChanged,
            eventProperties
        )
    }

    /**
     * Sends reportUserTapped. filterType is stored under userId, filterSubType under userName,
     * filterField under messageUuid and filterSubFieldType under section. There is no try, so a
     * JSONException from the chain propagates to the caller and no event is logged.
     */
    fun trackSearchFilter(
        filterField: String? = null,
        filterType: String? = null,
        filterSubType: String? = null,
        filterSubFieldType: String? = null
    ) {
        val eventProperties = JSONObject()
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.userId,
            filterType
        )
            .put(
                AnalyticsConstants.AnalyticsParamNames.userName,
                filterSubType
            )
            .put(
                AnalyticsConstants.AnalyticsParamNames.messageUuid,
                filterField
            )
            .put(
                AnalyticsConstants.AnalyticsParamNames.section,
                filterSubFieldType
            )
        Amplitude.getInstance().logEvent(AnalyticsConstants.AnalyticsEventNames.reportUserTapped, eventProperties)
    }

    /**
     * Sends messageSentEvent. mediaType is stored under fileAttachedType and isChatSettingsEnabled
     * under containsLink, next to the channel keys, the parent message uuid and mentionsCount.
     * Only null removes a key: isChatSettingsEnabled = false is kept as false, and mentionsCount =
     * 0 is kept as 0.
     */
    fun trackChannelSettings(
        channelModel: ChannelModel? = null,
        mediaType: String? = null,
        parentMessageUUID: String? = null,
        isChatSettingsEnabled: Boolean? = null,
        mentionsCount: Int? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelUuid,
                    channelModel?.uuid
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.fileAttachedType,
                    mediaType
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                    parentMessageUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.containsLink,
                    isChatSettingsEnabled
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.mentionsCount,
                    mentionsCount
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.messageSentEvent,
            eventProperties
        )
    }

    /**
     * Sends uploadFileTapped with the channel slug, channel uuid and parent message uuid.
     */
    fun trackChannelAccess(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            // These are three separate statements rather than a chain, but they share one try
            // block. A JSONException from an earlier put still skips the later ones, exactly as in
            // the chained methods.
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelUuid,
                channelModel?.uuid
            )
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                parentMessageUUID
            )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.uploadFileTapped,
            eventProperties
        )
    }

    /**
     * Sends copyMessageTapped with the channel keys, the parent and target message uuids and
     * containsLink. A Boolean value is stored as a JSON boolean, and a null one leaves
     * containsLink out.
     */
    fun trackMessageCopied(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        messageUuid: String? = null,
        containsLink: Boolean? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelUuid,
                    channelModel?.uuid
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                    parentMessageUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.messageUuid,
                    messageUuid
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.containsLink,
                    containsLink
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.copyMessageTapped,
            eventProperties
        )
    }

    /**
     * Sends mentionUserTapped with the channel keys, the parent message uuid, messageText and
     * messageType. Each value is stored under the key of the same name.
     */
    fun trackMentionUserTapped(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        messageText: String? = null,
        messageType: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelUuid,
                    channelModel?.uuid
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                    parentMessageUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.messageText,
                    messageText
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.messageType,
                    messageType
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.mentionUserTapped,
            eventProperties
        )
    }

    /**
     * Sends previewAudioCancelTapped with an empty property object. The method takes no arguments,
     * so every call produces an identical event.
     */
    fun trackSessionStart() {
        val eventProperties = JSONObject()
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.previewAudioCancelTapped,
            eventProperties
        )
    }

    /**
     * Sends mediaPreviewCancelled with sourceScreenUrl stored under the mediaType key. There is no
     * try, so a JSONException from the put reaches the caller before logEvent.
     */
    fun trackOpenFromSource(sourceScreenUrl: String? = null) {
        val eventProperties = JSONObject()
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.mediaType,
            sourceScreenUrl
        )
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.mediaPreviewCancelled,
            eventProperties
        )
    }

    /**
     * A channel tapped in a course's channel list: the channel, its unread count at the tap, and
     * the course (entity) it belongs to.
     */
    fun trackLegacyChannelDetail(
        channelModel: ChannelModel? = null,
        unreadCount: Int? = null,
        entityName: String? = null,
        entityId: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            // entityId is stored under the channelId key. A null unreadCount leaves that key out,
            // while an unreadCount of 0 is sent as 0.
            eventProperties.put(AnalyticsConstants.AnalyticsParamNames.channelSlug, channelModel?.slug)
                .put(AnalyticsConstants.AnalyticsParamNames.channelUuid, channelModel?.uuid)
                .put(AnalyticsConstants.AnalyticsParamNames.unreadCount, unreadCount)
                .put(AnalyticsConstants.AnalyticsParamNames.entityName, entityName)
                .put(AnalyticsConstants.AnalyticsParamNames.channelId, entityId)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        // trackCommunityAction logs this same channelTapped event name, but with a different set
        // of keys. Events under this name can therefore carry either layout.
        Amplitude.getInstance().logEvent(AnalyticsConstants.AnalyticsEventNames.channelTapped, eventProperties)
    }

    /**
     * Sends addAttachmentTapped with the parent message uuid and attachmentType stored under
     * fileType. Calling it with no arguments sends an empty property object.
     */
    fun trackChannelOpened(
        parentMessageUUID: String? = null,
        attachmentType: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                parentMessageUUID
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.fileType,
                    attachmentType
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.addAttachmentTapped,
            eventProperties
        )
    }

    /**
     * Sends attachFileTapped with no properties. Every call is identical.
     */
    fun trackListOpened() {
        val eventProperties = JSONObject()
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.attachFileTapped,
            eventProperties
        )
    }

    /**
     * Sends messageOptionTapped with messageUuid and with state stored under section. There is no
     * try, so the first put that throws stops the method before the event is logged.
     */
    fun trackMessageReaction(messageUuid: String? = null, state: String? = null) {
        val eventProperties = JSONObject()
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.messageUuid,
            messageUuid
        )
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.section,
            state
        )

        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.messageOptionTapped,
            eventProperties
        )
    }

    /**
     * Builds the same single-key property object as trackMessageDelete but logs
     * mentionViewInChannel. The two methods differ only in the event name.
     */
    fun trackMessageReport(messageUuid: String) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.messageUuid,
                messageUuid
            )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.mentionViewInChannel,
            eventProperties
        )
    }

    /**
     * Sends messageReported with reason stored under reasonSelected, followed by messageUuid. The
     * order of the puts does not affect the result, because a JSONObject is keyed, not ordered.
     */
    fun trackMessageDeletion(messageUUID: String? = null, reason: String? = null) {
        val eventProperties = JSONObject()
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.reasonSelected,
            reason
        )
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.messageUuid,
            messageUUID
        )
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.messageReported,
            eventProperties
        )
    }

    /**
     * Sends mentionMessageTapped with messageUuid. The parameter is non-null, so the key is
     * present whenever the put succeeds.
     */
    fun trackMessageDelete(messageUuid: String) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.messageUuid,
                messageUuid
            )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.mentionMessageTapped,
            eventProperties
        )
    }

    /**
     * Sends mentionsTapped with an empty property object.
     */
    fun trackEventWithoutProperties() {
        val eventProperties = JSONObject()
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.mentionsTapped,
            eventProperties
        )
    }

    /**
     * Sends previewAudioPlayTapped with duration stored under recordedAudioDuration. A duration of
     * 30 is sent as 30, while a null duration sends an empty object.
     */
    fun trackCount(duration: Int? = null) {
        val eventProperties = JSONObject()
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.recordedAudioDuration,
            duration
        )
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.previewAudioPlayTapped,
            eventProperties
        )
    }

    /**
     * Sends audioMicTapped with value stored under micTrigger. There is no try around the put.
     */
    fun trackEventWithValue(value: String? = null) {
        val eventProperties = JSONObject()
        eventProperties.put(AnalyticsConstants.AnalyticsParamNames.micTrigger, value)
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.audioMicTapped,
            eventProperties
        )
    }

    /**
     * Sends userReported. replyData is stored under userId, action under userName and messageData
     * under reasonSelected, plus messageUuid. These are separate statements with no try, so a
     * failure in one leaves the later keys unset and skips logEvent.
     */
    fun trackReplyLog(
        messageUuid: String? = null,
        messageData: String? = null,
        replyData: String? = null,
        action: String? = null
    ) {
        val eventProperties = JSONObject()
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.userId,
            replyData
        )
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.userName,
            action
        )
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.messageUuid,
            messageUuid
        )
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.reasonSelected,
            messageData
        )
        Amplitude.getInstance().logEvent(AnalyticsConstants.AnalyticsEventNames.userReported, eventProperties)
    }


    /**
     * Sends searchClicked with source stored under searchSection and with channelName. Both
     * parameters are non-null, so both keys are set whenever the puts succeed.
     */
    fun trackSourceChannel(source: String, channelName: String) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.searchSection,
                source
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelName,
                    channelName
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(AnalyticsConstants.AnalyticsEventNames.searchClicked, eventProperties)
    }


    /**
     * Sends channelTapped. channelName is stored under entityName, channelMembers under
     * entityType, channelActive under channelId, mediaData under channelName and channelUUID under
     * channelPermission. trackCommunityAccess and trackProfileDetails fill the same five keys in
     * the same positions.
     */
    fun trackCommunityAction(
        channelName: String? = null,
        channelMembers: String? = null,
        channelActive: String? = null,
        mediaData: String? = null,
        channelUUID: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.entityName,
                channelName
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.entityType,
                    channelMembers
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelId,
                    channelActive
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelName,
                    mediaData
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelPermission,
                    channelUUID
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(AnalyticsConstants.AnalyticsEventNames.channelTapped, eventProperties)
    }


    /**
     * Sends entityTapped with channelIndex stored under entityIndex, along with entityName,
     * entityType and parentEntityName. An index of 0 is kept as 0; only a null index drops the
     * key.
     */
    fun trackEventWithCount(
        channelIndex: Int? = null,
        entityName: String? = null,
        entityType: String? = null,
        parentEntityName: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.entityIndex,
                channelIndex
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.entityName,
                    entityName
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.entityType,
                    entityType
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentEntityName,
                    parentEntityName
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.entityTapped,
            eventProperties
        )
    }


    /**
     * Sends hamburgerMenuTapped. name is stored under entityName, role under entityType, community
     * under channelId, status under channelName and activity under channelPermission. This matches
     * the key layout of trackCommunityAction.
     */
    fun trackProfileDetails(
        name: String? = null,
        role: String? = null,
        community: String? = null,
        status: String? = null,
        activity: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.entityName,
                name
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.entityType,
                    role
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelId,
                    community
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelName,
                    status
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelPermission,
                    activity
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(AnalyticsConstants.AnalyticsEventNames.hamburgerMenuTapped, eventProperties)
    }


    /**
     * Sends communityTapped with screenName stored under source and errorMessage stored under
     * associatedEntityName.
     */
    fun trackLinkOpened(
        screenName: String? = null,
        errorMessage: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(AnalyticsConstants.AnalyticsParamNames.source, screenName)
                .put(
                    AnalyticsConstants.AnalyticsParamNames.associatedEntityName,
                    errorMessage
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance()
            .logEvent(AnalyticsConstants.AnalyticsEventNames.communityTapped, eventProperties)
    }

    /**
     * Sends searchCompleted. The puts run in a different order from the parameters, so
     * searchString is stored under searchTerm and source under searchSection. trackSearchMessage
     * shares the first three keys but sends messageUuid instead of status.
     */
    fun trackSearchResult(
        source: String,
        searchString: String,
        channelName: String,
        status: String
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties
                .put(AnalyticsConstants.AnalyticsParamNames.searchSection, source)
                .put(AnalyticsConstants.AnalyticsParamNames.channelName, channelName)
                .put(AnalyticsConstants.AnalyticsParamNames.searchTerm, searchString)
                .put(AnalyticsConstants.AnalyticsParamNames.status, status)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance()
            .logEvent(AnalyticsConstants.AnalyticsEventNames.searchCompleted, eventProperties)
    }

    /**
     * Sends searchResultClicked with searchSection, channelName, searchTerm and messageUuid. All
     * four parameters are non-null, so every key is set whenever the chain completes.
     */
    fun trackSearchMessage(
        source: String,
        searchString: String,
        channelName: String,
        messageUuid: String
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.searchSection,
                source
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelName,
                    channelName
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.searchTerm,
                    searchString
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.messageUuid,
                    messageUuid
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.searchResultClicked,
            eventProperties
        )
    }


    /**
     * Sends replyButtonTapped with the channel keys and parent message uuid. settingsViewName is
     * stored under source and fieldType under section.
     */
    fun trackChannelRename(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        settingsViewName: String? = null,
        fieldType: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelUuid,
                    channelModel?.uuid
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                    parentMessageUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.source,
                    settingsViewName
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.section,
                    fieldType
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.replyButtonTapped,
            eventProperties
        )
    }

    /**
     * Sends attachFileRecentMediaSelected with fileType and with count stored under fileSize.
     * There is no try, so a JSONException from the chain reaches the caller. trackChannelTimed
     * also fills the fileType and fileSize pair.
     */
    fun trackTimedEvent(fileType: String? = null, count: Long? = null) {
        val eventProperties = JSONObject()
        eventProperties.put(
            AnalyticsConstants.AnalyticsParamNames.fileType,
            fileType
        )
            .put(
                AnalyticsConstants.AnalyticsParamNames.fileSize, count
            )
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.attachFileRecentMediaSelected,
            eventProperties
        )
    }

    /**
     * Sends messageFilePreviewed. newMessages is stored under fileType, allMessages under
     * fileSize, messageReactionUUID under messageUuid and messageReactionDefaultText under source.
     * Because allMessages is a String, fileSize holds text here, whereas trackTimedEvent stores it
     * as a Long.
     */
    fun trackChannelMessage(
        channelModel: ChannelModel? = null,
        parentMessageUUID: String? = null,
        allMessages: String? = null,
        newMessages: String? = null,
        messageReactionUUID: String? = null,
        messageReactionDefaultText: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelUuid,
                    channelModel?.uuid
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentMessageUuid, parentMessageUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.fileType,
                    newMessages
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.fileSize,
                    allMessages
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.messageUuid,
                    messageReactionUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.source,
                    messageReactionDefaultText
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.messageFilePreviewed,
            eventProperties
        )
    }

    /**
     * Sends emojiReactionTapped with the channel keys and the parent message uuid.
     * currentMessageText is stored under emoji, mediaData under messageUuid,
     * messageReactionMessage under emojiShortcode, selectedEmoji under source and allReactionCount
     * under action.
     */
    fun trackChannelMessageSent(
        channelModel: ChannelModel? = null,
        currentMessageText: String? = null,
        parentMessageUUID: String? = null,
        mediaData: String? = null,
        messageReactionMessage: String? = null,
        selectedEmoji: String? = null,
        allReactionCount: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put(
                AnalyticsConstants.AnalyticsParamNames.channelSlug,
                channelModel?.slug
            )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelUuid,
                    channelModel?.uuid
                )
                .put(AnalyticsConstants.AnalyticsParamNames.emoji, currentMessageText)
                .put(
                    AnalyticsConstants.AnalyticsParamNames.parentMessageUuid,
                    parentMessageUUID
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.messageUuid,
                    mediaData
                )
                .put(
                    AnalyticsConstants.AnalyticsParamNames.emojiShortcode,
                    messageReactionMessage
                )
                .put(AnalyticsConstants.AnalyticsParamNames.source, selectedEmoji)
                .put(
                    AnalyticsConstants.AnalyticsParamNames.action,
                    allReactionCount
                )
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(
            AnalyticsConstants.AnalyticsEventNames.emojiReactionTapped,
            eventProperties
        )
    }

    /**
     * Fills the same five keys from the same parameters as trackCommunityAction, but logs
     * backButtonTapped instead of channelTapped.
     */
    fun trackCommunityAccess(
        channelName: String? = null,
        channelMembers: String? = null,
        channelActive: String? = null,
        mediaData: String? = null,
        channelUUID: String? = null
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties
                .put(AnalyticsConstants.AnalyticsParamNames.entityName, channelName)
                .put(
                    AnalyticsConstants.AnalyticsParamNames.entityType,
                    channelMembers
                )
                .put(AnalyticsConstants.AnalyticsParamNames.channelId, channelActive)
                .put(AnalyticsConstants.AnalyticsParamNames.channelName, mediaData)
                .put(
                    AnalyticsConstants.AnalyticsParamNames.channelPermission,
                    channelUUID
                )
        } catch (exception: JSONException) {
            // As in the other try blocks, the exception is printed and swallowed, so
            // backButtonTapped is still logged with any keys set before the failure.
            exception.printStackTrace()
        }
        Amplitude.getInstance().logEvent(AnalyticsConstants.AnalyticsEventNames.backButtonTapped, eventProperties)
    }
}
