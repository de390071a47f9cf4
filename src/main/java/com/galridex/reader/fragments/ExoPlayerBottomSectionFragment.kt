/*
 * Shows the lower part of a video player screen: the item title, a watch-limit progress area or
 * help text, an avatar chat button that may be hidden, and, in course or HLS mode, a pager of
 * discussion and description tabs. onCreateView gets the activity-scoped VideoPlayerViewModel and
 * reads the host activity's intent into the mode flags and ids. onViewCreated then wires the
 * observers that rely on those ids. Each watchTime update goes through onProgressChanged, which
 * uses the view model's videoDuration to choose between the progress view and the help text.
 * TabsAdapter reads allowDiscussion, isSample and the ids from this fragment when it builds each
 * tab.
 */
package com.galridex.reader.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ExoPlayerBottomSectionBinding
import com.galridex.reader.activity.ExoPlayerActivity
import com.galridex.reader.home.fragments.HomeFragmentBase
import com.galridex.reader.utility.AnalyticsTracker
import com.galridex.reader.utility.AvatarBotUtils
import com.galridex.reader.utility.Fmtp
import com.galridex.reader.viewmodels.VideoPlayerViewModel

class ExoPlayerBottomSectionFragment : HomeFragmentBase() {
    /**
     * Stays true unless the intent carries ALLOW_DISCUSSION. It sets how many tabs exist and which
     * fragment each pager position shows.
     */
    var allowDiscussion = true
    var isCourseMode = false
    var isHls = false
    var isSample = false
    lateinit var exoPlayerActivity: ExoPlayerActivity
    private lateinit var exoPlayerViewModel: VideoPlayerViewModel
    lateinit var binding: ExoPlayerBottomSectionBinding
    /**
     * Passed to the description tab as IS_ITEM_DOWNLOADED.
     */
    var isItemDownloaded = false
    var itemId: String = ""
    var courseId: String = ""
    var itemTitle: String? = ""
    var courseName: String? = ""
    var moduleName: String? = ""

    /**
     * Shown once watchTime reaches the video duration, and replaces the watch-limit layout. The
     * formatted string must be at least 25 characters long, because setSpan rejects a start offset
     * past the end of the text.
     */
    private fun showHelpText() {
        val helpSb = applicationLevel.getLocalizedFormattedString(
            R.string.need_help,
            "need_help",
            applicationLevel.sessionUtility.getOrgString("supportEmailBCC")
        )
        val helpSS = SpannableString(helpSb)
        // Colour the text from offset 25 to the end
        helpSS.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.stroke_blue_color)),
            25,
            helpSS.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.needHelpText.text = SpannableString.valueOf(helpSS)
        binding.needHelpText.visibility = View.VISIBLE
        binding.watchLimitLayout.visibility = View.GONE
    }

    /**
     * Fills the watch-limit layout with the watched share and the counts, and assumes
     * videoDuration and lastPosition already hold values. The percentage truncates watchTime first
     * and then uses integer division: watchTime 30.7 and duration 120.0 give 30 * 100 / 120 = 25.
     */
    private fun updateProgress(watchTime: Double) {
        // Switches the indicator and track to red once watchTime is at or past lastPosition. Below
        // that, the current colours are left as they are.
        if (watchTime >= exoPlayerViewModel.lastPosition.value!!.toDouble()) {
            binding.watchProgressIndicator.setIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.indicator_dark_red
                )
            )
            binding.watchProgressIndicator.setTrackColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.indicator_light_red
                )
            )
        }

        binding.watchProgressIndicator.progress =
            (watchTime.toInt() * 100) / exoPlayerViewModel.videoDuration.value!!.toDouble()
                .toInt()
        binding.watchMinutesLeftText.text = applicationLevel.getLocalizedFormattedString(
            R.string.watch_minute_left,
            "course_completed_progress",
            watchTime.toInt().toString(),
            exoPlayerViewModel.videoDuration.value!!.toDouble().toInt().toString()
        )
        binding.watchLimitMessageText.text = applicationLevel.getLocalizedString(
            R.string.watch_limit_msg,
            "watch_limit_msg"
        )
        binding.watchLimitLayout.visibility = View.VISIBLE
        binding.needHelpText.visibility = View.GONE
    }

    /**
     * Must run after readIntentExtras, because the chat URL is built from itemId here and is not
     * rebuilt later.
     */
    private fun setupObservers() {
        val avatarUrl: String = AvatarBotUtils.getAvatarChatUrl(
            applicationLevel, applicationLevel.sessionUtility, itemId
        )

        binding.avatarBotButton.setOnClickListener { openWebViewSheet(avatarUrl, it) }

        // Each new watchTime from the shared view model decides whether the progress view or the
        // help view is shown.
        exoPlayerViewModel.watchTime.observe(
            this
        ) { watchTime ->
            onProgressChanged(
                watchTime
            )
        }
    }

    /**
     * Opens the chat sheet on the activity's fragment manager and passes the course and item
     * details that were read from the intent.
     */
    private fun openWebViewSheet(url: String, view: View) {
        val sheet = ItemBottomSheetFragment.newInstance(
            url,
            courseId, itemId,
            courseName,
            itemTitle,
            moduleName
        )

        sheet.show(requireActivity().supportFragmentManager, "WebViewBottomSheet")
    }

    /**
     * Picks what the lower area shows. With duration 0, both areas are hidden. With duration 120,
     * watchTime 90 shows the progress view, while 120 or more shows the help text.
     */
    private fun onProgressChanged(watchTime: Double) {
        val duration = exoPlayerViewModel.videoDuration.value!!.toDouble()
        if (duration == 0.0) {
            binding.needHelpText.visibility = View.GONE
            binding.watchLimitLayout.visibility = View.GONE
            return
        }
        if (watchTime < duration) {
            updateProgress(watchTime)
        } else {
            showHelpText()
        }
    }

    /**
     * Reads the host activity's intent, not this fragment's arguments. An HLS extra takes
     * precedence over COURSE_ID; both branches read the same extras and differ only in the mode
     * flag they set. With neither extra, courseId stays empty and isSample and allowDiscussion
     * keep their defaults.
     */
    private fun readIntentExtras() {
        val intent = exoPlayerActivity.intent

        courseName = intent.getStringExtra("COURSE_NAME") ?: ""
        moduleName = intent.getStringExtra("MODULE_NAME") ?: ""

        if (intent.hasExtra("HLS")) {
            isHls = true
            isSample = intent.getBooleanExtra("IS_SAMPLE", false)
            itemId = intent.getStringExtra("ITEM_ID") ?: ""
            courseId = intent.getStringExtra("COURSE_ID") ?: ""
            itemTitle = intent.getStringExtra("ITEM_TITLE")
            if (intent.hasExtra("ALLOW_DISCUSSION")) {
                allowDiscussion = intent.getBooleanExtra("ALLOW_DISCUSSION", true)
            }
        } else if (intent.hasExtra("COURSE_ID")) {
            isCourseMode = true
            isSample = intent.getBooleanExtra("IS_SAMPLE", false)
            itemId = intent.getStringExtra("ITEM_ID") ?: ""
            courseId = intent.getStringExtra("COURSE_ID") ?: ""
            itemTitle = intent.getStringExtra("ITEM_TITLE")
            if (intent.hasExtra("ALLOW_DISCUSSION")) {
                allowDiscussion = intent.getBooleanExtra("ALLOW_DISCUSSION", true)
            }
        } else {
            isCourseMode = false
            itemId = intent.getStringExtra("ITEM_ID") ?: ""
            itemTitle = intent.getStringExtra("ITEM_TITLE")
        }

        binding.itemTitleText.text = itemTitle

        // Tabs are built only in course or HLS mode, and then only when discussion is allowed or
        // analytics is off. Otherwise the content area just gets a white background.
        if ((isCourseMode || isHls) && (allowDiscussion || !AnalyticsTracker.getInstance()
                .isAnalyticsEnabled)
        ) {
            setupViewPager()
        } else {
            binding.contentLayout.setBackgroundColor(resources.getColor(R.color.white_bg))
            binding.viewPager.setBackgroundColor(resources.getColor(R.color.white_bg))
        }
    }

    /**
     * Uses the child fragment manager so the tab fragments belong to this fragment. The tab layout
     * is linked after the adapter is set, so it takes its titles from the adapter.
     */
    fun setupViewPager() {
        val tabsAdapter =
            TabsAdapter(
                childFragmentManager
            )
        binding.viewPager.adapter = tabsAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ExoPlayerBottomSectionBinding.inflate(inflater, container, false)

        // The view model comes from the activity, so it is shared with the player. The binding and
        // exoPlayerActivity must both be set before readIntentExtras runs, because it uses them.
        exoPlayerViewModel = ViewModelProvider(requireActivity())
            .get(VideoPlayerViewModel::class.java)
        // The cast throws ClassCastException unless the host activity is an ExoPlayerActivity.
        exoPlayerActivity = activity as ExoPlayerActivity
        readIntentExtras()
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()

        // The bot button is shown only when the stream is not HLS and shouldShowBot returns false.
        if (isHls || AvatarBotUtils.shouldShowBot(applicationLevel.sessionUtility)) {
            binding.avatarBotButton.visibility = View.GONE
        } else {
            Fmtp.applyStyle(
                binding.avatarBotButton,
                50,
                2,
                -1
            )
            binding.avatarBotButton.visibility = View.VISIBLE
        }
    }

    /**
     * Landscape hides the pager, the tabs and the title. Portrait restores the title and shows the
     * tabs only in course or HLS mode. Any orientation other than portrait is handled as landscape
     * here.
     */
    fun updateLayoutForOrientation() {
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            binding.viewPager.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
            binding.itemTitleText.visibility = View.GONE
        } else {
            if (isCourseMode || isHls) {
                binding.tabLayout.visibility = View.VISIBLE
                binding.viewPager.visibility = View.VISIBLE
            } else {
                binding.viewPager.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
            }

            binding.itemTitleText.visibility = View.VISIBLE
        }
    }

    /**
     * Maps pager positions to tabs: position 0 is discussion and 1 is description. Without
     * discussion, the single position 0 is served by the description tab.
     */
    inner class TabsAdapter(fm: FragmentManager) : FragmentPagerAdapter(
        fm
    ) {
        /**
         * Indexed by tab, not by pager position: 0 holds the discussion title and 1 the
         * description title.
         */
        private val titles = arrayOf(applicationLevel.getLocalizedString(
            R.string.coursediscussion,
            "coursediscussion"),
            applicationLevel.getLocalizedString(
                R.string.coursedescription,
                "coursedescription"
            ))

        override fun getCount(): Int {
            return if (allowDiscussion) {
                2
            } else {
                1
            }
        }

        override fun getItem(position: Int): Fragment {
            var tabPosition = position
            // Without discussion only the description tab is shown
            if (!allowDiscussion) {
                tabPosition = 1
            }
            // getCount limits positions to 0 and 1, so the pager never reaches the else branch,
            // which would leave fragment null and make the !! throw.
            var fragment: Fragment? = null
            when (tabPosition) {
                0 -> {
                    fragment = CourseDiscussionFragment()
                    // The discussion tab always opens the full feed, with no circle or discussion
                    // type, marked as a video and not downloaded.
                    val bundle = Bundle()
                    bundle.putString("FEED_TYPE", "All")
                    bundle.putBoolean("FROM_COURSE_TAB", true)
                    bundle.putBoolean("IS_SAMPLE", isSample)
                    bundle.putString("CIRCLE_ID", "")
                    bundle.putString("ITEM_ID", itemId)
                    bundle.putString("COURSE_ID", courseId)
                    bundle.putString("DISCUSSION_TYPE", "")
                    bundle.putBoolean("IS_DOWNLOADED", false)
                    bundle.putBoolean("IS_VIDEO", true)
                    fragment.setArguments(bundle)
                }

                1 -> {
                    fragment = CourseDescriptionFragment()
                    val descBundle = Bundle()
                    descBundle.putString("ITEM_ID", itemId)
                    descBundle.putString("COURSE_ID", courseId)
                    descBundle.putBoolean("IS_SAMPLE", isSample)
                    descBundle.putBoolean("IS_ITEM_DOWNLOADED", isItemDownloaded)
                    fragment.setArguments(descBundle)
                }

                else -> {}
            }
            return fragment!!
        }

        /**
         * Uses the same remapping as getItem, so the lone tab gets the description title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (allowDiscussion) {
                titles[position]
            } else {
                titles[1]
            }
        }
    }



    companion object {
        @JvmStatic
        fun newInstance(): ExoPlayerBottomSectionFragment {
            // Creates the fragment with an empty arguments bundle; its real inputs come from the
            // activity intent in readIntentExtras.
            val fragment = ExoPlayerBottomSectionFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }
}
