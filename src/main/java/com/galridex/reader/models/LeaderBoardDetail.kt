package com.galridex.reader.models

/** The live-class leaderboard: participants in rank order. */
data class LeaderBoardDetail(
    var leaderBoard: List<UserSession>? = null
)
