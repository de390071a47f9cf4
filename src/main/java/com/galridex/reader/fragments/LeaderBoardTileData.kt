/*
 * Holds one leaderboard row. userIcon may be null, and rank is an integer.
 */
package com.galridex.reader.fragments

data class LeaderBoardTileData(
    val userName: String,
    val userIcon: String?,
    val rank: Int,
    val durationOfTest: String
)
