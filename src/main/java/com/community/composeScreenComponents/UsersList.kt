/*
 * Renders members as a lazily composed column of rows and keeps no state of its own; the caller
 * decides which members appear and what a tap does.
 */
package com.community.composeScreenComponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.community.utils.getMemberDisplayName
import com.galridex.reader.community.Member

/**
 * The members matching a "from:@" search: one row each (name, then @username); a tap hands the
 * member's username (or first name when it has none) to [onUsernameSelected].
 */
@Composable
fun UsersList(
    members: List<Member>,
    modifier: Modifier = Modifier,
    onUsernameSelected: (String) -> Unit
) {
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // Rows follow the list's order, and an empty list composes nothing.
        items(members) { member ->
            val username = member.username ?: member.firstName ?: ""
            // clickable comes before padding in the chain, so the padded area of the row takes
            // taps too.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onUsernameSelected(username) }
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                Text(text = getMemberDisplayName(member), fontSize = 15.sp, fontWeight = FontWeight.Medium, color = Color(0xFF1F2329))
                // A member with neither a username nor a first name shows only the display name,
                // and a tap hands back an empty string. A member with only a first name shows that
                // first name after the @.
                if (username.isNotEmpty()) {
                    Text(text = "@$username", fontSize = 13.sp, color = Color(0xFF5C6470))
                }
            }
        }
    }
}
