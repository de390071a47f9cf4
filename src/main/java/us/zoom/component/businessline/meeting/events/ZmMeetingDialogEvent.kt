/*
 * Dialog events for the meeting event bus: two classes pair an Action with differently typed
 * dialog data, while DismissDialogEvent is one shared instance carrying nothing.
 */
package us.zoom.component.businessline.meeting.events

import us.zoom.proguard.DialogParam
import us.zoom.proguard.DialogRequest

sealed class ZmMeetingDialogEvent {
    enum class Action {
        SHOW,
        DISMISS,
        UPDATE
    }

    class ActionDialogEvent(
        val action: Action,
        val param: DialogParam,
    ) : ZmMeetingDialogEvent()

    class ParamDialogEvent(
        val action: Action,
        val param: DialogRequest,
    ) : ZmMeetingDialogEvent()

    object DismissDialogEvent : ZmMeetingDialogEvent()
}
