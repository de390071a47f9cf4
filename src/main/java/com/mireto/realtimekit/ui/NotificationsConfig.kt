/*
 * Groups the notification settings for participant join, participant leave, chat and polls, each
 * defaulting to a NotificationEventConfig built with true.
 */
package com.mireto.realtimekit.ui

class NotificationsConfig(
    val participantJoinConfig: NotificationEventConfig = NotificationEventConfig(true),
    val participantLeaveConfig: NotificationEventConfig = NotificationEventConfig(true),
    val chatNotificationConfig: NotificationEventConfig = NotificationEventConfig(true),
    val pollNotificationConfig: NotificationEventConfig = NotificationEventConfig(true)
)
