/*
 * Draws initials in white on a filled oval of one fixed color, set up once in init, while setName
 * replaces the text on each call.
 */
package com.belrozo.videobox.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A round avatar showing the initials of a name. */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFF0E71EB.toInt())
        }
    }

    /**
     * Splits on spaces and commas, drops blank parts and takes the first letter of the first two,
     * upper-cased: "ada, lovelace king" gives "AL", and null or blank gives empty text.
     */
    fun setName(name: String?) {
        text = name.orEmpty().split(' ', ',').filter { it.isNotBlank() }.take(2)
            .joinToString("") { it.first().uppercase() }
    }
}
