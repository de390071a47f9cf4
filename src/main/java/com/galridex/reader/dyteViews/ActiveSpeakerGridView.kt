/*
 * A RelativeLayout whose three constructors each inflate the active speaker grid layout into
 * itself, so the view works the same whether it is built in code or from XML, with or without a
 * default style attribute.
 */
package com.galridex.reader.dyteViews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.galridex.learn.reader.R2

class ActiveSpeakerGridView : RelativeLayout {

    constructor(context: Context) : super(context) { inflateLayout(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs) { inflateLayout(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs,defStyleAttr) { inflateLayout(context) }

    private fun inflateLayout(context: Context) {
        inflate(context, R2.Layout.active_speaker_grid,this)
    }
}
