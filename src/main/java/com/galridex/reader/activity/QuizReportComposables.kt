/*
 * Supplies ready-made composable lambdas for a quiz report screen: back and share icons, the label
 * of a go-back button, and nine vertical spacers for lazy list items. Each public val wraps a call
 * to one private composable. Because the vals live in an object, they are created once, and the
 * same lambda instance is handed out on every read. The spacer lambdas carry a LazyItemScope
 * receiver and the button lambda a RowScope receiver, so they can only be passed where those
 * scopes are supplied.
 */
package com.galridex.reader.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share

object QuizReportComposables {

    /**
     * Back arrow for a navigation slot; it renders the same icon as secondBackIconLambda, so
     * either can be used.
     */
    val backIconLambda: @Composable () -> Unit = { backIconItem() }

    /**
     * All nine spacer lambdas below render the same 16 dp gap and differ only in which private
     * function they call, so changing one spacer's height leaves the others untouched.
     */
    val firstSpacerLambda: @Composable LazyItemScope.() -> Unit = { firstSpacer() }

    val secondSpacerLambda: @Composable LazyItemScope.() -> Unit = { secondSpacer() }

    val thirdSpacerLambda: @Composable LazyItemScope.() -> Unit = { thirdSpacer() }

    val fourthSpacerLambda: @Composable LazyItemScope.() -> Unit = { fourthSpacer() }

    val fifthSpacerLambda: @Composable LazyItemScope.() -> Unit = { fifthSpacer() }

    val sixthSpacerLambda: @Composable LazyItemScope.() -> Unit = { sixthSpacer() }

    val seventhSpacerLambda: @Composable LazyItemScope.() -> Unit = { seventhSpacer() }

    val eighthSpacerLambda: @Composable LazyItemScope.() -> Unit = { eighthSpacer() }

    val ninthSpacerLambda: @Composable LazyItemScope.() -> Unit = { ninthSpacer() }

    val secondBackIconLambda: @Composable () -> Unit = { backIcon() }

    /**
     * Supplies only the button's content, white text that needs a RowScope receiver such as a
     * button content slot; no click handling lives here.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = { goBackButton() }

    val shareIconLambda: @Composable () -> Unit = { shareIcon() }

    @Composable
    private fun backIconItem() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    @Composable
    private fun shareIcon() {
        // The share icon is fixed at 22 dp, while both back icons keep Icon's default size.
        Icon(
            Icons.Filled.Share,
            contentDescription = "Share",
            modifier = Modifier.size(22.dp)
        )
    }

    @Composable
    private fun backIcon() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    @Composable
    private fun goBackButton() {
        Text(text = "Go back to course", color = Color.White)
    }

    @Composable
    private fun LazyItemScope.thirdSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.secondSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.eighthSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.firstSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.ninthSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.fourthSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.fifthSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.sixthSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun LazyItemScope.seventhSpacer() {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
