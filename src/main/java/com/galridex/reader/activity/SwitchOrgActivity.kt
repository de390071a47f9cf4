package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import org.json.JSONArray

/**
 * Chooses the academy (organisation) to use: one of the learner's saved organisations, or a
 * domain typed in. The choice is saved as the app's org domain and the login flow starts again.
 * "IS_FROM_HOME" is set when home sent the learner here after clearing the org.
 */
class SwitchOrgActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_org)
        findViewById<TextView>(R.id.switchOrgTitle).text =
            mApp.getLocalizedString(R.string.switch_organisation, "switch_organisation")
        val domainInput = findViewById<EditText>(R.id.switchOrgDomain)
        domainInput.hint = mApp.getLocalizedString(R.string.enter_academy_domain, "enter_academy_domain")
        val container = findViewById<LinearLayout>(R.id.switchOrgList)
        val orgs = mSessionUtility.getUserOrgs()
        if (!orgs.isNullOrEmpty() && orgs.startsWith("[")) {
            val array = JSONArray(orgs)
            for (i in 0 until array.length()) {
                val org = array.optJSONObject(i) ?: continue
                val domain = org.optString("customHost", org.optString("domain"))
                ListScreens.addRow(container, org.optString("name", domain), domain) { chooseOrg(domain) }
            }
        }
        val continueButton = findViewById<TextView>(R.id.switchOrgContinue)
        continueButton.text = mApp.getLocalizedString(R.string.continue_text, "continue_text")
        continueButton.setOnClickListener {
            val domain = domainInput.text.toString().trim()
            if (domain.isNotEmpty()) chooseOrg(domain)
            else domainInput.error = mApp.getLocalizedString(R.string.enter_academy_domain, "enter_academy_domain")
        }
    }

    private fun chooseOrg(domain: String) {
        if (domain.isEmpty()) return
        mSessionUtility.setAppOrgDomain(domain)
        // The chosen organisation is served from its domain: the start loads its record from there, and the learner
        // logs in to it (the old organisation's session ends).
        mSessionUtility.setCustomBaseUrl(domain)
        mSessionUtility.clearSessionData()
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
