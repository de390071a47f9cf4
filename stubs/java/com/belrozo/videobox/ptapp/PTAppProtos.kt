package com.belrozo.videobox.ptapp

/** Stand-in for the PT app's protocol messages the IM core sends: plain classes with the fields the UI reads. */
object PTAppProtos {
    data class DownloadedLocalFileInfo(val path: String)

    data class DownloadedLocalFileInfoList(val fileInfoList: List<DownloadedLocalFileInfo>)
}
