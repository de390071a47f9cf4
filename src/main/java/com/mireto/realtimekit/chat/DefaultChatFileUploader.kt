/*
 * Uploads a chat file in two steps. It first asks the presigned-URL service for a put and get
 * location for the file name and room, then PUTs the file bytes to the put location and reports
 * the get location on success. The HTTP client is built lazily on the first upload and reused
 * after that, with lenient JSON content negotiation and 30-second timeouts. A missing room id,
 * missing URLs or a non-200 response each come back as UploadFailed with a message.
 */
package com.mireto.realtimekit.chat

import com.mireto.realtimekit.network.PresignedUrlApiService
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.platform.PlatformFile
import com.mireto.realtimekit.utils.Result
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class DefaultChatFileUploader(
  private var roomUuid: String? = null,
  private val presignedUrlApiService: PresignedUrlApiService,
) : ChatFileUploader {
  /**
   * Built on the first getHttpClient call, which happens only once presigned URLs were obtained,
   * and shared by every later upload.
   */
  private val httpClientLazy = lazy { createHttpClient() }

  override fun cancelUpload(uuid: String) {
    // Uploads are not tracked by id, so there is none to cancel; the room id stays as it is.
  }

  override suspend fun uploadFile(file: PlatformFile): ChatFileUploader.UploadResult {
    // A null room id fails before any network call, while a blank one fails inside
    // getPresignedUrls.
    val roomUUIDLocal =
      roomUuid
        ?: return ChatFileUploader.UploadResult.UploadFailed(
          "roomUUID is null",
        )
    val result =
      getPresignedUrls(
        fileName = file.name,
        roomUUID = roomUUIDLocal,
      )
    // Any Failure reason from getPresignedUrls is only logged in general terms; the caller gets a
    // generic message.
    if (result !is Result.Success) {
      RtkLogger.warn("ChatFileUploader::uploadFile::received invalid presigned urls")
      return ChatFileUploader.UploadResult.UploadFailed("Failed to upload file")
    }
    val presignedUrls = result.value

    val client = getHttpClient()

    val httpResponse =
      client.put(presignedUrls.putLocation) {
        // Content-Type is set only for a non-blank MIME type, so a null or blank type sends no
        // such header from here.
        file.mimeType?.let {
          if (it.isNotBlank()) {
            header(HttpHeaders.ContentType, it)
          }
        }
        setBody(file.content)
      }
    // Only exactly 200 counts as success, so a 204 reply yields UploadFailed reading "status code:
    // 204".
    if (httpResponse.status.value == HttpStatusCode.OK.value) {
      return ChatFileUploader.UploadResult.Uploaded(
        getLocation = presignedUrls.getLocation,
      )
    }
    return ChatFileUploader.UploadResult.UploadFailed(
      "Failed to upload file, status code: ${httpResponse.status.value}",
    )
  }

  private fun createHttpClient(): HttpClient =
    HttpClient {
      configureHttpClient(this)
    }

  private fun configureHttpClient(config: HttpClientConfig<*>) {
    config.install(ContentNegotiation) {
      configureContentNegotiation(this)
    }
    config.install(HttpTimeout) {
      configureHttpTimeout(this)
    }
  }

  private fun configureContentNegotiation(config: ContentNegotiation.Config) {
    config.json(
      Json {
        configureJson(this)
      },
    )
  }

  /**
   * Ignores unknown keys, accepts loosely formatted JSON and coerces invalid values to defaults
   * for bodies decoded by this client.
   */
  private fun configureJson(builder: JsonBuilder) {
    builder.apply {
      ignoreUnknownKeys = true
      isLenient = true
      coerceInputValues = true
    }
  }

  private fun configureHttpTimeout(configuration: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
    // 30 seconds is 30000 ms, used for the socket, request and connect limits alike.
    val timeout = 30.seconds.inWholeMilliseconds
    configuration.socketTimeoutMillis = timeout
    configuration.requestTimeoutMillis = timeout
    configuration.connectTimeoutMillis = timeout
  }

  private fun getHttpClient(): HttpClient = httpClientLazy.value

  private suspend fun getPresignedUrls(
    fileName: String,
    roomUUID: String,
  ): Result<FilePresignedUrls, String> {
    if (roomUUID.isBlank()) {
      return Result.Failure("roomUUID is blank")
    }
    val presignedUrlData =
      presignedUrlApiService.getPresignedUrl(
        filename = fileName,
        roomUuid = roomUUID,
      )

    // A null response, null data or a null or blank field in either location all lead to Failure
    // below.
    val putLocation = presignedUrlData?.data?.putLocation
    val getLocation = presignedUrlData?.data?.getLocation

    if (putLocation.isNullOrBlank() || getLocation.isNullOrBlank()) {
      return Result.Failure("invalid presignedUrls")
    }
    return Result.Success(
      value =
        FilePresignedUrls(
          putLocation = putLocation,
          getLocation = getLocation,
        ),
    )
  }

  /**
   * Built only after both locations have been checked as non-blank.
   */
  private data class FilePresignedUrls(
    val putLocation: String,
    val getLocation: String,
  )
}
