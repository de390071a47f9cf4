/*
 * Maps asset type strings to icons, categories and viewers, and downloads assets through the
 * system DownloadManager. Most type checks reduce a string to the text after its last dot, so a
 * bare type such as "png" and a file name such as "a.png" match the same way. openFile picks a
 * viewer from those checks and falls back to a download for csv. downloadFile first checks
 * connectivity and, below Android 13, write permission, and asks for that permission instead of
 * downloading when it is missing. Each queued download id is recorded with its file name in a
 * shared map.
 */
package com.community.utils

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.community.AppResources
import com.community.activities.ChannelDetailsActivity
import com.community.activities.ImagesActivity
import com.community.activities.VideoActivity
import com.community.fragments.MessageFragment
import com.community.fragments.PlayAudioDialogFragment
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.rajat.pdfviewer.PdfViewerActivity
import com.galridex.reader.community.Assets
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.MessageModel
import java.util.Locale

object FileTypesUtils {

    /**
     * Maps each DownloadManager id returned by enqueue to the asset's file name; entries are only
     * ever added here, and assets with a null file name are not recorded.
     */
    var downloadFileNames = HashMap<Long, String>()

    /**
     * This Function is use for request runtime permission for write storage if user has not provide earlier
     */
    fun requestStoragePermission(activity: AppCompatActivity, assets: Assets, startDownload: Boolean = true) {
        // From Android 13 the granular media read permissions are requested, while older versions
        // ask for the legacy external storage read and write pair; the grant callbacks are empty,
        // so acceptance does nothing further.
        val permissionRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.askPermission(
                MediaPermissions.instance.getReadAudioPermission(),
                MediaPermissions.instance.getReadVideoPermission(),
                MediaPermissions.instance.getReadImagesPermission(),
            ) {}
        } else {
            activity.askPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) {}
        }
        permissionRequest.onDeclined {
            Toast.makeText(activity, "Kindly provide storage permission", Toast.LENGTH_SHORT)
                .show()
            // Settings are opened only when the result's denied list is non-empty; the toast shows
            // on every decline.
            if (it.denied.isNullOrEmpty().not()) {
                openAppSettings(activity)
            }
        }
    }

    fun downloadFile(
        activity: AppCompatActivity, file: Assets, startDownload: Boolean = true
    ): Boolean {
        // Returns false without downloading when offline or when the permission prompt had to be
        // shown; true means a request was enqueued.
        if (activity.isOnline().not()) {
            activity.showShortToast("Please connect to working internet connection")
            return false
        }
        // The write permission check applies only below Android 13; from then on the download is
        // queued without any permission check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestStoragePermission(activity, file, startDownload)
            return false
        } else {
            // startDownload only controls this toast; the download is queued either way.
            if (startDownload) {
                activity.showShortToast("Download Started")
            }
        }
        val downloadManager: DownloadManager =
            activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val request = DownloadManager.Request(Uri.parse(file.url))
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setTitle(file.title)
        request.setDescription("Downloading...")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // Only the last path component of fileName is used, so "docs/a.pdf" is saved as "a.pdf" in
        // public Downloads; a null fileName falls back to a fixed name.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, file.fileName?.let { java.io.File(it).name } ?: "downloadfileName"
        )
        request.setMimeType("*/*")
        // The id returned by enqueue is the key later stored in downloadFileNames.
        val refId = downloadManager.enqueue(request)
        file.fileName?.let { downloadFileNames.put(refId, it) }
        Log.d("Downloading", "downloadFile: $downloadFileNames")
        return true
    }

    /**
     * The icon lookup needs an exact, case-sensitive match on a constant's typeName, so "jpg",
     * "png" or "webp" get the unknown icon because only IMAGE, SVG and SVG_XML lead to the image
     * icon; null also gives the unknown icon.
     */
    fun getChannelIcon(type: String?): Int {
        return when(FileTypesEnum.fromTypeName(type)) {
            FileTypesEnum.PGN -> AppResources.Drawables.ic_channel_pgn
            FileTypesEnum.PDF -> AppResources.Drawables.ic_channel_pdf
            FileTypesEnum.ZIP,FileTypesEnum.RAR -> AppResources.Drawables.ic_channel_ziprar
            FileTypesEnum.PPT,FileTypesEnum.PPTX -> AppResources.Drawables.ic_channel_ppt
            FileTypesEnum.VIDEO,FileTypesEnum.MP4 -> AppResources.Drawables.ic_channel_video
            FileTypesEnum.MP3,FileTypesEnum.WAV,FileTypesEnum.M4A,FileTypesEnum.X_M4A,FileTypesEnum.MPEG,FileTypesEnum.AUDIO -> AppResources.Drawables.ic_channel_audio
            FileTypesEnum.IMAGE,FileTypesEnum.SVG,FileTypesEnum.SVG_XML -> AppResources.Drawables.ic_channel_image
            FileTypesEnum.CSV -> AppResources.Drawables.ic_channel_csvicon
            else -> AppResources.Drawables.ic_channel_unknown
        }
    }

    /**
     * Each typeName is the lowercase string compared against type values, and NONE is the result
     * for anything unmatched, including null.
     */
    enum class FileTypesEnum(private val typeName: String) {
        IMAGE("image"),
        VIDEO("video"),
        MP4("mp4"),
        PGN("pgn"),
        PDF("pdf"),
        ZIP("zip"),
        PPT("ppt"),
        PPTX("pptx"),
        RAR("rar"),
        JPEG("jpeg"),
        JPG("jpg"),
        PNG("png"),
        SVG("svg"),
        WEBP("webp"),
        SVG_XML("svg+xml"),
        MP3("mp3"),
        AUDIO("audio"),
        WAV("wav"),
        M4A("m4a"),
        X_M4A("x-m4a"),
        MPEG("mpeg"),
        CSV("csv"),
        NONE("none");

        fun getTypeName(): String {
            return typeName
        }

        companion object{
            /**
             * Scans the constants and compares each name exactly, so "PDF" or "application/pdf"
             * give NONE.
             */
            fun fromTypeName(value:String?) : FileTypesEnum =
                values().firstOrNull { it.getTypeName() == value } ?: NONE
        }
    }

    // Returns the text after the last dot, or the input itself when it has no dot
    fun getExtension(fileName: String?): String? {
        // Null and empty input are passed back unchanged, so callers may receive null.
        if (fileName.isNullOrEmpty()) {
            return fileName

        }
        // A dotless string such as "mp4" is treated as already being the extension.
        if (fileName.contains(".").not()) {
            return fileName
        }
        // Example: "report.v2.pdf" becomes ".pdf", then "pdf" once the dot is removed.
        var base = fileName.substring(fileName.lastIndexOf("."))
        base = base.replace(".", "")
        return base
    }

    fun getLastPathSegment(type: String?): String {
        if (type.isNullOrEmpty()) return ""
        // With no slash, lastIndexOf gives -1, so the whole string is returned: "/cache/notes.pdf"
        // gives "notes.pdf", "png" stays "png".
        return type.substring(type.lastIndexOf("/") + 1)
    }

    /**
     * Returns the enum name for the extension, or "none" when no constant matches. For example,
     * "clip.mp4" gives "mp4", but "clip.MP4" gives "none" because this lookup is case-sensitive.
     */
    fun getFileTypeName(type: String?): String {
        val extension = getExtension(type)
        return FileTypesEnum.fromTypeName(extension).getTypeName()
    }

    /**
     * The image check runs first, then audio, then video. Any other type, including null, comes
     * back unchanged, so "jpg" gives "image" while "pdf" stays "pdf".
     */
    fun getMimeCategory(type: String?): String? {
        val name = when {
            isImage(type) -> FileTypesEnum.IMAGE.getTypeName()
            isAudio(type) -> FileTypesEnum.AUDIO.getTypeName()
            isVideo(type) -> FileTypesEnum.VIDEO.getTypeName()
            else -> type
        }
        return name
    }

    fun openFile(
        activity: AppCompatActivity,
        fragment: MessageFragment?,
        file: Assets,
        message: MessageModel?,
        filesList : ArrayList<Assets>,
        buttonTap: String? = null,
        parentMessage: MessageModel? = null
    ) {
        // The PDF branch compares the whole type to "pdf", whereas the later branches test the
        // extension; a type that matches no branch opens nothing.
        if (file.type.equals(FileTypesEnum.PDF.getTypeName())) {
            val intent = PdfViewerActivity.launchPdfFromUrl(activity, file.url, file.title, "", false)
            activity.startActivity(intent)
        } else if (isAudio(file.type)) {
            PlayAudioDialogFragment.create(
                message, file
            )?.show(activity.supportFragmentManager, "tag_sheet_transaction_fragment")
        } else if (isVideo(file.type)) {
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra("RESOURCE_LINK", file.url)
            activity.startActivity(intent)
        } else if (isImage(file.type)) {
            // The channel used for tracking comes from the activity when it is a channel details
            // screen, otherwise from the fragment, and it may be null.
            val channelModel: ChannelModel? = if (activity is ChannelDetailsActivity) {
                activity.channelModel
            } else {
                fragment?.channelModel
            }
            val messageModel: MessageModel? = parentMessage
            // parentMessage supplies messageId, while the tapped message supplies resourceId.
            CommunityEventTracker.trackChannelDetailsAction(
                channelModel,
                messageId = messageModel?.uuid,
                feedType = getMimeCategory(file.type),
                resourceId = message?.uuid,
                buttonTap = buttonTap
            )
            // Only image assets are passed to the gallery. POSITION is the first of them with an
            // equal fileName, or -1 when none matches.
            val arrayList = filesList.filter { isImage(it.type) } as ArrayList<Assets>
            val index = arrayList.indexOfFirst { it.fileName.equals(file.fileName) }
            activity.startActivity(
                Intent(activity, ImagesActivity::class.java)
                    .putExtra("MESSAGE", message)
                    .putParcelableArrayListExtra("ASSETS", arrayList)
                    .putExtra("POSITION", index)
            )
        } else if (file.type == "csv") {
            downloadFile(activity, file, true)
        }
    }

    /**
     * Compares the lowercased extension with each listed name, so "photo.JPG", "png" and "image"
     * all pass; "gif" passes here even though the enum has no such constant.
     */
    fun isImage(type: String?): Boolean {
        if (type.isNullOrEmpty()) return false
        val imagExtensions = arrayOf("jpg", "png", "gif", "jpeg", "webp", "image")
        imagExtensions.forEach {
            val extention = getExtension(type)?.lowercase(Locale.ROOT)
            if (extention.equals(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the same pattern as isImage, accepting "mp4" or "video" after lowercasing.
     */
    fun isVideo(type: String?): Boolean {
        if (type.isNullOrEmpty()) return false
        val videoExtensions = arrayOf("mp4", "video")
        videoExtensions.forEach {
            val extention = getExtension(type)?.lowercase(Locale.ROOT)
            if (extention.equals(it)) {
                return true
            }
        }
        return false
    }

    /**
     * The audio names mirror the enum's audio constants, so "voice.M4A" and "x-m4a" both pass.
     */
    fun isAudio(type: String?): Boolean {
        if (type.isNullOrEmpty()) return false
        val videoExtensions = arrayOf("mp3", "wav", "m4a", "x-m4a", "mpeg", "audio")
        videoExtensions.forEach {
            val extention = getExtension(type)?.lowercase(Locale.ROOT)
            if (extention.equals(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike the isImage family, this check is case-sensitive and needs an enum entry: "a.png" is
     * known, while "a.PNG" and "a.gif" are not.
     */
    fun isKnownType(type: String?): Boolean{
        return getFileTypeName(type) != FileTypesEnum.NONE.getTypeName()
    }

}
