package com.galridex.reader.utility

/** The services ApiUrlProvider.getServiceUrl knows, by name. */
enum class AppConfig {
    BASE_URL, MICRO_URL, MICRO_CONTENT_URL
}
