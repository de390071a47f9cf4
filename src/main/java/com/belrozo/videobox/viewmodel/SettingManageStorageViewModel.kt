/*
 * Measures and clears two kinds of stored data for a storage settings screen: the app cache
 * directory and chat files downloaded through the chat module. The cache is sized and deleted
 * directly on disk on the IO dispatcher. Chat files are handled through calls to the chat module's
 * file content manager and through callbacks on a listener that is added at construction and
 * removed in onCleared. Sizes, presence flags and a clearing state are posted to observable
 * fields. Both disk walks skip any path containing ".db".
 */
package com.belrozo.videobox.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.PTAppProtos
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.AppLiveData
import us.zoom.proguard.CacheDirUtils
import us.zoom.zimmsg.module.ChatModule
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener

class SettingManageStorageViewModel() : ViewModel() {

    /**
     * A CLEARING value is posted when clearing starts, and the matching DONE value is posted when
     * it ends, so observers can follow each kind of data separately.
     */
    enum class ClearingType {
        CLEARING_CACHE,
        CLEARING_CHAT_FILES,
        DONE_CACHE,
        DONE_CHAT_FILES
    }


    /**
     * cache data size
     */
    private val cacheSize = AppLiveData<Long>()

    /**
     * whether cache data exists
     */
    private val hasCache = AppLiveData<Boolean>()

    /**
     * zoom chat files data size
     */
    private val chatFilesSize = AppLiveData<Long>()

    /**
     * whether zoom chat files data exists
     */
    private val hasChatFiles = AppLiveData<Boolean>()

    /**
     * clear operation
     */
    private val clearingType = AppLiveData<ClearingType>()


    val cacheSizeData: AppLiveData<Long> get() = cacheSize

    val hasCacheData: AppLiveData<Boolean> get() = hasCache

    val chatFilesSizeData: AppLiveData<Long> get() = chatFilesSize

    val hasChatFilesData: AppLiveData<Boolean> get() = hasChatFiles

    val clearingTypeData: AppLiveData<ClearingType> get() = clearingType

    

    /**
     * A null context posts nothing. A null cache path posts a size of 0 and false. For example,
     * files of 100 and 50 bytes plus a file named app.db give a size of 150 and true.
     */
    fun loadCache(context: Context?) = viewModelScope.launch(Dispatchers.IO) {
        context ?: return@launch
        var size = 0L
        val path = CacheDirUtils.getCacheDirPath(context, true, false)
        path?.let {
            val root = File(it)
            size = calculateSize(root)
        }

        cacheSize.postValue(size)
        hasCache.postValue(size > 0)
    }
    


    // Deletes files recursively, skipping anything whose path contains ".db".
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.exists()) {
            // The check looks at the whole path, so a directory whose name contains ".db" keeps
            // all of its contents, and a file such as notes.dbx is kept too.
            if (fileOrDirectory.path.contains(".db")) {
                return
            }
            if (fileOrDirectory.isDirectory) {
                // When listFiles returns null, the directory is skipped. Only files are deleted,
                // so the directory tree itself stays in place.
                val children = fileOrDirectory.listFiles()
                if (children != null) {
                    for (child in children) {
                        deleteRecursive(child)
                    }
                }
            } else if (fileOrDirectory.isFile) {
                fileOrDirectory.delete()
            }
        }
    }

    /**
     * If the cache path is null, no state is posted, and clearingType keeps its previous value.
     */
    fun clearCache(context: Context?) = viewModelScope.launch(Dispatchers.IO) {
        context ?: return@launch

        val path = CacheDirUtils.getCacheDirPath(context, true, false)
        path?.let {
            val root = File(it)

            clearingType.postValue(ClearingType.CLEARING_CACHE)

            deleteRecursive(root)

            // CLEARING_CACHE stays posted for five seconds after deletion finishes, and only then
            // is DONE_CACHE posted.
            delay(5 * 1000)

            clearingType.postValue(ClearingType.DONE_CACHE)
        }
    }

    /**
     * If the manager is null, no request is made and the state stays at CLEARING_CHAT_FILES.
     */
    fun clearChatFiles() = viewModelScope.launch {

        clearingType.postValue(ClearingType.CLEARING_CHAT_FILES)

        val messengerUIUIMgr = ChatModule.getInstance().getMMFileContentMgr()

        messengerUIUIMgr?.queryDownloadedFilesInfo()
    }

    private fun onQueryDownloadedFileTotalSize(size: Long) = viewModelScope.launch {
        chatFilesSize.postValue(size)
        hasChatFiles.postValue(size > 0)
    }

    /**
     * Deletes each reported path through the same ".db" filter and then asks the manager to clean
     * up. DONE_CHAT_FILES is posted even when the manager is null.
     */
    private fun onCleanDownloadedFilesResult(fileInfoList: PTAppProtos.DownloadedLocalFileInfoList) = viewModelScope.launch {

        for (info in fileInfoList.fileInfoList) {
            val root = File(info.path)
            deleteRecursive(root)
        }

        val messengerUIUIMgr = ChatModule.getInstance().getMMFileContentMgr()

        messengerUIUIMgr?.cleanupDownloadedFiles()

        clearingType.postValue(ClearingType.DONE_CHAT_FILES)
    }


    // Sums file sizes recursively, skipping anything whose path contains ".db".
    private fun calculateSize(fileOrDirectory: File): Long {
        var size = 0L
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.path.contains(".db")) {
                return 0
            }
            // A path that exists but is neither a directory nor a regular file adds 0.
            if (fileOrDirectory.isDirectory) {
                val children = fileOrDirectory.listFiles()
                if (children != null) {
                    for (child in children) {
                        size += calculateSize(child)
                    }
                }
            } else if (fileOrDirectory.isFile) {
                size += fileOrDirectory.length()
                return size
            }
        }
        return size
    }


    fun loadChatFiles() = viewModelScope.launch {
        val messengerUIUIMgr = ChatModule.getInstance().getMMFileContentMgr()

        messengerUIUIMgr?.queryDownloadedFilesTotalSize()
    }


    /**
     * Forwards the chat module's callbacks to the private handlers, which post their results
     * through coroutines in viewModelScope.
     */
    private val messengerListener = object : SimpleZoomMessengerUIListener() {
        override fun FT_OnCleanDownloadedFilesResult(fileInfoList: PTAppProtos.DownloadedLocalFileInfoList) {
            onCleanDownloadedFilesResult(fileInfoList)
        }

        override fun FT_OnQueryDownloadedFileTotalSize(totalSize: Long) {
            onQueryDownloadedFileTotalSize(totalSize)
        }
    }

    /**
     * Add listeners.
     */
    init {
        ChatModule.getInstance().messengerUIListenerMgr.addListener(messengerListener)
    }

    /**
     * Remove listeners.
     */
    override fun onCleared() {
        // Removing the listener stops the chat module from calling back into a view model whose
        // scope is already cancelled.
        ChatModule.getInstance().messengerUIListenerMgr.removeListener(messengerListener)
        super.onCleared()
    }


}
