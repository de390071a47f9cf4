package us.zoom.uicommon.model

import android.graphics.drawable.Drawable

/** A menu row: its label and optional icon. */
open class ZMSimpleMenuItem {
    private var labelText: String? = null
    private var iconDrawable: Drawable? = null

    fun getLabel(): String? = labelText

    open fun setLabel(label: String?) {
        labelText = label
    }

    fun getIcon(): Drawable? = iconDrawable

    open fun setIcon(icon: Drawable?) {
        iconDrawable = icon
    }

    override fun toString(): String = labelText.orEmpty()
}
