/*
 * Registers FakeMediaStore under the authority media so that MediaLoader's query gets four fixed
 * rows. The loader then starts with GIFs and videos enabled, and the test polls the main looper
 * for up to 5000 ms for the success callback. The provider records the selection arguments it
 * receives in lastArgs, so the test can check the MIME filter the loader built. The buckets are
 * expected as All Images first, then one per bucket_id, ordered by the file name of each bucket's
 * newest item.
 */
package us.zoom.zmsg.util.photopicker

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.proguard.PhotoBucket
import us.zoom.util.AndroidContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaLoaderTest {

    class FakeMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // The query may run off the test thread; lastArgs is @Volatile so the test thread sees
            // this write.
            lastArgs = args?.toList()
            // MatrixCursor takes the loader's projection as its columns, so each row lists values
            // in the column order given below. A different projection would misalign them.
            return MatrixCursor(projection).apply {
                // _id, _data, bucket_id, date_modified, mime_type, duration, _size
                addRow(arrayOf<Any?>(1, "/sdcard/DCIM/Camera/b.jpg", "cam", 10L, "image/jpeg", 0L, 100))
                addRow(arrayOf<Any?>(2, "/sdcard/Pictures/Shots/z.png", "shots", 20L, "image/png", 0L, 200))
                // A zero-size image, expected to be dropped: id 3 appears in no bucket.
                addRow(arrayOf<Any?>(3, "/sdcard/DCIM/Camera/empty.jpg", "cam", 30L, "image/jpeg", 0L, 0))
                // 3,000,000,000 is above Int.MAX_VALUE (2,147,483,647), so reading it as an int
                // would overflow. The test expects the full Long.
                addRow(arrayOf<Any?>(4, "/sdcard/DCIM/Camera/a.mp4", "cam", 40L, "video/mp4", 5000L, 3_000_000_000L))
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object { @Volatile var lastArgs: List<String>? = null }

    @Test
    fun groupsMediaIntoBucketsWithAllMediaFirst() {
        AndroidContext.initialize(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        var result: List<PhotoBucket>? = null
        MediaLoader.start(object : MediaLoader.ResultCallback {
            override fun onSuccess(buckets: List<PhotoBucket>?) { result = buckets }
            override fun onError(error: String?) { throw AssertionError(error) }
        }, showGif = true, isShowVideo = true)
        val deadline = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // On timeout result is still null and !! throws, failing the test.
        val buckets = result!!
        // Five arguments in this order: three image types, the LIKE pattern video/% for
        // isShowVideo and image/gif for showGif.
        assertEquals(listOf("image/jpeg", "image/png", "image/jpg", "video/%", "image/gif"), lastArgs)
        assertEquals("All Images", buckets[0].name)
        // All Images holds ids 1, 2 and 4: every row except the zero-size one.
        assertEquals(listOf(1, 2, 4), buckets[0].photos.map { it.id })
        assertEquals(3_000_000_000L, buckets[0].photos.last().size) // a video over 2 GB keeps its size
        // sorted by the newest item's file name, highest first: "z.png" (shots) before "b.jpg" (cam)
        assertEquals(listOf("shots", "cam"), buckets.drop(1).map { it.bucketId })
        // buckets[2] is cam, with ids 1 and 4; the zero-size 3 is left out.
        assertEquals(listOf(1, 4), buckets[2].photos.map { it.id })
    }
}
