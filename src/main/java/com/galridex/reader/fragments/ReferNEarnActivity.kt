/*
 * Shows the learner's stored referral code as a row, with a share action that sends the code as
 * plain text through the system chooser. When a code exists, it then fetches the referral info for
 * that code and adds one more row with the reward text. Without a code the screen shows the
 * no-data text and returns before any request.
 */
package com.galridex.reader.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.galridex.learn.reader.R
import com.galridex.reader.activity.ListScreens
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient
import org.json.JSONObject

/**
 * Refer and earn: the learner's referral code with what the referral gives, and a share action
 * that sends the code.
 */
class ReferNEarnActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, mApp.getLocalizedString(R.string.refer_and_earn, "refer_and_earn"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        val code = mSessionUtility.getReferCode()
        val share = findViewById<TextView>(R.id.listAction)
        share.text = mApp.getLocalizedString(R.string.share, "share")
        share.visibility = android.view.View.VISIBLE
        // The share action is set up before the empty-code check, so it is present in both cases.
        share.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, code)
            startActivity(Intent.createChooser(send, mApp.getLocalizedString(R.string.share, "share")))
        }
        if (code.isNullOrEmpty()) {
            ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.no_data_found, "no_data_found"))
            return
        }
        ListScreens.addRow(container, code, mApp.getLocalizedString(R.string.your_referral_code, "your_referral_code"), null)
        ReaderApiClient.fetchReferralInfo(code, object : ReaderApiClient.ReferCodeCallback {
            override fun onSuccess(response: String) {
                // Fields are read from the "data" object when there is one, otherwise from the
                // top-level response.
                val data = JSONObject(response).optJSONObject("data") ?: JSONObject(response)
                // "description" is used only when the "referrerReward" key is absent, and an empty
                // result adds no row.
                val reward = data.optString("referrerReward", data.optString("description"))
                if (reward.isNotEmpty()) ListScreens.addRow(container, reward, null, null)
                // Both outcomes end with an empty message, because the code row is already on
                // screen.
                ListScreens.showResult(window.decorView, "")
            }

            override fun onError(error: ErrorInfo?) {
                ListScreens.showResult(window.decorView, "")
            }
        })
    }
}
