/*
 * Holds the design tokens globally; the first read takes them from the current UI kit, so a kit
 * must exist by then.
 */
package com.mireto.realtimekit.ui

import designtokens.DesignTokens

object DesignTokensStore {
    @JvmStatic
    var tokens: DesignTokens = UiKitManager.getUiKit().designTokens
}
