/*
 * Bundles what UiKitManager.initFromUiKitInfo needs to build a UI kit: the host activity, meeting
 * options, design tokens and config, with defaults for the last two that Java callers may omit
 * through @JvmOverloads.
 */
package com.mireto.realtimekit.ui

import android.app.Activity
import meeting.MeetingOptions
import designtokens.DesignTokens
import designtokens.DesignTokensDefaults

class UiKitInfo @JvmOverloads constructor(
    val activity: Activity,
    val rtkMeetingInfo: MeetingOptions,
    val designTokens: DesignTokens = DesignTokensDefaults.defaults(),
    val uiKitConfig: UiKitConfig = UiKitConfig()
)
