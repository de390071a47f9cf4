package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.mireto.realtimekit.RealtimeKitClient

/**
 * Base of the device pickers of the settings screen: a label over a spinner of devices. A
 * subclass fills the spinner from the meeting in setMeeting.
 */
abstract class RtkDeviceSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val labelTv: TextView = TextView(context)
    val spinner: Spinner = Spinner(context)

    init {
        orientation = VERTICAL
        addView(labelTv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(spinner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    abstract fun setMeeting(meeting: RealtimeKitClient)
}
