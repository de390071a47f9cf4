/*
 * Shows a full-screen picker where the user chooses one of several email addresses and confirms
 * it. The caller supplies the list and two callbacks: the back arrow fires onBackPress, and the
 * confirm button passes the currently selected address to onClick. A single saved index is shared
 * by the row taps, the row highlighting and the button, so exactly one row is marked at a time. A
 * session flag swaps the heading and message text between a checkout wording and the default
 * wording.
 */
package app.onboarding.components

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.tooling.preview.Preview
import com.galridex.learn.reader.R
import com.galridex.reader.utility.SessionUtility

@Composable
fun MultipleEmailsScreen(
    onClick: (String) -> Unit,
    emailsList: List<String>,
    onBackPress: () -> Unit
) {
    // The cast requires the host to be an Activity; the same context serves the session lookup and
    // every getString call below.
    val context = LocalContext.current as Activity
    // Picks which pair of heading and message strings is shown below; true selects the checkout
    // wording for both texts.
    val isCheckoutFlow = SessionUtility.getInstance(context).isCheckoutLoginSignupFlow()
    // Saved through rememberSaveable so the choice survives recomposition and configuration
    // changes such as rotation; starting at 0 means the first email is preselected, so the button
    // has a value to send whenever emailsList is not empty.
    var selectedIndex by rememberSaveable {
        mutableIntStateOf(0)
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_back_new),
                contentDescription = "back arrow",
                modifier = Modifier.clickable { onBackPress() }
            )

            Spacer(modifier = Modifier.size(32.dp))
            Text(
                text = context.getString(
                    if (isCheckoutFlow) R.string.choose_primary_email else R.string.multiple_emails_detected
                ),
                style = TextStyle(
                    fontFamily = FontFamily(
                        Font(R.font.manrope_bold)
                    ),
                    fontWeight = FontWeight.W800,
                    fontSize = 24.sp
                ),
                color = Color.White
            )

            Spacer(modifier = Modifier.size(24.dp))

            Text(
                text = context.getString(
                    if (isCheckoutFlow) R.string.choose_email_msg else R.string.carefully_select_one_email_you_like_to_continue_using
                ),
                style = TextStyle(
                    fontFamily = FontFamily(
                        Font(R.font.manrope_bold)
                    ),
                    fontWeight = FontWeight.W500,
                    fontSize = 16.sp
                ),
                color = Color.White
            )


            Spacer(modifier = Modifier.size(24.dp))

            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Each row compares its own index against selectedIndex; with selectedIndex 2,
                // only the third row gets the selected background and a checked radio, and tapping
                // the first row sets it to 0 and moves both marks there.
                items(emailsList.size) { index ->
                    val email = emailsList[index]
                    EmailItem(
                        Modifier
                            .clickable {
                                selectedIndex = index
                            }
                            .fillMaxWidth()
                            .border(
                                2.dp, colorResource(id = R.color.stroke_blue_color),
                                RoundedCornerShape(4.dp)
                            )
                            .clip(RoundedCornerShape(4.dp))
                            .background(
                                color = if (index == selectedIndex) colorResource(
                                    id = R.color.selected_white_color
                                ) else Color.White
                            )
                            .padding(12.dp),
                        email,
                        index == selectedIndex
                    )
                }
            }

            // Weight takes the leftover column height, which pushes the confirm button to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // Reads emailsList at selectedIndex when tapped, so the list must hold an entry at
            // that index.
            Button(
                onClick = {
                    onClick(emailsList[selectedIndex])
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .border(1.dp, colorResource(id = R.color.stroke_blue_color), RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorResource(id = R.color.stroke_blue_color))
            ) {
                Text(
                    text = context.getString(R.string.use_this_email),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = Color.White,
                        fontFamily = FontFamily(
                            Font(R.font.manrope_regular)
                        ),
                        fontWeight = FontWeight.W400,
                        fontSize = 14.sp
                    )
                )
            }

            Spacer(Modifier.size(24.dp))
        }
    }
}

/** One row of the account picker: the email, marked when it is the selected one. */
@Composable
private fun EmailItem(modifier: Modifier, email: String, isSelected: Boolean) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A null onClick leaves the radio button without its own tap handling, so selection
        // changes only through the row's clickable modifier set by the caller.
        RadioButton(selected = isSelected, onClick = null)
        Spacer(Modifier.size(12.dp))
        Text(text = email, fontSize = 16.sp, color = Color.Black)
    }
}

@Preview(showBackground = true)
@Composable
private fun MultipleEmailsScreenPreview() {
    // Six repeated placeholder addresses fill the list so the preview shows several rows, with the
    // first one selected by default.
    MultipleEmailsScreen(
        { },
        listOf(
            "jane.doe@example.com",
            "jane.doe@example.com",
            "jane.doe@example.com",
            "jane.doe@example.com",
            "jane.doe@example.com",
            "jane.doe@example.com"
        ), {}
    )
}
