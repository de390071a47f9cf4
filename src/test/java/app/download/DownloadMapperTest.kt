/*
 * Checks two extension functions, applyRequest and applyDownloadBlock, that copy values onto a
 * DownloadInfo record in place. The first test fills a d_2 object and gives the record leftover
 * retry counters, then checks which values carry over, which take fixed values and which are
 * reset. The second test passes an anonymous w_2 implementation into a record left in a failed
 * state, then checks that status, error and downloaded bytes return to their defaults while the
 * block's own values are copied.
 */
package app.download

import com.tonyodev.fetch2.d_2
import com.tonyodev.fetch2.h_2
import com.tonyodev.fetch2.t_2
import com.tonyodev.fetch2.u_2
import com.tonyodev.fetch2.w_2
import com.tonyodev.fetch2.g_2
import com.tonyodev.fetch2.y_2
import com.tonyodev.fetch2core.i_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import com.tonyodev.fetch2.database.d_2 as DownloadInfo

/** J-R2-27: a request and a stored block copied into the engine's download record. */
class DownloadMapperTest {

    @Test
    fun requestIsCopiedWithItsIdHeadersAndFreshCounters() {
        val request = d_2("https://cdn.example/course.mp4", "/files/course.mp4").apply {
            headers["Authorization"] = "Bearer t"
            tag = "course-7"
            identifier = 42L
            groupId = 3
        }
        val info = DownloadInfo().apply { autoRetryMaxAttempts = 5; autoRetryAttempts = 2 }
        // The call changes info in place and returns that same record, which the first assertion
        // relies on.
        val result = request.applyRequest(info)

        assertEquals(info, result)
        assertEquals(i_2.B("https://cdn.example/course.mp4", "/files/course.mp4"), info.id)
        assertEquals("/files/course.mp4", info.file)
        assertEquals(3, info.group)
        assertEquals("course-7", info.tag)
        assertEquals(42L, info.identifier)
        assertEquals(u_2.NORMAL, info.priority)
        assertEquals(g_2.REPLACE_EXISTING, info.enqueueAction)
        // Both retry counters were nonzero before the copy, so zero here shows they are reset
        // rather than kept from the record.
        assertEquals(0, info.autoRetryMaxAttempts)
        assertEquals(0, info.autoRetryAttempts)
        // The header map is a copy: a later change to the request does not reach the record.
        request.headers["Range"] = "bytes=0-"
        assertFalse(info.headers.containsKey("Range"))
    }

    @Test
    fun aBlockStartsFromTheDefaultStatusAndError() {
        val block = object : w_2 {
            override val id = 9
            override val tag: String? = null
            override val identifier = 1L
            override val extras = mapOf("lesson" to "2")
            override fun getUrl() = "https://cdn.example/a.pdf"
            override fun getFile() = "/files/a.pdf"
            override fun getPriority() = u_2.HIGH
            override fun getHeaders() = mapOf("A" to "1")
            override fun d() = 4
            override fun Z2() = t_2.WIFI_ONLY
            override fun N5() = g_2.UPDATE_ACCORDINGLY
            override fun A1() = false
            override fun G5() = 3
        }
        // The record starts FAILED with an error and 500 bytes downloaded. Each of the next three
        // assertions therefore proves a reset, not just a default that was never touched.
        val info = DownloadInfo().apply { status = y_2.FAILED; error = h_2.UNKNOWN_HOST; downloaded = 500L }
        block.applyDownloadBlock(info)
        assertEquals(y_2.NONE, info.status)
        assertEquals(h_2.NONE, info.error)
        assertEquals(0L, info.downloaded)
        // The expected 9, 4 and 3 are the values returned by the id override, d() and G5(). No
        // other override gives these numbers, so each assertion traces to a single source.
        assertEquals(9, info.id)
        assertEquals(4, info.group)
        assertEquals(t_2.WIFI_ONLY, info.networkType)
        assertEquals(3, info.autoRetryMaxAttempts)
        assertEquals(mapOf("lesson" to "2"), info.extras)
    }
}
