/*
 * Hosts the main screen, where a bottom navigation bar with up to five items (home, library, AI,
 * community, account) swaps fragments in frame_container while a drawer fragment stays in
 * frame_drawer. Every tab change goes through the item-selected listener from
 * setupBottomNavigation. That listener updates currentTab and previousTab and calls a load method,
 * which checks login, records the tab in tabHistory and clears the other fragments. switchScreen
 * runs from onCreate and onNewIntent and turns the GO_TO_TAB extra into a tab selection or another
 * activity. onCreate also starts update checks, sign-up analytics, the terms dialog and membership
 * checkout. onResume refreshes the cart bar and reopens an in-progress immediate update.
 */
package com.galridex.reader.home.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.community.activities.AppForegroundState
import com.community.activities.AudioRoomsActivity
import com.community.activities.MessageActivity
import com.community.retrofit.ApiCallManager
import com.community.utils.Community
import com.community.utils.CommunityEventTracker
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityHomeBinding
import com.galridex.reader.activity.CommunityActivity
import com.galridex.reader.activity.initCommunity
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.activity.LoginLogoutWebViewActivity
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.fragments.AccountFragment
import com.galridex.reader.fragments.ReferNEarnActivity
import com.galridex.reader.fragments.TermsDialogFragment
import com.galridex.reader.fragments.WebViewFragment
import com.galridex.reader.home.fragments.CommunityFragment
import com.galridex.reader.home.fragments.DrawerFragment
import com.galridex.reader.home.fragments.HomeFragmentBase
import com.galridex.reader.home.fragments.LibraryFragment
import com.galridex.reader.home.fragments.MarketingConsentDialog
import com.galridex.reader.home.fragments.MembershipBottomSheetFragment
import com.galridex.reader.home.fragments.StoreFragment
import com.galridex.reader.home.fragments.StoreFragment2
import com.galridex.reader.home.livesessions.ViewAllLiveSessionsActivity
import com.galridex.reader.onboarding.activities.CustomFieldsActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.AvatarBotUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.MembershipCheckout
import com.galridex.reader.utility.NotificationUtils
import com.galridex.reader.utility.ProgressDialogHelper
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.currentSubscription
import com.galridex.reader.utility.openCart
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import com.galridex.reader.utility.showToast
import com.galridex.reader.viewmodels.HomeViewModel
import listeners.FragmentInteractionListener
import v8.ScreenType
import java.util.ArrayList
import java.util.Date
import kotlin.math.roundToLong
import kotlin.text.contains
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity(), FragmentInteractionListener {

    lateinit var binding: ActivityHomeBinding
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Set to true in handleSignUpIntent when the launching intent carries IS_SIGN_UP. Nothing in
     * this class sets it back to false.
     */
    var isSignUpFlow = false
    private var drawerFragment: DrawerFragment? = null
    /**
     * Typed as HomeFragmentBase because loadHomeFragment picks either StoreFragment or
     * StoreFragment2. It is kept so that a later home selection can show the same instance instead
     * of adding a new one.
     */
    private var storeFragment: HomeFragmentBase? = null
    private var libraryFragment: LibraryFragment? = null
    private var communityFragment: CommunityFragment? = null
    private var accountFragment: AccountFragment? = null
    private var aiFragment: WebViewFragment? = null
    /**
     * Holds the info from the last update check whose gate passed. onActivityResult reads its
     * availableVersionCode for analytics, so the value is null there if no check has passed yet.
     */
    var appUpdateInfo: AppUpdateInfo? = null
    /**
     * Read once in onCreate. A non-empty value sends every community entry point through
     * handleCommunityClick and the scene web page instead of CommunityFragment or the community
     * activities.
     */
    private var scenesKey: String? = null
    /**
     * True when the org string primaryFieldPhone equals "true", ignoring case.
     * checkProfileCompletion then skips its checks for phones that do not start with +91.
     */
    private var primaryPhoneField = false
    /**
     * Set only by onCommunityConsent. While it is false, resumeCommunityTab moves an accessible
     * community tab back to previousTab.
     */
    private var communityReady = false
    /**
     * Makes the checkout branch of checkProfileCompletion run checkVerificationSteps at most once
     * per activity instance.
     */
    private var profileChecked = false
    /**
     * True for 2000 ms after the first Back press on an empty history. A second Back press inside
     * that window finishes the activity.
     */
    private var backPressed = false
    private val TAG = "HomeActivity"
    private val TAB_HOME = "home"
    private val TAB_LIBRARY = "library"
    private val TAB_GRAPHY_AI = "graphyai"
    private val TAB_COMMUNITY = "community"
    private val TAB_ACCOUNT = "account"
    /**
     * Holds recently visited tab keys, newest last, with no duplicates and at most 4 entries.
     * onBackPressed pops from the end.
     */
    private val tabHistory = ArrayList<String>()
    /**
     * Cleared after the first COMMUNITY request, so any later GO_TO_TAB value in this activity is
     * treated as STORE.
     */
    private var intentTabEnabled = true
    /**
     * currentTab mirrors the selected bottom item. previousTab is where login-gated selections and
     * failed community selections fall back to.
     */
    var previousTab = TAB_HOME
    var currentTab = TAB_HOME
    /**
     * Ranges from 1 to 5 for home, library, AI, community and account. Every tab-click event sends
     * both the new index and the old one.
     */
    var currentTabIndex = 1
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult to pick out update
     * results.
     */
    val updateRequestCode = 119
    // Priority reported by the last in-app update check
    var updateAvailability = 1
    /**
     * Holds the link extra that switchScreen saves for the scene community. It is appended once to
     * the next scene URL and then set to null.
     */
    private var redirectUri: String? = ""


    /**
     * Launching on Dispatchers.Main queues the block on the main looper, so it runs after onCreate
     * or onNewIntent has returned and the bottom menu is set up. GO_TO_TAB must name a ScreenType
     * constant, because valueOf throws for any other name. Example: with no extra and no network
     * the value is LIBRARY. With no extra but a network it is STORE, which has no branch, so home
     * stays selected.
     */
    private fun switchScreen() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(0)
            var gotoTab = intent.getStringExtra("GO_TO_TAB")
            if (gotoTab == null) {
                gotoTab = "STORE"
            }
            // Being offline overrides any requested screen, including community and chat.
            if (AppUtils.isNetworkAvailable(this@HomeActivity).not()) {
                gotoTab = "LIBRARY"
            }
            // Community-only apps hide home, library and AI, then land on either community or
            // account. When scenesKey is set, the link extra is kept for the scene page.
            if (mSessionUtility.getAndroidOption("communityOnlyApp", false)) {
                intent.extras?.let {
                    if (scenesKey.isNullOrEmpty().not()) {
                        redirectUri = it.getString("link", null)
                    }
                }
                binding.bottomNavigation.menu.findItem(R.id.home).setVisible(false)
                binding.bottomNavigation.menu.findItem(R.id.library).setVisible(false)
                binding.bottomNavigation.menu.findItem(R.id.graphyai)?.setVisible(false)
                // Without scenesKey the account item is selected first, which loads the account
                // tab, and then selectCommunityTab runs.
                if (ScreenType.valueOf(gotoTab) == ScreenType.COMMUNITY || ScreenType.valueOf(gotoTab) == ScreenType.COMMUNITY_CHAT) {
                    if (scenesKey.isNullOrEmpty().not()) {
                        binding.bottomNavigation.selectedItemId = R.id.community
                    } else {
                        binding.bottomNavigation.selectedItemId = R.id.account
                    }
                    selectCommunityTab()
                } else {
                    binding.bottomNavigation.selectedItemId = R.id.account
                    loadAccountFragment()
                }
            } else {
                binding.bottomNavigation.selectedItemId = R.id.home

                // Selecting home above already ran the listener. Branches below either select
                // another item, which runs the listener again, or start an activity over the home
                // tab.
                when (ScreenType.valueOf(if (intentTabEnabled) gotoTab else "STORE")) {
                    ScreenType.LIBRARY -> {
                        binding.bottomNavigation.selectedItemId = R.id.library
                    }

                    ScreenType.GRAPHY_AI -> {
                        binding.bottomNavigation.selectedItemId = R.id.graphyai
                    }

                    // With scenesKey, the scene URL is fetched and the community item selected.
                    // Otherwise, when member chat is enabled, MessageActivity opens over the home
                    // tab without changing the selected item.
                    ScreenType.COMMUNITY -> {
                        intentTabEnabled = false
                        if (scenesKey.isNullOrEmpty().not()) {
                            handleCommunityClick()
                            binding.bottomNavigation.selectedItemId = R.id.community
                        } else if (mSessionUtility.isMemberChatEnabled) {
                            startActivity(Intent(this@HomeActivity, MessageActivity::class.java))
                        } else {
                            binding.bottomNavigation.selectedItemId = R.id.community
                        }
                    }

                    // With scenesKey, the chat link goes to the scene page through redirectUri.
                    // Otherwise the notification extras build an intent unless
                    // shouldSuppressNotification returns true. Each return@launch ends the
                    // coroutine, and with no extras nothing happens.
                    ScreenType.COMMUNITY_CHAT -> {
                        intent.extras?.let {
                            if (scenesKey.isNullOrEmpty().not()) {
                                redirectUri = it.getString("link", null)
                                binding.bottomNavigation.selectedItemId = R.id.community
                                return@launch
                            }
                            if (NotificationUtils.shouldSuppressNotification(it)) {
                                return@launch
                            }
                            val intent = NotificationUtils.createNotificationIntent(this@HomeActivity, it)
                            startActivity(intent)
                        }
                    }

                    ScreenType.BLOGS -> {
                        openBlog()
                    }

                    ScreenType.HELP -> {
                        openContactUs()
                    }

                    ScreenType.ABOUT -> {
                        openAboutUs()
                    }

                    ScreenType.FACEBOOK -> {
                        openFacebook()
                    }

                    ScreenType.INSTAGRAM -> {
                        openInstagram()
                    }

                    ScreenType.TWITTER -> {
                        openTwitter()
                    }

                    // Forwards every extra of the launching intent. The extras cannot be null
                    // here, because ORDER_DETAILS can only come from the GO_TO_TAB extra itself.
                    ScreenType.ORDER_DETAILS -> {
                        startActivity(
                            Intent(
                                this@HomeActivity,
                                OrderDetailsActivity::class.java
                            ).putExtra("is_login", true).putExtras(intent.extras!!)
                        )
                    }

                    ScreenType.LIVE_SESSIONS -> {
                        startActivity(Intent(this@HomeActivity, ViewAllLiveSessionsActivity::class.java))
                    }

                    ScreenType.AFFILIATE -> {
                        startActivity(Intent(this@HomeActivity, AffiliateActivity::class.java))
                    }

                    ScreenType.REFERRERS -> {
                        startActivity(Intent(this@HomeActivity, ReferNEarnActivity::class.java))
                    }

                    ScreenType.LOGOUT -> {
                        UserProfileUtils.logout(this@HomeActivity)
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Opens the community after the login gate. A user for whom canAccessCommunity is true gets a
     * separate activity, and any other user gets the in-tab CommunityFragment. canAccessCommunity
     * also hides the unread badge.
     */
    private fun openCommunityFragment() {
        if (!GenUtil.requireLogin(
                this@HomeActivity,
                "COMMUNITY",
                mApp.getLocalizedString(R.string.login_discussion_alert, "login_discussion_alert"),
                "community"
            )
        ) {
            if (canAccessCommunity()) {
                initCommunity(mApp)
                // While AppForegroundState reports foreground, AudioRoomsActivity opens. Otherwise
                // isOrgCommunityEnabled chooses between MessageActivity, with a slide-up animation
                // and a tracked bottom_bar link, and CommunityActivity.
                if (AppForegroundState.isInForeground()) {
                    startActivity(Intent(this, AudioRoomsActivity::class.java))
                } else {
                    if (mSessionUtility.isOrgCommunityEnabled) {
                        startActivity(Intent(this@HomeActivity, MessageActivity::class.java))
                        overridePendingTransition(R.anim.bottom_in_quick, R.anim.nothing)
                        CommunityEventTracker.trackLinkOpened("bottom_bar", "Open club")
                    } else {
                        startActivity(Intent(this@HomeActivity, CommunityActivity::class.java))
                    }
                }
            } else {
                // Without access, the inline CommunityFragment is shown, reusing the stored
                // instance while it is still added.
                pushTabHistory(TAB_COMMUNITY)
                clearFragmentsExceptDrawer()
                if (communityFragment != null && communityFragment!!.isAdded) {
                    supportFragmentManager.beginTransaction().show(communityFragment!!).commit()
                    return
                }
                Log.d(TAG, "loadCommunityFragment: ")
                communityFragment = CommunityFragment.newInstance()
                supportFragmentManager.beginTransaction()
                    .addToBackStack(TAB_COMMUNITY)
                    .add(R.id.frame_container, communityFragment!!).commit()
            }
        } else {
            // Login was required. After 100 ms, once this selection callback has returned, the
            // previous tab is reselected, which runs its own load method again.
            Handler(Looper.getMainLooper()).postDelayed({
                currentTab = previousTab
                selectTabMenuItem()
            }, 100)
        }
    }

    /**
     * All fragments except the drawer and open dialogs are removed in one transaction. The drawer
     * lives in frame_drawer and must survive tab switches; a dialog shown on start (terms, consent)
     * stays over the tab that opens after it. Pending transactions run first, so a tab added just
     * before (GO_TO_TAB selects home, then the asked tab) is removed too.
     */
    fun clearFragmentsExceptDrawer() {
        supportFragmentManager.executePendingTransactions()
        val transaction = supportFragmentManager.beginTransaction()
        // Fragments removed here are still held by the fields. The load methods check isAdded
        // before they reuse them.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment !is DrawerFragment && fragment !is DialogFragment) {
                transaction.remove(fragment)
            }
        }
        transaction.commit()
    }

    /**
     * Runs once from onCreate. Using replace keeps a single drawer fragment in frame_drawer.
     */
    private fun addDrawerFragment() {
        drawerFragment = DrawerFragment.getInstance2()
        supportFragmentManager.beginTransaction().replace(R.id.frame_drawer, DrawerFragment.getInstance2()).commit()
    }

    /**
     * A tab that is already last is ignored. Otherwise, a full list drops its oldest entry, any
     * earlier copy of the tab is removed, and the tab is appended. Example: [home, library,
     * account, community] plus library gives [library, account, community], then [account,
     * community], then [account, community, library].
     */
    private fun pushTabHistory(tab: String) {
        val size = tabHistory.size
        if (size > 0 && tabHistory[size - 1] == tab) return
        if (size == 4) tabHistory.removeAt(0)
        tabHistory.remove(tab)
        tabHistory.add(tab)
    }

    /**
     * Builds the chat and help URLs from AvatarBotUtils and opens them in the AI tab. Unlike the
     * other tab loaders, this path does not call pushTabHistory.
     */
    private fun openGraphyAi() {
        val chatUrl = AvatarBotUtils.getAvatarBotUrl(mApp, mSessionUtility)
        val helpUrl = AvatarBotUtils.getAgentBotUrl(mApp, mSessionUtility)
        loadAiFragment(
            chatUrl,
            helpUrl,
            AvatarBotUtils.hasAvatarAndAgent()
        )
    }

    /**
     * Always creates a new WebViewFragment and replaces what the container holds, so the AI page
     * is rebuilt each time the tab is selected. The two URLs and the SHOW_CUSTOM_TAB flag travel
     * as fragment arguments.
     */
    private fun loadAiFragment(aiChatUrl: String, aiHelpUrl: String, showCustomTab: Boolean = false) {
        val fragment = WebViewFragment()
        val bundle = Bundle().apply {
            putString("AI_CHAT_URL", aiChatUrl)
            putString("AI_HELP_URL", aiHelpUrl)
            putBoolean("SHOW_CUSTOM_TAB", showCustomTab)
        }
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .addToBackStack(TAB_GRAPHY_AI)
            .replace(R.id.frame_container, fragment).commit()
    }

    /**
     * The reuse path only shows the stored fragment and reloads StoreFragment2 banners; it does
     * not run clearFragmentsExceptDrawer. For a new instance, isMobileHomeScreenV2 true picks
     * StoreFragment and false picks StoreFragment2.
     */
    private fun loadHomeFragment() {
        pushTabHistory(TAB_HOME)
        if (storeFragment != null && storeFragment!!.isAdded) {
            supportFragmentManager.beginTransaction().show(storeFragment!!).commit()
            if (storeFragment is StoreFragment2) {
                (storeFragment as StoreFragment2).loadBanners()
            }
            return
        }
        clearFragmentsExceptDrawer()
        Log.d(TAG, "loadHomeFragment: ")
        storeFragment = if (mSessionUtility.isMobileHomeScreenV2) {
            StoreFragment.newInstance()
        } else {
            StoreFragment2.newInstance()
        }
        supportFragmentManager.beginTransaction()
            .addToBackStack(TAB_HOME)
            .add(R.id.frame_container, storeFragment!!).commit()
    }

    /**
     * Behind the login gate. Both the reuse path and the new-instance path end in
     * checkProfileCompletion, so each library visit can start a verification or profile screen.
     */
    private fun loadLibraryFragment() {
        if (!GenUtil.requireLogin(
                this@HomeActivity,
                "LIBRARY",
                mApp.getLocalizedString(R.string.login_my_library_alert, "login_my_library_alert")
            )
        ) {
            pushTabHistory(TAB_LIBRARY)
            if (libraryFragment != null && libraryFragment!!.isAdded) {
                supportFragmentManager.beginTransaction().show(libraryFragment!!).commit()
                checkProfileCompletion()
                return
            }
            clearFragmentsExceptDrawer()
            Log.d(TAG, "loadLibraryFragment: ")
            libraryFragment = LibraryFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .addToBackStack(TAB_LIBRARY)
                .add(R.id.frame_container, libraryFragment!!).commit()
            checkProfileCompletion()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                currentTab = previousTab
                selectTabMenuItem()
            }, 100)
        }
    }

    /**
     * Compares the terms version the org publishes with the version the user accepted.
     * Course-admin users use the graphyTermsOfUseVersion key instead. Example: org 3 and user 2
     * shows TermsDialogFragment, while org 2 and user 2, or both 0, show nothing.
     */
    private fun showTermsDialogIfNeeded() {
        if (mSessionUtility.isLoggedIn) {
            val userRole = mSessionUtility.getUserString("role")
            val version = if (userRole == "course-admin") "graphyTermsOfUseVersion" else "termsOfUseVersion"
            val orgTerms = mSessionUtility.getOrgInt(version, 0)
            val userTerms = mSessionUtility.getUserInt(version, 0)
            if (orgTerms != 0 || userTerms != 0) {
                if (orgTerms > userTerms) {
                    val dialogFragment = TermsDialogFragment()
                    // Show the dialog
                    dialogFragment.show(supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Clears the other fragments before the reuse check, unlike the home and library loaders.
     */
    private fun loadAccountFragment() {
        pushTabHistory(TAB_ACCOUNT)
        clearFragmentsExceptDrawer()
        if (accountFragment != null && accountFragment!!.isAdded) {
            supportFragmentManager.beginTransaction().show(accountFragment!!).commit()
            return
        }
        accountFragment = AccountFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .addToBackStack(TAB_ACCOUNT)
            .add(R.id.frame_container, accountFragment!!).commit()
    }

    /**
     * Entry to the scene community. After the login gate it shows a progress dialog and asks the
     * view model for the scene URL. The sceneUrl or errorMessage observer then dismisses the
     * dialog.
     */
    private fun handleCommunityClick() {
        if (!GenUtil.requireLogin(
                this@HomeActivity,
                "COMMUNITY",
                mApp.getLocalizedString(R.string.login_discussion_alert, "login_discussion_alert"),
                "community"
            )
        ) {
            ProgressDialogHelper.showProgressDialog(this@HomeActivity)
            homeViewModel.fetchSceneUrl()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                currentTab = previousTab
                selectTabMenuItem()
            }, 100)
        }
    }

    /**
     * Builds a fresh WebViewFragment flagged IS_SCENES_COMMUNITY each time, replacing whatever the
     * container holds.
     */
    private fun loadCommunityWebFragment(url: String) {
        pushTabHistory(TAB_COMMUNITY)
        clearFragmentsExceptDrawer()
        val communityFragment = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("URL", url)
                putBoolean("IS_SCENES_COMMUNITY", true)
            }
        }
        supportFragmentManager.beginTransaction()
            .addToBackStack(TAB_COMMUNITY)
            .replace(R.id.frame_container, communityFragment).commit()
    }

    /**
     * Both observers are bound to this activity's lifecycle and dismiss the progress dialog that
     * handleCommunityClick opened, whatever the outcome.
     */
    private fun observeViewModel() {
        homeViewModel.sceneUrl.observe(this) { url ->
            ProgressDialogHelper.dismissDialog()
            if (url.isNullOrEmpty().not()) {
                // Example: scene URL U with redirectUri R loads U&redirect_uri=R. R is then
                // cleared, so the next fetch loads U alone. A null or empty URL loads nothing.
                loadCommunityWebFragment(url + (if (redirectUri.isNullOrEmpty()) "" else "&redirect_uri=${redirectUri}"))
                redirectUri = null
            }
        }
        homeViewModel.errorMessage.observe(this) {
            ProgressDialogHelper.dismissDialog()
            if (it.isNullOrEmpty().not()) {
                // An error while the AI tab is current sends the user back to home before the
                // toast appears.
                if (currentTab == TAB_GRAPHY_AI) {
                    currentTab = TAB_HOME
                    binding.bottomNavigation.selectedItemId = R.id.home
                }
                showToast(it)
            }
        }
    }

    /**
     * Signup tracking for social logins. The source comes from the group extra: a google, fb or
     * kakao substring, checked in that order, and null otherwise.
     */
    private fun handleSignUpIntent() {
        if (intent.getBooleanExtra("IS_SIGN_UP", false)) {
            isSignUpFlow = true
        }
        if (intent.getBooleanExtra("IS_SIGN_UP", false) &&
            intent.getBooleanExtra("IS_SOCIAL_LOGIN", false) &&
            !mSessionUtility.isMarketingConsentRequired
        ) {
            AppUtils.initSocialSignup(this)
            val group = intent.getStringExtra("group").orEmpty()
            val source = when {
                group.contains("google") -> AmplitudeUtils.getGoogleLoginType()
                group.contains("fb") -> "facebook"
                group.contains("kakao") -> "kakao"
                else -> null
            }
            // When the org flag requires marketing consent, the dialog gets the source and
            // referral code. The sign-up event is not logged here on that path.
            if (mSessionUtility.getOrgBoolean("marketingConsentRequired", false)) {
                MarketingConsentDialog(
                    source,
                    intent.getStringExtra("REFERRAL_CODE")
                ).also { it.show(supportFragmentManager, it.tag) }
                return
            }
            AmplitudeUtils.logStudentSignedUp(source, intent.getStringExtra("REFERRAL_CODE"), false)
        }
    }

    fun selectCommunityTabItem() {
        binding.bottomNavigation.selectedItemId = R.id.community
    }

    fun selectHomeTabItem() {
        binding.bottomNavigation.selectedItemId = R.id.home
    }

    /**
     * Called through FragmentInteractionListener. resumeCommunityTab reads the flag this sets.
     */
    override fun onCommunityConsent() {
        communityReady = true
    }

    /**
     * Opens the Kakao channel chat page for the given id with any ACTION_VIEW handler, with
     * NEW_TASK and SINGLE_TOP set.
     */
    fun openKakaoChannel(kakaoChannelId: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://pf.kakao.com/${kakaoChannelId}/chat")
        )
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Only the default message is URL-encoded. The phone number is inserted exactly as stored in
     * the org settings.
     */
    fun openWhatsApp() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "https://api.whatsapp.com/send?" + "phone=" + mSessionUtility.getOrgString("whatsappMobileNumber") + "&text=" + Uri.encode(mSessionUtility.getOrgString("whatsappDefaultMessage"))
            )
        )
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Follows the same split as the community item listener: the scene web page when scenesKey is
     * set, and openCommunityFragment otherwise.
     */
    private fun selectCommunityTab() {
        if (scenesKey.isNullOrEmpty().not()) {
            handleCommunityClick()
        } else {
            openCommunityFragment()
        }
    }

    /**
     * Opens the table of contents for the course and item saved in the session. onCreate calls it
     * only when both ids are set and the user is logged in.
     */
    private fun openCourseToc() {
        val intent = Intent(this, CourseTocActivity2::class.java)
        intent.putExtra("IS_DOWNLOADED", false)
        intent.putExtra("IS_ITEM_DOWNLOADABLE", false)
        intent.putExtra("TITLE", "")
        intent.putExtra("COURSE_TYPE", "normal")
        intent.putExtra("IS_SAMPLE", false)
        intent.putExtra("COURSE_ID", mSessionUtility.openCourseId)
        intent.putExtra("ITEM_ID", mSessionUtility.openItemId)
        intent.putExtra("OPEN_ITEM", mSessionUtility.openItemId)
        startActivity(intent)
    }

    /**
     * Runs the first step that applies and then stops: phone verification, then email
     * verification, then missing custom profile fields. A checkout login or sign-up flow instead
     * hands over once to checkVerificationSteps.
     */
    private fun checkProfileCompletion() {
        if (mSessionUtility.isCheckoutLoginSignupFlow && !profileChecked) {
            profileChecked = true
            checkVerificationSteps()
            return
        }
        val phone = mSessionUtility.getUserString("phone")
        if (mSessionUtility.getOrgBoolean("userMobileVerify", false) &&
            !mSessionUtility.getUserJsonBoolean("phoneVerified")
        ) {
            // When phone is the primary field, a number that does not start with +91 skips every
            // later check, including email and profile fields.
            if (primaryPhoneField && !phone.startsWith("+91")) return
            // The code from getCountryCode is stripped from the number, so EmailPhoneLoginActivity
            // receives it without the prefix.
            val code = AppUtils.getCountryCode(this@HomeActivity, phone)

            startActivity(
                Intent(
                    this@HomeActivity,
                    EmailPhoneLoginActivity::class.java
                )
                    .putExtra("IS_VERIFY_PHONE", true)
                    .putExtra("PHONE_NUMBER", phone.replace(code, ""))
                    .putExtra("UPDATE_PROFILE", true)
            )

            return
        }
        if (mSessionUtility.getOrgBoolean("userEmailVerify", false)
            && !mSessionUtility.getUserJsonBoolean("emailVerified")
        ) {
            startActivity(
                Intent(
                    this@HomeActivity,
                    EmailPhoneLoginActivity::class.java
                ).putExtra("IS_VERIFY_EMAIL", true).putExtra("UPDATE_PROFILE", true)
            )
            return
        }
        if (!UserProfileUtils.isProfileComplete(this@HomeActivity, mSessionUtility.userJson)) {
            startActivity(Intent(this, CustomFieldsActivity::class.java).putExtra("IS_PART_OF_COURSES", true))
        }
    }

    /**
     * Called on resume. If the community tab is current and accessible, but consent was never
     * reported and there is no scenesKey, the previous tab is reselected.
     */
    private fun resumeCommunityTab() {
        if (currentTab == TAB_COMMUNITY && canAccessCommunity() && !communityReady) {
            if (scenesKey.isNullOrEmpty()) {
                currentTab = previousTab
                selectTabMenuItem()
            }
        }
    }

    /**
     * Uses the same order as checkProfileCompletion. Phone verification here applies only when
     * userCountryCode is IN, with no +91 prefix check.
     */
    private fun checkVerificationSteps() {
        val phone = mSessionUtility.getUserString("phone")
        if (mSessionUtility.getOrgBoolean("userMobileVerify", false) &&
            !mSessionUtility.getUserJsonBoolean("phoneVerified") &&
            mSessionUtility.userCountryCode == "IN"
        ) {
            val code = AppUtils.getCountryCode(this@HomeActivity, phone)
            startActivity(
                Intent(this@HomeActivity, EmailPhoneLoginActivity::class.java)
                    .putExtra("IS_VERIFY_PHONE", true)
                    .putExtra("PHONE_NUMBER", phone.replace(code, ""))
                    .putExtra("UPDATE_PROFILE", true)
            )
            return
        }
        if (mSessionUtility.getOrgBoolean("userEmailVerify", false)
            && !mSessionUtility.getUserJsonBoolean("emailVerified")
        ) {
            startActivity(
                Intent(this@HomeActivity, EmailPhoneLoginActivity::class.java)
                    .putExtra("IS_VERIFY_EMAIL", true).putExtra("UPDATE_PROFILE", true)
            )
            return
        }
        if (!UserProfileUtils.isProfileComplete(this@HomeActivity, mSessionUtility.userJson)) {
            startActivity(Intent(this@HomeActivity, CustomFieldsActivity::class.java).putExtra("IS_PART_OF_COURSES", true))
        }
    }

    /**
     * Called on every resume. If an immediate update was started earlier and is still in progress,
     * its full-screen flow is opened again.
     */
    private fun checkFlexibleUpdate() {
        AppUpdateManagerFactory.create(this).also { appUpdateManager->
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        AppUpdateType.IMMEDIATE,
                        this,
                        updateRequestCode
                    )
                }
            }
        }
    }

    /**
     * Stores the reported priority in updateAvailability. An immediate update starts only if
     * isRatingAboveFour accepts that priority or isInAppUpdateDue is true, and Play also reports
     * UPDATE_AVAILABLE. The start time in milliseconds is then saved through
     * setLastInAppUpdateShownAt.
     */
    fun checkForAppUpdate() {
        AppUpdateManagerFactory.create(this).also { appUpdateManager ->
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                updateAvailability = info.updatePriority()
                if (mSessionUtility.isRatingAboveFour(updateAvailability) || mSessionUtility.isInAppUpdateDue) {
                    appUpdateInfo = info
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        appUpdateManager.startUpdateFlowForResult(
                            info,
                            AppUpdateType.IMMEDIATE,
                            this,
                            updateRequestCode
                        )
                        val now = Date().time
                        mSessionUtility.setLastInAppUpdateShownAt(now)
                    }
                }
            }
        }
    }

    /**
     * Runs only when currentSubscription is set, and a user with an active membership skips
     * checkout. Every path clears currentSubscription, and MembershipCheckout receives the value
     * before it is cleared.
     */
    private fun fetchMembership() {
        currentSubscription?.let {
            if (mSessionUtility.hasActiveMembership()) {
                currentSubscription = null
                return@let
            }
            ReaderApiClient.fetchMembership(object : ReaderApiClient.MembershipCallback {
                override fun onMembershipLoaded(membershipModel: MembershipModel) {
                    MembershipCheckout.launchMembershipCheckout(
                        this@HomeActivity, mSessionUtility, currentSubscription, membershipModel, null
                    )
                    currentSubscription = null
                }

                override fun onError(errorInfo: ErrorInfo?) {
                    currentSubscription = null
                }
            })
        }
    }

    /**
     * Menu items may already have been removed, so most findItem results are null-checked. Any
     * exception is ignored, leaving the default titles.
     */
    private fun updateMenuTitles() {
        try {
            binding.bottomNavigation.menu.findItem(R.id.home)?.title = mApp.getLocalizedString(R.string.home, "home")
            binding.bottomNavigation.menu.findItem(R.id.library)?.title = mApp.getLocalizedString(R.string.library, "library")
            binding.bottomNavigation.menu.findItem(R.id.graphyai)?.title = mApp.getLocalizedString(R.string.graphy_ai, "graphy_ai")
            binding.bottomNavigation.menu.findItem(R.id.community)?.title = mApp.getLocalizedString(R.string.community, "community")
            binding.bottomNavigation.menu.findItem(R.id.account).title = mApp.getLocalizedString(R.string.account, "account")
        } catch (_: Exception) { }
    }

    /**
     * Registers for unread-message status and mirrors it on the community item's badge.
     */
    private fun observeCommunityBadge() {
        initCommunity(mApp)
        Community.addUnReadMessageListener(object : ApiCallManager.UnreadStatusCallback {
            override fun onStatus(visible: Boolean) {
                setCommunityBadge(visible)
            }
        })
    }

    /**
     * Setting selectedItemId runs the item-selected listener. That reruns the tab's load method
     * and moves previousTab to the tab being left.
     */
    private fun selectTabMenuItem() {
        when (currentTab) {
            TAB_HOME -> binding.bottomNavigation.selectedItemId = R.id.home
            TAB_LIBRARY -> binding.bottomNavigation.selectedItemId = R.id.library
            TAB_GRAPHY_AI -> binding.bottomNavigation.selectedItemId = R.id.graphyai
            TAB_COMMUNITY -> binding.bottomNavigation.selectedItemId = R.id.community
            TAB_ACCOUNT -> binding.bottomNavigation.selectedItemId = R.id.account
        }
    }

    /**
     * Both branches go through getOrCreateBadge, so hiding also creates a badge if none exists
     * yet.
     */
    private fun setCommunityBadge(visible: Boolean) {
        if (visible) {
            val badge = binding.bottomNavigation.getOrCreateBadge(R.id.community)
            badge.backgroundColor = resources.getColor(R.color.red)
            badge.setVisible(true)
        } else {
            binding.bottomNavigation.getOrCreateBadge(R.id.community).setVisible(false)
        }
    }

    private fun setupBottomNavigation() {
        // Each branch logs the click with the new and old tab and index, updates previousTab,
        // currentTab and currentTabIndex, then loads the tab. Returning true marks the item as
        // selected.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> {
                    AmplitudeUtils.logBottomTabClick(
                        TAB_HOME, currentTab, 1, currentTabIndex
                    )
                    previousTab = currentTab
                    currentTab = TAB_HOME
                    currentTabIndex = 1
                    loadHomeFragment()
                    true
                }

                R.id.library -> {
                    AmplitudeUtils.logBottomTabClick(
                        TAB_LIBRARY, currentTab, 2, currentTabIndex
                    )
                    previousTab = currentTab
                    currentTab = TAB_LIBRARY
                    currentTabIndex = 2
                    loadLibraryFragment()
                    true
                }

                R.id.graphyai -> {
                    AmplitudeUtils.logBottomTabClick(
                        TAB_GRAPHY_AI, currentTab, 3, currentTabIndex
                    )
                    previousTab = currentTab
                    currentTab = TAB_GRAPHY_AI
                    currentTabIndex = 3
                    openGraphyAi()
                    true
                }

                // The scene community runs at once and logs no click event. The other path waits
                // 250 ms, then logs with the member-chat flag and opens the community.
                R.id.community -> {
                    if (scenesKey.isNullOrEmpty().not()) {
                        previousTab = currentTab
                        currentTab = TAB_COMMUNITY
                        currentTabIndex = 4
                        handleCommunityClick()
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            AmplitudeUtils.logBottomTabClick(
                                TAB_COMMUNITY,
                                currentTab,
                                4,
                                currentTabIndex,
                                mSessionUtility.isMemberChatEnabled
                            )
                            previousTab = currentTab
                            currentTab = TAB_COMMUNITY
                            currentTabIndex = 4
                            openCommunityFragment()
                        },250)

                    }
                    true
                }

                R.id.account -> {
                    AmplitudeUtils.logBottomTabClick(
                        TAB_ACCOUNT, currentTab, 5, currentTabIndex
                    )
                    previousTab = currentTab
                    currentTab = TAB_ACCOUNT
                    currentTabIndex = 5
                    loadAccountFragment()
                    true
                }

                else -> false
            }
        }
        binding.cartLayout.setOnClickListener {

        }
        binding.viewCartButton.setOnClickListener {
            openCart(this)
        }
        // The community item exists only if discussion, member chat or org community is on. The AI
        // item is removed when shouldShowBot returns true.
        if (!mSessionUtility.getOrgBoolean("discussion", false) && !mSessionUtility.isMemberChatEnabled && !mSessionUtility.isOrgCommunityEnabled) {
            binding.bottomNavigation.menu.removeItem(R.id.community)
        }
        if (AvatarBotUtils.shouldShowBot(mSessionUtility)) {
            binding.bottomNavigation.menu.removeItem(R.id.graphyai)
        }
    }

    fun openAboutUs() {
        startActivity(Intent(this@HomeActivity, AboutUsActivity::class.java))
    }

    fun openBlog() {
        startActivity(Intent(this@HomeActivity, BlogActivity::class.java))
    }

    fun openContactUs() {
        startActivity(Intent(this@HomeActivity, ContactUsActivity::class.java))
    }

    /**
     * Closes the drawer, then tries the market scheme. Without a store app,
     * ActivityNotFoundException falls back to the web listing.
     */
    fun openPlayStore() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                )
            )
        }
    }

    /**
     * The social links below read their URL from footerOptions in the session and open through
     * openUrlInCustomTab.
     */
    fun openFacebook() {
        val pageUrl = mSessionUtility.getNestedString("footerOptions", "fbPage")
        openUrlInCustomTab(pageUrl)
    }

    fun openInstagram() {
        val pageUrl = mSessionUtility.getNestedString("footerOptions", "instaPage")
        openUrlInCustomTab(pageUrl)
    }

    fun openLinkedIn() {
        val linkedinPage = mSessionUtility.getNestedString("footerOptions", "linkedinPage")
        openUrlInCustomTab(linkedinPage)
    }

    fun openTwitter() {
        val pageUrl = mSessionUtility.getNestedString("footerOptions", "twitterPage")
        openUrlInCustomTab(pageUrl)
    }

    fun openYoutube() {
        val youtubePage = mSessionUtility.getNestedString("footerOptions", "yPage")
        openUrlInCustomTab(youtubePage)
    }

    /**
     * Shows the cart bar when the session cart has items. One item shows its name and cover, while
     * two or more add the second cover and an item-count label.
     */
    fun updateCartPreview() {
        val list = SessionUtility.getInstance(this).shoppingCart
        if (list.isNullOrEmpty().not()) {
            binding.cartLayout.visibility = View.VISIBLE
            binding.cartImageSecond.visibility = View.GONE
            // A 70 dp bottom padding keeps content clear of the cart bar, and the else branch
            // removes it.
            binding.mainContent.setPadding(0, 0, 0, UserProfileUtils.dpToPx(resources, 70f).toInt())

            Glide.with(this).load(list[0].imageSrc).placeholder(R.drawable.bg_course_cover)
                .error(R.drawable.bg_course_cover).transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.cartImageFirst)

            binding.cartItemName.text = list[0].itemName
            if (list.size >= 2) {
                binding.cartImageSecond.visibility = View.VISIBLE
                Glide.with(this).load(list[1].imageSrc).placeholder(R.drawable.bg_course_cover)
                    .error(R.drawable.bg_course_cover).transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.cartImageSecond)
                binding.cartItemName.text = mApp.getLocalizedFormattedString(R.string.items_count, "items_count", list.size)
            }
            // Example: subtotals 499.5 and 250 give 749.5, shown as 750 after roundToLong. The
            // prefix is the session currency code, or the currency_symbol string when that code is
            // empty.
            var total = 0f
            for (item in list) {
                total += item.subTotal.toFloat()
            }
            var currencyCode = SessionUtility.getInstance(this).currencyCode
            if (currencyCode.isEmpty()) {
                currencyCode = resources.getString(R.string.currency_symbol)
            }
            binding.cartTotal.text = "${currencyCode}${total.roundToLong()}"
        } else {
            binding.mainContent.setPadding(0, 0, 0, 0)
            binding.cartLayout.visibility = View.GONE
        }
    }

    /**
     * Acts only right after login or registration when the org enables it, opening the org's
     * message page 1500 ms later. openLoginWebView skips the page if the activity is finishing by
     * then.
     */
    fun showPostLoginMessage() {
        if (mSessionUtility.isLoggedIn && intent.getBooleanExtra("IS_FROM_LOGIN_REGISTER", false) && mSessionUtility.getOrgBoolean("showMsgAfterLogin", false)) {
            Handler(Looper.getMainLooper()).postDelayed({
                val url = mSessionUtility.getOrgString("msgAfterLogin")
                openLoginWebView(url)
            }, 1500)
        }
    }

    private fun openLoginWebView(url: String) {
        if (!isFinishing) {
            val intent = Intent(this, LoginLogoutWebViewActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("is_login", true)
            startActivity(intent)
        }
    }

    /**
     * Prefers a Custom Tab, and when AppUtils returns none, any ACTION_VIEW handler is used.
     * Failures, such as no handler for the URL, are printed and otherwise ignored.
     */
    private fun openUrlInCustomTab(url: String) {
        try {
            val customTabsIntent: CustomTabsIntent? = AppUtils.getCustomTabIntent(this)
            if (customTabsIntent != null) {
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } else {
                val safeIntent = Intent(Intent.ACTION_VIEW)
                safeIntent.data = Uri.parse(url)
                startActivity(safeIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every resume, so the sheet is shown again each time while the launching intent
     * carries the flag and course purchase is allowed.
     */
    fun showNotificationDialog() {
        if (intent.getBooleanExtra(ArgumentKeys.NOTIFICATION_DIALOG_ENABLED, false) &&
            mSessionUtility.isCoursePurchaseAllowed) {
            val sheet = MembershipBottomSheetFragment.newInstance("notification")
            sheet.show(supportFragmentManager, sheet.tag)
        }
    }

    /**
     * Hides the community badge as a side effect before returning the access flag.
     */
    private fun canAccessCommunity(): Boolean {
        setCommunityBadge(false)
        return mSessionUtility.hasCommunityAccess()
    }

    /**
     * Only results carrying updateRequestCode are handled here, and each outcome is logged with
     * the rating flag and the offered version code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == updateRequestCode) {
            val userRated = mSessionUtility.isRatingAboveFour(updateAvailability)
            val updateAvailableVersionCode = appUpdateInfo?.availableVersionCode()
            when (resultCode) {
                Activity.RESULT_OK -> {
                    AmplitudeUtils.logUpdateNowTapped(userRated, updateAvailableVersionCode)
                    Toast.makeText(
                        this,
                        mApp.getLocalizedString(R.string.app_update_starts, "app_update_starts"),
                        Toast.LENGTH_LONG
                    ).show()
                }

                // With a priority that passes isRatingAboveFour, cancelling shows an alert and
                // checks again. That check can start the update flow once more.
                Activity.RESULT_CANCELED -> {
                    AmplitudeUtils.logUpdateCancelled(userRated, updateAvailableVersionCode)
                    if (mSessionUtility.isRatingAboveFour(updateAvailability)) {
                        Toast.makeText(
                            this,
                            mApp.getLocalizedString(R.string.app_update_alert, "app_update_alert"),
                            Toast.LENGTH_LONG
                        ).show()
                        checkForAppUpdate()
                    }
                }

                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    Toast.makeText(
                        this,
                        mApp.getLocalizedString(R.string.app_update_failed, "app_update_failed"),
                        Toast.LENGTH_LONG
                    ).show()
                    if (mSessionUtility.isRatingAboveFour(updateAvailability)) {
                        checkForAppUpdate()
                    }
                }
            }
        }
        // Every result, update results included, is also passed to the fragment currently in
        // frame_container.
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentById(R.id.frame_container)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * StoreFragment2 reloads its banners for both landscape and portrait, while StoreFragment is
     * left alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (storeFragment is StoreFragment2) {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    (storeFragment as StoreFragment2).loadBanners()
                }

                Configuration.ORIENTATION_PORTRAIT -> {
                    (storeFragment as StoreFragment2).loadBanners()
                }
            }
        }
    }

    /**
     * Back closes an open drawer first. Otherwise it pops the current tab and selects the new last
     * entry, whose listener call re-pushes it as a no-op. With nothing left, the home tab or a
     * community-only app needs two presses within 2000 ms to exit, and any other tab returns to
     * home.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawer(GravityCompat.START)
        else {
            if (tabHistory.size > 0) tabHistory.removeAt(tabHistory.size - 1)
            if (tabHistory.size > 0) {
                when (tabHistory[tabHistory.size - 1]) {
                    TAB_HOME -> binding.bottomNavigation.selectedItemId = R.id.home
                    TAB_LIBRARY -> binding.bottomNavigation.selectedItemId = R.id.library
                    TAB_GRAPHY_AI -> binding.bottomNavigation.selectedItemId = R.id.graphyai
                    TAB_COMMUNITY -> binding.bottomNavigation.selectedItemId = R.id.community
                    TAB_ACCOUNT -> binding.bottomNavigation.selectedItemId = R.id.account
                }
            } else if (currentTab == TAB_HOME || mSessionUtility.getAndroidOption(
                    "communityOnlyApp",
                    false
                )
            ) {
                if (backPressed) finish()
                else {
                    backPressed = true
                    Toast.makeText(
                        this, mApp.getLocalizedString(R.string.press_back_to_exit_msg, "press_back_to_exit_msg"), Toast.LENGTH_SHORT
                    ).show()
                    Handler(Looper.getMainLooper()).postDelayed({ backPressed = false }, 2000)
                }
            } else binding.bottomNavigation.selectedItemId = R.id.home
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView and before anything that touches its
        // views.
        binding = ActivityHomeBinding.inflate(layoutInflater)

        setupEdgeToEdgeInsetPadding(binding.drawerLayout, isDarkMode = false)

        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // scenesKey and primaryPhoneField are read here, before setupBottomNavigation and
        // switchScreen, which branch on them.
        scenesKey = mSessionUtility.getOrgString("scenesKey")
        AvatarBotUtils.loadAvatarMapping(mSessionUtility)
        primaryPhoneField = mSessionUtility.getOrgString("primaryFieldPhone").equals("true", ignoreCase = true)
        setContentView(binding.root)
        Log.d(TAG, "onCreate FCM Token present: " + !mSessionUtility.fcmPushToken.isNullOrEmpty())
        addScreenshotSecurity()
        updateMenuTitles()
        // The drawer and the bottom-navigation listener are set up before switchScreen's queued
        // block selects any item.
        addDrawerFragment()
        setupBottomNavigation()
        showPostLoginMessage()
        showTermsDialogIfNeeded()
        checkForAppUpdate()
        handleSignUpIntent()

        // The application-level refresh runs only when there is no scenesKey.
        if (scenesKey.isNullOrEmpty()) {
            ApplicationLevel.getInstance().refresh()
        }

        observeCommunityBadge()
        fetchMembership()
        observeViewModel()
        // The body of switchScreen runs after onCreate returns, so openCourseToc below starts its
        // activity first.
        switchScreen()

        if (mSessionUtility.openCourseId.isNullOrEmpty().not() && mSessionUtility.openItemId.isNullOrEmpty().not() && mSessionUtility.isLoggedIn) {
            openCourseToc()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes switchScreen read the new extras rather than the launching ones.
        setIntent(intent)
        setIntent(intent)
        switchScreen()
    }

    /**
     * Each resume may show the notification sheet, redraw the cart bar, leave an unconsented
     * community tab and reopen an in-progress update.
     */
    override fun onResume() {
        super.onResume()
        showNotificationDialog()
        updateCartPreview()
        resumeCommunityTab()
        checkFlexibleUpdate()
    }
}
