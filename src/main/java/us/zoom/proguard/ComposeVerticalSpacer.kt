package us.zoom.proguard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A vertical gap of the given height, called as ComposeVerticalSpacer(h, m) or VerticalSpacer(dp, m). */
object ComposeVerticalSpacer {
    @Composable
    operator fun invoke(height: Dp, modifier: Modifier = Modifier) {
        Spacer(modifier.height(height))
    }

    @Composable
    fun VerticalSpacer(heightDp: Int, modifier: Modifier = Modifier) {
        Spacer(modifier.height(heightDp.dp))
    }
}
