/*
 * Holds three shared composable lambdas for the biometric screen: an empty body, a surface whose
 * content is that empty body, and a cancel button label. Each lambda is built once through e_2.c
 * with its own fixed integer key and then cast to its function type.
 */
package com.belrozo.videobox.signin

import androidx.compose.foundation.layout.b3_2
import androidx.compose.foundation.layout.w2_2
import androidx.compose.material3.r4_2
import androidx.compose.material3.y7_2
import androidx.compose.material3.y8_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.e_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.a0_2
import us.zoom.videomeetings.R
import x0.j_2

object ComposableSingletonsBiometricActivityKt {
    @JvmField
    var emptyContent: Function2<Composer?, Int, Unit> = e_2.c(-1695797535, false, { _: Composer?, _: Int -> }) as Function2<Composer?, Int, Unit>

    @JvmField
    var surfaceContent: Function2<Composer?, Int, Unit> = e_2.c(-593645732, false, { composer: Composer?, _: Int ->
        val modifier = b3_2.f(Modifier.Z2, 0.0f, 1, null)
        val surfaceColor = r4_2.a.a(composer, r4_2.b).e()
        // Reads emptyContent when this lambda runs, not when the field is set, so reassigning
        // emptyContent changes what the surface shows.
        y7_2.a(modifier, null, surfaceColor, 0L, 0.0f, 0.0f, null, emptyContent, composer, 12582918, 122)
    }) as Function2<Composer?, Int, Unit>

    @JvmField
    var cancelButtonContent: Function3<w2_2, Composer?, Int, Unit> =
            e_2.c(-363037707, false, { _: w2_2, composer: Composer?, _: Int ->
                val string = j_2.d(R.string.zm_biometric_cancel_697820, composer, 0)
                val textStyle = r4_2.a.c(composer, r4_2.b).d()
                val textAlign = androidx.compose.ui.text.style.j_2.b.a()
                val fontSize = a0_2.m(17)
                // The text is the cancel string resource, colored from the
                // zm_v2_btn_txt_blue_normal resource. Its size argument is the value from
                // a0_2.m(17), and it uses the alignment and style read above.
                y8_2.c(string, null, x0.a_2
                        .a(R.color.zm_v2_btn_txt_blue_normal, composer, 0), fontSize, null, null, null, 0L, null, androidx.compose.ui.text.style.j_2.h(textAlign), 0L, 0, false, 0, 0, null, textStyle, composer, 3072, 0, 65010)
            }) as Function3<w2_2, Composer?, Int, Unit>
}
