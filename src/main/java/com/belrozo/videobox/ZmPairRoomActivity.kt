package com.belrozo.videobox

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.belrozo.videobox.dialog.ZmZRSelectPersonalLinkToJoinDialog
import com.belrozo.videobox.ptapp.ZmZRMgr
import us.zoom.uicommon.activity.ZMActivity

/**
 * Pairing with a meeting room: asks which personal link the paired room should start. Picking a
 * link or cancelling closes this screen (the dialog does).
 */
class ZmPairRoomActivity : ZMActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null || ZmZRSelectPersonalLinkToJoinDialog.IS_SHOWING) return
        val links = ZmZRMgr.getInstance().vanityURLInfos
        if (links.isEmpty()) {
            finish()
            return
        }
        val icon = ContextCompat.getDrawable(this, us.zoom.videomeetings.R.drawable.zm_ic_link_zbel)
        ZmZRSelectPersonalLinkToJoinDialog.show(supportFragmentManager,
            ArrayList(links.map { ZmZRSelectPersonalLinkToJoinDialog.ZmZRVanityURLInfoItem(it, icon) }))
    }
}
