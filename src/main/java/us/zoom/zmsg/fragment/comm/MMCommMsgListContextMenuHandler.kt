package us.zoom.zmsg.fragment.comm

import androidx.fragment.app.Fragment
import us.zoom.proguard.MessageMenuConfig
import us.zoom.proguard.MessageMenuHandler
import us.zoom.proguard.MsgContextMenuHandler

/** The context menu of a message list screen, made with the screen's menu handler and menu options. */
abstract class MMCommMsgListContextMenuHandler(
    fragment: Fragment,
    menuHandler: MessageMenuHandler?,
    menuConfig: MessageMenuConfig
) : MsgContextMenuHandler
