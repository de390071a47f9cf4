package com.community.utils

import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.PinnedMessageModel

/**
 * Turns a message (as the message-detail endpoint returns it) into the row the pinned list shows.
 */
object MessageMapper {

    fun toPinnedMessageModel(message: MessageModel): PinnedMessageModel = PinnedMessageModel(
        uuid = message.uuid,
        message = message,
        timestamp = message.createdAt,
        messageId = message.id ?: message.uuid,
        isHidden = message.isBlocked || message.isHidden,
        isDeleted = message.isDeleted,
        text = message.text,
        createdAt = message.createdAt,
        member = message.member,
        assets = message.metadata?.assets,
        pinnedBy = message.pinned?.pinnedBy
    )
}
