package com.galridex.reader.models

/** The IP-location lookup's answer: the caller's address and where it is. */
data class IPInfo(
    var ip: String? = null,
    var city: String? = null,
    var region: String? = null,
    var country: String? = null,
    var loc: String? = null,
    var org: String? = null,
    var timezone: String? = null
)
