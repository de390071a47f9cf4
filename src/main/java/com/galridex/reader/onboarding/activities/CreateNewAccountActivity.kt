/*
 * Builds a name and email form in code, seeded from the user JSON in USER_OBJ. PHONE_NUMBER is
 * added as "phone", and EMAIL_ID takes precedence over the stored email. Continue writes the
 * trimmed values back into that JSON, and save posts it as the "user" form field to the profile
 * path on a background thread, because ApiClient blocks. A 200 reply stores the JSON in the
 * session, marks the user logged in and opens Home; any other outcome shows a toast and leaves the
 * form open.
 */
package com.galridex.reader.onboarding.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject

/**
 * Completes a new account after a phone / checkout sign-up: the user's name and email (extras:
 * USER_OBJ, EMAIL_ID, PHONE_NUMBER); saved to the profile, then on to Home.
 */
class CreateNewAccountActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = ApplicationLevel.getInstance()
        // Without USER_OBJ the form starts from an empty object, so fname and the stored email
        // read as "".
        val user = intent.getStringExtra("USER_OBJ")?.let { JSONObject(it) } ?: JSONObject()
        intent.getStringExtra("PHONE_NUMBER")?.let { user.put("phone", it) }

        val name = EditText(this).apply {
            hint = app.getLocalizedString(R.string.enter_name, "enter_name")
            setText(user.optString("fname"))
        }
        val email = EditText(this).apply {
            hint = app.getLocalizedString(R.string.enter_email, "enter_email")
            setText(intent.getStringExtra("EMAIL_ID") ?: user.optString("email"))
        }
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                text = app.getLocalizedString(R.string.enter_details, "enter_details")
                textSize = 22f
            })
            addView(name)
            addView(email)
            addView(Button(context).apply {
                text = app.getLocalizedString(R.string.continue_label, "continue_label")
                setOnClickListener {
                    // The same user object is updated on every tap, so a retry after a failed save
                    // sends the latest edits.
                    user.put("fname", name.text.toString().trim())
                    user.put("email", email.text.toString().trim())
                    save(user)
                }
            })
        }
        setContentView(column)
    }

    private fun save(user: JSONObject) {
        val app = ApplicationLevel.getInstance()
        Thread {
            val saved = try {
                // Any exception, such as an IOException from the network, counts as a failed save
                // and does not end the thread with an error.
                ApiClient.post("users/" + app.userId + "/profile", mapOf("user" to user.toString())).statusCode == 200
            } catch (e: Exception) {
                false
            }
            runOnUiThread {
                if (saved) {
                    val session = SessionUtility.getInstance(this)
                    session.saveUserJson(user.toString())
                    session.setLoggedIn(true)
                    // NEW_TASK together with CLEAR_TASK removes the onboarding screens from the
                    // back stack, so Back from Home does not return here.
                    startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                } else {
                    Toast.makeText(this, app.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }
}
