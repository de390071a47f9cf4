/*
 * Calls FileTypesUtils.openFile from a bare AppCompatActivity and checks where each attachment
 * goes by its extension. Images start ImagesActivity, video starts VideoActivity, audio adds
 * PlayAudioDialogFragment and csv enqueues a DownloadManager request. Each started activity is
 * then built from the captured intent to check what it shows. The message's member supplies the
 * sender name the image viewer displays.
 */
package com.community.utils

import android.app.Application
import android.app.DownloadManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.appcompat.app.AppCompatActivity
import com.community.activities.ImagesActivity
import com.community.activities.VideoActivity
import com.community.fragments.PlayAudioDialogFragment
import com.galridex.reader.community.Assets
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A message's attachment opens as its type says (the file rows call FileTypesUtils.openFile). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileTypesUtilsTest {
    private val chat = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val message = MessageModel(uuid = "m1", member = Member(firstName = "Asha", lastName = "Rao"))

    /**
     * type and mimeType are both the text after the last dot, so b.jpg gets jpg for each.
     */
    private fun asset(name: String) = Assets(fileName = name, name = name, url = "http://127.0.0.1/files/$name",
        type = name.substringAfterLast('.'), mimeType = name.substringAfterLast('.'))

    @Test
    fun anImageOpensInTheViewerAtItsPlaceAmongTheImages() {
        // The pdf sits among the images, so b.jpg is index 2 in files but index 1 among the two
        // images the viewer pages through.
        val files = arrayListOf(asset("a.png"), asset("notes.pdf"), asset("b.jpg"))
        FileTypesUtils.openFile(chat, null, files[2], message, files)
        val viewer = Robolectric.buildActivity(ImagesActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        assertEquals(2, viewer.binding.imagePager.adapter!!.count)
        assertEquals(1, viewer.binding.imagePager.currentItem)
        // The viewer shows the sender as first and last name joined by a space.
        assertEquals("Asha Rao", viewer.binding.nameText.text.toString())
    }

    @Test
    fun aVideoOpensInThePlayerWithItsLink() {
        FileTypesUtils.openFile(chat, null, asset("talk.mp4"), message, arrayListOf())
        val started = shadowOf(chat).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1/files/talk.mp4", started.getStringExtra("RESOURCE_LINK"))
        val player = Robolectric.buildActivity(VideoActivity::class.java, started).setup().get()
        // The card must be laid out with a real size before the click that closes the player.
        assertTrue(player.binding.cardView.isShown && player.binding.cardView.width > 0 && player.binding.cardView.height > 0)
        player.binding.cardView.performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun anAudioFileOpensThePlayerSheet() {
        FileTypesUtils.openFile(chat, null, asset("note.mp3"), message, arrayListOf())
        // The sheet is added by a transaction that is not run at once, so pending transactions are
        // flushed before looking it up by tag.
        chat.supportFragmentManager.executePendingTransactions()
        val sheet = chat.supportFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment")
        assertTrue(sheet is PlayAudioDialogFragment)
        assertTrue(sheet!!.isAdded)
    }

    @Test
    fun aCsvFileIsHandedToTheDownloadManager() {
        val network = chat.getSystemService(ConnectivityManager::class.java)
        // The active network is given the internet capability before the csv is opened, and one
        // download request for the file's url is expected afterwards.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        FileTypesUtils.openFile(chat, null, asset("marks.csv"), message, arrayListOf())
        val downloads = shadowOf(chat.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertEquals("http://127.0.0.1/files/marks.csv", shadowOf(downloads.getRequest(0)).uri.toString())
    }
}
