/*
 * Turns a participant list into GridChildData tiles, choosing a tile size and span value for each
 * participant. The choice depends on spotlight mode, the participant count and orientation. Every
 * tile gets the same pinned flag. The result keeps the input order and is meant to be fed to
 * ParticipantGridAdapter, which turns each GridTileSize into pixel sizes.
 */
package com.mireto.realtimekit.ui.view.grid

import com.mireto.realtimekit.RtkMeetingParticipant

/**
 * Service for creating the layout of the participant grid.
 */
internal class PeerGridLayoutBuilder {

    /**
     * Returns a new list on every call; the input list is only read. Counts from one to nine get a
     * fixed layout; any other count gives an empty list unless spotlight is set.
     */
    fun buildGridChildren(
        data: List<RtkMeetingParticipant>,
        spotlight: Boolean = false,
        pinned: Boolean = false,
        landscape: Boolean = false,
    ): List<GridChildData> {
        val results = mutableListOf<GridChildData>()

        // Spotlight ignores the count. Every participant gets span 1 and a half-size tile: half
        // width and full height in landscape, full width and half height otherwise.
        if (spotlight) {
            val tileSize =
                if (landscape) GridTileSize.HalfWidthFullHeight else GridTileSize.FullWidthHalfHeight

            data.forEach {
                results.add(
                    GridChildData(
                        participant = it,
                        spanCount = 1,
                        type = tileSize,
                        pinned = pinned,
                    )
                )
            }
            return results
        }

        // In each branch below, all tiles share one size and one span value.
        return when (data.size) {
            // A lone participant fills the whole parent, with span 12.
            1 -> {
                results.add(
                    GridChildData(
                        participant = data[0],
                        spanCount = 12,
                        type = GridTileSize.FullWidthFullHeight,
                        pinned = pinned
                    )
                )
                results
            }

            // Landscape stacks the two tiles as full-width, half-height rows with span 12.
            // Portrait places them side by side as half-width, full-height columns with span 6.
            2 -> {
                val pair =
                    if (landscape) (GridTileSize.FullWidthHalfHeight to 12) else (GridTileSize.HalfWidthFullHeight to 6)
                results.add(GridChildData(data[0], pair.second, pair.first, pinned))
                results.add(GridChildData(data[1], pair.second, pair.first, pinned))
                results
            }

            // Landscape uses quarter tiles (half by half, span 6). Portrait uses three full-height
            // columns, each a third of the width, with span 4.
            3 -> {
                val pair =
                    if (landscape) (GridTileSize.HalfWidthHalfHeight to 6) else (GridTileSize.ThirdWidthFullHeight to 4)
                results.add(GridChildData(data[0], pair.second, pair.first, pinned))
                results.add(GridChildData(data[1], pair.second, pair.first, pinned))
                results.add(GridChildData(data[2], pair.second, pair.first, pinned))
                results
            }

            // Four always gives a two-by-two layout of half-width, half-height tiles, whatever the
            // orientation.
            4 -> {
                val pair = GridTileSize.HalfWidthHalfHeight to 6
                results.add(GridChildData(data[0], pair.second, pair.first, pinned))
                results.add(GridChildData(data[1], pair.second, pair.first, pinned))
                results.add(GridChildData(data[2], pair.second, pair.first, pinned))
                results.add(GridChildData(data[3], pair.second, pair.first, pinned))
                results
            }

            // Landscape uses half-width, third-height tiles with span 6. Portrait uses
            // third-width, half-height tiles with span 4.
            5 -> {
                val pair =
                    if (landscape) GridTileSize.HalfWidthThirdHeight to 6 else GridTileSize.ThirdWidthHalfHeight to 4
                results.add(GridChildData(data[0], pair.second, pair.first, pinned))
                results.add(GridChildData(data[1], pair.second, pair.first, pinned))
                results.add(GridChildData(data[2], pair.second, pair.first, pinned))
                results.add(GridChildData(data[3], pair.second, pair.first, pinned))
                results.add(GridChildData(data[4], pair.second, pair.first, pinned))
                results
            }

            // Six always gives half-width, third-height tiles with span 6, whatever the
            // orientation.
            6 -> {
                val tileSize = GridTileSize.HalfWidthThirdHeight
                results.add(GridChildData(data[0], 6, tileSize, pinned))
                results.add(GridChildData(data[1], 6, tileSize, pinned))
                results.add(GridChildData(data[2], 6, tileSize, pinned))
                results.add(GridChildData(data[3], 6, tileSize, pinned))
                results.add(GridChildData(data[4], 6, tileSize, pinned))
                results.add(GridChildData(data[5], 6, tileSize, pinned))
                results
            }

            // Seven to nine participants all use third-by-third tiles with span 4, so seven or
            // eight leave gaps in a three-by-three layout.
            7 -> {
                val tileSize = GridTileSize.ThirdWidthThirdHeight
                results.add(GridChildData(data[0], 4, tileSize, pinned))
                results.add(GridChildData(data[1], 4, tileSize, pinned))
                results.add(GridChildData(data[2], 4, tileSize, pinned))
                results.add(GridChildData(data[3], 4, tileSize, pinned))
                results.add(GridChildData(data[4], 4, tileSize, pinned))
                results.add(GridChildData(data[5], 4, tileSize, pinned))
                results.add(GridChildData(data[6], 4, tileSize, pinned))
                results
            }

            8 -> {
                val tileSize = GridTileSize.ThirdWidthThirdHeight
                results.add(GridChildData(data[0], 4, tileSize, pinned))
                results.add(GridChildData(data[1], 4, tileSize, pinned))
                results.add(GridChildData(data[2], 4, tileSize, pinned))
                results.add(GridChildData(data[3], 4, tileSize, pinned))
                results.add(GridChildData(data[4], 4, tileSize, pinned))
                results.add(GridChildData(data[5], 4, tileSize, pinned))
                results.add(GridChildData(data[6], 4, tileSize, pinned))
                results.add(GridChildData(data[7], 4, tileSize, pinned))
                results
            }

            9 -> {
                val tileSize = GridTileSize.ThirdWidthThirdHeight
                results.add(GridChildData(data[0], 4, tileSize, pinned))
                results.add(GridChildData(data[1], 4, tileSize, pinned))
                results.add(GridChildData(data[2], 4, tileSize, pinned))
                results.add(GridChildData(data[3], 4, tileSize, pinned))
                results.add(GridChildData(data[4], 4, tileSize, pinned))
                results.add(GridChildData(data[5], 4, tileSize, pinned))
                results.add(GridChildData(data[6], 4, tileSize, pinned))
                results.add(GridChildData(data[7], 4, tileSize, pinned))
                results.add(GridChildData(data[8], 4, tileSize, pinned))
                results
            }

            else -> results
        }
    }

}
