/*
 * Fills the app's cache and a chat download list with files of known sizes, then checks what the
 * storage view model reports and deletes. Loads and clears run as jobs off the main thread, so
 * each check first joins the job or polls the disk. It then drains the main looper so the posted
 * live-data values are set.
 */
package com.belrozo.videobox.viewmodel

import android.app.Application
import android.os.Looper
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.zimmsg.module.ChatModule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingManageStorageViewModelTest {

    private val ctx get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The cache is sized and cleared off the main thread: waits for that work, then for what it posts. */
    private fun await(job: Job) { runBlocking { job.join() }; idle() }

    /**
     * The downloaded-file list lives on the chat module singleton, so it is emptied after each
     * test.
     */
    @After
    fun reset() { ChatModule.getInstance().downloadedFiles.clear() }

    @Test
    fun cacheSizeSkipsDatabasesAndClearingKeepsThem() {
        val cache = ctx.cacheDir
        File(cache, "img").mkdirs()
        File(cache, "img/a.png").writeBytes(ByteArray(300))
        File(cache, "b.tmp").writeBytes(ByteArray(200))
        // The 300 and 200 bytes count and the 1000-byte database does not: 500.
        File(cache, "msg.db").writeBytes(ByteArray(1000))
        val vm = SettingManageStorageViewModel()
        await(vm.loadCache(ctx))
        assertEquals(500L, vm.cacheSizeData.value)
        assertTrue(vm.hasCacheData.value!!)

        val clearing = vm.clearCache(ctx)
        // Polls up to 300 × 10 ms = 3 s for the deletion, because the job keeps running and
        // reports done only later.
        repeat(300) { if (File(cache, "img/a.png").exists()) Thread.sleep(10) }
        idle()
        // While the job is unfinished, the state reads clearing.
        assertEquals(SettingManageStorageViewModel.ClearingType.CLEARING_CACHE, vm.clearingTypeData.value)
        assertFalse(File(cache, "img/a.png").exists())
        assertTrue(File(cache, "msg.db").exists())
        // DONE_CACHE follows five seconds later.
        await(clearing)
        assertEquals(SettingManageStorageViewModel.ClearingType.DONE_CACHE, vm.clearingTypeData.value)
    }

    @Test
    fun chatFilesAreSizedThenDeletedThroughTheChatCore() {
        val dir = File(ctx.filesDir, "chat").apply { mkdirs() }
        val f = File(dir, "report.pdf").apply { writeBytes(ByteArray(1234)) }
        // The file is registered with the chat module, and its 1234 bytes are what the view model
        // reports.
        ChatModule.getInstance().downloadedFiles += f.path
        val vm = SettingManageStorageViewModel()
        vm.loadChatFiles(); idle()
        assertEquals(1234L, vm.chatFilesSizeData.value)

        // Clearing deletes the file from disk and reports chat files done; a reload then finds
        // nothing.
        vm.clearChatFiles(); idle()
        assertFalse(f.exists())
        assertEquals(SettingManageStorageViewModel.ClearingType.DONE_CHAT_FILES, vm.clearingTypeData.value)
        vm.loadChatFiles(); idle()
        assertFalse(vm.hasChatFilesData.value!!)
    }
}
