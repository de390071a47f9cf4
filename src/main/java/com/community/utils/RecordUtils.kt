/*
 * Records microphone audio into a single shared MediaRecorder kept in this object. It also
 * uploads, deletes and measures recordings stored as <id>.mp3 in the activity's external cache
 * directory. requestPermissionAndRecord asks for permission, starts recording and then calls
 * onGranted. stopRecording must follow it to finish the file and release the recorder.
 */
package com.community.utils

import android.Manifest
import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.community.retrofit.ApiInterface
import com.community.retrofit.RetrofitClient
import com.galridex.reader.community.FileUploadResponse
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.kotlin.askPermission
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Callback
import java.io.File
import java.io.IOException

object RecordUtils {
    private var recorder: MediaRecorder? = null
    var recording = false
    var tag = "RecordUtils"
    const val SEPARATOR: String = "#@"
    fun requestPermissionAndRecord(
        activity: AppCompatActivity,
        recordedAudioPath: String,
        audioPermissionGrantedCallBack: AudioPermissionCallback
    ) {
        // On Android 13 and above only RECORD_AUDIO is requested. Older versions also request
        // WRITE_EXTERNAL_STORAGE, and the grant block runs only after both are accepted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            activity.askPermission(Manifest.permission.RECORD_AUDIO) {
                // Recording starts before onGranted runs, so the callback sees a recorder that is
                // already running.
                startRecording(recordedAudioPath)
                audioPermissionGrantedCallBack.onGranted()
            }.onDeclined {
                onAudioPermissionDenied(activity, it)
            }
        else
            activity.askPermission(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) {
                startRecording(recordedAudioPath)
                audioPermissionGrantedCallBack.onGranted()
            }.onDeclined {
                onAudioPermissionDenied(activity, it)

            }
    }

    private fun onAudioPermissionDenied(activity: AppCompatActivity, result: PermissionResult) {
        // The toast and settings screen appear only when result.denied is non-empty; otherwise a
        // denial does nothing.
        if (!result.denied.isNullOrEmpty()) {
            activity.showLongToast("Kindly provide audio permission")
            openAppSettings(activity)
        }
    }

    private fun startRecording(recordedAudioPath: String) {
        // MediaRecorder needs its setters in this order: source, then output format, then output
        // file and encoder, then prepare. Reordering them throws IllegalStateException.
        val mediaRecorder = MediaRecorder()
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder.setOutputFile(recordedAudioPath)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder.setAudioChannels(1)
        // Mono audio at 16 kHz with 64000 bits per second comes to about 8000 bytes per second,
        // roughly 7.8 KB per second of recording.
        mediaRecorder.setAudioSamplingRate(16000)
        mediaRecorder.setAudioEncodingBitRate(64000)
        try {
            mediaRecorder.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e(tag, "prepare() failed")
            // When prepare fails, the new recorder is released and the shared field is left
            // untouched.
            mediaRecorder.release()
            return
        }
        mediaRecorder.start()
        recorder = mediaRecorder
    }

    fun uploadRecording(activity: AppCompatActivity, recordingId: String, callback: Callback<FileUploadResponse>) {
        // The recordingId has the form "podcastId#@secret". For example, "abc#@xyz" gives
        // podcastId "abc" and secret "xyz", while "abc" gives secret "".
        val uploadInfo: List<String> = recordingId.split(SEPARATOR)
        val podcastId: String = uploadInfo.get(0)
        val secretCode: String
        if (uploadInfo.size > 1) secretCode = uploadInfo.get(1)
        else {
            secretCode = ""
        }
        Log.d(tag, "Uploading: $podcastId")
        // If externalCacheDir is null, string concatenation makes the path begin with the text
        // "null".
        val audioFilePath: String =
            activity.externalCacheDir?.absolutePath + "/" + podcastId + ".mp3"
        val file = File(audioFilePath)
        val fileRequestBody = RequestBody.create("audio/mp3".toMediaTypeOrNull(), file)
        Log.d(tag, "uploadPrivate: $audioFilePath")
        val filePart = MultipartBody.Part.createFormData(
            "file",
            file.getName(), fileRequestBody
        )
        // Only the file is sent, under the form field "file", and the result arrives
        // asynchronously on the given callback.
        RetrofitClient.createRetrofit().create(ApiInterface::class.java).updateMessageMedia(listOf(filePart)).enqueue(callback)
    }

    fun deleteRecording(activity: AppCompatActivity, podcastUniqueId: String) {
        val audioFilePath: String =
            activity.externalCacheDir?.absolutePath + "/" + podcastUniqueId + ".mp3"
        val file: File = File(audioFilePath)
        // A missing file is ignored, and the result of delete is not checked.
        if (file.exists())
            file.delete()
    }

    fun getRecordingSizeKb(
        activity: AppCompatActivity,
        podcastUniqueId: String
    ): Int {
        val audioFilePath: String =
            activity.externalCacheDir?.absolutePath + "/" + podcastUniqueId + ".mp3"
        val file: File = File(audioFilePath)
        // Integer division truncates: 1535 bytes gives 1, and anything under 1024 bytes gives 0,
        // which is the same value returned for a missing file.
        return if (file.exists())
            (file.length() / 1024).toString().toInt()
        else
            0
    }

    fun stopRecording() {
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start. The exception is caught so that release still runs.
            recorder?.stop()
        } catch (e: RuntimeException) {
            Log.e(tag, "stop() failed")
        }
        recorder?.release()
        // Clearing the field makes a second stopRecording call do nothing.
        recorder = null
    }

    interface AudioPermissionCallback {
        fun onGranted()
    }
}
