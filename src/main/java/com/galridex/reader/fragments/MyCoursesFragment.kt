/*
 * Lists the learner's courses in a RecyclerView placed inside the shared simple-list layout. The
 * view model is created in onViewCreated and asked for the course list with empty parameters. Each
 * view-state update passes its continueWatchingResult to render, which toggles the progress bar
 * and the empty or error text and hands successful data to the adapter. applyFilters and
 * clearFilters send the same request again, and they need onViewCreated to have run first because
 * viewModel is lateinit.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.anyfeed.AnyFeedLessonAdapter
import com.galridex.reader.home.mvi.ContinueWatchingResult
import com.galridex.reader.home.mvi.MainViewEvent
import com.galridex.reader.home.mvi.MainViewModel

/**
 * The learner's courses in the library, loaded through [MainViewModel] and listed by
 * [AnyFeedLessonAdapter] (which opens a course, a package or the expiry sheet); the library
 * filter sheet applies its filters here and the list is loaded again.
 */
open class MyCoursesFragment : Fragment() {

    /**
     * The list passed to the adapter's constructor; render clears it before each successful load
     * and reads it for the empty check.
     */
    private val courses = ArrayList<BookEntity>()
    private var lessons: AnyFeedLessonAdapter? = null
    private lateinit var viewModel: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_simple_list, container, false)
        view.findViewById<View>(R.id.listHeader).visibility = View.GONE
        // The cast throws if the host activity is not a BaseActivity.
        lessons = AnyFeedLessonAdapter(requireActivity() as BaseActivity, courses)
        view.findViewById<LinearLayout>(R.id.listContainer).addView(RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Nested scrolling is turned off because the RecyclerView sits inside the layout's own
            // list container.
            isNestedScrollingEnabled = false
            adapter = lessons
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes but not
        // the fragment's removal.
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Observing with the view lifecycle owner stops updates once the view is destroyed. Each
        // update re-renders from the whole state.
        viewModel.viewState().observe(viewLifecycleOwner) { render(view, it.continueWatchingResult) }
        viewModel.handleViewEvent(MainViewEvent.GetCoursesList(HashMap()))
    }

    /** Reloads the courses after the filter sheet changed the selection. */
    fun applyFilters() {
        // This sends the same empty-parameter request as the first load and clearFilters.
        viewModel.handleViewEvent(MainViewEvent.GetCoursesList(HashMap()))
    }

    /** The filter sheet's "clear": the courses are loaded again without a filter. */
    fun clearFilters() {
        viewModel.handleViewEvent(MainViewEvent.GetCoursesList(HashMap()))
    }

    private fun render(root: View, result: ContinueWatchingResult?) {
        val app = ApplicationLevel.getInstance()
        val empty = root.findViewById<TextView>(R.id.listEmpty)
        // The progress bar is shown only for the loading state; null and every other result hide
        // it.
        root.findViewById<View>(R.id.listProgress).visibility =
            if (result is ContinueWatchingResult.ContinueWatchingLoading) View.VISIBLE else View.GONE
        when (result) {
            is ContinueWatchingResult.Success -> {
                // The shared list is cleared and the adapter notified before the new data arrives
                // through submitList; a null data list is submitted as empty.
                courses.clear()
                lessons?.notifyDataSetChanged()
                lessons?.submitList(result.continueWatchingResponse.data.orEmpty())
                empty.text = app.getLocalizedString(R.string.no_data_found, "no_data_found")
                // Visibility depends on courses, the list shared with the adapter, as it stands
                // after submitList.
                empty.visibility = if (courses.isEmpty()) View.VISIBLE else View.GONE
            }
            is ContinueWatchingResult.Error -> {
                // An error only changes the message; rows from an earlier success are left in
                // place.
                empty.text = app.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                empty.visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
