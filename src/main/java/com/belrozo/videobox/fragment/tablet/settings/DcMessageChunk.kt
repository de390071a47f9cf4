/*
 * Edits the "other" call-out label. showInManager adds it to a fragment manager and showInActivity
 * opens it in its own activity; both pass the current label as an argument. The base class wires
 * the title and back button, and the edit box starts with the label argument. When the view is
 * destroyed, the box's text, or an empty string, is posted on the event bus as a
 * CallOutLabelChangedEvent of type 4.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.CallOutLabelChangedEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.FragmentHost
import us.zoom.videomeetings.R

/**
 * The call-out label target page: the text of the "other" label. Closing it reports the text as a
 * CallOutLabelChangedEvent of type 4 to the picker.
 */
class DcMessageChunk : BaseSettingFragment() {
    companion object {
        const val LABEL_KEY = "call_out_label"

        @JvmStatic
        fun showInManager(manager: FragmentManager?, label: String) {
            FragmentHost.showInManager(manager, DcMessageChunk::class.java.name, Bundle().apply { putString(LABEL_KEY, label) })
        }

        @JvmStatic
        fun showInActivity(fragment: Fragment?, label: String) {
            SimpleActivity.show(fragment, DcMessageChunk::class.java.name, Bundle().apply { putString(LABEL_KEY, label) }, 0)
        }
    }

    private var edit: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.zm_fragment_pbx_setting_callout_label_target, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        edit = view.findViewById(R.id.edtCallOutLabel)
        // A missing label argument leaves the box empty instead of failing.
        edit?.setText(arguments?.getString(LABEL_KEY).orEmpty())
    }

    override fun updateTitle() {
        titleView?.text = context?.getString(R.string.zm_pbx_call_out_label_other_553196)
    }

    override fun onDestroyView() {
        // Posted on every view teardown, a configuration change included, not only when the user
        // goes back.
        EventBusHelper.getInstance().post(CallOutLabelChangedEvent(edit?.text?.toString().orEmpty(), 4))
        super.onDestroyView()
    }
}
