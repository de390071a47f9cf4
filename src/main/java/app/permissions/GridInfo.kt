package app.permissions

/**
 * The grid the preset allows: how many video tiles a mobile screen shows at once (the preset's
 * max_video_streams.mobile).
 */
data class GridInfo(
  val maxVideoStreams: Int,
)
