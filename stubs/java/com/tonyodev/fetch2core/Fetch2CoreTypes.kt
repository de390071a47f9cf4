// Stand-in for Fetch2 core (com.tonyodev.fetch2core, not on Maven Central): the observer
// contract, the id and cookie helpers, and the file-server records named by the app's copies of
// the file-server callback interfaces. No server runs.
package com.tonyodev.fetch2core

import java.net.CookieManager
import java.net.CookiePolicy

/** Why an observer is told. */
enum class Reason { NOT_SPECIFIED, OBSERVER_ATTACHED, DOWNLOAD_ADDED, DOWNLOAD_QUEUED, DOWNLOAD_PROGRESS_CHANGED, DOWNLOAD_COMPLETED }

/** Observes a value the engine holds. */
fun interface FetchObserver<T> {
    fun onChanged(data: T, reason: Reason)
}

/** Core helpers. */
object i_2 {
    /** A download's id: the hash of its url and file. */
    @JvmStatic
    fun B(url: String, file: String): Int = (url.hashCode() * 31) + file.hashCode()

    /** A cookie manager that accepts all cookies. */
    @JvmStatic
    fun j(): CookieManager = CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ALL) }
}

/** A file the file server can serve. */
class n_2(var id: Long = 0L, var name: String = "", var file: String = "", var length: Long = 0L, var md5: String = "")

/** Metadata sent before a file's bytes. */
class f_2(var contentLength: Long = 0L, var md5: String = "")

/** An input stream wrapper over a served file. */
class w_2(val input: java.io.InputStream)

/** The output the server writes a file to. */
class x_2(val output: java.io.OutputStream)
