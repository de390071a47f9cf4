/*
 * Pairs an active tab with the id of the user who spotlit it.
 */
package com.mireto.realtimekit.spotlight

data class SpotlitActiveTab(
    val spotlighterUserId: String,
    val activeTab: ActiveTab
)
