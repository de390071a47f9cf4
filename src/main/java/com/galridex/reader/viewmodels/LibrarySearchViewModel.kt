/*
 * Runs a library search against the remote API and exposes the results as three titled sections
 * (chapters, courses and packages), plus a flat item list for each. fetchCourseSearch sends the
 * query and, on success, either flags that there are no results or converts each model list
 * through the build*Section methods before publishing. The build methods map raw models into
 * display rows and always return a titled section, which is empty when the input is null or empty.
 * The tab name and no-results flag are LiveData, while the section and item lists are state flows.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.models.ChapterModel
import com.galridex.reader.models.CourseModel
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.models.PackageDetail
import com.galridex.reader.models.PackageModel
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import events.SingleEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ChapterData
import unnamed.CourseNode
import unnamed.PackageData

class LibrarySearchViewModel(application: Application) :
    AndroidViewModel(application) {

    private val noResults = MutableLiveData(false)
    private val isLoading = SingleEvent<Boolean>()
    private val liveClassResponse = MutableLiveData<LiveClassResponse>()
    private val permittedSections = MutableStateFlow<List<CourseNode>>(emptyList())
    private val courseListItems = MutableStateFlow<List<PackageData>>(emptyList())
    private val packageListItems = MutableStateFlow<List<PackageData>>(emptyList())
    private val chapterListItems = MutableStateFlow<List<ChapterData>>(emptyList())
    private val tabName = MutableLiveData<String>()



    val Sections: StateFlow<List<CourseNode>> get() = permittedSections
    val ChapterListItems: StateFlow<List<ChapterData>> get() = chapterListItems
    val CourseListItems: StateFlow<List<PackageData>> get() = courseListItems
    val LiveClass: LiveData<LiveClassResponse> = liveClassResponse
    val PackageListItems: StateFlow<List<PackageData>> get() = packageListItems
    val NoResults: LiveData<Boolean> = noResults
    val IsLoading: LiveData<Boolean> = isLoading
    val TabName: LiveData<String> = tabName

    /**
     * Each package name is followed by a comma, so names A and B yield "A,B,". Null or empty input
     * yields "".
     */
    private fun packageDetailsToString(packageModels: List<PackageDetail>?): String {
        var packageNames = ""
        if (!packageModels.isNullOrEmpty()) {
            for (pack in packageModels) {
                packageNames= packageNames.plus("${pack.PackageName},")
            }
        }
        return packageNames
    }

    /**
     * A null publisher gives an empty string instead of a "by" prefix.
     */
    private fun getPublisherName(publisher: String?): String {
        return if (publisher!= null) "by $publisher" else ""
    }

    /**
     * Each chapter row takes its fourth field from the first linked course's name, or "" if there
     * is none, and also carries the full course list. Null or empty input still yields a titled
     * section with no items.
     */
    fun buildChaptersSection(data: List<ChapterModel>?): CourseNode.Chapter {
        return if (!data.isNullOrEmpty()) {
            val items = mutableListOf<ChapterData>()
            for (chapter in data) {
                items.add(
                    ChapterData(
                        chapter.Id,
                        chapter.Type,
                        chapter.Title,
                        if (chapter.CoursesDetails.isNotEmpty()) chapter.CoursesDetails[0].courseName else "",
                        "",
                        chapter.CoursesDetails
                    )
                )
            }
            CourseNode.Chapter("Chapters", items)
        } else {
            CourseNode.Chapter("Chapters", emptyList())
        }
    }

    /**
     * Course rows put the comma-joined package names in the fifth field and false in the sixth,
     * where package rows put "Package" and true.
     */
    fun buildCoursesSection(data: List<CourseModel>?): CourseNode.Course {
        return if (!data.isNullOrEmpty()) {
            val items = mutableListOf<PackageData>()
            for (course in data) {
                items.add(
                    PackageData(
                        course.Id,
                        "a",
                        course.Title,
                        "by ${course.Publisher}",
                        packageDetailsToString(course.PackageDetails),
                        false,
                        course.CoverVersion
                    )
                )
            }
            CourseNode.Course("Courses", items)
        } else {
            CourseNode.Course("Courses", emptyList())
        }
    }

    /**
     * The publisher text goes through getPublisherName here, so a null publisher leaves it empty.
     */
    fun buildPackagesSection(data: List<PackageModel>?): CourseNode.Package {
        return if (!data.isNullOrEmpty()) {
            val items = mutableListOf<PackageData>()
            for (packageSection in data) {
                items.add(
                    PackageData(
                        packageSection.Id,
                        "a",
                        packageSection.Title,
                        getPublisherName(packageSection.Publisher),
                        "Package",
                        true,
                        packageSection.CoverVersion
                    )
                )
            }
            CourseNode.Package("Packages", items)
        } else {
            CourseNode.Package("Packages", emptyList())
        }
    }

    fun setTabName(tabName:String){
        this.tabName.value = tabName
    }

    /**
     * Each call launches a new coroutine and earlier ones are not cancelled, so overlapping
     * searches publish in whichever order they finish.
     */
    fun fetchCourseSearch(searchQuery: String) {
        // viewModelScope runs on the main dispatcher, so the LiveData values below can be assigned
        // directly through value.
        viewModelScope.launch {
            // A new API client is created from the shared retrofit holder on every search.
            val client = AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            val queryParams = HashMap<String, String>()
            queryParams["searchQuery"] = searchQuery
            when (val res = client.fetchCourseSearch(queryParams)) {
                is NetworkResponse.Success -> {
                    val data = res.body
                    // A null body makes all three checks true, so it counts as no results. In that
                    // case the earlier sections and item lists stay in place and only the flag
                    // changes.
                    if (data?.Courses.isNullOrEmpty() && data?.Packages.isNullOrEmpty() && data?.Chapters.isNullOrEmpty()) {
                        noResults.value = true
                    } else {
                        noResults.value = false
                        Log.e("course-search-response", data?.Courses?.size.toString())
                        // The build order here fixes the published order of Sections: chapters,
                        // then courses, then packages.
                        val chapterSection = buildChaptersSection(data?.Chapters)
                        val courseSection = buildCoursesSection(data?.Courses)
                        val packageSection = buildPackagesSection(data?.Packages)
                        permittedSections.value = listOf(chapterSection, courseSection, packageSection)
                        chapterListItems.value = chapterSection.items
                        courseListItems.value = courseSection.items
                        packageListItems.value = packageSection.items
                    }
                }
                is NetworkResponse.ApiError -> {
                    // API errors are only logged, so noResults and all the lists keep their
                    // earlier values.
                    Log.e("course-search-response", "error")
                }
            }
        }
    }
}
