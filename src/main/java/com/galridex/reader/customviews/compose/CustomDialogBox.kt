/*
 * Shows a dialog for replacing a domain. The caller owns the text state: it passes value and
 * setValue in, and gets the typed text back through onSubmit when Submit is pressed. The dialog
 * appears only while showDialog is true, and dismissing it calls onDismiss without submitting.
 */
package com.galridex.reader.customviews.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CustomDialogBox(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    value: String,
    setValue: (String) -> Unit,
    currentDomain: String,
    onSubmit: (String) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // When this is false, only the empty full-size Box is composed.
        if (showDialog) {
            AlertDialog(
                onDismissRequest = { onDismiss() },
                confirmButton = { SubmitButton(onSubmit, value) },
                title = { CurrentDomainText(currentDomain) },
                text = { DomainTextField(value, setValue) }
            )
        }
    }
}

@Composable
private fun SubmitButton(onSubmit: (String) -> Unit, value: String) {
    // Submits the value from the latest recomposition, so the caller must feed setValue's updates
    // back into value.
    Button(onClick = { onSubmit(value) }) {
        Text("Submit")
    }
}

@Composable
private fun CurrentDomainText(currentDomain: String) {
    Text(text = "Current domain: $currentDomain")
}

@Composable
private fun DomainTextField(value: String, setValue: (String) -> Unit) {
    Column {
        Text(text = "Enter new domain:")
        TextField(value = value, onValueChange = setValue, modifier = Modifier.fillMaxWidth())
    }
}
