/*
 * A compound view that inflates three number pickers for hours, minutes and seconds, keeps each
 * within a clock range starting at zero, and reports the choice as a triple or as a duration in
 * milliseconds. The init block inflates first, then looks up the pickers, then sets their ranges,
 * because the pickers exist only once the layout is inflated.
 */
package com.belrozo.videobox.view.sip.billing.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.NumberPicker
import us.zoom.videomeetings.R

class BillingHoursTimePicker : LinearLayout {

    private val hourPicker: NumberPicker
    private val minutePicker: NumberPicker
    private val secondPicker: NumberPicker

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {

        LayoutInflater.from(context).inflate(R.layout.layout_billing_hours_time_picker, this, true)

        hourPicker = findViewById(R.id.np_hour)
        minutePicker = findViewById(R.id.np_minute)
        secondPicker = findViewById(R.id.np_second)

        initPickers()
    }

    private fun initPickers() {
        hourPicker.minValue = 0
        hourPicker.maxValue = 23

        minutePicker.minValue = 0
        minutePicker.maxValue = 59

        secondPicker.minValue = 0
        secondPicker.maxValue = 59

        hourPicker.value = 0
        minutePicker.value = 0
        secondPicker.value = 0
    }

    fun getSelectedTimeHMS(): Triple<Int, Int, Int> {
        return Triple(hourPicker.value, minutePicker.value, secondPicker.value)
    }

    fun getSelectedTimeMill(): Long {
        val hours = hourPicker.value.toLong()
        val minutes = minutePicker.value.toLong()
        val seconds = secondPicker.value.toLong()

        // For example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723 seconds, or 3,723,000 ms. The
        // largest value, 23:59:59, gives 86,399,000 ms, which needs Long arithmetic only in the
        // final multiply.
        val totalSeconds = hours * 3600 + minutes * 60 + seconds
        return totalSeconds * 1000
    }
}
