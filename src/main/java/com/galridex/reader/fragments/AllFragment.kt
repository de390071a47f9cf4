/*
 * Renders the library's categorised items with Compose and turns taps into screen navigation. In
 * onCreate the fragment takes a LibrarySearchViewModel scoped to the host activity, and
 * onCreateView returns a ComposeView running LibraryScreen. LibraryScreen collects the view
 * model's Sections and hands them to LibraryAllItemsScreen with three callbacks. "View All" writes
 * the category title back into the view model as the tab name. Item taps open either the package
 * course list or the course table of contents, and chapter taps open the table of contents at that
 * chapter.
 */
package com.galridex.reader.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.activity.MyPackageCoursesActivity
import com.galridex.reader.viewmodels.LibrarySearchViewModel
import unnamed.ChapterData
import unnamed.CourseNode
import unnamed.LibraryAllItemsScreen
import unnamed.PackageData

class AllFragment : Fragment() {

    /**
     * This is assigned in onCreate, which runs before onCreateView, so the Compose content can
     * always read it.
     */
    private lateinit var librarySearchViewModel : LibrarySearchViewModel

    private fun onViewAllCategory(category: CourseNode) {
        // Each of the three node kinds supplies its own title. Any other kind yields an empty
        // heading, which is still passed to setTabName.
        val heading = when (category) {
            is CourseNode.Chapter -> category.title
            is CourseNode.Package -> category.title
            is CourseNode.Course -> category.title
            else -> ""
        }
        println("View All clicked for $heading")

        librarySearchViewModel.setTabName(heading)
    }

    private fun onCourseItemClicked(item: PackageData) {

        openCourseItem(item)
    }

    private fun onChapterDataClicked(chapterData: ChapterData) {
        openCourseToc(chapterData)
    }


    private fun collectCategories(state: State<List<CourseNode>>): List<CourseNode> {
        // Reading value during composition registers the read, so LibraryScreen recomposes
        // whenever Sections emits a new list.
        return state.value
    }


    @Composable
    private fun LibraryScreen() {
        val categories = collectCategories(
            librarySearchViewModel.Sections.collectAsState()
        )
        CategoriesList(categories)
    }

    private fun openCourseToc(chapterData: ChapterData) {
        // Only the first courseDetails entry supplies the title and course id. A null or empty
        // list shows a toast instead of navigating.
        if (!chapterData.courseDetails.isNullOrEmpty()){
            val intent = Intent(requireContext(), CourseTocActivity2::class.java)
            intent.putExtra("IS_DOWNLOADED", false)
            intent.putExtra("IS_ITEM_DOWNLOADABLE", false)
            intent.putExtra("TITLE", chapterData.courseDetails[0].courseName)
            intent.putExtra("COURSE_ID", chapterData.courseDetails[0].courseId)
            intent.putExtra("IS_SAMPLE", false)
            // The extras match openCourseItem, plus the chapter id under OPEN_ITEM.
            intent.putExtra("OPEN_ITEM", chapterData.id)
            intent.putExtra("COURSE_TYPE", "normal")
            startActivity(intent)
            return

        } else {
            Toast.makeText(requireContext(), "No item found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openCourseItem(item: PackageData) {

        // Package items go to their own course list screen. Other items open the table of contents
        // directly, with the item's own id as COURSE_ID.
        if (item.isPackage){
            openPackageCourses(item)
            return
        }

        val intent = Intent(requireContext(), CourseTocActivity2::class.java)
        intent.putExtra("IS_DOWNLOADED", false)
        intent.putExtra("IS_ITEM_DOWNLOADABLE", false)
        intent.putExtra("TITLE", item.title)
        intent.putExtra("COURSE_ID", item.id)
        intent.putExtra("IS_SAMPLE", false)
        intent.putExtra("COURSE_TYPE", "normal")
        startActivity(intent)
    }

    private fun openPackageCourses(item: PackageData) {
        val intent = Intent(requireContext(), MyPackageCoursesActivity::class.java)
        intent.putExtra("PACKAGE_ID", item.id)
        intent.putExtra("PACKAGE_TITLE", item.title)

        startActivity(intent)
    }


    @Composable
    fun CategoriesList(categories: List<CourseNode>) {

        LibraryAllItemsScreen(
            categories = categories,
            onViewAllClick = { category ->
                onViewAllCategory(category)
            },
            onItemClick = { item ->
                onCourseItemClicked(item)
            },
            onChapterItemClick = { item ->
                onChapterDataClicked(item)
            }
        )

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() means any other caller asking this activity's provider for
        // this class gets the same instance, and the instance outlives recreation of this
        // fragment.
        librarySearchViewModel = ViewModelProvider(requireActivity()).get(LibrarySearchViewModel::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view is a ComposeView built in code, with no XML layout inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                LibraryScreen()
            }
        }

    }

}
