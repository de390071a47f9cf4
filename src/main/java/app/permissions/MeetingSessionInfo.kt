/*
 * Holds a meeting's title, room node link, hive flag and SFU node type.
 */
package app.permissions

import webrtc.events.NodeType

data class MeetingSessionInfo(
  val title: String,
  val roomNodeLink: String,
  val useHive: Boolean,
  val sfu: NodeType,
)
