package com.galridex.reader.utility

import android.content.Context
import android.os.Environment

/** Where downloaded books go, and how many books the device keeps. */
object DownloadPaths {

    /** Books kept unless the organisation sets "bookStorageLimit" in its Android options. */
    private const val DEFAULT_BOOK_STORAGE_LIMIT = 50

    /** The app's download folder in external storage, or the internal files dir without one. */
    @JvmStatic
    fun defaultDownloadPath(context: Context): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        return dir.absolutePath
    }

    @JvmStatic
    fun bookStorageLimit(session: SessionUtility): Int {
        return session.getOrgInt("bookStorageLimit", DEFAULT_BOOK_STORAGE_LIMIT)
    }
}
