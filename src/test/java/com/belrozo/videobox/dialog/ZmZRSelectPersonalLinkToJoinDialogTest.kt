/*
 * Fills the shared ZmZRMgr with a vanity id and two personal links, then opens ZmPairRoomActivity,
 * which shows the link dialog. The test drives that AlertDialog's list and buttons. Picking a row
 * must request that row's meeting number and finish pairing; cancel on a new pairing must mark
 * pairing cancelled and finish it.
 */
package com.belrozo.videobox.dialog

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.belrozo.videobox.ZmPairRoomActivity
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.ptapp.ZmZRMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ZmZRSelectPersonalLinkToJoinDialogTest {

    @Test
    fun pairedRoomStartsThePickedPersonalLinkAndCancelLeavesPairing() {
        // A process-wide instance: the values set here are the ones the pairing activity reads.
        val zr = ZmZRMgr.getInstance()
        zr.vanityId = "ana.doe"
        // Each entry pairs a link with its meeting number as a string, and list order sets row
        // order.
        zr.vanityURLInfos += ConfAppProtos.VanityURLInfo("https://meet.example/ana", "81234567890")
        zr.vanityURLInfos += ConfAppProtos.VanityURLInfo("https://meet.example/team", "85550001111")

        val pairing = Robolectric.buildActivity(ZmPairRoomActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val rows = dialog.listView
        assertEquals(2, rows.adapter.count)
        assertEquals("https://meet.example/team", rows.adapter.getItem(1).toString())

        // Picking the second link asks the paired room to start its meeting and closes pairing.
        rows.performItemClick(rows.adapter.getView(1, null, rows), 1, 1L)
        shadowOf(Looper.getMainLooper()).idle()
        // The number string of row 1 comes back as a Long.
        assertEquals(85550001111L, zr.requestedMeetingNumber)
        assertTrue(pairing.isFinishing)
        // Choosing a row clears the dialog's showing flag.
        assertFalse(ZmZRSelectPersonalLinkToJoinDialog.IS_SHOWING)

        // Cancel on a new pairing tells the room pairing was abandoned.
        val again = Robolectric.buildActivity(ZmPairRoomActivity::class.java).setup().get()
        // A second pairing activity shows a new dialog, and getLatestDialog returns that one.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(zr.pairingCancelled)
        assertTrue(again.isFinishing)
    }
}
