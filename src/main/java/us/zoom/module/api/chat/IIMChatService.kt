package us.zoom.module.api.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import us.zoom.zmsg.view.mm.MMMessageItem

/** The chat module's service: opens a message in its conversation, or a public channel to join. */
interface IIMChatService {
    fun commonMsgListItemJumpToMessage(activity: FragmentActivity, item: MMMessageItem?, fromPinHistory: Boolean)

    fun showJoinPublicChannelByPreview(fragment: Fragment, channelInfo: Any?)
}
