/*
 * Keeps the one current RealtimeKitUI in a process-wide field and hands it to the rest of the UI.
 * A kit is made either from a caller-supplied client (createUiKit) or from UiKitInfo with a newly
 * built client, and the second path also pushes its design tokens into DesignTokensStore. Each
 * creation replaces whatever kit was stored. getUiKit and getRealtimeKitClient throw until a kit
 * is created, and again after release or detach.
 */
package com.mireto.realtimekit.ui

import android.annotation.SuppressLint
import android.app.Activity
import com.mireto.realtimekit.MeetingBuilder
import com.mireto.realtimekit.RealtimeKitClient
import meeting.MeetingOptions

object UiKitManager {

    @JvmStatic
    fun createUiKit(
        activity: Activity,
        realtimeKitClient: RealtimeKitClient,
        meetingInfo: MeetingOptions
    ): RealtimeKitUI {
        // Unlike initFromUiKitInfo, this leaves DesignTokensStore as it is.
        uiKit =  RealtimeKitUI(activity, meetingInfo, realtimeKitClient)
        return requireNotNull(uiKit)
    }

    /**
     * The kit is built with an Activity, hence the StaticFieldLeak suppression; releaseUiKit and
     * detachUiKit clear it.
     */
    @SuppressLint("StaticFieldLeak")
    private var uiKit: RealtimeKitUI? = null

    /** Drops the UI kit after removing the listeners it holds on the meeting. */
    @JvmStatic
    fun releaseUiKit() {
        uiKit?.release()
        uiKit = null
    }

    /** Drops the UI kit without touching the meeting. */
    @JvmStatic
    fun detachUiKit() {
        uiKit = null
    }

    @JvmStatic
    fun initFromUiKitInfo(uiKitInfo: UiKitInfo): RealtimeKitUI {
        val realtimeKitClient = MeetingBuilder.build(uiKitInfo.activity)
        uiKit = RealtimeKitUI(
            uiKitInfo.activity,
            uiKitInfo.rtkMeetingInfo,
            realtimeKitClient,
            uiKitInfo.designTokens,
            uiKitInfo.uiKitConfig
        )
        // Set after the kit is stored, and overwrites tokens even if DesignTokensStore was already
        // initialised from an earlier kit.
        DesignTokensStore.tokens = uiKitInfo.designTokens
        return requireNotNull(uiKit)
    }

    @JvmStatic
    fun getUiKit(): RealtimeKitUI {
        // requireNotNull throws IllegalArgumentException when no kit is stored.
        return requireNotNull(uiKit)
    }

    @JvmStatic
    fun getRealtimeKitClient(): RealtimeKitClient {
        return getUiKit().meeting
    }

}
