package app.onboarding.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galridex.learn.reader.R

/**
 * LoginButtonWithImage composable is used to render the button with normal border and image over it.
 * This is used to construct the login button having a solid background and a rounded slate border.
 * The constructor of this composable takes 3 parameters which are:
 * Params =>
 *          [id] => The resource id of the image to be put over the button.
 *          [modifier] => modifier for the component
 *          [onClick] => The lamda function to be called when the button is pressed.
 * return = > [Unit]
 */
@Composable
fun LoginButtonWithImage(
    modifier : Modifier = Modifier,
    id : Int,
    onClick : () -> Unit
) {
    // The caller's modifier comes first and the full width, 48dp height, 8dp rounded border and
    // click handling are chained after it, so the whole 48dp box is the tap target.
    Box(
        modifier = modifier.fillMaxWidth()
            .background(color = Color.White)
            .height(48.dp)
            .border(1.dp, color = colorResource(id = R.color.slate_stroke), RoundedCornerShape(8.dp))
            .clickable {
                // Each tap calls onClick again, with no guard against repeated taps.
                onClick.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        // The content description stays the same for whatever drawable id is passed.
        Image(
            painter = painterResource(id = id),
            contentDescription = "Google Login Button"
        )
    }
}

/**
 * Preview to show the view in preview window.
 */
@Preview
@Composable
private fun LoginButtonWithImagePreview(){
    // id must be a drawable resource; clicks do nothing here.
    LoginButtonWithImage(
        id= R.drawable.ic_logo_google,
        onClick = {}
    )
}
