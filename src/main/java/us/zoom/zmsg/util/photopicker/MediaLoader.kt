/*
 * Loads device images and, on request, videos and GIFs from MediaStore's external files table, and
 * groups them into buckets by bucket id. start runs loadPhoto on the IO dispatcher and hands the
 * result or error to the callback on the main dispatcher. loadPhoto builds a selection whose
 * placeholders must match, in count and order, the array from buildMimeTypes. It walks the cursor
 * once, filling per-bucket lists and one bucket holding every item. It then closes the cursor,
 * sorts the buckets and puts the all-items bucket first.
 */
package us.zoom.zmsg.util.photopicker

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.ContentUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.PhotoBucket
import us.zoom.proguard.PhotoItem
import us.zoom.videomeetings.R

object MediaLoader {

    private const val TAG = "MediaLoader"


    private const val SELECTION = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO


    private val FILES_URI: Uri = MediaStore.Files.getContentUri("external")

    private val PROJECTION = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Files.FileColumns.SIZE
    )

    @JvmStatic
    fun start(resultCallback: ResultCallback, showGif: Boolean, isShowVideo: Boolean) {
        // Each call makes a new scope and does not return the job, so a running load cannot be
        // cancelled from outside.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val buckets = loadPhoto(showGif, isShowVideo)
                // loadPhoto returns null only when the query yields no cursor, and then neither
                // onSuccess nor onError is called.
                buckets?.also {
                    withContext(Dispatchers.Main) {
                        resultCallback.onSuccess(it)
                    }
                }
            } catch (e: Throwable) {
                // This also catches the IllegalArgumentException that getColumnIndexOrThrow throws
                // when a projected column is absent.
                Logger2.e(TAG, e.toString())
                // Like onSuccess, onError is delivered on the main dispatcher.
                withContext(Dispatchers.Main) {
                    resultCallback.onError(e.toString())
                }
            }
        }
    }

    private fun loadPhoto(showGif: Boolean, isShowVideo: Boolean): List<PhotoBucket>? {
        // Without an app context the result is an empty list, so onSuccess receives no buckets at
        // all, not even the all-items bucket.
        if (ZmBaseApplication.getAppContext() == null) {
            return ArrayList()
        }

        // The media type condition is grouped so that the MIME type filter applies to images and videos alike
        var selection = "(" + SELECTION + ")" +
                " AND (" +
                MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
                " " + if (isShowVideo) "or " + MediaStore.Files.FileColumns.MIME_TYPE + " like ? " else ""
        // Placeholders come in this order: the three fixed image types, then the video LIKE if
        // isShowVideo, then GIF if showGif. For example, isShowVideo true and showGif false gives
        // four placeholders bound to jpeg, png, jpg and video/%.
        selection += (if (showGif) "or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" else "") + ")"
        val mediaList: MutableList<PhotoBucket> = ArrayList()
        val bucketMap = HashMap<String, PhotoBucket>()
        var cursor: Cursor? = null
        val signal = CancellationSignal()
        Logger2.e(TAG, "photo query start")
        val context: Context = ZmBaseApplication.getAppContext()!!
        cursor = ContentResolverCompat.query(
            context.contentResolver, FILES_URI, PROJECTION, selection, buildMimeTypes(showGif, isShowVideo),
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC", signal)
        if (cursor == null) {
            return null
        }
        Logger2.e(TAG, "photo query end")
        val allPhotoBucket = PhotoBucket(ZmBaseApplication.getAppContext()?.getString(R.string.zm_picker_all_image) ?: "All Images")
        Logger2.e(TAG, "photo process start")
        try {
            val columnIndexOrThrowId =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val columnIndexOrThrowBucketId =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val columnIndexOrThrowData =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val columnIndexOrThrowSize =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val columnIndexOrThrowModify =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
            val columnIndexOrThrowMimetype =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val colDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(columnIndexOrThrowId)
                val bucketId = cursor.getString(columnIndexOrThrowBucketId)
                val path = cursor.getString(columnIndexOrThrowData)
                val size = cursor.getLong(columnIndexOrThrowSize)
                val modifyTime = cursor.getLong(columnIndexOrThrowModify)
                val mimeType = cursor.getString(columnIndexOrThrowMimetype)
                val duration = cursor.getLong(colDuration)
                // Rows with size under one byte or no path are dropped before any bucket is made,
                // so every bucket in the map holds at least one item.
                if (size < 1 || path == null || path.isEmpty()) {
                    continue
                }
                val photo = PhotoItem(id, bucketId, path, size, modifyTime, mimeType, duration)
                var photoBucket: PhotoBucket? = bucketMap[bucketId]
                if (photoBucket == null) {
                    photoBucket = PhotoBucket()
                    photoBucket.bucketId = photo.bucketId
                    // The sort key comes from the first row seen for this bucket, which under the
                    // descending DATE_ADDED order is its most recently added file.
                    photoBucket.sortKey = ContentUtil.getSortKey(ContentUtil.getName(path))
                    bucketMap[photo.bucketId] = photoBucket
                    mediaList.add(photoBucket)
                }
                photoBucket.addPhoto(photo)
                allPhotoBucket.addPhoto(photo)
            }
        } finally {
            // The cursor is closed even when a column lookup throws, and the exception still
            // reaches the catch in start.
            closeQuietly(cursor)
        }
        // Sorts descending by sortKey; compareValues ranks null below any value, so buckets with a
        // null key end up last.
        mediaList.sortWith(Comparator { o1, o2 ->
            return@Comparator compareValues(
                o2.sortKey,
                o1.sortKey
            )
        })
        // Inserted after sorting so the all-items bucket is always first, even when the cursor
        // returned no usable rows.
        mediaList.add(0, allPhotoBucket)
        Logger2.e(TAG, "photo process end")
        return mediaList
    }

    /**
     * The order of these arguments is tied to the order of the placeholders built in loadPhoto, so
     * both must change together.
     */
    private fun buildMimeTypes(showGif: Boolean, isShowVideo: Boolean): Array<String> {
        val selectionArgs: MutableList<String> = ArrayList()
        selectionArgs.add("image/jpeg")
        selectionArgs.add("image/png")
        selectionArgs.add("image/jpg")
        if (isShowVideo) {
            // Bound to the LIKE placeholder, so this matches every video MIME subtype.
            selectionArgs.add("video/%")
        }
        if (showGif) {
            selectionArgs.add("image/gif")
        }
        return selectionArgs.toTypedArray()
    }

    /**
     * Close failures are logged and swallowed so they cannot replace an exception already thrown
     * inside loadPhoto's try block.
     */
    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            Logger2.e(TAG, e.toString())
        }
    }

    private fun queryMediaBuckets(showGif: Boolean, isShowVideo: Boolean): List<PhotoBucket>? {
        return loadPhoto(showGif, isShowVideo)
    }

    const val VERSION = 0

    /**
     * start calls both methods on the main dispatcher; onSuccess may get an empty list, but it is
     * never called with null from start.
     */
    interface ResultCallback {
        fun onSuccess(buckets: List<PhotoBucket>?)
        fun onError(error: String?)
    }
}
