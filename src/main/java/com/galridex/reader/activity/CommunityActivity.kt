/*
 * Shows the community screen after handing the app's session settings to the community client.
 * When the "discussion" org feature is off, one content fragment fills a frame. When it is on, a
 * two-page pager holds that content and the feed, with custom-styled tabs. The content is the
 * community fragment if the session has access, and a locked fragment otherwise. The community
 * fragment is remembered so the audio-room buttons can forward clicks to its message fragment. The
 * buttons' visibility follows channel data observed from ApiCallManager, but only while the
 * audio-room feature is on.
 */
package com.galridex.reader.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.community.AppResources
import com.community.activities.CommunityFragment
import com.community.retrofit.ApiCallManager
import com.community.retrofit.RetrofitClient
import com.community.utils.Community
import com.google.android.material.tabs.TabLayout
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R2
import com.galridex.learn.reader.databinding.CommunityBinding
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.fragments.CommunityFeedFragment
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.fragments.LockedCommunityFragment
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding

/** Hands the app's settings (session token, user, push token, base URL) to the community client before it is used. */
fun initCommunity(app: ApplicationLevel) {
    // Only the community token, user id, push token, device id, "role" string and base URL are
    // passed; every other argument is null.
    val session = app.sessionUtility
    Community.init(app, null, null, app.communityToken, null, null, app.userId, session.fcmPushToken,
            session.userDeviceId, session.getUserString("role"), RetrofitClient.baseUrl)
}

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class CommunityActivity : BaseActivity() {

    private lateinit var binding: CommunityBinding
    /**
     * Set by createContentFragment or by the pager's instantiateItem; stays null when the locked
     * fragment is shown, so the audio-room buttons then do nothing.
     */
    private var communityFragment: CommunityFragment? = null
    /**
     * Kept only when the launching intent has IS_NOTIFICATION set to true, and handed to the
     * community fragment when it is created.
     */
    private var notificationExtras: Bundle? = null
    /**
     * Tab titles in page order, chat at index 0 and forum at index 1; must be filled before the
     * pager or the tabs read them.
     */
    private lateinit var TITLES: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, AppResources.Colors.colorPrimary95)
        binding = CommunityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdgeInsetPadding(binding.rlMain, false)
        // Built before initContent, because setupViewPager and the adapter's page titles index
        // into it.
        TITLES = arrayOf(
                mApp.getLocalizedString(R2.ConsentStrings.chat, "chat"),
                mApp.getLocalizedString(R2.ConsentStrings.forum, "forum")
        )
        if (intent.getBooleanExtra("IS_NOTIFICATION", false)) {
            notificationExtras = intent.extras
        }
        // Runs before initContent so the client holds the session settings before any community
        // fragment is created.
        initCommunity(mApp)
        initContent()
        setupClickListeners()
        observeAudioRoom()
    }

    private fun initContent() {
        AppUtils.setupToolbar(this, ApplicationLevel.getInstance().getLocalizedString(
                R2.ConsentStrings.community, "community"
        ),0)
        // Without the discussion feature there is no forum tab, so the content fragment goes
        // straight into the frame container.
        if (!mSessionUtility.isOrgFeatureEnabled("discussion")) {
            binding.tabsContainer.isVisible = false
            binding.contentContainer.isVisible = true
            val fragment = createContentFragment()
            supportFragmentManager.beginTransaction().replace(
                    AppResources.Ids.frame_container, fragment
            ).commit()
        } else {
            binding.tabsContainer.isVisible = true
            binding.contentContainer.isVisible = false
            setupViewPager()
        }
    }

    private fun setupViewPager() {
        // Returns early while the activity is finishing, so no adapter or listeners are attached
        // to a closing screen.
        if (isFinishing) return

        // Initialize adapter and set it to ViewPager
        val pagerAdapter = CommunityPagerAdapter(supportFragmentManager, this)
        binding.viewPager.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both pages alive while the other is shown.
        binding.viewPager.offscreenPageLimit = 2

        // Setup TabLayout
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // setupWithViewPager creates the tabs from the adapter, so custom views can only be
        // attached after it; tab 0 starts selected and styled, tab 1 plain.
        addTabView(0, font = AppResources.Fonts.inter_semibold_600, color = R2.ColorRes.colorPrimary40)
        addTabView(1, font = AppResources.Fonts.inter_medium_500, color = R2.ColorRes.colorNeutral20)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyleAt(tab.position, font = AppResources.Fonts.inter_semibold_600, color = R2.ColorRes.colorPrimary40)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyleAt(tab.position, font = AppResources.Fonts.inter_medium_500, color = R2.ColorRes.colorNeutral20)
            }
        })
        // Every callback of this listener has an empty body, so tab styling is driven only by the
        // tab listener above.
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
    }

    private fun addTabView(position: Int, font: Int = AppResources.Fonts.inter_semibold_600, color: Int = R2.ColorRes.colorPrimary40) {
        // Inflated with no parent, so the custom_tab layout's root must be a TextView or the cast
        // throws.
        val tabView = LayoutInflater.from(this).inflate(R2.layout.custom_tab, null) as TextView
        styleTabView(tabView, position, font, color)
    }

    private fun updateTabStyleAt(position: Int, font: Int = AppResources.Fonts.inter_semibold_600, color: Int = R2.ColorRes.colorPrimary40) {
        val tab = binding.tabLayout.getTabAt(position)
        // Restyles each TextView child of the tab's view; nothing happens if the tab or its view
        // is missing.
        tab?.view?.let { tabView ->
            for (i in 0 until tabView.childCount) {
                val child = tabView.getChildAt(i)
                if (child is TextView) {
                    styleTabView(child, position, font, color)
                }
            }
        }
    }

    private fun styleTabView(tabTextView: TextView, position: Int, font: Int, color: Int) {
        tabTextView.text = TITLES[position]
        tabTextView.typeface = ResourcesCompat.getFont(this, font)
        tabTextView.setTextColor(ContextCompat.getColor(this, color))
        // The !! requires the position to be a tab already created by setupWithViewPager, here 0
        // or 1.
        binding.tabLayout.getTabAt(position)!!.customView = tabTextView
    }

    private fun createContentFragment(): Fragment {
        // Only the community fragment is recorded; the locked fragment leaves communityFragment
        // untouched.
        return if (mSessionUtility.hasCommunityAccess()) {
            CommunityFragment.newInstance(notificationExtras).also {
                communityFragment = it
            }
        } else {
            LockedCommunityFragment()
        }
    }

    private fun setupClickListeners() {
        // Both buttons trigger the same action; the safe-call chain makes a click do nothing while
        // there is no community fragment or message fragment.
        binding.startAudioRoomButton.setOnClickListener { 
            communityFragment?.messageFragment?.onActionClick()
        }
        binding.joinAudioRoomButton.setOnClickListener { 
            communityFragment?.messageFragment?.onActionClick()
        }
    }

    private fun observeAudioRoom() {
        // Both buttons start hidden and stay hidden unless the audio-room feature is on and
        // channel data arrives.
        binding.joinAudioRoomButton.isVisible = false
        binding.startAudioRoomButton.isVisible = false
        if (!mSessionUtility.isOrgFeatureEnabled("communityAudioRoomEnabled")) return
        // Observing with the activity as lifecycle owner updates the buttons only while the
        // activity is active.
        ApiCallManager.getMutableChannelData().observe(this) { channelModel ->
            applyChannelVisibility(channelModel)
        }
    }

    private fun applyChannelVisibility(channelModel: ChannelModel) {
        // A channel that is neither active nor admin-owned hides both buttons. An active room
        // takes precedence over the admin role, and a null
        // isAudioRoomActive counts as inactive.
        when {
            channelModel.isAudioRoomActive == true -> {
                binding.joinAudioRoomButton.isVisible = true
                binding.startAudioRoomButton.isVisible = false
            }
            channelModel.role == "admin" -> {
                binding.startAudioRoomButton.isVisible = true
                binding.joinAudioRoomButton.isVisible = false
            }
            else -> {
                binding.joinAudioRoomButton.isVisible = false
                binding.startAudioRoomButton.isVisible = false
            }
        }
    }

    /**
     * Page 0 is the activity's content fragment and page 1 the feed; appCompatActivity must be a
     * CommunityActivity or the casts throw.
     */
    class CommunityPagerAdapter(
            fm: FragmentManager?,
            val appCompatActivity: AppCompatActivity
    ) : FragmentStatePagerAdapter(fm!!) {

        override fun getCount() = 2

        /**
         * Positions past 1 also yield a feed fragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> (appCompatActivity as CommunityActivity).createContentFragment()
                1 -> CommunityFeedFragment()
                else -> CommunityFeedFragment()
            }
        }

        /**
         * The state adapter can return a fragment restored by the fragment manager without calling
         * getItem, so the community fragment reference is set here as well.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is CommunityFragment) {
                (appCompatActivity as CommunityActivity).communityFragment = item
            }
            return item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // These titles are overwritten by the custom tab views once addTabView runs.
            return (appCompatActivity as CommunityActivity).TITLES[position]
        }
    }

    private class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }
}
