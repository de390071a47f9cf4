// Stand-in for the meeting SDK native core (JNI): the event sink of the scheduled-SMS service. CmmSIPMessageManager
// (the stand-in core) reports its request results through these listeners.
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * Every callback of ScheduleMessageEventListener has an empty default body, so a listener
 * overrides only the events it handles; CmmSIPMessageManager calls them through the main looper.
 */
object IPBXScheduleMessageServiceEventSinkUI {
    interface ScheduleMessageEventListener {
        fun onSyncRequestDone(result: Int, requestId: String?) {}
        fun onLoadMoreRequestDone(result: Int, requestId: String?, scheduleIds: List<String>?) {}
        fun onLoadNewRequestDone(result: Int, requestId: String?, createdIds: List<String>?, updatedIds: List<String>?, removedIds: List<String>?) {}
        fun OnRequestDoneForUpdateScheduleMessage(result: Int, requestId: String?, scheduleId: String?, zappErrorMessage: String?) {}
        fun OnRequestDoneForDeleteScheduleMessages(result: Int, requestId: String?, scheduleIds: List<String>?) {}
        fun OnRequestDoneForSendScheduleMessage(result: Int, requestId: String?, scheduleId: String?, zappErrorMessage: String?) {}
        fun OnScheduleMessagesRemoved(scheduleIds: List<String>?) {}
        fun OnScheduleFileTransferDone(fileIndex: PhoneProtos.WebFileIndex?, result: Int) {}
        fun OnScheduleFileTransferUploadTimeout(fileIndex: PhoneProtos.WebFileIndex?) {}
        fun OnScheduleMessageCreatedDone(result: Int, requestId: String?, scheduleId: String?, zappErrorMessage: String?) {}
        fun OnScheduleMessageCreated(scheduleId: String?, zappErrorMessage: String?) {}
        fun OnScheduleMessageUpdated(scheduleId: String?, zappErrorMessage: String?) {}
    }
}
