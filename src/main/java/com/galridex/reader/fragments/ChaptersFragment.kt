/*
 * Draws the chapter list from LibrarySearchViewModel with Compose and opens a course table of
 * contents when a chapter is tapped. The view model comes from the host activity's
 * ViewModelProvider, so this fragment shares that instance with other users of the same activity
 * scope. ChapterListItems is collected as Compose state, so the list recomposes each time it emits
 * a new list.
 */
package com.galridex.reader.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.fragments.compose.ChapterList
import com.galridex.reader.viewmodels.LibrarySearchViewModel
import unnamed.ChapterData

class ChaptersFragment : Fragment() {

    private lateinit var librarySearchViewModel: LibrarySearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be assigned before onCreateView, because the composable content reads it.
        librarySearchViewModel = ViewModelProvider(requireActivity())[LibrarySearchViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Reading state.value during composition subscribes this content to later
                // emissions.
                val state: State<List<ChapterData>> =
                    librarySearchViewModel.ChapterListItems.collectAsState()
                val chapterItems = getChapters(state)

                ChapterList(chapterItems) { chapter ->
                    openChapter(chapter)
                }
            }
        }
    }

    private fun getChapters(state: State<List<ChapterData>>): List<ChapterData> =
        state.value

    private fun openChapter(chapter: ChapterData) {
        val courseDetails = chapter.courseDetails
        // When the chapter has no course details, a toast appears and no activity starts.
        if (courseDetails.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "No item found", Toast.LENGTH_SHORT).show()
            return
        }

        // Only the first course entry supplies the title and course id. OPEN_ITEM passes the
        // chapter id to the table-of-contents screen.
        val first = courseDetails.first()
        val tocIntent = Intent(requireContext(), CourseTocActivity2::class.java).apply {
            putExtra("IS_DOWNLOADED", false)
            putExtra("IS_ITEM_DOWNLOADABLE", false)
            putExtra("TITLE", first.courseName)
            putExtra("COURSE_ID", first.courseId)
            putExtra("IS_SAMPLE", false)
            putExtra("OPEN_ITEM", chapter.id)
            putExtra("COURSE_TYPE", "normal")
        }
        startActivity(tocIntent)
    }
}
