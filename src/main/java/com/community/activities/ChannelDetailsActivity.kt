/*
 * Reads the channel from the "CHANNEL" extra, fills the header, then builds a two-page pager whose
 * pages are RecyclerViews over the activity's members and files lists. It observes
 * ChannelsViewModel and refills those lists from each success state, refreshing the matching page.
 * It asks the view model for members and files only after the observer is in place.
 */
package com.community.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.community.AppResources
import com.community.databinding.ChannelDetailsBinding
import com.community.utils.setupStatusBar
import com.galridex.reader.community.ChannelModel
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.community.adapter.FilesAdapter
import com.community.adapter.MemberListAdapter
import com.community.mvi.ChannelsViewModel
import com.community.mvi.ChatIntent
import com.community.mvi.MembersState
import com.community.mvi.UiState
import com.galridex.reader.community.Assets
import com.galridex.reader.community.MemberDetails
import com.galridex.reader.community.MessageModel

/**
 * Details of the channel in the "CHANNEL" extra: its title and description, then its members and
 * recent files, one tab each.
 */
class ChannelDetailsActivity : AppCompatActivity() {

    lateinit var binding: ChannelDetailsBinding
    var channelModel: ChannelModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, AppResources.Layout2.activity_channel_details)
        setupStatusBar(binding.root, false)
        channelModel = intent.getParcelableExtra("CHANNEL")
        // The title is "#" followed by channelTitle, else name, else nothing; with no channel the
        // title stays empty.
        binding.titleText.text = channelModel?.let { "#${it.channelTitle ?: it.name ?: ""}" } ?: ""
        binding.subtitleText.text = channelModel?.description ?: ""
        binding.toolbarLayout.setNavigationOnClickListener { finish() }
        showMembersAndFiles()
    }

    private val viewModel: ChannelsViewModel by viewModels()
    val members = arrayListOf<MemberDetails>()
    val files = arrayListOf<Assets>()

    private fun showMembersAndFiles() {
        // The pages are made once and their views are kept, so index 0 is Members and index 1 is
        // Files; the observer below relies on that order.
        val pages = listOf(
            "Members" to MemberListAdapter(this, members),
            "Files" to FilesAdapter(this, null, MessageModel(), files)
        ).map { (title, pageAdapter) ->
            title to RecyclerView(this).apply { layoutManager = LinearLayoutManager(context); adapter = pageAdapter }
        }
        binding.pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun getPageTitle(position: Int) = pages[position].first
            // instantiateItem returns the RecyclerView itself as the page key, so a view matches
            // only its own page, by identity.
            override fun isViewFromObject(view: View, page: Any) = view === page
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                pages[position].second.also { container.addView(it) }
            // Only detaches the view; the kept RecyclerView is added back on the next
            // instantiateItem for that position.
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
        }
        binding.tabs.setupWithViewPager(binding.pager)
        viewModel.getViewStateLiveData().observe(this) { state ->
            (state.channelMembersResult as? MembersState.Success)?.let { result ->
                members.clear()
                // A success with a null member list leaves the list empty after the clear; each
                // member is wrapped together with its own role.
                result.membersResponse.members?.mapTo(members) { MemberDetails(it, it.role) }
                pages[0].second.adapter?.notifyDataSetChanged()
            }
            (state.recentFilesResult as? UiState.Success)?.let { result ->
                files.clear()
                // A null files list counts as empty, so the Files page is cleared.
                files.addAll(result.recentFilesMainResponse.files.orEmpty())
                pages[1].second.adapter?.notifyDataSetChanged()
            }
        }
        // When the extra is missing, null ids are passed on to the view model as they are.
        viewModel.handleEvent(ChatIntent.FetchChannelMembers(channelModel?.entity?.uuid, channelModel?.uuid, 0, 50))
        viewModel.handleEvent(ChatIntent.FetchRecentFiles(channelModel?.uuid))
    }
}
