/*
 * Describes one participant tile in the grid: participant, span, size and pinned flag.
 */
package com.mireto.realtimekit.ui.view.grid

import com.mireto.realtimekit.RtkMeetingParticipant

internal class GridChildData(
    val participant: RtkMeetingParticipant,
    val spanCount: Int,
    val type: GridTileSize,
    val pinned: Boolean,
)
