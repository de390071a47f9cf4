/*
 * Builds one text field for each entry of the organisation's "userProfileFields", prefilled from
 * the user's existing "customFields", and keeps the fields keyed in inputs. Continue copies every
 * trimmed input into customFields and posts the whole user JSON to the profile path off the main
 * thread. A 200 reply stores the JSON in the session and finishes with RESULT_OK; any other
 * outcome only shows a toast.
 */
package com.galridex.reader.onboarding.activities

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject

/**
 * Asks for the organisation's custom profile fields ("userProfileFields") the user has not filled
 * yet, and saves them into the user's "customFields" (extras: USER_OBJ, the user JSON so far).
 */
class CustomFieldsActivity : Activity() {

    /**
     * Holds the inputs keyed by field key in insertion order. If a key repeats, the later EditText
     * replaces the earlier one in the map, so only the last one is saved.
     */
    private val inputs = LinkedHashMap<String, EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = ApplicationLevel.getInstance()
        val session = SessionUtility.getInstance(this)
        // The user JSON comes from USER_OBJ, otherwise from the session's stored user JSON when
        // that is not empty, otherwise from an empty object.
        val user = intent.getStringExtra("USER_OBJ")?.let { JSONObject(it) }
            ?: session.userJson.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject()
        val values = user.optJSONObject("customFields") ?: JSONObject()

        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
        }
        column.addView(TextView(this).apply {
            text = app.getLocalizedString(R.string.enter_details, "enter_details")
            textSize = 22f
        })
        val fields = session.organisationResponseJson.optJSONArray("userProfileFields")
        for (i in 0 until (fields?.length() ?: 0)) {
            // Entries that are not objects, or whose "key" is empty, get no field. The hint falls
            // back to the key when there is no "label".
            val field = fields!!.optJSONObject(i) ?: continue
            val key = field.optString("key")
            if (key.isEmpty()) continue
            val input = EditText(this).apply {
                hint = field.optString("label", key)
                setText(values.optString(key))
            }
            inputs[key] = input
            column.addView(input)
        }
        column.addView(Button(this).apply {
            text = app.getLocalizedString(R.string.continue_label, "continue_label")
            setOnClickListener { save(user) }
        })
        setContentView(ScrollView(this).apply { addView(column) })
    }

    private fun save(user: JSONObject) {
        // customFields is read from user again, so keys with no input on this screen keep their
        // values. Keys that do have an input are overwritten, with "" when the field is left
        // blank.
        val values = user.optJSONObject("customFields") ?: JSONObject()
        for ((key, input) in inputs) {
            values.put(key, input.text.toString().trim())
        }
        user.put("customFields", values)
        val app = ApplicationLevel.getInstance()
        Thread {
            val saved = try {
                ApiClient.post("users/" + app.userId + "/profile", mapOf("user" to user.toString())).statusCode == 200
            } catch (e: Exception) {
                false
            }
            runOnUiThread {
                if (saved) {
                    SessionUtility.getInstance(this).saveUserJson(user.toString())
                    setResult(RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(this, app.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }
}
