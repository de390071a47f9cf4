package us.zoom.zapp.customview.actionsheet

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import us.zoom.videomeetings.R
import us.zoom.zapp.fragment.ZappAppComponent

/** The title bar's "more" sheet: reload the open page, or close the apps page. */
class ZappActionSheetComponent(private val fragment: Fragment) {
    var dialog: AlertDialog? = null
        private set

    fun init() {
        ZappAppComponent.findIn(fragment)?.rootView?.findViewById<android.view.View>(R.id.zapp_more)?.setOnClickListener { show() }
    }

    fun show() {
        val context = fragment.context ?: return
        val items = arrayOf(fragment.getString(R.string.zm_zapp_action_reload_zus), fragment.getString(R.string.zm_zapp_action_close_zus))
        dialog = AlertDialog.Builder(context)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> ZappAppComponent.findIn(fragment)?.reload()
                    else -> fragment.activity?.finish()
                }
            }
            .show()
    }
}
