/*
 * Renders the activity's course search results with Compose and opens the course contents screen
 * for a tapped result. Results come from the activity-scoped LibrarySearchViewModel, so whatever
 * updates CourseListItems there redraws this list. Each tap passes the chosen PackageData to
 * openCourse, which builds the launch Intent.
 */
package com.galridex.reader.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.fragments.compose.CourseList
import com.galridex.reader.viewmodels.LibrarySearchViewModel
import unnamed.PackageData

class CourseSearchFragment : Fragment() {

    private lateinit var librarySearchViewModel: LibrarySearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        librarySearchViewModel = ViewModelProvider(requireActivity()).get(LibrarySearchViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SearchContent()
            }
        }
    }

    @Composable
    private fun SearchContent() {
        // collectAsState recomposes SearchContent each time CourseListItems emits a new list.
        val packages by librarySearchViewModel.CourseListItems.collectAsState()

        CourseList(packages) {
            openCourse(it)
        }
    }

    private fun openCourse(packageData: PackageData) {
        // A search result opens as a full, non-sample, not-downloaded course of type normal,
        // identified by the package's id and titled with its title.
        val intent = Intent(requireContext(), CourseTocActivity2::class.java)
        intent.putExtra("IS_DOWNLOADED", false)
        intent.putExtra("IS_ITEM_DOWNLOADABLE", false)
        intent.putExtra("TITLE", packageData.title)
        intent.putExtra("COURSE_ID", packageData.id)
        intent.putExtra("IS_SAMPLE", false)
        intent.putExtra("COURSE_TYPE", "normal")
        startActivity(intent)
    }


}
