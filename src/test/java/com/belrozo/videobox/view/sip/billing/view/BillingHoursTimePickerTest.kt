/*
 * Sets the picker's hour, minute and second wheels directly and checks the millisecond total the
 * picker reports.
 */
package com.belrozo.videobox.view.sip.billing.view

import android.widget.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class BillingHoursTimePickerTest {

    @Test
    fun pickedHoursMinutesSecondsBecomeMillisecondsWithinADay() {
        val picker = BillingHoursTimePicker(RuntimeEnvironment.getApplication())
        // All three wheels start at zero, so nothing picked reads as 0 ms.
        assertEquals(0L, picker.getSelectedTimeMill())
        picker.findViewById<NumberPicker>(R.id.np_hour).value = 1
        picker.findViewById<NumberPicker>(R.id.np_minute).value = 2
        picker.findViewById<NumberPicker>(R.id.np_second).value = 3
        // 1 h = 3,600,000 plus 2 min = 120,000 plus 3 s = 3,000 gives 3,723,000.
        assertEquals(3_723_000L, picker.getSelectedTimeMill())
        // The longest pick is 23:59:59.
        picker.findViewById<NumberPicker>(R.id.np_hour).value = 23
        picker.findViewById<NumberPicker>(R.id.np_minute).value = 59
        picker.findViewById<NumberPicker>(R.id.np_second).value = 59
        // 82,800,000 + 3,540,000 + 59,000 = 86,399,000, one second short of a full day.
        assertEquals(86_399_000L, picker.getSelectedTimeMill())
    }
}
