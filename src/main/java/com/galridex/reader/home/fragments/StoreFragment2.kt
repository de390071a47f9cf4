/*
 * Hosts the store home screen: a collapsing banner carousel with dot indicators and auto-scroll, a
 * toolbar with menu, search and notification buttons, and a child fragment that lists store
 * content. onViewCreated wires the buttons, applies system-bar padding, builds the carousel from
 * the session's banner array, then picks the child fragment from the organisation's
 * androidOptions. A handler drives auto-scroll, which onPause cancels and onResume posts again.
 * savedPage and autoScrollIndex carry the carousel position between those calls and across view
 * rebuilds while the fragment instance lives.
 */
package com.galridex.reader.home.fragments

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.StoreFragmentBinding
import com.galridex.reader.activity.NotificationActivity
import com.galridex.reader.adapters.BannerPagerAdapter
import com.galridex.reader.feature_home.ui.SearchActivity
import com.galridex.reader.fragments.FilterFragment
import com.galridex.reader.fragments.StoreListFragment
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import org.json.JSONException
import org.json.JSONObject

/**
 * Use the [StoreFragment2.newInstance] factory method to
 * create an instance of this fragment.
 */
class StoreFragment2 : HomeFragmentBase() {

    /**
     * Page to reselect when loadBanners rebuilds the pager; set to autoScrollIndex after each
     * scroll step.
     */
    private var savedPage = 0
    /**
     * Next page the auto-scroll selects. It only grows and is never reset, so once auto-scroll
     * stops it stays stopped unless a later adapter reports more pages.
     */
    private var autoScrollIndex = 0

    // Advances the banner pager every 4 seconds until it has passed the last page
    private val autoScrollRunnable = object : Runnable {
        // Trace with 3 banners: runs select pages 0, 1 and 2, then index 3, which ViewPager clamps
        // to the last page; the next run sees 4 > 3 and stops. A single banner never scrolls. A
        // detached fragment or finishing activity makes the run do nothing and not repost.
        override fun run() {
            if (isAdded && !requireActivity().isFinishing) {
                if (pagerAdapter!!.getCount() > 1) {
                    if (autoScrollIndex > pagerAdapter!!.getCount()) {
                        handler.removeCallbacks(this)
                        return
                    }

                    binding.bannerViewPager.setCurrentItem(autoScrollIndex, true)
                    // The repost comes before the increment, so each run schedules the next one 4
                    // seconds later.
                    handler.postDelayed(this, 4000L)
                    savedPage = ++autoScrollIndex
                }
            }
        }
    }
    private var adapter: ArrayAdapter<String>? = null
    private val TAG = "StoreFragment"

    /**
     * The no-argument constructor binds it to the looper of the thread that builds the fragment.
     * The runnable touches views, so that must be the main thread.
     */
    private val handler = Handler()
    private var pagerAdapter: BannerPagerAdapter? = null

    /**
     * Pixel height for the banner container, recomputed on every loadBanners call from the current
     * orientation.
     */
    private var bannerHeight = 0


    lateinit var binding: StoreFragmentBinding


    companion object {
        /**
         * Casts the host to HomeActivity; hosting this fragment in any other activity makes the
         * menu button throw a ClassCastException.
         */
        private fun openNavDrawer(fragment: StoreFragment2, view: View) {
            (fragment.activity as HomeActivity).binding.drawerLayout.openDrawer(Gravity.LEFT)
        }

        private fun openSearch(fragment: StoreFragment2, view: View) {
            val intent = Intent(
                fragment.requireActivity(),
                SearchActivity::class.java
            )
            fragment.startActivity(intent)
        }

        private fun openNotifications(fragment: StoreFragment2, view: View) {

            val course_status = fragment.applicationLevel
                .getLocalizedString(R.string.login_notification_alert, "login_notification_alert")

            val source = "STORE"
            val requireLogin = GenUtil.requireLogin(
                fragment.requireActivity(), source,
                course_status
            )
            // NotificationActivity opens only when GenUtil.requireLogin returns false; that check
            // receives the localized alert text and the STORE source.
            if (!requireLogin) {
                val intent = Intent(
                    fragment.requireActivity(),
                    NotificationActivity::class.java
                )
                fragment.startActivity(intent)
            }
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment StoreFragment2.
         */
        @JvmStatic
        fun newInstance(): StoreFragment2 {
            return StoreFragment2()
        }
    }

    /**
     * Picks the child content fragment. FilterFragment is used when storeTheme equals filterview
     * in any letter case, or when storeFilters is a non-empty array; otherwise StoreListFragment
     * is used. For example, {"storeTheme":"FilterView"} and {"storeFilters":[{}]} both give
     * FilterFragment, while {"storeFilters":[]} gives StoreListFragment.
     */
    private fun showStoreContent() {
        binding.bannerContainer.visibility = View.VISIBLE
        val sessionUtility = SessionUtility.getInstance(
            requireActivity()
        )


        try {
            val orgResponseObj = sessionUtility.getOrganisationResponseJson()

            // When androidOptions is absent an empty object is used, so StoreListFragment is
            // attached.
            val androidOptions = orgResponseObj.optJSONObject("androidOptions") ?: JSONObject()
            val storeTheme = androidOptions.optString("storeTheme", "")
            var fragment: Fragment
            if (storeTheme != null && storeTheme
                    .equals("filterview", ignoreCase = true)
            ) {
                fragment = FilterFragment()
            } else if (androidOptions.has("storeFilters") && androidOptions.getJSONArray("storeFilters").length() > 0) {
                fragment = FilterFragment()
            } else {
                fragment = StoreListFragment()
            }
            // Both child fragment types receive the same arguments, with the item type fixed to
            // courses.
            val states = Bundle()
            states.putString("ITEM_TYPE", "courses")

            fragment.setArguments(states)

            // replace swaps out any child left from a previous view, so calling this again does
            // not stack fragments.
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment).commit()
        } catch (e: JSONException) {
            // A storeFilters value that is not a JSON array makes getJSONArray throw and lands
            // here, leaving frame_container without a child fragment.
            e.printStackTrace()
        }
    }

    /**
     * Shows the count as a decimal number when it is above zero; zero and negative counts both
     * hide the badge.
     */
    private fun updateCartBadge() {
        val notificationCount = mSessionUtility.getNotificationCount()
        binding.tvNotificationCount.setVisibility(View.GONE)
        if (notificationCount > 0) {
            binding.tvNotificationCount.setVisibility(View.VISIBLE)
            binding.tvNotificationCount.text =
                java.lang.String.format("%d", notificationCount)
        } else {
            binding.tvNotificationCount.setVisibility(View.GONE)
        }
    }

    private fun bindClickListeners() {
        binding.ivMenu.setOnClickListener { v ->
            openNavDrawer(
                this, v
            )
        }

        binding.ivSearch.setOnClickListener { v -> openSearch(this, v) }

        binding.ivNotification.setOnClickListener { v ->
            openNotifications(
                this, v
            )
        }

    }

    /**
     * Rebuilds the dot row from scratch for the current adapter. The adapter must have at least
     * one page, because dots[0] is marked selected unconditionally.
     */
    private fun setupIndicators() {
        val dotLayout = binding.llDots
        dotLayout.removeAllViews()

        val count = pagerAdapter!!.count
        val dots = arrayOfNulls<ImageView>(count)

        for (i in 0..<count) {
            dots[i] = ImageView(requireContext())
            dots[i]?.setImageDrawable(
                resources.getDrawable(R.drawable.nonselecteditem_dot)
            )

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // These margins are raw pixels, not dp, so the physical gap between dots gets smaller
            // on denser screens.
            params.setMargins(4, 0, 4, 0)
            dotLayout.addView(dots[i], params)
        }

        dots[0]?.setImageDrawable(
            resources.getDrawable(R.drawable.selecteditem_dot)
        )

        // DotPageListener shares this dots array and indexes it by page position, so count must
        // equal the adapter's page count.
        binding.bannerViewPager.addOnPageChangeListener(
            DotPageListener(
                count, dots, this
            )
        )
    }


    /**
     * Cancels any pending auto-scroll, then hides the carousel when the session has no banners.
     * Otherwise it sizes the carousel for the current orientation, attaches a fresh adapter and
     * dot row, starts auto-scroll after 4 seconds and returns to savedPage.
     */
    fun loadBanners() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable)
        }
        val utility = SessionUtility.getInstance(
            context
        )
        val bannerArray = UserProfileUtils.getBannerArray(utility)
        if (bannerArray == null || bannerArray.length() == 0) {
            binding.bannerContainer.visibility = View.GONE
            return
        } else {
            binding.bannerContainer.visibility = View.VISIBLE
        }
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Portrait uses a fixed 260 dp height with square banners. Landscape uses 220 dp and an
        // aspect ratio of screen height over width, for example 1080 / 2340 ≈ 0.46 on a 2340 ×
        // 1080 display.
        if (isPortrait) {
            bannerHeight =
                UserProfileUtils.dpToPx(this.resources, 260f).toInt()
            pagerAdapter = BannerPagerAdapter(
                childFragmentManager,
                requireContext(), 1f // square
            )
        } else {
            bannerHeight =
                UserProfileUtils.dpToPx(
                    this.resources,
                    220f
                ).toInt()
            pagerAdapter = BannerPagerAdapter(
                childFragmentManager,
                requireContext(), screenHeight / screenWidth.toFloat()
            )
        }

        binding.bannerViewPager.setAdapter(pagerAdapter)
        try {
            if (pagerAdapter!!.getCount() > 0) {
                // Keeping every page within the offscreen limit keeps all banner fragments alive,
                // so swiping never recreates them.
                binding.bannerViewPager.setOffscreenPageLimit(pagerAdapter!!.getCount())
                setupIndicators()
                // On a fresh fragment the first run comes 4 seconds after loading and selects page
                // 0, which is already showing.
                handler.postDelayed(
                    autoScrollRunnable, 4000L
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Apply computed height for current orientation using CollapsingToolbarLayout.LayoutParams
        val params = binding.bannerContainer.getLayoutParams() as CollapsingToolbarLayout.LayoutParams
        // Reached only when banners exist; when the carousel is hidden, the early return leaves
        // the previous height in place.
        params.height = bannerHeight
        binding.bannerContainer.layoutParams = params

        // Restore current position
        binding.bannerViewPager.setCurrentItem(savedPage)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = StoreFragmentBinding.inflate(
            inflater, container, false
        )

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Auto-scroll is posted again by onResume.
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable)
        }
    }

    /**
     * Refreshes the badge on every return to the screen. The remove-then-post pair keeps at most
     * one auto-scroll run pending, even if loadBanners already posted one.
     */
    override fun onResume() {
        super.onResume()
        this.updateCartBadge()
        if (pagerAdapter != null && pagerAdapter!!.getCount() > 0) {
            handler.removeCallbacks(autoScrollRunnable)
            handler.postDelayed(autoScrollRunnable, 4000L)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // Ensure content is not hidden behind system bars (edge-to-edge support)
        requireActivity().setupEdgeToEdgeInsetPadding(binding.llMain, false)
        loadBanners()
        showStoreContent()
    }
}
