package us.zoom.zimmsg.emoji

import android.content.Context
import android.util.AttributeSet
import us.zoom.uicommon.widget.view.ZMCommonTextView

/** The chat text view that shows emoji in messages. */
open class ZmIMEmojiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ZMCommonTextView(context, attrs)
