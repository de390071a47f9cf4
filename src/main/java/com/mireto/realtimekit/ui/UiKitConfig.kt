/*
 * Top-level UI kit settings, holding the notification settings and defaulting them.
 */
package com.mireto.realtimekit.ui

class UiKitConfig(
    val notificationsConfig: NotificationsConfig = NotificationsConfig()
)
