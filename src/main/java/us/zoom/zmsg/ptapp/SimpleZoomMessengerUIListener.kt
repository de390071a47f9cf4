package us.zoom.zmsg.ptapp

import com.belrozo.videobox.ptapp.PTAppProtos

/** Messenger UI callbacks of the IM core, each with an empty default so a listener overrides only what it needs. */
open class SimpleZoomMessengerUIListener {
    open fun FT_OnCleanDownloadedFilesResult(fileInfoList: PTAppProtos.DownloadedLocalFileInfoList) {}

    open fun FT_OnQueryDownloadedFileTotalSize(totalSize: Long) {}
}
