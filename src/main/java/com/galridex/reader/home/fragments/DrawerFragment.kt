/*
 * Builds the home screen's side drawer from the organisation and user data kept in
 * mSessionUtility. Labels come from localized strings, and each menu row, social link and chat
 * channel is shown only when the matching setting or value is present. onViewCreated sets labels,
 * click listeners and the demat row once, while onResume refreshes the affiliate row, the
 * switch-website row and the user's first name each time the fragment returns. Most taps are
 * passed to methods of the hosting HomeActivity, so the fragment must live in that activity or the
 * casts throw. Switching organisation clears session state and leaves the activity; joining the
 * affiliate programme shows terms in a WebView dialog and then calls the server through Retrofit.
 */
package com.galridex.reader.home.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.view.GravityCompat

import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentDrawerBinding
import com.galridex.reader.activity.HomeScreenActivity
import com.galridex.reader.activity.SwitchOrgActivity
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.fragments.HomeFragment
import com.galridex.reader.home.activities.FaqActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.showAlertDialog
import com.galridex.reader.utility.DownloadUtils
import com.galridex.reader.utility.LocaleUtils
import com.galridex.reader.utility.UserProfileUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.json.JSONException

/**
 * Side-drawer menu screen.
 */
class DrawerFragment : HomeFragmentBase() {

    /**
     * Assigned in onCreateView; every other method reads views through it, so none may run before
     * the view is created.
     */
    lateinit var binding : FragmentDrawerBinding

    /**
     * Runs only from onViewCreated, so the visibility chosen here follows the organisation JSON at
     * view creation and is not recomputed in onResume.
     */
    private fun applyMenuLabels(){
        binding.switchWebsite.text = applicationLevel.getLocalizedString(R.string.switch_website, "switch_website")
        binding.blogs.text = applicationLevel.getLocalizedString(R.string.BLOGS_TAB, "BLOGS_TAB")
        binding.aboutUs.text = applicationLevel.getLocalizedString(R.string.aboutus,"aboutus")
        binding.rateUs.text = applicationLevel.getLocalizedString(R.string.rate_us_on_play_store, "rate_us_on_play_store")
        binding.faqs.text = applicationLevel.getLocalizedString( R.string.faqs,"faqs")
        binding.contactUs.text = applicationLevel.getLocalizedString(R.string.contactus, "contactus")
        binding.chatWithUs.text = applicationLevel.getLocalizedString( R.string.chat_with_us, "chat_with_us")

        val orgJson = mSessionUtility.organisationResponseJson
        // optJSONObject returns null when appSettings is absent, which hides rate-us.
        val appSettings = orgJson.optJSONObject("appSettings")
        // Rate-us needs a positive live version code: a missing or non-numeric value falls back to
        // -1 and hides it, 0 hides it, and 12 shows it.
        if(appSettings != null && appSettings.has("androidLiveVersionCode") && appSettings.optInt("androidLiveVersionCode", -1) > 0){
            binding.rateUs.visibility = View.VISIBLE
        }else{
            binding.rateUs.visibility = View.GONE
        }

        // getJSONObject throws when androidOptions is absent; the catch then leaves the blog row
        // at its layout visibility instead of hiding it.
        try{
            val androidOptions = mSessionUtility.organisationResponseJson.getJSONObject("androidOptions")
            if(androidOptions.optBoolean("blog", false)){
                binding.blog.visibility = View.VISIBLE
            }else{
                binding.blog.visibility = View.GONE
            }
        }catch (e: JSONException){
            e.printStackTrace()
        }

        // When websiteV2 is true, the FAQ and contact rows and their labels are hidden. When it is
        // false, nothing here sets them, so they keep their layout visibility. The flag also feeds
        // the about-us check below.
        val websiteV2 = mSessionUtility.getNestedBoolean("UIConfig", "websiteV2", false)
        if(websiteV2){
            binding.faqs.visibility = View.GONE
            binding.faqItem.label.visibility = View.GONE

            binding.contactUs.visibility = View.GONE
            binding.contactItem.label.visibility = View.GONE
        }

        // The option defaults to true, so an organisation without an aboutUs setting still shows
        // the row unless websiteV2 is on.
        val showAboutUs = mSessionUtility.getAndroidOption("aboutUs", true)
        if(showAboutUs && !websiteV2) {
            binding.aboutUsContainer.visibility = View.VISIBLE
        }else {
            binding.aboutUsContainer.visibility = View.GONE
        }

        // Each social link below follows the same rule: shown only when its footerOptions value is
        // neither null nor empty.
        val instagramPage = mSessionUtility.getNestedString("footerOptions", "instaPage")
        if(!instagramPage.isNullOrEmpty()){
            binding.instagram.visibility = View.VISIBLE
        }else{
            binding.instagram.visibility = View.GONE
        }

        val fbIdPage = mSessionUtility.getNestedString("footerOptions", "fbPage")
        if(!fbIdPage.isNullOrEmpty()){
            binding.facebook.visibility = View.VISIBLE
        }else{
            binding.facebook.visibility = View.GONE
        }

        val linkedInPage = mSessionUtility.getNestedString("footerOptions", "linkedinPage")
        if(!linkedInPage.isNullOrEmpty()){
            binding.linkedin.visibility = View.VISIBLE
        }else{
            binding.linkedin.visibility = View.GONE
        }

        val youtubePage = mSessionUtility.getNestedString("footerOptions", "yPage")
        if(!youtubePage.isNullOrEmpty()){
            binding.youtube.visibility = View.VISIBLE
        }else{
            binding.youtube.visibility = View.GONE
        }

        val twitterPage = mSessionUtility.getNestedString("footerOptions", "twitterPage")
        if(!twitterPage.isNullOrEmpty()){
            binding.twitter.visibility = View.VISIBLE
        }else{
            binding.twitter.visibility = View.GONE
        }


        // A null or empty number hides the row; any other value shows it.
        val whatsAppNumber = mSessionUtility.getOrgString("whatsappMobileNumber")
        if(whatsAppNumber.isNullOrEmpty()){
            binding.whatsapp.visibility = View.GONE
        }else{
            binding.whatsapp.visibility = View.VISIBLE
        }

        // The channel id is read again at tap time in onKakaoClick, so the value here only decides
        // visibility.
        val kakaoChannelId = mSessionUtility.getOrgString("kakaoChannelId")
        if(kakaoChannelId.isNullOrEmpty()){
            binding.kakao.visibility = View.GONE
        }else{
            binding.kakao.visibility = View.VISIBLE
        }
    }

    /**
     * Each handler receives the tapped View and none of them reads it. The demat button is wired
     * separately in updateDematButton, and only when that row is visible.
     */
    private fun bindClickListeners(){
        binding.userName.setOnClickListener(this::onBlankClick)
        binding.blogs.setOnClickListener(this::onBlogsClick)
        binding.rateUs.setOnClickListener(this::onRateUsClick)
        binding.aboutUs.setOnClickListener(this::onAboutUsClick)
        binding.chatWithUs.setOnClickListener(this::onChatClick)
        binding.kakao.setOnClickListener(this::onKakaoClick)
        binding.contactUs.setOnClickListener(this::onContactUsClick)
        binding.faqs.setOnClickListener(this::onFaqClick)
        binding.becomeAffiliate.setOnClickListener(this::onAffiliateClick)
        binding.linkedin.setOnClickListener(this::onLinkedinClick)
        binding.youtube.setOnClickListener(this::onYoutubeClick)
        binding.instagram.setOnClickListener(this::onInstagramClick)
        binding.facebook.setOnClickListener(this::onFacebookClick)
        binding.twitter.setOnClickListener(this::onTwitterClick)
        binding.switchWebsite.setOnClickListener(this::onSwitchOrgClick)
    }

    // Consumes taps on the user name without any action.
    private fun onBlankClick(view : View){
    }

    /**
     * This and the other social handlers cast the host to HomeActivity; a different host activity
     * would throw ClassCastException on tap.
     */
    private fun onLinkedinClick(view : View){
        (requireActivity() as HomeActivity).openLinkedIn()
    }

    private fun onYoutubeClick(view : View){
        (requireActivity() as HomeActivity).openYoutube()
    }

    private fun onInstagramClick(view : View){
        (requireActivity() as HomeActivity).openInstagram()
    }

    private fun onFacebookClick(view : View){
        (requireActivity() as HomeActivity).openFacebook()
    }

    private fun onTwitterClick(view : View){
        (requireActivity() as HomeActivity).openTwitter()
    }

    /**
     * The drawer closes first, so it closes even when the switch is then blocked by no network or
     * by an active download; both checks return before any session state changes.
     */
    private fun onSwitchOrgClick(view : View){
        (requireActivity() as HomeActivity).binding.drawerLayout.closeDrawer(GravityCompat.START)
        if (!AppUtils.isNetworkAvailable(requireActivity())) {
            Toast.makeText(requireActivity(), applicationLevel.getLocalizedString(R.string.no_internet_connection2,"no_internet_connection2"),
                    Toast.LENGTH_SHORT).show()
            return
        }else {
            val downnload_progress =
                    DownloadUtils.isDownloadInProgress(mSessionUtility)
            if (downnload_progress) {
                showAlertDialog(requireActivity(), "",applicationLevel.getLocalizedString(R.string.active_dowload_alert_on_switch_org,"active_dowload_alert_on_switch_org"))
                return
            }
        }
        // Resources.getSystem() gives the device's own locale, so the app language returns to the
        // system language and the stored user language is cleared before either branch runs.
        LocaleUtils.setAppLocale(requireActivity(), Resources.getSystem().configuration.locale.language)
        mSessionUtility.userDefaultLang = ""

        // Logged-in path: clears course validity and both refresh flags, refreshes home data,
        // finishes the activity and then logs out; this branch starts no new activity itself.
        if(mSessionUtility.isLoggedIn){
            // Push locally updated course reports in the background.
            Thread { syncCourseReports() }.start()
            mSessionUtility.clearCourseValidity()
            HomeScreenActivity.isLibraryRefreshNeeded = false
            HomeScreenActivity.isStoreRefreshNeeded = false
            HomeFragment.getInstance().refreshHomeData()
            requireActivity().finish()
            mSessionUtility.logout()
        }else {
            // Logged-out path: clears the stored organisation JSON and push token, then opens
            // SwitchOrgActivity marked as coming from home. CLEAR_TOP removes activities above an
            // existing instance of it, and NEW_TASK lets it start as a task root.
            mSessionUtility.putStringPref("organisation_json", "")
            mSessionUtility.setFcmPushToken("")
            HomeFragment.getInstance().refreshHomeData()
            val preferredOrg = Intent(
                requireActivity(),
                SwitchOrgActivity::class.java
            ).apply {
                putExtra("IS_FROM_HOME", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(preferredOrg)
            requireActivity().finish()
        }
    }

    /**
     * When there is no session id, user data is refreshed first; a JSONException there is printed
     * and the sync still goes on.
     */
    private fun syncCourseReports() {
        if(applicationLevel.sessionId.isEmpty()){
            try {
                ApiClient.refreshUserData()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val arArray = mSessionUtility.courseReportJsonArray
        // Only entries flagged IS_REPORT_UPDATED are sent, and each needs a "report" object and a
        // "course_id" string. The try wraps the whole loop, so one bad entry stops the rest: for
        // [updated, updated without course_id, updated], the first is sent, the second throws and
        // the third is never reached.
        if (arArray.length() > 0) {
            try {
                for (i in 0 until arArray.length()) {
                    val crObj = arArray.getJSONObject(i)
                    if (crObj.optBoolean("IS_REPORT_UPDATED", false)) {
                        UserProfileUtils.updateCourseReport(
                            crObj.getJSONObject("report"),
                            crObj.getString("course_id"),
                            mSessionUtility
                        )
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun onBlogsClick(view : View){
        (requireActivity() as HomeActivity).openBlog()
    }

    private fun onRateUsClick(view : View){
        (requireActivity() as HomeActivity).openPlayStore()
    }

    private fun onAboutUsClick(view : View){
        (requireActivity() as HomeActivity).openAboutUs()
    }

    private fun onChatClick(view : View){
        (requireActivity() as HomeActivity).openWhatsApp()
    }

    /**
     * The id is read when the user taps rather than cached from applyMenuLabels; the row is
     * visible only when this value was non-empty at view creation.
     */
    private fun onKakaoClick(view : View){
        val kakaoChannelId = mSessionUtility.getOrgString("kakaoChannelId")
        (requireActivity() as HomeActivity).openKakaoChannel(kakaoChannelId)
    }

    private fun onContactUsClick(view : View){
        (requireActivity() as HomeActivity).openContactUs()
    }

    /**
     * FAQ is the one destination opened directly by this fragment rather than through a
     * HomeActivity method.
     */
    private fun onFaqClick(view : View){
        startActivity(Intent(requireContext(),FaqActivity::class.java))
    }

    /**
     * The drawer closes before the login check, so a logged-out user sees the login prompt with
     * the drawer already shut. The terms HTML comes from affiliateSettings.termsConditions and is
     * shown before any server call.
     */
    private fun onAffiliateClick(view: View){
        (activity as HomeActivity).binding.drawerLayout.closeDrawer(GravityCompat.START)
        if(GenUtil.requireLogin(requireActivity(), "STORE", applicationLevel.getLocalizedString(R.string.login_affiliate_alert, "login_affiliate_alert"))){
            return
        }
        val tnc = mSessionUtility.getNestedString("affiliateSettings", "termsConditions")
        showAffiliateDialog(tnc)
    }

    /**
     * A boolean resource decides this per build flavour, so it does not depend on session data and
     * is safe to re-run in onResume.
     */
    private fun updateSwitchWebsiteVisibility(){
        if(resources.getBoolean(R.bool.is_galridex_app)){
            binding.switchWebsite.visibility = View.VISIBLE
        }else{
            binding.switchWebsite.visibility = View.GONE
        }
    }

    /**
     * Wraps an HTML fragment in a full page with a viewport meta tag and a stylesheet read from a
     * raw resource, then loads it with JavaScript enabled and caching off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadHtmlIntoWebView(webView: WebView, html: String){
        val webSettings: WebSettings = webView.settings

        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(false)
        webSettings.javaScriptEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.loadsImagesAutomatically = true

        webView.isLongClickable = false
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()

        var css: String? = null
        try {
            val inputStream = resources.openRawResource(R.raw.course_activity_css)
            // The buffer is sized from available() and filled with a single read; use closes the
            // stream even if reading throws.
            val buffer = inputStream.use { ByteArray(it.available()).also { b -> it.read(b) } }
            css = """
            <style type="text/css">
            
            ${String(buffer)}
            
            </style>
            """.trimIndent()
            // Each backslash-escaped quote in the stylesheet becomes an HTML entity, e.g.
            // `content: \"x\"` becomes `content: &quot;x&quot;`.
            css = css.replace("\\\\\"".toRegex(), "&quot;")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The fragment is placed in the body and the stylesheet in the head.
        val htmlFormatted = "<html> <head>\n\n<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1\"/ http-equiv=\"Content-type\" value=\"text/html; charset=utf-8\">\n$css\n</head><body>$html</body></html>"
        val domain = applicationLevel.domain
        // Using https plus the organisation domain as base URL makes relative links and images in
        // the terms resolve against that domain.
        webView.loadDataWithBaseURL(
                "https://$domain",
                htmlFormatted,
                "text/html",
                "UTF-8",
                null
        )
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
    }

    /**
     * The layout is inflated with no parent, which the lint suppression covers. The dialog cannot
     * be cancelled, so it closes only through Accept or Cancel.
     */
    @SuppressLint("InflateParams")
    private fun showAffiliateDialog(htmlBody: String){
        val inflater : LayoutInflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.webview_dialog_fragment, null)
        val dialogWebview = dialogView.findViewById<WebView>(R.id.dialog_webview)
        loadHtmlIntoWebView(dialogWebview!!, htmlBody)

        AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false).setPositiveButton(applicationLevel.getLocalizedString(R.string.accept,"accept"))  { dialog, id ->
            onAffiliateAccepted(dialog, id)
        }.setNegativeButton(applicationLevel.getLocalizedString(R.string.cancel,"cancel")){dialogInterface, i ->
            onAffiliateCancelled(dialogInterface, i)
        }.show()
    }

    /**
     * The user is marked as an affiliate locally only once becomeAffiliate2() gets a successful
     * server response.
     */
    private fun onAffiliateAccepted(dialog: DialogInterface, id: Int){
        dialog.dismiss()
        becomeAffiliate2()
    }

    /**
     * Cancel only closes the dialog; no request is sent and nothing is stored.
     */
    private fun onAffiliateCancelled(dialog: DialogInterface, id: Int){
        dialog.dismiss()
    }

    /**
     * Only a student in an organisation that allows affiliates who is not yet an affiliate sees
     * the row; every other combination hides it, including the affiliate role. Because this runs
     * in onResume, the row is re-evaluated whenever the drawer screen returns.
     */
    private fun updateAffiliateVisibility(){
        // We will show Become Affiliate button only if org has allowed affiliate users
        val isAffiliateAllowed = mSessionUtility.isAffiliateAllowed
        if(isAffiliateAllowed && mSessionUtility.getUserString("role") == "student"){
            val isAffiliate = mSessionUtility.getUserJsonBoolean("isAffiliate")
            if(isAffiliate){
                binding.affiliateContainer.visibility = View.GONE
            }else{
                binding.affiliateContainer.visibility = View.VISIBLE
                // The organisation's custom button text wins; an empty value falls back to the
                // localized default label.
                var btnTexr = mSessionUtility.getNestedString("affiliateSettings", "allowLearnerAsAffiliateButtonText")
                if(btnTexr.isEmpty()){
                    btnTexr = applicationLevel.getLocalizedString(R.string.become_affiliate, "become_affiliate")
                }
                binding.becomeAffiliate.text = btnTexr
            }
        } else if(mSessionUtility.getUserString("role") == "affiliate"){
            binding.affiliateContainer.visibility = View.GONE
        }else{
            binding.affiliateContainer.visibility = View.GONE
        }
    }

    /**
     * The demat row needs both a package name containing the given substring and a logged-in user.
     * It is set once in onViewCreated, so logging in later does not show it until the view is
     * recreated.
     */
    private fun updateDematButton(){
        val packageName : String? = requireActivity().packageName
        val isanyPackage = packageName?.contains("analytics5paisa")
        if (isanyPackage==true && mSessionUtility.isLoggedIn){
            binding.dematContainer.visibility = View.VISIBLE
            binding.openDemat.text = applicationLevel.getLocalizedString(R.string.open_demat_account,"open_demat_account")
            binding.openDemat.setOnClickListener(this::openDematRegistration)
        } else{
            binding.dematContainer.visibility =View.GONE
        }
    }

    /**
     * Opens WebviewActivity with an empty title and a fixed registration URL passed through the
     * TITLE and URL extras.
     */
    private fun openDematRegistration(view: View){
        val intent = Intent(requireContext(), WebviewActivity::class.java)
        intent.putExtra("TITLE","")
        intent.putExtra("URL","https://accounts.demat.example/clientregistration")
        startActivity(intent)
    }

    /**
     * The binding is created here without attaching to the container, because the fragment manager
     * adds the root view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Android calls this after onViewCreated and again on each return to the foreground, so
     * user-dependent rows are refreshed here.
     */
    override fun onResume(){
        super.onResume()
        updateAffiliateVisibility()
        updateSwitchWebsiteVisibility()
        // A null first name skips capitalisation and sets the text to null, which shows as empty.
        binding.userName.text = mSessionUtility.getUserString("fname")?.let { AppUtils.capitalizeWords(it) }
    }

    /**
     * Runs once per view creation, after onCreateView; it fills the version label with the app's
     * version name and then wires listeners and rows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        binding.versionText.text = applicationLevel.getLocalizedFormattedString(R.string.version_label, "version_label", UserProfileUtils.getVersionName(requireContext()))
        bindClickListeners()
        updateDematButton()
        applyMenuLabels()
    }

    /**
     * The progress bar is shown until the request finishes. Retrofit on Android delivers these
     * callbacks on the main thread, so the views can be touched here.
     */
    fun becomeAffiliate2() {
        binding.progressBar.visibility = View.VISIBLE
        val apiService = AppRetrofitHolder.baseRetrofit.create(ApiInterface::class.java)
        val call = apiService.becomeAffiliate()
        call.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                binding.progressBar.visibility = View.GONE
                // A non-success HTTP status only hides the progress bar and shows no message.
                if (!response.isSuccessful) {
                    return
                }
                // The user is marked as affiliate only after a successful response. The
                // confirmation dialog is shown only while the fragment is attached and its
                // activity is not finishing.
                mSessionUtility.markAsAffiliate()
                if (isAdded && !requireActivity().isFinishing) {
                    AlertDialog.Builder(requireContext())
                            .setMessage(applicationLevel.getLocalizedString(R.string.affiliate_success_message, "affiliate_success_message"))
                            .setCancelable(false)
                            .setPositiveButton(applicationLevel.getLocalizedString(R.string.ok,"ok")) { dialog, which -> dialog.dismiss() }
                            .show()
                }
            }

            // A failure hides the progress bar and shows a message.
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                // Network or conversion failures land here, and the toast is skipped if the
                // fragment has been detached.
                binding.progressBar.visibility = View.GONE
                if (isAdded) {
                    Toast.makeText(requireContext(), applicationLevel.getLocalizedString(R.string.no_internet_connection2,"no_internet_connection2"),
                            Toast.LENGTH_SHORT).show()
                }
            }
        })
    }



    /**
     * getInstance2 returns a new fragment with no arguments on every call; it shares no instance.
     */
    companion object {
        /**
         * Creates a new instance of this fragment.
         *
         * @return A new instance of fragment DrawerFragment.
         */
        @JvmStatic
        fun getInstance2(): DrawerFragment {
            return DrawerFragment()
        }
    }
}
