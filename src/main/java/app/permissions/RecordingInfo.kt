/*
 * Wraps a recording's id as its only property.
 */
package app.permissions

data class RecordingInfo(
  val id: String,
)
