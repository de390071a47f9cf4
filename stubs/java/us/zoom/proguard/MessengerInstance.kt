package us.zoom.proguard

import android.net.Uri
import us.zoom.zimmsg.module.ChatModule
import us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI
import us.zoom.zmsg.ptapp.callback.ZoomMessageTemplateUI
import us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomMessenger

/**
 * Stand-in for the messenger (IM) native core's instance: it holds the signed-in account's
 * permission level, 0 until the core (or a test) sets it, the messenger with its sessions, and the
 * listener lists the core reports to.
 */
open class MessengerInstance {
    var permissionLevel: Int = 0

    val messengerUIListenerMgr = ChatModule.MessengerUIListenerMgr()

    val zoomMessenger: ZoomMessenger? = ZoomMessenger { notify -> messengerUIListenerMgr.each(notify) }

    /** URL schemes the core opens itself as deep links. */
    val deepLinkSchemes: MutableSet<String> = HashSet()

    private val sharedSpaceHelperUI = SharedSpaceHelperUI()
    private val zoomMessageTemplateUI = ZoomMessageTemplateUI()
    private val zoomNormalMessageSinkUI = ZoomNormalMessageSinkUI()

    fun getSharedSpaceHelperUI(): SharedSpaceHelperUI = sharedSpaceHelperUI

    fun getZoomMessageTemplateUI(): ZoomMessageTemplateUI = zoomMessageTemplateUI

    fun getZoomNormalMessageSinkUI(): ZoomNormalMessageSinkUI = zoomNormalMessageSinkUI

    fun isDeepLink(url: String?): Boolean = url != null && Uri.parse(url).scheme in deepLinkSchemes

    /** The buddy records, as the messenger knows them. */
    inner class BuddyRepository {
        fun getBuddyByJid(jid: String?, fromCache: Boolean): ZoomBuddy? = zoomMessenger?.getBuddyWithJID(jid)
    }

    fun getBuddyRepository(): BuddyRepository = BuddyRepository()
}
