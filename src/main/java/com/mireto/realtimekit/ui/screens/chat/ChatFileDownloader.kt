/*
 * Hands a chat attachment's URL to the system DownloadManager, which saves it in the public
 * Downloads folder and shows a notification during and after the download. The saved name comes
 * from the given file name, else from the URL, else from a timestamp.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatFileDownloader {

    companion object {
        private const val FILE_PREFIX = "chat_file_"
        private const val DATE_PATTERN = "yyyy-MM-dd_HH-mm-ss"
    }

    private fun generateFileName(): String {
        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        return FILE_PREFIX + sdf.format(Date())
    }

    /**
     * Blank input gives null so the caller falls back; otherwise it returns the text after the
     * last slash, or the whole string when there is none, e.g. "docs/a.pdf" gives "a.pdf".
     */
    private fun lastSegment(path: String): String? {
        if (path.isBlank()) return null
        return path.substringAfterLast('/')
    }

    private fun fileNameFromUrl(url: String): String? = url
        .substringAfterLast('/')
        .takeIf { it.isNotBlank() }
        ?.substringBefore('?')

    fun downloadFile(context: Context, fileName: String, url: String) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val resolvedFileName = lastSegment(fileName)
            ?: fileNameFromUrl(url)
            ?: generateFileName()

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(resolvedFileName)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, resolvedFileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }

        downloadManager.enqueue(request)
    }
}
