/*
 * Runs a password change screen: the click handler checks the two new-password fields locally and
 * only then asks the view model to send the request, while a collector started in onCreate turns
 * each state the view model emits into the progress bar, the button state, the error text, a toast
 * or closing. The click handler and the collector share the error view and the view model, which
 * carries input to result.
 */
package com.galridex.reader.feature_setting.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.feature_setting.ui.viewmodel.PasswordChangeViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import state.UiState

/**
 * Change password, opened from SettingsActivity: the current password and the new one twice, sent
 * through [PasswordChangeViewModel] (POST users/{userId}/changePassword). Closes once the backend
 * accepts it; otherwise shows the backend's message.
 */
@AndroidEntryPoint
class PasswordChangeActivity : Hilt_PasswordChangeActivity() {

    /**
     * Obtained through viewModels(), so the same instance outlives a configuration change of this
     * activity.
     */
    private val viewModel: PasswordChangeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        val app = ApplicationLevel.getInstance()
        title = app.getLocalizedString(R.string.change_password, "change_password")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val current = findViewById<EditText>(R.id.edtCurrentPassword)
        val newPassword = findViewById<EditText>(R.id.edtNewPassword)
        val confirm = findViewById<EditText>(R.id.edtConfirmPassword)
        val error = findViewById<TextView>(R.id.txtPasswordError)
        val progress = findViewById<ProgressBar>(R.id.progressChangePassword)
        val button = findViewById<Button>(R.id.btnChangePassword)

        button.setOnClickListener {
            // The new password and its confirmation are compared as exact strings before any
            // request: "abc1" against "abc2" shows the mismatch text and returns, while two empty
            // fields are equal and go on to the request.
            if (newPassword.text.toString() != confirm.text.toString()) {
                error.text = app.getLocalizedString(R.string.passwords_do_not_match, "passwords_do_not_match")
                error.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // Only the current and new passwords are sent, under the keys oldPassword and
            // newPassword, with app.userId read at click time; the confirmation stays on the
            // device.
            viewModel.changePassword(
                app.userId,
                mapOf("oldPassword" to current.text.toString(), "newPassword" to newPassword.text.toString())
            )
        }

        lifecycleScope.launch {
            viewModel.changePasswordState.collect { state ->
                progress.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
                // Set for every state, so the button is disabled exactly while the state is
                // Loading, which blocks a second submission until a result arrives.
                button.isEnabled = state !is UiState.Loading
                // Idle and Loading fall into the else branch, so starting a new request hides an
                // error left by the previous attempt or by the mismatch check.
                when (state) {
                    is UiState.Success -> {
                        Toast.makeText(
                            this@PasswordChangeActivity,
                            state.data.message ?: app.getLocalizedString(R.string.password_changed, "password_changed"),
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                    is UiState.Error -> {
                        error.text = state.error.message
                            ?: app.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                        error.visibility = View.VISIBLE
                    }
                    else -> error.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The up arrow just finishes this activity, returning to whatever screen opened it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
