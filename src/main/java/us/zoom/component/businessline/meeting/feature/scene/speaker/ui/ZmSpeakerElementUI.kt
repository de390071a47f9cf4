/*
 * Compose wrappers that embed view-based video renderers, plus a page-turn control. ZmSpeakerView
 * hosts one render view for a single GalleryItem, and ZmStripeView hosts one for a page of items.
 * Each render view is built once in AndroidView's factory, initialised and bound to the
 * composition's lifecycle owner there. Later recompositions reach it only through the update
 * block. TurnPageButton draws a narrow black column with a centred icon that hides and stops
 * taking clicks when disabled.
 */
package us.zoom.component.businessline.meeting.feature.scene.speaker.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.belrozo.videobox.view.video.VideoRenderer
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.GalleryItem
import us.zoom.videomeetings.R

@Composable
fun ZmSpeakerView(
    modifier: Modifier,
    id: GalleryItem,
    roundCornerRadius: Dp = 0.dp,
    axText: String = ""
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The render view takes its corner radius in pixels, so it is converted with the current
    // density. It is applied only in the factory, so a later radius change does not reach an
    // existing view.
    val roundCornerRadiusPx = LocalDensity.current.run { roundCornerRadius.toPx() }

    // Semantics are added only for a non-empty axText. mergeDescendants makes the whole box read
    // as one accessibility node with that description.
    val modifierWithSemantics = if (axText.isNotEmpty()) {
        modifier.semantics(mergeDescendants = true) {
            contentDescription = axText
        }
    } else {
        modifier
    }

    Box(
        modifier = modifierWithSemantics
    ) {
        AndroidView(
            factory = { context ->
                ZmSpeakerRenderView(context).apply {
                    init(context, VideoRenderer.Type.BaseVideo, true, true)
                    setRoundRadius(roundCornerRadiusPx)
                    bindLifecycle(lifecycleOwner)
                    setStreamItem(id)
                }
            },
            update = { view ->
                if (id != view.currentStreamID) {
                    // Update runs on every recomposition. The stream is swapped only when the item
                    // differs from the view's current one, and the running render is stopped
                    // before the new item is bound.
                    view.stopRunning(true)
                    view.setStreamItem(id)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun ZmStripeView(
    modifier: Modifier,
    pageIndex: Int,
    streams: List<GalleryItem>,
    onPageCountChanged: (count: Int) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    Box(
        modifier = modifier
    ) {
        AndroidView(
            factory = { context ->
                ZmStripeRenderView(context).apply {
                    init(context, VideoRenderer.Type.StripeVideo, true, true)
                    bindLifecycle(lifecycleOwner)
                    // The page-count callback is handed over only at creation. Later updates pass
                    // just the page index and stream list, so a new callback is not forwarded.
                    setStripeData(pageIndex, streams, onPageCountChanged)
                }
            },
            update = { view ->
                view.updateStreams(pageIndex, streams)
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun TurnPageButton(
    enabled: Boolean = true,
    nameId: Int,
    iconId: Int,
    onClick: () -> Unit
) {
    val disabledDesc = stringResource(R.string.zm_accessbility_btn_disabled_453189)
    // The spoken label wraps the text behind nameId in the generic button string.
    val btnDesc =
        stringResource(R.string.zm_accessibility_button_99142, stringResource(id = nameId))
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(24.dp)
            .background(Color.Black)
            .alpha(if (enabled) 1f else 0f)
            .semantics(mergeDescendants = true) {
                stateDescription = if (!enabled) disabledDesc else ""
                contentDescription = btnDesc
            }
            .then(
                if (enabled) {
                    Modifier.clickable(onClick = { onClick() })
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The icon has an empty description because the parent box's merged semantics already
        // supply the label.
        Image(
            modifier = Modifier
                .size(16.dp),
            painter = painterResource(iconId),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )
    }
}


@Composable
@Preview(showSystemUi = false, showBackground = true, name = "PreviewTurnPageButton", locale = "en")
fun PreviewTurnPageButton() {
    ZMPrismTheme(
        flavor = ZMPrismThemeFlavor.DarkFlavor
    ) {
    }
}
