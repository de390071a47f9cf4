/*
 * Reads and prepares the local storage behind offline video downloads. Each download's state lives
 * in one JSON object from the session, keyed by courseId and itemId joined with a hyphen, such as
 * "c1-7" for course "c1" and item "7". The entry under that key holds a "drm_video_token" string
 * and a "status" string. The three lookups parse that JSON fresh on each call and turn empty JSON,
 * a missing key or a JSONException into false or null. createCourseTocFile prepares the per-user,
 * per-book JSON file path.
 */
package com.galridex.reader.utility

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.gson.Gson
import com.galridex.reader.models.DrmVideoTokenResponse
import java.io.File
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Returns basePath/userId/bookId/course_toc.json and creates any missing directories and an empty
 * file first. An existing file is returned as it is, and a failed mkdirs, createNewFile or
 * IOException yields null.
 */
fun createCourseTocFile(
    basePath: String,
    userId: String,
    bookId: String
): File? {
    val directoryPath =
        basePath + File.separator + userId + File.separator + bookId

    val directory = File(directoryPath)

    // Create directories if they don't exist
    if (!directory.exists()) {
        // mkdirs returns false if any level of the path cannot be created, so no partial path is
        // returned.
        val directoriesCreated = directory.mkdirs()
        if (!directoriesCreated) {
            Log.e("FileUtils", "Failed to create directories: ${directory.absolutePath}")
            return null
        }
    }

    val file = File(directory, "course_toc.json")

    return try {
        if (!file.exists()) {
            val fileCreated = file.createNewFile()
            if (!fileCreated) {
                Log.e("FileUtils", "Failed to create file: ${file.absolutePath}")
                return null
            }
        }
        file
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * True as soon as the entry has a non-empty token, whatever its status. isVideoDownloaded also
 * requires the status to be "DOWNLOADED".
 */
fun hasDrmVideoToken(prefs: SessionUtility, courseId: String, itemId: String): Boolean {
    val json =
        prefs.getLiveClassDownloadJson()
    if (json.isEmpty()) return false
    try {
        val rootObject = JSONObject(json)
        val key = "$courseId-$itemId"
        if (rootObject.has(key)) {
            // getJSONObject throws a JSONException if the value under the key is not an object,
            // and the catch below turns that into false.
            val liveClassObject = rootObject.getJSONObject(key)
            // optString returns an empty string for a missing field, so an entry with no token
            // counts as false.
            val drmVideoToken = liveClassObject.optString("drm_video_token")
            val status = liveClassObject.optString("status")
            return !drmVideoToken.isNullOrEmpty()
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return false
}

fun getDrmVideoToken(prefs: SessionUtility, courseId: String, itemId: String): DrmVideoTokenResponse? {
    val json =
        prefs.getLiveClassDownloadJson()
    if (json.isEmpty()) return null
    try {
        val rootObject = JSONObject(json)
        val key = "$courseId-$itemId"
        if (rootObject.has(key)) {
            val liveClassObject = rootObject.getJSONObject(key)
            // The token field holds a JSON document as text, which Gson maps onto
            // DrmVideoTokenResponse.
            val drmJson = liveClassObject.optString("drm_video_token")
            if (drmJson.isNotEmpty()) {
                return Gson().fromJson(drmJson, DrmVideoTokenResponse::class.java)
            }
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return null
}

fun isVideoDownloaded(prefs: SessionUtility, courseId: String, itemId: String): Boolean {
    val json = prefs.getLiveClassDownloadJson()
    if (json.isEmpty()) return false

    return try {
        val rootObject = JSONObject(json)
        val key = "$courseId-$itemId"
        if (rootObject.has(key)) {
            val liveClassObject = rootObject.getJSONObject(key)
            val drmVideoToken = liveClassObject.optString("drm_video_token")
            val status = liveClassObject.optString("status")

            // Return true if token exists AND status is "DOWNLOADED"
            return !drmVideoToken.isNullOrEmpty() && status == "DOWNLOADED"
        } else {
            false
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        false
    }
}

/**
 * Builds ExoPlayer download notifications on the "download_channel" notification channel id.
 */
fun createDownloadNotificationHelper(context: Context): DownloadNotificationHelper =
    DownloadNotificationHelper(context, "download_channel")
