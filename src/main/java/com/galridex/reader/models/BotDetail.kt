package com.galridex.reader.models

/** One AI bot: its name, URL slug and avatar image path. */
data class BotDetail(
    var name: String? = null,
    var slug: String? = null,
    var image: String? = null
)
