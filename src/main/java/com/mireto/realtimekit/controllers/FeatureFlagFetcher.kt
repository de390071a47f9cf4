/*
 * Asks the controller for feature flags, using the given API client and ids taken from the
 * controller's meta.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.featureflag.FeatureFlagProvider
import com.mireto.realtimekit.network.ApiClient

class FeatureFlagFetcher(
    private val controller: Controller,
    private val apiClient: ApiClient,
) {
    /**
     * The meta values are read on each call, not when the fetcher is built.
     */
    suspend fun fetch(): FeatureFlagProvider =
        controller.fetchFeatureFlags(
            apiClient = apiClient,
            orgId = controller.meta.orgId,
            roomName = controller.meta.startedTimestamp,
            meetingId = controller.meta.meetingId,
        )
}
