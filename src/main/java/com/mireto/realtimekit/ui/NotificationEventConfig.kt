package com.mireto.realtimekit.ui

/** Whether the meeting screen shows a notification for one kind of event. */
class NotificationEventConfig(val isEnabled: Boolean)
