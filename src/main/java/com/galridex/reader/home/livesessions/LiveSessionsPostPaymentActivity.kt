/*
 * Post-payment screen for a live session. It reads the item id and user JSON from the launching
 * intent and may open a terms bottom sheet. Its two buttons forward the same order and user data
 * to one of two login screens, then finish. The terms text gets two clickable spans, and these
 * share openLink with the sheet's listener callbacks, so a link opens in a custom tab when one is
 * available and otherwise in WebviewActivity. email and userName are filled in parseIntentExtras
 * and read by both actions, so that parsing must run first.
 */
package com.galridex.reader.home.livesessions

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityLiveSessionsPostPaymentBinding
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.home.fragments.TermsBottomSheetFragment
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding

import org.json.JSONObject

class LiveSessionsPostPaymentActivity : AppCompatActivity(), TermsBottomSheetFragment.TermsListener {
    lateinit var binding: ActivityLiveSessionsPostPaymentBinding
    /**
     * Parsed from the USER_JSON extra and read only inside parseIntentExtras.
     */
    private var userJson: JSONObject? = null
    private var itemId: String? = null
    /**
     * Empty until parseIntentExtras runs, and forwarded as EMAIL_ID by both actions.
     */
    var email = ""
    var userName = ""

    /**
     * The link spans are placed where the link phrases occur in the string resource. A phrase that
     * cannot be found is left without a link.
     */
    private fun setupTermsText() {
        val sessionUtility = SessionUtility.getInstance(this@LiveSessionsPostPaymentActivity)
        // Requires a stored domain name, because the !! throws if SessionUtility has none.
        var domainName = sessionUtility.domainName!!
        if (!domainName.startsWith("http")) {
            domainName = "https://${sessionUtility.domainName}"
        }
        // Both URLs are the domain plus a fixed path and the mobile query flag.
        val termsUrl = "$domainName/termsofuse?mobile"
        val privacyPolicyUrl = "$domainName/privacypolicy?mobile"

        val fullText = getString(R.string.by_continuing_you_agree_to_our_terms_of_service_and_privacy_policy)

        val spannable = SpannableString(fullText)

        val clickableTerms = object : ClickableSpan() {
            override fun onClick(textView: View) {
                openLink(
                    termsUrl,
                    getString(R.string.termsofuse)
                )
            }
        }

        val clickablePrivacy = object : ClickableSpan() {
            override fun onClick(textView: View) {
                openLink(
                    privacyPolicyUrl,
                    getString(R.string.privacypolicy)
                )
            }
        }

        // The localized link text is tried first and the English phrase second. Only the first
        // phrase found in the sentence gets the link.
        setLinkSpans(spannable, clickableTerms, getString(R.string.termsofuse), "Terms of Service")

        setLinkSpans(spannable, clickablePrivacy, getString(R.string.privacypolicy), "Privacy Policy")

        binding.tvTerms.apply {
            // Without LinkMovementMethod, taps would not reach the ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannable, TextView.BufferType.SPANNABLE)
            isSelected = true
        }
    }

    /**
     * Searches case-insensitively for each phrase in order and styles only the first occurrence of
     * the first phrase found. For example, if the localized phrase matches, the English fallback
     * is never tried.
     */
    private fun setLinkSpans(spannable: SpannableString, span: ClickableSpan, vararg phrases: String) {
        for (phrase in phrases) {
            val start = spannable.indexOf(phrase, ignoreCase = true)
            // An empty phrase is skipped, because indexOf would return 0 and give a zero-length
            // range at the start of the text.
            if (phrase.isEmpty() || start < 0) continue
            val end = start + phrase.length
            spannable.setSpan(span, start, end, 0)
            spannable.setSpan(ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(UnderlineSpan(), start, end, 0)
            // Returning here keeps each ClickableSpan object attached to a single range.
            return
        }
    }

    private fun showBottomSheet() {
        // With no ITEM_ID extra, no sheet is created and nothing is shown.
        val termsSheet = itemId?.let {
            TermsBottomSheetFragment.newInstance(it, true)
        }
        // Registering this activity routes the sheet's callbacks to the openLink, onPrimaryAction
        // and onSecondaryAction overrides below.
        termsSheet?.setListener(this)
        termsSheet?.show(supportFragmentManager, termsSheet.tag)
    }

    fun setClickListeners() {
        binding.btnPrimaryAction.setOnClickListener {
            onPrimaryAction()
        }
        binding.btnSecondaryAction.setOnClickListener {
            onSecondaryAction()
        }

    }

    override fun openLink(url: String, title: String) {
        // Falls back to WebviewActivity, which receives TITLE and URL extras, whenever AppUtils
        // returns no custom tab intent.
        val customTabsSession = AppUtils.getCustomTabIntent(this)
        if (customTabsSession != null) {
            customTabsSession.launchUrl(this, Uri.parse(url))
        } else {
            val intent = Intent(this@LiveSessionsPostPaymentActivity, WebviewActivity::class.java)
            intent.putExtra("TITLE", title)
            intent.putExtra("URL", url)
            startActivity(intent)
        }
    }

    fun parseIntentExtras() {
        itemId = intent.getStringExtra("ITEM_ID")
        // USER_JSON must hold a JSON object string, or the constructor throws.
        userJson = JSONObject(intent.getStringExtra("USER_JSON"))
        if (userJson!!.has("userName")) {
            userName = userJson!!.getString("userName")
        }

        // Prefers the email key and falls back to userEmail. getString throws JSONException if
        // neither key exists.
        email = if (userJson!!.has("email")) {
            userJson!!.getString("email")
        } else {
            userJson!!.getString("userEmail")
        }

        // Only the presence of show_bottom_sheet is checked, not its value.
        if (intent.hasExtra("show_bottom_sheet")){
            showBottomSheet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveSessionsPostPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.setupEdgeToEdgeInsetPadding(binding.llMain, false)
        // The binding is inflated before this point because the listeners and tvTerms need it.
        // Parsing comes before the listeners so the actions see the filled email and userName.
        parseIntentExtras()
        setClickListeners()
        setupTermsText()
    }

    /**
     * Opens LoginActivity with IS_CART_READY as the string "false" and the item id under both
     * sourceId and ITEM_ID. ORDER_ID and the raw USER_JSON are forwarded unchanged. finish()
     * removes this screen from the back stack.
     */
    override fun onPrimaryAction() {
        val intent = Intent(this@LiveSessionsPostPaymentActivity, LoginActivity::class.java)
        intent.putExtra("IS_CART_READY", "false")
        intent.putExtra("source", "livesession")
        intent.putExtra("sourceId", itemId)
        intent.putExtra("EMAIL_ID", email)
        intent.putExtra("NAME", userName)
        intent.putExtra("ITEM_ID", itemId)
        // getIntent() is called explicitly because the local intent variable shadows the
        // activity's intent property.
        intent.putExtra("ORDER_ID", getIntent().getStringExtra("ORDER_ID"))
        intent.putExtra("USER_JSON", getIntent().getStringExtra("USER_JSON"))
        intent.putExtra("GO_TO_TAB", "LIVE_SESSIONS")

        startActivity(intent)
        finish()
    }

    /**
     * Forwards the same extras as onPrimaryAction to EmailPhoneLoginActivity, and adds three
     * boolean flags.
     */
    override fun onSecondaryAction() {
        val intent =
            Intent(this@LiveSessionsPostPaymentActivity, EmailPhoneLoginActivity::class.java)
        intent.putExtra("IS_CART_READY", "false")
        intent.putExtra("source", "livesession")
        intent.putExtra("sourceId", itemId)
        intent.putExtra("GO_TO_TAB", "LIVE_SESSIONS")
        intent.putExtra("EMAIL_ID", email)

        intent.putExtra("NAME", userName)
        intent.putExtra("ITEM_ID", itemId)
        intent.putExtra(
            "ORDER_ID",
            getIntent().getStringExtra("ORDER_ID")
        )
        intent.putExtra(
            "USER_JSON",
            getIntent().getStringExtra("USER_JSON")
        )
        // These flags are booleans, while IS_CART_READY above is passed as a string.
        intent.putExtra("is_login_with_email_otp", true)
        intent.putExtra("IS_POST_PAYMENT", true)
        intent.putExtra("SIGN_UP_FIELD_REQUIRED", true)
        startActivity(intent)
        finish()
    }
}
