// Stand-in for Fetch2 (com.tonyodev.fetch2, not on Maven Central): the request, download and
// download-info records and the enums the app's download mappers copy between. No downloads run.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.i_2

/** Enqueue action: what to do when a download with the same file already exists. */
enum class g_2 { REPLACE_EXISTING, INCREMENT_FILE_NAME, DO_NOT_ENQUEUE_IF_EXISTING, UPDATE_ACCORDINGLY }

/** Download error. */
enum class h_2 { UNKNOWN, NONE, FILE_NOT_CREATED, CONNECTION_TIMED_OUT, UNKNOWN_HOST, HTTP_NOT_FOUND, REQUEST_NOT_SUCCESSFUL }

/** Network type a download may use. */
enum class t_2 { GLOBAL_OFF, ALL, WIFI_ONLY, UNMETERED }

/** Download priority. */
enum class u_2 { LOW, NORMAL, HIGH }

/** Download status. */
enum class y_2 { NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED }

/** A download request: url and target file, group x4(), expected size a() (-1 = unknown). */
open class d_2(val url: String, val file: String) {
    val headers: MutableMap<String, String> = mutableMapOf()
    var tag: String? = null
    var identifier: Long = 0L
    var extras: Map<String, String> = emptyMap()
    var groupId: Int = 0
    var expectedSize: Long = -1L
    var createdAt: Long = System.currentTimeMillis()

    val id: Int get() = i_2.B(url, file)

    fun x4(): Int = groupId

    fun a(): Long = expectedSize

    fun T5(): Long = createdAt
}

/** A download as the engine reports it. */
interface e_2 {
    val id: Int
    val url: String
    val file: String
    val priority: u_2
    val headers: Map<String, String>
    val total: Long
    val status: y_2
    val error: h_2
    val tag: String?
    val identifier: Long
    val extras: Map<String, String>

    /** Group id. */
    fun x4(): Int

    /** Namespace. */
    fun w1(): String

    /** Bytes downloaded. */
    fun n4(): Long

    /** Network type. */
    fun Z2(): t_2

    /** Created (epoch ms). */
    fun T5(): Long

    /** Enqueue action. */
    fun N5(): g_2

    /** Download on enqueue. */
    fun A1(): Boolean

    /** Auto-retry max attempts. */
    fun G5(): Int

    /** Auto-retry attempts made. */
    fun X2(): Int
}

/** A download block (one stored download's settings). */
interface w_2 {
    val id: Int
    val tag: String?
    val identifier: Long
    val extras: Map<String, String>

    fun getUrl(): String

    fun getFile(): String

    fun getPriority(): u_2

    fun getHeaders(): Map<String, String>

    /** Group id. */
    fun d(): Int

    /** Network type. */
    fun Z2(): t_2

    /** Enqueue action. */
    fun N5(): g_2

    /** Download on enqueue. */
    fun A1(): Boolean

    /** Auto-retry max attempts. */
    fun G5(): Int
}
