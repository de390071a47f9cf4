/*
 * Answers device, file and runtime questions for the SDK from an Android Activity. It covers
 * identity strings from Build and the battery service, URL encoding, time formatting and reading a
 * content URI into memory, and it hands out new voice-activity detectors and audio sample sources.
 * getPlatformFile queries the content resolver for name and size, then reads all bytes through the
 * private readBytes extension, turning any failure into a logged null. initialize puts a logging
 * handler in front of the existing default uncaught-exception handler, and setOnReady hands work
 * to the Activity's UI thread.
 */
package com.mireto.realtimekit.platform

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.OpenableColumns
import androidx.core.content.getSystemService
import buildconfig.SdkBuildConfig
import com.mireto.realtimekit.media.sfu.audio.activity.AndroidAudioSamplesProvider
import com.mireto.realtimekit.media.sfu.audio.activity.AudioSampleSource
import com.mireto.realtimekit.media.sfu.audio.activity.SilenceDetector
import com.mireto.realtimekit.media.sfu.audio.activity.WebRtcVoiceActivityDetector
import com.mireto.realtimekit.observability.RtkLogger
import com.evtavia.webrtckmp.MediaStreamTrack
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Android implementation of [PlatformInfo]. */
internal class RtkAndroidPlatform(private val activity: Activity) : PlatformInfo {

    override val nativeContext: Any
        get() = activity.application

    override val nativeHandle: Any
        get() = activity

    override val platformName: String
        get() = Build.VERSION.SDK_INT.toString()

    override val userAgent: String
        get() = "android-core"

    /**
     * URL-encodes the argument as UTF-8 form data, so "a b&c" becomes "a+b%26c".
     */
    override fun getSystemProperty(stringToEncode: String): String {
        return URLEncoder.encode(stringToEncode, "UTF-8")
    }

    /**
     * A new detector is created on every read.
     */
    override val audioDetector: SilenceDetector
        get() = WebRtcVoiceActivityDetector()

    override fun getPlatformFile(uri: UriWrapper): PlatformFile? {
        // The application context comes from nativeContext; if that is not an Application the
        // method returns null without querying.
        val context = nativeContext as? Application ?: return null
        val applicationContext = context.applicationContext ?: return null
        val fileUri = uri.inner
        val contentResolver: ContentResolver = applicationContext.contentResolver

        // A null cursor or a cursor with no first row skips the inner return and ends in the final
        // null.
        try {
            contentResolver
                .query(fileUri, null, null, null, null)
                ?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (cursor.moveToFirst()) {
                        val name = cursor.getString(nameIndex)
                        val size = cursor.getLong(sizeIndex)
                        val type = contentResolver.getType(fileUri)
                        // The whole file is loaded into memory before the result is built, and the
                        // size comes from the provider's SIZE column, not from the byte count.
                        val bytes = contentResolver.readBytes(fileUri)
                        return PlatformFile(
                            name = name,
                            content = bytes,
                            size = size,
                            mimeType = type,
                        )
                    }
                }
        } catch (ex: FileNotFoundException) {
            // FileNotFoundException is a subclass of IOException, so this catch must stay ahead of
            // the IOException one for its message to be logged.
            RtkLogger.errorWithException("RealtimeKitAndroidPlatform | getPlatformFile | ${ex.message} | uri=$uri", ex)
        } catch (ex: IOException) {
            RtkLogger.errorWithException("RealtimeKitAndroidPlatform | getPlatformFile | uri=$uri", ex)
        } catch (ex: Exception) {
            RtkLogger.errorWithException("RealtimeKitAndroidPlatform | getPlatformFile | uri=$uri", ex)
        }
        return null
    }

    /**
     * Formats as 24-hour hours and minutes in the default time zone with US digits; a timestamp
     * falling at 2:05 pm local time gives "14:05".
     */
    override fun formatTime(timestamp: Long): String {
        return SimpleDateFormat("HH:mm", Locale.US).format(Date(timestamp))
    }

    override val brand: String
        get() = "${Build.MANUFACTURER} | ${Build.MODEL}"

    override val model: String
        get() {
            // Throws IllegalArgumentException if the battery service is unavailable; the result is
            // the battery charge as a whole percentage, such as "87".
            val bm = requireNotNull(activity.getSystemService<BatteryManager>())
            return "${bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}"
        }

    override val osName: String
        get() = Build.MODEL + " | " + Build.MANUFACTURER + " | " + Build.VERSION.SDK_INT

    override val osVersion: String
        get() = "android"

    override val deviceType: String
        get() = "android"

    /**
     * Each call wraps whatever handler is current, so calling it twice stacks two wrappers and
     * logs every crash twice.
     */
    override fun initialize() {
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            handleUncaughtException(oldHandler, thread, e)
        }
    }

    /**
     * The track argument is not used; every call returns a new provider.
     */
    override fun createAudioSampleSource(track: MediaStreamTrack): AudioSampleSource {
        return AndroidAudioSamplesProvider()
    }

    @Throws(FileNotFoundException::class, IOException::class)
    private fun ContentResolver.readBytes(uri: Uri): ByteArray {
        // use closes the stream after reading, and a null stream from the resolver becomes an
        // IOException that getPlatformFile catches.
        return openInputStream(uri)?.use { it.readBytes() }
            ?: throw IOException("Could not open input stream to read file")
    }

    /*
       Logs an unhandled exception, then forwards it to the previous
       default handler, if there was one.
    */
    private fun handleUncaughtException(
        defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
        thread: Thread,
        e: Throwable,
    ) {
        RtkLogger.errorWithException("unhandled_exception", e)
        if (SdkBuildConfig.isDebug()) e.printStackTrace()
        // With no previous handler the exception is only logged.
        defaultExceptionHandler?.uncaughtException(thread, e)
    }

    override fun setOnReady(runnable: () -> Unit) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it to that thread's queue.
        activity.runOnUiThread { runnable() }
    }
}
