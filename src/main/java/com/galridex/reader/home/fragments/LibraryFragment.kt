/*
 * Builds the library home screen and picks one of two layouts from the session's UIConfig
 * settings. When leftSidebar is on, a tab strip and pager show courses and live sessions;
 * otherwise the tabs are hidden and one LibraryContentFragment fills flContainer. Both layouts get
 * the same header buttons, and each button starts its own activity; search also forwards the
 * selected tab position. Child content goes through childFragmentManager, so it follows this
 * fragment's lifecycle.
 */
package com.galridex.reader.home.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.LibraryFragmentBinding
import com.galridex.reader.activity.ArchiveCoursesActivity
import com.galridex.reader.activity.LibrarySearchActivity
import com.galridex.reader.activity.RedeemCouponActivity
import com.galridex.reader.fragments.BookmarksActivity
import com.galridex.reader.fragments.LibraryContentFragment
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import pager.SessionsPagerAdapter

class LibraryFragment: HomeFragmentBase() {


    // Menu search button
    @JvmField
    var searchButton: AppCompatImageButton?= null

    // Redeem coupon
    @JvmField
    var redeemButton: AppCompatImageButton?= null

    companion object{
      @JvmStatic fun newInstance(): LibraryFragment = LibraryFragment()
    }

    /**
     * Assigned in onCreateView; every later step, including the click handlers, reaches views
     * through it.
     */
    lateinit var binding: LibraryFragmentBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LibraryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads llMain for system bar insets; the false flag is handed unchanged to
        // setupEdgeToEdgeInsetPadding.
        requireActivity().setupEdgeToEdgeInsetPadding(binding.llMain, false)

        binding.tvTitle.text = applicationLevel.getLocalizedString(R.string.library, "library");

        searchButton = binding.ibSearch

        redeemButton = binding.ibRedeem
        // The default is true, so the redeem button stays visible unless the org settings turn
        // accessCodeSupport off.
        if(!mSessionUtility.getOrgBoolean("accessCodeSupport", true)) {
            binding.ibRedeem.visibility=View.GONE
        }

        // Reads leftSidebar nested under UIConfig; a missing value counts as false and leads to
        // the single-container layout.
        if(mSessionUtility.getNestedBoolean("UIConfig", "leftSidebar", false)) {
            binding.llTabs.visibility = View.VISIBLE
            binding.flContainer.visibility = View.GONE
            // Two tab titles, courses first and live sessions second, go with childFragmentManager
            // to SessionsPagerAdapter; setupWithViewPager then links tabLayout to that pager.
            var list: ArrayList<String> = arrayListOf(applicationLevel.getLocalizedString(R.string.courses, "courses"), applicationLevel.getLocalizedString(R.string.live_sessions, "live_sessions"))
            var adapter = SessionsPagerAdapter(childFragmentManager, list)
            binding.viewPager.setAdapter(adapter)
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        } else {
            binding.llTabs.visibility = View.GONE
            binding.flContainer.visibility = View.VISIBLE
            showLibraryContent()
        }

        // Runs in both layouts, so all four header buttons get listeners either way.
        bindClickListeners()

    }

    /**
     * Shows the primary header with the library icon and hides the secondary one, then puts a
     * fresh LibraryContentFragment in flContainer, replacing any earlier one.
     */
    private fun showLibraryContent() {
        binding.tvTitle.text = ApplicationLevel.getInstance().getLocalizedString(R.string.library, "library")
        binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bottom_library, 0, 0, 0)
        binding.llSecondaryHeader.visibility = View.GONE
        binding.llPrimaryHeader.visibility = View.VISIBLE
        childFragmentManager
            .beginTransaction()
            .replace(binding.flContainer.id, LibraryContentFragment())
            .commit()
    }

    private fun bindClickListeners() {
           // Click listeners
            binding.ibRedeem.setOnClickListener { v: View? -> openRedeemCoupon(this, v) }
            binding.ibArchive.setOnClickListener { v: View? -> openArchivedCourses(this, v) }
            binding.ibSearch.setOnClickListener { v: View? -> openLibrarySearch(this, v) }
            binding.ibBookmark.setOnClickListener { v: View? -> openBookmarks(this, v) }

    }

    private fun openRedeemCoupon(fragment: LibraryFragment, v: View?) {
        val intent = Intent(fragment.requireActivity(), RedeemCouponActivity::class.java)
        fragment.startActivity(intent)
    }

    private fun openArchivedCourses(fragment: LibraryFragment, v: View?) {
        val intent = Intent(fragment.requireActivity(), ArchiveCoursesActivity::class.java)
        fragment.startActivity(intent)
    }

    private fun openLibrarySearch(fragment: LibraryFragment, v: View?) {
        val intent = Intent(fragment.requireActivity(), LibrarySearchActivity::class.java)
        // Reads tabLayout even in the single-container layout, where this code sets up no tabs;
        // the value is sent under ArgumentKeys.SELECTED_TAB_POSITION.
        intent.putExtra(ArgumentKeys.SELECTED_TAB_POSITION,fragment.binding.tabLayout.getSelectedTabPosition())
        fragment.startActivity(intent)
    }

    private fun openBookmarks(fragment: LibraryFragment, v: View?) {
        val intent = Intent(fragment.requireActivity(), BookmarksActivity::class.java)
        fragment.startActivity(intent)
    }

}
