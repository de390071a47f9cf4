package com.galridex.reader.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows an icon-font glyph (the course feature icons of GenUtil's icon map); the
 * glyph is its text.
 */
class IcoMoonFont @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
