/*
 * Open base class giving each participant item its id, name, subtitle and pinned flag.
 */
package com.mireto.realtimekit.ui.screens.participant

open class ParticipantItem(
    val id: String,
    val name: String,
    val subtitle: String?,
    val pinned: Boolean = false
)
