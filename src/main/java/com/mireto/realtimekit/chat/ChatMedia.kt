package com.mireto.realtimekit.chat

import android.net.Uri
import com.mireto.realtimekit.platform.UriWrapper

/**
 * Sends a file message to a specific list of peers in a meeting.
 *
 * @param fileUri The URI of the file to be sent.
 * @param peerIds The list of peer IDs to send the file message to.
 */
fun RtkChat.sendFileToPeers(
    fileUri: Uri,
    peerIds: List<String>,
    onResult: (ChatFileError?) -> Unit
) {
    // The Android Uri is wrapped in UriWrapper before it reaches sendFileMessage.
    sendFileMessage(UriWrapper(fileUri), peerIds, onResult)
}
/**
 * Sends a file message to all peers in a meeting.
 *
 * @param fileUri The URI of the file to be sent.
 */
fun RtkChat.sendFile(fileUri: Uri, onResult: (ChatFileError?) -> Unit) {
    // An empty peer list is what makes this go to every peer, so calling sendFileToPeers with an
    // empty list does the same.
    sendFileMessage(UriWrapper(fileUri), emptyList(), onResult)
}
/**
 * Sends an image message to a specific list of peers in a meeting.
 *
 * @param imageUri The URI of the image to be sent.
 * @param peerIds The list of peer IDs to send the image message to.
 */
fun RtkChat.sendImageToPeers(
    imageUri: Uri,
    peerIds: List<String>,
    onResult: (ChatFileError?) -> Unit
) {
    sendImageMessage(UriWrapper(imageUri), peerIds, onResult)
}
/**
 * Sends an image message to all peers in a meeting.
 *
 * @param imageUri The URI of the image to be sent.
 */
fun RtkChat.sendImage(imageUri: Uri, onResult: (ChatFileError?) -> Unit) {
    // As with sendFile, the empty list means every peer receives the image.
    sendImageMessage(UriWrapper(imageUri), emptyList(), onResult)
}
