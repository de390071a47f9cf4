// Stand-in for the IM native core's callback relays (JNI): shared spaces, message templates (bot messages) and normal
// message sinks. Each relay holds the listeners the native core calls.
package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.IMProtos
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the listener lists for chat callbacks (shared spaces, message templates, normal messages,
 * link previews). Each relay extends ListenerRelay, whose copy-on-write list ignores a listener
 * that is already present and removes one by equality. The Simple listener classes give every
 * callback an empty body, so a subclass overrides only the callbacks it needs.
 * CrawlerLinkPreviewUI hands out one shared instance through getInstance.
 */
open class ListenerRelay<L> {
    protected val listeners = CopyOnWriteArrayList<L>()

    fun addListener(listener: L) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: L) {
        listeners.remove(listener)
    }
}

class SharedSpaceHelperUI : ListenerRelay<SharedSpaceHelperUI.SharedSpacesUICallback>() {
    abstract class SharedSpacesUICallback {
        open fun NotifySharedSpacePropertyUpdate(eType: Int, info: IMProtos.SharedSpacesResultInfo?) {}
    }

}

class ZoomMessageTemplateUI : ListenerRelay<ZoomMessageTemplateUI.IZoomMessageTemplateUIListener>() {
    interface IZoomMessageTemplateUIListener {
        fun Notify_EditRobotMessage(sessionId: String?, msgId: String?)
        fun Notify_RevokeRobotMessage(sessionID: String?, msgID: String?, msgXmppGuid: String?, serviceCookie: String?)
        fun Notify_SelectCommandResponse(isSuccess: Boolean, param: IMProtos.SelectParam?)
        fun notifyCheckBoxsCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean)
        fun notifyDatepickerCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean)
        fun notifyRadioButtonCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean)
        fun notifyTextAreaCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean)
        fun notifyTimepickerCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean)
        fun notify_EditLinkUnfuringMessage(sessionId: String?, msgGuid: String?)
        fun notify_RevokeLinkUnfuringMessage(sessionId: String?, msgGuid: String?)
    }

    open class SimpleZoomMessageTemplateUIListener : IZoomMessageTemplateUIListener {
        override fun Notify_EditRobotMessage(sessionId: String?, msgId: String?) {}
        override fun Notify_RevokeRobotMessage(sessionID: String?, msgID: String?, msgXmppGuid: String?, serviceCookie: String?) {}
        override fun Notify_SelectCommandResponse(isSuccess: Boolean, param: IMProtos.SelectParam?) {}
        override fun notifyCheckBoxsCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean) {}
        override fun notifyDatepickerCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean) {}
        override fun notifyRadioButtonCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean) {}
        override fun notifyTextAreaCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean) {}
        override fun notifyTimepickerCommandResponse(sessionID: String?, id: String?, unReviewField: String?, serviceSession: String?, isSuccess: Boolean) {}
        override fun notify_EditLinkUnfuringMessage(sessionId: String?, msgGuid: String?) {}
        override fun notify_RevokeLinkUnfuringMessage(sessionId: String?, msgGuid: String?) {}
    }

}

class ZoomNormalMessageSinkUI : ListenerRelay<ZoomNormalMessageSinkUI.IZoomNormalMessageSinkUIListener>() {
    interface IZoomNormalMessageSinkUIListener {
        fun Indicate_OnFetchOriginalMessage(result: Int, msgSvrTime: Long, sessionId: String?, messageId: String?)
    }

    open class SimpleZoomNormalMessageSinkUIListener : IZoomNormalMessageSinkUIListener {
        override fun Indicate_OnFetchOriginalMessage(result: Int, msgSvrTime: Long, sessionId: String?, messageId: String?) {}
    }

}

/** The link crawler's results: favicons, preview images and crawled link metadata. */
class CrawlerLinkPreviewUI private constructor() : ListenerRelay<CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener>() {
    open class SimpleCrawlerLinkPreviewUIListener {
        open fun OnDownloadFavicon(status: Int, url: String?) {}
        open fun OnDownloadImage(status: Int, url: String?) {}
        open fun OnLinkCrawlResult(meta: IMProtos.CrawlLinkResponse?) {}
    }

    companion object {
        private val instance = CrawlerLinkPreviewUI()

        @JvmStatic
        fun getInstance(): CrawlerLinkPreviewUI = instance
    }
}
