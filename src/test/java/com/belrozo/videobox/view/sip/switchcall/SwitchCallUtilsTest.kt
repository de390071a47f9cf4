/*
 * Checks how device types map to an icon and a label by passing enum ordinals, an unknown value
 * and null contexts.
 */
package com.belrozo.videobox.view.sip.switchcall

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.videomeetings.R
import com.belrozo.videobox.view.sip.switchcall.SwitchCallUtils.SwitchCallDevice

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwitchCallUtilsTest {

    @Test
    fun deviceTypesMapToTheirIconAndText() {
        val ctx = RuntimeEnvironment.getApplication()
        val u = SwitchCallUtils.INSTANCE
        // The Robolectric shadow reports which drawable resource the returned icon was made from.
        fun icon(d: Int) = shadowOf(u.getDeviceIcon(d, ctx)).createdFromResId
        assertEquals(R.drawable.zm_pbx_switch_call_room, icon(SwitchCallDevice.DEVICE_MAC_ZR.ordinal))
        assertEquals(R.drawable.zm_pbx_switch_call_laptop, icon(SwitchCallDevice.DEVICE_LINUX.ordinal))
        // 99 matches no device and falls back to the mobile icon.
        assertEquals(R.drawable.zm_pbx_switch_call_mobile, icon(99))
        // Without a context no icon is returned.
        assertNull(u.getDeviceIcon(SwitchCallDevice.DEVICE_WEB.ordinal, null))
        // This label comes back even with a null context, unlike the unknown-device label below,
        // which is read from resources.
        assertEquals("On IP Phone", u.getDeviceText(SwitchCallDevice.DEVICE_YEALINK.ordinal, null))
        assertEquals(ctx.getString(R.string.zm_single_switch_call_switch_type_unknown_247529),
            u.getDeviceText(SwitchCallDevice.DEVICE_UNKNOWN.ordinal, ctx))
        assertNull(u.getDeviceText(SwitchCallDevice.DEVICE_UNKNOWN.ordinal, null))
    }
}
