package com.galridex.reader.models

/** The organisation record (the "response" object of the stored organisation JSON). */
data class OrganizationResponse(
    var _id: String? = null,
    var title: String? = null,
    var alias: String? = null,
    var currency: String? = null,
    var currencyCode: String? = null,
    var countryCode: String? = null,
    var paymentGateway: String? = null,
    var domainName: List<String>? = null
)
