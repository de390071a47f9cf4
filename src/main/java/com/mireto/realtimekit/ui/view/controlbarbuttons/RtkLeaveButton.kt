package com.mireto.realtimekit.ui.view.controlbarbuttons

import android.content.Context
import android.util.AttributeSet
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.view.LeaveCallDialog

/**
 * The control bar's leave button: a tap opens the leave dialog (leave, or end for all when the
 * host may). Does nothing until attachMeeting is called.
 */
class RtkLeaveButton : RtkControlBarButton {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var meeting: RealtimeKitClient? = null

    override fun getDefaultIconResId(): Int = R.drawable.ic_call_end_24

    override fun getDefaultLabelResId(): Int = R.string.rtkleavebutton_label

    fun attachMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting
        setOnClickListener { LeaveCallDialog(context, meeting).show() }
    }

    override fun onDetachedFromWindow() {
        setOnClickListener(null)
        meeting = null
        super.onDetachedFromWindow()
    }
}
