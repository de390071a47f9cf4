/*
 * Posts the room id and filename as JSON to the presigned-upload endpoint under the base URL and
 * decodes the reply, returning null on any failure except cancellation.
 */
package com.mireto.realtimekit.network

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.models.PresignedUrlResponse
import kotlin.coroutines.cancellation.CancellationException

@Suppress("ALL")
class PresignedUrlApiService(private val baseUrl: String) : NetworkClient() {
    suspend fun getPresignedUrl(filename: String, roomUuid: String): PresignedUrlResponse? {
        return try {
            client.post("$baseUrl/v1/meetings/genPreSignedUploadUrl"){
                contentType(ContentType.Application.Json)
                setBody(
                    PresignedUrlRequest2(roomUuid, filename)
                )
            }.body<PresignedUrlResponse?>()
        } catch (e: CancellationException) {
            // Rethrown so the calling coroutine is cancelled instead of getting null.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a connection or decoding error, becomes null.
            null
        }
    }

    /**
     * The room id is sent under the key roomUUID, and a null filename is written as JSON null.
     */
    @Serializable
    private data class PresignedUrlRequest2(
    @SerialName("roomUUID")
    val roomUuid: String,
    val filename: String?
)
}
