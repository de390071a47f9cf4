package storage

import android.content.Context
import java.io.File

/**
 * The downloaded books' files in the app's private storage ("books" under the files dir): one file
 * per book index, table of contents, stylesheet and chapter, named by id.
 */
object BookFileStore {

    private fun booksDir(context: Context): File = File(context.filesDir, "books").apply { mkdirs() }

    /** The file's text, or "" when there is no such file. */
    @JvmStatic
    fun readFile(name: String, context: Context): String {
        val file = File(booksDir(context), name)
        return if (file.isFile) file.readText() else ""
    }

    @JvmStatic
    fun writeFile(name: String, text: String, context: Context) {
        File(booksDir(context), name).writeText(text)
    }

    @JvmStatic
    fun deleteFile(name: String, context: Context): Boolean {
        return File(booksDir(context), name).delete()
    }

    /**
     * The ids of the books stored under the given storage folder (the app's books folder when the
     * folder is empty or missing): the names of its entries, without extension.
     */
    @JvmStatic
    fun listBookIds(storage: String?, context: Context): ArrayList<String> {
        val dir = storage?.takeIf { it.isNotEmpty() }?.let { File(it) }?.takeIf { it.isDirectory } ?: booksDir(context)
        val ids = ArrayList<String>()
        dir.listFiles()?.forEach { ids.add(it.nameWithoutExtension) }
        return ids
    }

    /** Deletes every stored book file. */
    @JvmStatic
    fun clearAll(context: Context) {
        booksDir(context).deleteRecursively()
    }
}
