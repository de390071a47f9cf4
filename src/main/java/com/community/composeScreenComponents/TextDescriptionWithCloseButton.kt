/*
 * Draws a full-width block: a thin divider above a tinted panel with rounded bottom corners. The
 * panel holds a description text and, at its right edge, a "Close" label followed by a close icon.
 * The label and the icon each call onClosePress, and the composable keeps no state of its own. The
 * modifier parameter applies only to the inner panel, not to the outer column or the divider. The
 * preview supplies a long sample text so that the wrapping can be seen.
 */
package com.community.composeScreenComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.foundation.clickable
import com.community.R

/**
 * Uses a no-op close callback and a description long enough to wrap over several lines.
 */
@Preview
@Composable
private fun TextDescriptionPreview(){
    TextDescriptionWithCloseButton(
        description = "Post all your learnings, new insights, views, or doubts here. Remember asking questions is the right. Post all your learnings, new insights, views, or doubts here. Remember asking questions is the right way to learn!",
        onClosePress = {}
    )
}

@Composable
fun TextDescriptionWithCloseButton(
    modifier:Modifier = Modifier,
    description:String,
    onClosePress: ()->Unit
    )
{
     // The outer column starts from a fresh Modifier, so the caller's modifier does not reach it.
     Column(modifier = Modifier.fillMaxWidth()) {
         // The divider is 1dp high and uses the same tint as the panel beneath it.
         Divider(
             modifier = Modifier
                 .fillMaxWidth()
                 .height(1.dp)
                 .background(Color(0xFFF1EFFF))
         )

         // Description panel with rounded bottom corners
         Column(
             modifier = modifier
                 .fillMaxWidth()
                 .clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp))
                 .background(Color(0xFFF1EFFF))
                 .padding(horizontal = 16.dp)
         ) {
             // Adds 10dp above the text, 16dp between the text and the close row, and 10dp at the
             // bottom.
             Spacer(modifier = Modifier.size(10.dp))

             // No maxLines is set, so long descriptions wrap and make the panel taller.
             Text(
                 text = description,
                 style = TextStyle(
                     color = Color(0xFF78767A),
                     fontSize = 12.sp,
                     fontFamily = FontFamily(Font(R.font.inter_regular_400))
                 )
             )
             Spacer(modifier = Modifier.size(16.dp))

             // Arrangement.End pushes the label and the icon to the right edge, and both are
             // centred vertically.
             Row(
                 modifier = Modifier.fillMaxWidth(),
                 horizontalArrangement = Arrangement.End,
                 verticalAlignment = Alignment.CenterVertically
             ){
                 // The label and the icon are separate click targets, and the 4dp spacer between
                 // them does not respond to taps.
                 Text(text = "Close",
                     modifier=Modifier.clickable { onClosePress() },
                     style = TextStyle(
                         color = Color.Black,
                         fontSize = 12.sp,
                         fontFamily = FontFamily(Font(R.font.inter_medium_500))
                     )
                 )

                 Spacer(modifier = Modifier.size(4.dp))

                 Image(
                     imageVector = Icons.Filled.Close,
                     contentDescription = "Expand dropdown menu",
                     modifier = Modifier.clickable { onClosePress() }
                 )
             }
             Spacer(modifier = Modifier.size(10.dp))
         }
     }
}
