package com.galridex.reader.models

/** The AI bots of the organisation: the avatar chat bot and the help agent. */
data class AvatarMappingObj(
    var avatar: BotDetail? = null,
    var agent: BotDetail? = null
)
