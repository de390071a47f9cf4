/*
 * Renders a paged video gallery and the narrow buttons that turn its pages. ZmGalleryView hosts a
 * ZmGalleryRenderView through AndroidView. The factory runs once per view instance to initialize
 * it, bind it to the lifecycle and bind its streams together with the page-count callback. Later
 * recompositions only push the current page index and stream list through updateStreams.
 * TurnPageButton draws an icon over page text, dims itself and drops its click handler when
 * disabled, and exposes a single merged accessibility node.
 */
package us.zoom.component.businessline.meeting.feature.scene.gallery.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.belrozo.videobox.view.video.VideoRenderer
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.ComposeVerticalSpacer
import us.zoom.proguard.GalleryItem
import us.zoom.proguard.PrismTheme
import us.zoom.videomeetings.R

@Composable
fun ZmGalleryView(
    modifier: Modifier,
    pageIndex: Int,
    streams: List<GalleryItem>,
    onPageCountChanged: (Int) -> Unit
) {
    // Read here, during composition, because the AndroidView factory is a plain lambda that cannot
    // read a CompositionLocal itself.
    val lifecycleOwner = LocalLifecycleOwner.current
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The factory runs only when the view is first created, while update runs again on each
        // recomposition. New pageIndex or streams values therefore reach the existing view without
        // rebuilding it.
        AndroidView(
            factory = { context ->
                ZmGalleryRenderView(context).apply {
                    // Initialization runs before lifecycle and stream binding, and this sequence
                    // happens once per created view.
                    init(context, VideoRenderer.Type.GalleryVideo, true, true)
                    bindLifecycle(lifecycleOwner)
                    // The onPageCountChanged callback is handed over only here. A different lambda
                    // passed on a later recomposition is not forwarded, because update calls
                    // updateStreams only.
                    bindStreams(pageIndex, streams, onPageCountChanged)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { view ->
                view.updateStreams(pageIndex, streams)
            }
        )
    }
}

@Composable
fun TurnPageButton(
    enabled: Boolean = true,
    nameId: Int,
    iconId: Int,
    pageTxt: String,
    onClick: (() -> Unit)
) {
    val stateDisabled = stringResource(id = R.string.zm_accessbility_btn_disabled_453189)
    // Builds the spoken label by inserting the string for nameId into a button-label template.
    val axText = stringResource(id = R.string.zm_accessibility_button_99142,
        stringResource(id = nameId)
    )
    // The column is a fixed 32 by 128 dp, drawn at 0.38 alpha when disabled. Its semantics merge
    // the children into one node. A clickable modifier is chained only when enabled, so a disabled
    // button never calls onClick.
    Column(
        modifier = Modifier
            .height(128.dp)
            .width(32.dp)
            .background(Color.Black)
            .alpha(if (enabled) 1.0f else 0.38f)
            .semantics(mergeDescendants = true) {
                stateDescription = if (!enabled) stateDisabled else ""
                contentDescription = axText
            }
            .then(other = if (enabled) {
                Modifier.clickable { onClick() }
            } else {
                Modifier
            }),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The empty description adds nothing of its own. The button is announced through the
        // column's merged contentDescription.
        Image(
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit,
            painter = painterResource(id = iconId), contentDescription = ""
        )
        ComposeVerticalSpacer.VerticalSpacer(4, Modifier)

        // Clearing semantics keeps the page text, such as "1/2", from being read in addition to
        // the merged label.
        Text(
            modifier = Modifier.clearAndSetSemantics { },
            text = pageTxt,
            color = PrismTheme.colors.textColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp
        )
    }
}

@Preview(showBackground = true, name = "PreviewTurnPageButton", locale = "en", showSystemUi = false)
@Composable
fun PreviewTurnPageButton() {
    // Previews the enabled default state in the dark theme flavor with sample page text "1/2".
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.DarkFlavor) {
        TurnPageButton(nameId = R.string.zm_btn_room_info, iconId = R.drawable.ic_tb_room_switcher_speaker, pageTxt = "1/2", onClick = {})
    }
}
