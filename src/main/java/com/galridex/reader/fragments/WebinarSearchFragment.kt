/*
 * Searches live sessions by text and lists the results in a RecyclerView, or shows a no-results
 * panel when nothing comes back or the request fails. A query arrives either through newInstance's
 * arguments or through a direct call to searchWebinars, and each call sends one request through
 * ReaderApiClient. Responses come back asynchronously, so latestSearchId tags every request and
 * lets only the newest search touch the views. clearResults empties the current adapter.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.WebinarSearchBinding
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.anyfeed.AnyFeedLiveSessionItemAdapter
import com.galridex.reader.home.fragments.HomeFragmentBase
import com.galridex.reader.home.livesessions.Filters
import com.galridex.reader.home.livesessions.LiveSessionApiModel
import com.galridex.reader.home.livesessions.PastSession
import com.galridex.reader.home.livesessions.Sort
import com.galridex.reader.models.LiveSessionsListResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.ReaderApiClient

class WebinarSearchFragment : HomeFragmentBase() {

    lateinit var binding: WebinarSearchBinding
    var adapter: AnyFeedLiveSessionItemAdapter? = null
    var searchQuery: String? = null
    /**
     * Counts the searches issued so far; a callback acts only if its own id still equals this
     * value.
     */
    private var latestSearchId = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webinar_search, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A page made with a query (the store search's) searches it at once; LibrarySearchActivity calls searchWebinars itself.
        searchQuery = arguments?.getString(ArgumentKeys.SEARCH_QUERY)
        searchQuery?.let { searchWebinars(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(searchQuery: String? = null): WebinarSearchFragment {
            val fragment = WebinarSearchFragment()
            val args = Bundle()
            args.putString(ArgumentKeys.SEARCH_QUERY, searchQuery)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * binding must already be inflated, so this may be called only after onCreateView has run.
     */
    fun searchWebinars(searchQuery: String) {
        // Resets to the loading state so that an earlier no-results panel does not stay visible
        // while the new request is in flight.
        binding.noResultsLayout.container.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        val pastSessions = ArrayList<PastSession>()
        val f = Filters()
        // Sort gets the field startTime and the direction string descend; the filter carries a
        // single PastSession entry built from EQUALS and false.
        val s = Sort("startTime", "descend")

        val past = PastSession("EQUALS", false)
        pastSessions.add(past)
        f.pastSessions = pastSessions

        val liveSessionPayloadModel = LiveSessionApiModel()
        liveSessionPayloadModel.filters = f
        liveSessionPayloadModel.sort = s
        liveSessionPayloadModel.p = 0
        liveSessionPayloadModel.s = 500
        liveSessionPayloadModel.query = searchQuery
        // For example, typing a and then ab gives ids 1 and 2; if the response for a arrives last,
        // 1 differs from 2 and it is dropped.
        val searchId = ++latestSearchId

        ReaderApiClient.searchLiveSessions(liveSessionPayloadModel, object : ReaderApiClient.LiveSessionsCallback {
            override fun onLiveSessionsLoaded(liveSessionsListResponse: LiveSessionsListResponse) {
                // Drops stale responses, and also any that arrive after the view is destroyed or
                // the fragment is detached, because binding would then point at a dead view and
                // requireActivity would throw.
                if (searchId != latestSearchId || view == null || !isAdded) return
                binding.progressBar.visibility = View.GONE

                val items = liveSessionsListResponse.data

                // A null data list and an empty one are treated alike and show the same panel as a
                // failed request.
                if(items.isNullOrEmpty()) {
                    binding.noResultsLayout.title.text = applicationLevel.getLocalizedString(R.string.no_results_found, "no_results_found")
                    binding.noResultsLayout.subtitle.text = applicationLevel.getLocalizedString(R.string.we_couldnt_find_what_youre_looking_for, "we_couldnt_find_what_youre_looking_for")

                    binding.noResultsLayout.container.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    val layoutManager = WrapContentLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    // Every successful search replaces the old adapter and layout manager with new
                    // ones, and the host activity must be a BaseActivity or this cast throws.
                    adapter = AnyFeedLiveSessionItemAdapter(activity as BaseActivity, ArrayList(), true, false, false)
                    binding.recyclerView.layoutManager = layoutManager
                    binding.recyclerView.adapter = adapter

                    liveSessionsListResponse.data?.let {
                        adapter!!.addItems(it)
                    }
                }
            }

            override fun onError(errorInfo: ErrorInfo?) {
                if (searchId != latestSearchId || view == null || !isAdded) return
                binding.progressBar.visibility = View.GONE
                binding.noResultsLayout.title.text = applicationLevel.getLocalizedString(R.string.no_results_found, "no_results_found")
                binding.noResultsLayout.subtitle.text = applicationLevel.getLocalizedString(R.string.we_couldnt_find_what_youre_looking_for, "we_couldnt_find_what_youre_looking_for")
                binding.noResultsLayout.container.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
        })
    }

    /**
     * Only hides the no-results panel and empties the adapter's list in place; before any
     * successful search, adapter is null and both calls are skipped.
     */
    fun clearResults() {
        binding.noResultsLayout.container.visibility = View.GONE
        adapter?.items?.clear()
        adapter?.notifyDataSetChanged()
    }

}
