// Stand-in host of the realtimekit meeting screen (started for result by DyteLiveClassActivity):
// the meeting UI kit (com/mireto/realtimekit/ui, RtkMeetingViewModel + app/meeting/GroupCallFragment)
// does not compile yet, so this host keeps the extras it is given, shows the class it was asked to
// join and a leave button, and answers RESULT_CANCELED on leave or back ("live class has ended").
package com.galridex.reader.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity

class DyteMeetingActivity : BaseActivity() {

    /** The participant token the meeting is joined with (DYTE_PARTICIPANT_AUTH_TOKEN). */
    var participantAuthToken: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mApp.isScreenshotSecurityEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        participantAuthToken = intent.getStringExtra("DYTE_PARTICIPANT_AUTH_TOKEN")
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
        }
        root.addView(TextView(this).apply {
            text = mApp.getLocalizedString(R.string.live_class, "live_class") + " " + intent.getStringExtra("ITEM_ID").orEmpty()
            textSize = 18f
            gravity = Gravity.CENTER
        })
        root.addView(Button(this).apply {
            text = mApp.getLocalizedString(R.string.leave, "leave")
            setOnClickListener { leave() }
        })
        setContentView(root)
    }

    private fun leave() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        leave()
    }
}
