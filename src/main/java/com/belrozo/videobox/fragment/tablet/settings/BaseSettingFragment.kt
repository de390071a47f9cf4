package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import us.zoom.videomeetings.R

/**
 * Base of the settings pages: a title (txtTitle) set by updateTitle and a back button (btnBack)
 * that closes the page, in its own activity or on a fragment back stack.
 */
open class BaseSettingFragment : Fragment(), View.OnClickListener {
    protected var titleView: TextView? = null

    open fun updateTitle() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.txtTitle)
        view.findViewById<View?>(R.id.btnBack)?.setOnClickListener(this)
        updateTitle()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btnBack) dismiss()
    }

    fun dismiss() {
        val fm = parentFragmentManager
        if (fm.backStackEntryCount > 0) fm.popBackStack() else activity?.finish()
    }
}
