/*
 * Bundles session, message and thread IDs and two Long values into one value-equal key.
 */
package us.zoom.proguard

data class MessageKey(
    val sessionID: String,
    val messageID: String,
    val messageSvr: Long,
    val threadID: String,
    val threadSvr: Long
)
