/*
 * Wraps an AlertDialog. The Builder forwards the message, list and buttons straight to
 * AlertDialog.Builder, but keeps the title, title color and both cancel flags until createDialog
 * applies them. create wraps the result so that callers only need to show it.
 */
package us.zoom.proguard

import android.content.Context
import android.content.DialogInterface
import android.widget.ListAdapter
import androidx.appcompat.app.AlertDialog

/** The meeting UI's alert dialog: an AlertDialog built with the app's defaults (title colour, list, buttons). */
class ZMAlertDialog private constructor(private val dialog: AlertDialog) {

    fun show() {
        dialog.show()
    }

    class Builder(private val context: Context) {
        private val builder = AlertDialog.Builder(context)
        private var cancelable = true
        private var canceledOnTouchOutside = true
        /**
         * When this is null the title is left uncolored. When set, the title gets a
         * ForegroundColorSpan over its whole length.
         */
        private var titleColor: Int? = null
        private var title: CharSequence? = null

        fun setTitle(title: CharSequence?): Builder = apply { this.title = title }
        /**
         * The resource is turned into text right away, so a later setTitle call replaces it and
         * the last call wins.
         */
        fun setTitle(titleRes: Int): Builder = apply { this.title = context.getString(titleRes) }
        fun setTitleColor(color: Int): Builder = apply { titleColor = color }
        fun setMessage(messageRes: Int): Builder = apply { builder.setMessage(messageRes) }
        fun setMessage(message: CharSequence?): Builder = apply { builder.setMessage(message) }
        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }
        fun setCanceledOnTouchOutside(cancel: Boolean): Builder = apply { canceledOnTouchOutside = cancel }

        /** The app's defaults: cancelable, closed by a touch outside. */
        fun applyDefaults(): Builder = apply {
            // This only writes the two flags, so calling it after setCancelable or
            // setCanceledOnTouchOutside undoes those calls.
            cancelable = true
            canceledOnTouchOutside = true
        }

        fun setAdapter(adapter: ListAdapter?, listener: DialogInterface.OnClickListener): Builder =
            apply { builder.setAdapter(adapter, listener) }

        fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener?): Builder =
            apply { builder.setPositiveButton(textRes, listener) }

        fun setNegativeButton(textRes: Int, listener: DialogInterface.OnClickListener?): Builder =
            apply { builder.setNegativeButton(textRes, listener) }

        /** The dialog itself, for a DialogFragment to return. */
        fun createDialog(): AlertDialog {
            val t = title
            val color = titleColor
            // With no title set, the builder's setTitle is never called.
            if (t != null) {
                builder.setTitle(if (color != null) android.text.SpannableString(t).apply {
                    setSpan(android.text.style.ForegroundColorSpan(color), 0, length, 0)
                } else t)
            }
            builder.setCancelable(cancelable)
            // Cancelling on an outside touch is set on the created dialog, because
            // AlertDialog.Builder has no setter for it.
            return builder.create().apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }
        }

        /**
         * Each call builds a new AlertDialog from the same builder state.
         */
        fun create(): ZMAlertDialog = ZMAlertDialog(createDialog())
    }
}
