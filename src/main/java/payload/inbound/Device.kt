/*
 * Describes the client's device and software as reported in an inbound serialized payload.
 */
package payload.inbound

import kotlinx.serialization.Serializable

/**
 * Fields are mutable vars, and absent keys decode as false for isMobile and null for the rest.
 */
@Serializable
data class Device(
    var isMobile: Boolean = false,
    var sdkName: String? = null,
    var browserName: String? = null,
    var osName: String? = null,
    var browserVersion: String? = null,
    var osVersionName: String? = null,
    var engineName: String? = null
)
