/*
 * Holds meeting, peer and device details as one flat serializable record; kotlinx.serialization
 * writes each property under a literal dotted key such as meetingMetadata.deviceInfo.isMobile, so
 * the JSON stays flat rather than nested.
 */
package com.mireto.realtimekit.observability

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeetingMetaData(
    @SerialName("meetingMetadata.peerId")
    val peerId: String,
    @SerialName("meetingMetadata.userId")
    val user: String,
    @SerialName("meetingMetadata.roomName")
    val meetingId: String,
    @SerialName("meetingMetadata.organizationId")
    val organizationId: String,
    @SerialName("meetingMetadata.sdkVersion")
    val sdkVersion: String,
    @SerialName("meetingMetadata.deviceInfo.isMobile")
    val isMobile: Boolean,
    @SerialName("meetingMetadata.deviceInfo.deviceInfo")
    val deviceInfo: String,
    @SerialName("meetingMetadata.deviceInfo.deviceModel")
    val deviceModel: String,
    @SerialName("meetingMetadata.deviceInfo.deviceType")
    val deviceType: String,
    @SerialName("meetingMetadata.deviceInfo.sdkType")
    val sdkType: String,
    @SerialName("meetingMetadata.deviceInfo.batteryLevel")
    val batteryLevel: String,
    @SerialName("meetingMetadata.deviceInfo.osVersion")
    val osVersion: String,
    @SerialName("meetingMetadata.uikit.sdkName")
    val uiKitSdkName: String? = null,
    @SerialName("meetingMetadata.uikit.sdkVersion")
    val uiKitSdkVersion: String? = null,
)
