package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.activity.ListScreens
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.models.ContinueWatchingResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient

/**
 * The learner's courses in the library; the library filter sheet applies its filters here and
 * the list is loaded again. A course opens its table of contents.
 */
open class MyCoursesFragment : Fragment() {

    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_simple_list, container, false)
        view.findViewById<View>(R.id.listHeader).visibility = View.GONE
        list = view.findViewById(R.id.listContainer)
        loadCourses(view)
        return view
    }

    /** Reloads the courses after the filter sheet changed the selection. */
    fun applyFilters() {
        view?.let { loadCourses(it) }
    }

    /** The filter sheet's "clear": the courses are loaded again without a filter. */
    fun clearFilters() {
        view?.let { loadCourses(it) }
    }

    private fun loadCourses(root: View) {
        val app = ApplicationLevel.getInstance()
        ReaderApiClient.fetchContinueWatching(object : ReaderApiClient.ContinueWatchingCallback {
            override fun onContinueWatchingLoaded(response: ContinueWatchingResponse) {
                val container = list ?: return
                container.removeAllViews()
                response.data.orEmpty().forEach { book -> addCourse(container, book) }
                ListScreens.showResult(root, app.getLocalizedString(R.string.no_data_found, "no_data_found"))
            }

            override fun onError(error: ErrorInfo?) {
                ListScreens.showResult(root, app.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
            }
        })
    }

    private fun addCourse(container: LinearLayout, book: BookEntity) {
        ListScreens.addRow(container, book.title, null) {
            startActivity(
                android.content.Intent(requireContext(), CourseTocActivity2::class.java)
                    .putExtra("TITLE", book.title)
                    .putExtra("COURSE_ID", book.bookId)
                    .putExtra("COURSE_TYPE", book.courseType)
                    .putExtra("IS_DOWNLOADED", false)
                    .putExtra("IS_SAMPLE", false)
            )
        }
    }
}
