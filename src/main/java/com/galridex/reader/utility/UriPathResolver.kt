package com.galridex.reader.utility

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * A file path for an image the user picked: the path itself for file URIs, the media store's
 * path for content URIs when it has one, else a copy in the app's cache.
 */
object UriPathResolver {

    @JvmStatic
    fun resolve(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (column >= 0 && cursor.moveToFirst()) {
                    cursor.getString(column)?.takeIf { File(it).exists() }?.let { return it }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            val copy = File(context.cacheDir, "picked_" + System.currentTimeMillis())
            context.contentResolver.openInputStream(uri)?.use { input ->
                copy.outputStream().use { input.copyTo(it) }
            } ?: return null
            copy.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
