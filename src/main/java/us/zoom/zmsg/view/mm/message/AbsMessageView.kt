package us.zoom.zmsg.view.mm.message

import us.zoom.proguard.MessageActionData
import us.zoom.zmsg.view.mm.MessageItemAction

/** Base of the message row views. */
object AbsMessageView {
    /** Hears the actions taken on a message row; true when the action was handled. */
    interface OnMessageActionListener {
        fun onMessageAction(action: MessageItemAction?, data: MessageActionData): Boolean
    }
}
