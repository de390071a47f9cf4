package us.zoom.proguard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Base of a phone tab's call screen: listens to the call log while shown and reloads it when the
 * log changes. Subclasses name the call-log listener and whether a SIP call is active.
 */
abstract class SipBaseFragment : Fragment() {
    /** How often the call log was reloaded while this page was shown. */
    var callLogRefreshCount = 0
        private set
    private var status: TextView? = null

    abstract fun registerCallLogListener()

    abstract fun unregisterCallLogListener()

    abstract fun isSipCallActive(): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).also { status = it }

    override fun onStart() {
        super.onStart()
        registerCallLogListener()
        refreshCallLogs()
    }

    override fun onStop() {
        unregisterCallLogListener()
        super.onStop()
    }

    fun refreshCallLogs() {
        callLogRefreshCount++
        status?.text = if (isSipCallActive()) "in call" else ""
    }
}
