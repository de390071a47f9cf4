/*
 * Supplies a "Submit" label as a RowScope lambda, which matches the content slot of a Material
 * Button.
 */
package com.galridex.reader.customviews.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object SubmitButtonComposables {

    val submitButton: @Composable (RowScope.() -> Unit) = {
        submitButtonContent()
    }

    @Composable
    private fun RowScope.submitButtonContent() {
        Text("Submit")
    }
}
