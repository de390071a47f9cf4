/*
 * Collects file-transfer, message edit and revoke, group, pin, star, presence and file-action
 * notifications under one base type. Every default here ignores its arguments and keeps no state,
 * so call order and null arguments have no effect until a subclass overrides the method.
 */
package us.zoom.zmsg.ptapp

import android.os.Bundle
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTAppProtos
import us.zoom.proguard.MessengerInstance
import us.zoom.zmsg.model.GroupAction

/** Messenger UI callbacks of the IM core, each with an empty default so a listener overrides only what it needs. */
open class SimpleZoomMessengerUIListener {
    open fun FT_OnCleanDownloadedFilesResult(fileInfoList: PTAppProtos.DownloadedLocalFileInfoList) {}

    open fun FT_OnQueryDownloadedFileTotalSize(totalSize: Long) {}

    open fun Indicate_DownloadGIFFromGiphyResultIml(result: Int, giphyId: String?, gifPath: String?, requestId: String?, searchKey: String?, renditionName: String?) {}

    open fun Indicate_EditMessageResultIml(reqId: String?, sessionID: String?, msgID: String?, editVersion: Long, serverTime: Long, isSuccess: Boolean, messengerInst: MessengerInstance) {}

    open fun Indicate_RevokeMessageResult(async_task_id: String?, sessionID: String?, msgID: String?, newMsgID: String?, editVersion: Long, serverTime: Long, isSuccess: Boolean, reactionList: List<String>?, deleteResultMap: Bundle?, messengerInst: MessengerInstance) {}

    open fun Notify_FetchHistoryMessagesByIDExpress(requestId: String?, sessionId: String?, msgGuidList: List<String>?) {}

    open fun Notify_RefreshLinkUnfurlings(zMsgInfoForLinkUnfurling: IMProtos.zMsgInfoForLinkUnfurling) {}

    /**
     * Two separate group-destroy callbacks exist, On_DestroyGroup with a reduced non-null info and
     * On_NotifyGroupDestroyV2 with a nullable full info; a listener that cares about destroyed
     * groups may need to override both.
     */
    open fun On_DestroyGroup(reducedGroupCallBackInfo: IMProtos.ReducedGroupCallBackInfo) {}

    open fun On_NotifyGroupDestroyV2(info: IMProtos.GroupCallBackInfo?) {}

    open fun indicate_BuddyBlockedByIB(blocklist: List<String>?) {}

    open fun onConfirmPreviewPicFileDownloaded(requestID: String?, filePath: String?, fileSize: Long, requestStatus: Int) {}

    /**
     * The action type comes twice, as actionType here and inside info, and info may be null, so an
     * override that reads info.actionType has to handle the null case first.
     */
    open fun onGroupAction(actionType: Int, info: GroupAction?, extension: String?, messengerInst: MessengerInstance) {}

    open fun onIndicateInfoUpdatedWithJID(jid: String?) {}

    /**
     * This is the only callback here that returns a value; the default returns false for every
     * message, and an override decides what it reports instead.
     */
    open fun onIndicateMessageReceived(sessionId: String?, reqId: String?, guid: String?): Boolean = false

    open fun onNotify_ChatSessionUpdate(sessionId: String?) {}

    open fun Indicate_TopPinMessage(pinMessageInfo: IMProtos.PinMessageCallBackInfo?, errorCode: String?) {}

    open fun Indicate_RemovePinMessage(pinMessageInfo: IMProtos.PinMessageCallBackInfo?, errorCode: String?) {}

    open fun Indicate_UnTopPinMessage(pinMessageInfo: IMProtos.PinMessageCallBackInfo?, errorCode: String?) {}

    /**
     * The pinned messages arrive as a mutable map keyed by string, or as null, so an override has
     * to handle a missing map.
     */
    open fun Indicate_SyncTopPinMessages(sessionID: String?, errorType: Int, pinMsgMap: MutableMap<String, IMProtos.PinMessageInfo>?) {}

    open fun Notify_RemovedSessionForOutdatedMsgCheck(session: String?, type: Int) {}

    open fun notify_StarMessageDataUpdate() {}

    /**
     * The star-message result arrives as a nullable raw byte array alongside an integer result
     * code.
     */
    open fun notify_StarMessagesData(resultID: String?, result: Int, bytes: ByteArray?) {}

    open fun Indicate_BuddyPresenceChanged(buddyJid: String?) {}

    open fun Indicate_OnlineBuddies(jids: MutableList<String>?) {}

    open fun Indicate_GetContactsPresence(buddyPresenceList: MutableList<String>?, syncBuddyMap: MutableList<String>?) {}

    open fun Indicate_FileMessageDeleted(sessionId: String?, fileIds: String?, messengerInst: MessengerInstance) {}

    open fun Indicate_FileActionStatus(result: Int, fileID: String?, fileName: String?, filePath: String?, sessionID: String?, param: String?) {}

    open fun E2E_MessageStateUpdate(sessionID: String?, msgGUID: String?, state: Int) {}
}
