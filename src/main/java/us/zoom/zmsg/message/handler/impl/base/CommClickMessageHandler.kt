package us.zoom.zmsg.message.handler.impl.base

import androidx.fragment.app.Fragment
import us.zoom.proguard.MessageClickHandler

/**
 * Row clicks of a message list screen; the screen says which messages it shows, whether it is a thread and whether it
 * is a history (such as pin history).
 */
abstract class CommClickMessageHandler(protected val fragment: Fragment) : MessageClickHandler {
    open fun isInThread(): Boolean = false

    open fun isHistoryMode(): Boolean = false
}
