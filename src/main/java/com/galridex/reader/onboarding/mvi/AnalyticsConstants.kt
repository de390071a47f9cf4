package com.galridex.reader.onboarding.mvi

/** Property names of the onboarding analytics events. */
enum class AnalyticsConstants(val value: String) {
    Email("email"),
    Phone("phone"),
    Ip("ip"),
    Country("country"),
    Region("region"),
    City("city")
}
