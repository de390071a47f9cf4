/*
 * Formats byte counts as readable sizes and looks up a media item's display name and file path
 * through the content resolver. formatSize picks a 1024-based unit from the logarithm of the size.
 * getFileInfo runs a two-column query and wraps the first row in a FileInfo.
 */
package com.mireto.realtimekit.ui.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.text.DecimalFormat
import kotlin.math.log
import kotlin.math.pow

object FileUtils {
  private val UNITS = listOf("B", "KB", "MB", "GB", "TB")
  private const val BASE = 1024.0
  private const val DATA_COLUMN = MediaStore.Images.Media.DATA

  private val SIZE_FORMAT = DecimalFormat("#.##")

  fun formatSize(size: Long): String {
    // Clamped so that empty files and very large sizes still map to a known unit
    val digitGroup = (
      log(
        size.toDouble(),
        BASE,
      )
      ).toInt().coerceIn(0, UNITS.lastIndex)
    // Example: 1536 gives a base-1024 log of about 1.06, so the unit is KB, and 1536 / 1024 prints
    // as 1.5 KB.
    return "${SIZE_FORMAT.format(
      size / BASE.pow(digitGroup),
    )} ${UNITS[digitGroup]}"
  }

  /*
  This function gets the file name and path from the uri
  * */
  fun getFileInfo(context: Context, imageUri: Uri): FileInfo? {
    val projection = arrayOf(MediaStore.Images.ImageColumns.DISPLAY_NAME, DATA_COLUMN)
    context.applicationContext.contentResolver.query(imageUri, projection, null, null, null)
      .use { cursor ->
        return if (cursor != null) {
          val nameColumnIndex: Int =
            cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)
          val dataColumnIndex: Int = cursor.getColumnIndexOrThrow(DATA_COLUMN)
          // An empty result yields null, and missing columns throw from getColumnIndexOrThrow; use
          // closes the cursor on every path.
          if (!cursor.moveToFirst()) return null
          val name: String = cursor.getString(nameColumnIndex)
          val path: String = cursor.getString(dataColumnIndex)
          FileInfo(name, path)
        } else {
          null
        }
      }
  }

  class FileInfo(private val name: String, private val path: String) {
    fun getName(): String {
      return name
    }

    fun getPath(): String {
      return path
    }
  }
}
