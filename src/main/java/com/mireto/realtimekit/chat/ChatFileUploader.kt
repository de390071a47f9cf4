package com.mireto.realtimekit.chat

import com.mireto.realtimekit.platform.PlatformFile

/**
 * Platform-specific file upload handler for chat attachments.
 *
 * Implementations of this interface handle the actual upload of files.
 *
 */
interface ChatFileUploader {

    /**
     * Represents the outcome of an upload attempt.
     *
     */
    sealed interface UploadResult {
        /**
         * Successful upload result.
         *
         * @property getLocation Upload location
         */
        data class Uploaded(val getLocation: String) : UploadResult

        /**
         * Failed upload result.
         *
         * @property reason Description of what went wrong
         */
        data class UploadFailed(val reason: String) : UploadResult
    }

    /**
     * Uploads a file and returns upload result.
     *
     * @param file The platform-specific file object
     * @return [UploadResult.Uploaded] on success, [UploadResult.UploadFailed]
     *         on failure, or null
     */
    suspend fun uploadFile(file: PlatformFile): UploadResult?

    /**
     * Cancels a pending upload operation.
     *
     * @param uuid Upload identifier
     */
    fun cancelUpload(uuid: String)
}
