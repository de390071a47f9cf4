// Stand-in for the IM native core's chat module (see the class comment below).
package us.zoom.zimmsg.module

import com.belrozo.videobox.ptapp.PTAppProtos
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener

/**
 * Stand-in for the IM native core's chat module: it holds the chat files downloaded to the device
 * and answers the file-content manager's queries through the messenger UI listeners, as the core
 * does.
 */
class ChatModule private constructor() {

    class MessengerUIListenerMgr {
        private val listeners = CopyOnWriteArrayList<SimpleZoomMessengerUIListener>()
        fun addListener(l: SimpleZoomMessengerUIListener) { if (!listeners.contains(l)) listeners.add(l) }
        fun removeListener(l: SimpleZoomMessengerUIListener) { listeners.remove(l) }
        internal fun each(block: (SimpleZoomMessengerUIListener) -> Unit) = listeners.forEach(block)
    }

    inner class MMFileContentMgr {
        /** Reports the downloaded files' total size. */
        fun queryDownloadedFilesTotalSize() {
            val total = downloadedFiles.sumOf { File(it).length() }
            messengerUIListenerMgr.each { it.FT_OnQueryDownloadedFileTotalSize(total) }
        }

        /** Reports the downloaded files, so the UI can delete them before cleanup. */
        fun queryDownloadedFilesInfo() {
            val list = PTAppProtos.DownloadedLocalFileInfoList(downloadedFiles.map { PTAppProtos.DownloadedLocalFileInfo(it) })
            messengerUIListenerMgr.each { it.FT_OnCleanDownloadedFilesResult(list) }
        }

        /** Forgets the downloaded files. */
        fun cleanupDownloadedFiles() {
            downloadedFiles.clear()
        }
    }

    val messengerUIListenerMgr = MessengerUIListenerMgr()

    /** Paths of the chat files downloaded to the device. */
    val downloadedFiles: MutableList<String> = CopyOnWriteArrayList()

    private val fileContentMgr = MMFileContentMgr()

    fun getMMFileContentMgr(): MMFileContentMgr? = fileContentMgr

    companion object {
        private val instance = ChatModule()

        @JvmStatic
        fun getInstance(): ChatModule = instance
    }
}
