package com.galridex.reader.models

/** The stored organisation JSON: its "response" holds the organisation. */
data class OrganizationData(
    var response: OrganizationResponse? = null
)
