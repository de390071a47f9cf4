/*
 * Shows a context menu as an AlertDialog list. Builder collects the adapter and listener, build()
 * sets them on a new fragment, and show() adds it under its class name. The listener gets a null
 * view and the picked row's position. Both are plain fields, not fragment arguments, so they must
 * be set before the dialog is created.
 */
package us.zoom.proguard

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A dialog listing a context menu; picking a row calls the listener with its position and closes the dialog. */
class MenuListDialog : DialogFragment() {
    private var adapter: ListAdapter? = null
    private var onItemClick: ((View?, Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val a = adapter
        // A fragment recreated by the system (its plain fields are then empty) has no adapter, so
        // it closes at once and returns the default empty dialog.
        if (a == null) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        return AlertDialog.Builder(requireContext())
            .setAdapter(a) { _, which -> onItemClick?.invoke(null, which) }
            .create()
    }

    fun show(manager: FragmentManager?) {
        // A null manager shows nothing.
        if (manager != null) show(manager, MenuListDialog::class.java.name)
    }

    class Builder(private val context: Context) {
        private var adapter: ListAdapter? = null
        private var listener: ((View?, Int) -> Unit)? = null

        fun setAdapter(adapter: ListAdapter, listener: (View?, Int) -> Unit): Builder {
            this.adapter = adapter
            this.listener = listener
            return this
        }

        fun build(): MenuListDialog = MenuListDialog().also {
            it.adapter = adapter
            it.onItemClick = listener
        }
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
