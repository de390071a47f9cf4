/*
 * Renders a square Compose toolbar button with an icon above a small label, drawn at half opacity
 * and not clickable when disabled. The label is placed into an accessibility template, optionally
 * followed by extra text, and set as one content description on the outer Box, which merges its
 * descendants. The label Text clears its own semantics so the text is exposed only through that
 * merged description. The preview shows one enabled, normal-size button in the light theme.
 */
@file:JvmName("ZmToolbarButtonUI")

package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.PrismTheme
import us.zoom.videomeetings.R

@Composable
fun ToolbarButton(
    modifier: Modifier,
    iconId: Int,
    nameId: Int,
    enabled: Boolean = true,
    smallMode:Boolean = false,
    extraAccText: String? = null,
    onClick: () -> Unit,
) {
    val resTextNameButton = stringResource(nameId)
    // The resolved label string is passed as the format argument of the accessibility template, so
    // the spoken name follows the visible label.
    val accStr =  stringResource(R.string.zm_accessibility_button_99142, resTextNameButton)
    val disabledBtn = stringResource(R.string.zm_accessbility_btn_disabled_453189)
    val accBuilder = StringBuilder()
    accBuilder.append(accStr)
    // When extra text is given it is appended after a comma and space, so with extraAccText "X"
    // the description becomes the template text followed by ", X".
    if(extraAccText != null){
        accBuilder.append(", ${extraAccText}")
    }
    // The click handler is attached only in the enabled branch; indication is null, so a press
    // shows no visual ripple.
    val actionModifier = if(enabled){
        // The interaction source is remembered inside the enabled branch, so it is created only
        // while the button is enabled.
        val interactionSource = remember { MutableInteractionSource() }
        Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onClick()
                }
            )
    }else{
        // Disabled buttons get an empty modifier, so taps do nothing while the semantics block
        // still reports the disabled state.
        Modifier
    }

    // The box is 56dp in small mode and 68dp otherwise, which leaves room for the icon, a 4dp gap
    // and one 12sp label line: 36+4+12=52 in small mode, 48+4+12=64 otherwise.
    Box(modifier = modifier
        .size(if(smallMode)56.dp else 68.dp)
        .alpha(if(enabled) 1.0f else 0.5f)
        .semantics(mergeDescendants = true){
           // An enabled button reports an empty state description; a disabled one reports the
           // disabled string.
           this.stateDescription = if(enabled) "" else disabledBtn
            this.contentDescription =accBuilder.toString()
        }
        .then(actionModifier), contentAlignment = Alignment.Center){
        Column(modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has an empty content description because the merged description on the Box
            // already names the button.
            Image(
                modifier = Modifier.size(if(smallMode)36.dp else 48.dp) ,
                painter = painterResource(id = iconId),
                contentDescription = "",
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(modifier = Modifier.clearAndSetSemantics { },
                text = resTextNameButton,
                color = PrismTheme.colors.textColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center, lineHeight = 12.sp)

        }
    }
}

@Preview(
    name = "PreviewToolbarButton",
    showBackground = true,
    showSystemUi = false,
    locale ="en",
)
@Composable
fun PreviewToolbarButton() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.LightFlavor) {
        ToolbarButton(modifier =Modifier,
            iconId = R.drawable.ic_vc_pin_start,
            nameId = R.string.zive_start_share_desc,
            onClick = {
            }
        )
    }
}
