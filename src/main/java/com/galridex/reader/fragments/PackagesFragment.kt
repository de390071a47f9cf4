/*
 * Shows the package list from an activity-scoped LibrarySearchViewModel in Compose, and opens the
 * courses screen for a tapped package. onCreate gets the view model. onCreateView returns a
 * ComposeView that collects PackageListItems as state, so every new emission recomposes
 * PackageList. A tap passes the PackageData to openPackageCourses, which starts
 * MyPackageCoursesActivity.
 */
package com.galridex.reader.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galridex.reader.activity.MyPackageCoursesActivity
import com.galridex.reader.fragments.compose.PackageList
import com.galridex.reader.viewmodels.LibrarySearchViewModel
import unnamed.PackageData

class PackagesFragment : Fragment() {

    private lateinit var librarySearchViewModel: LibrarySearchViewModel

    /**
     * Only the package id and title go into the Intent as extras. No other PackageData field is
     * passed.
     */
    private fun openPackageCourses(data: PackageData) {
        val i = Intent(requireContext(), MyPackageCoursesActivity::class.java)
        i.putExtra("PACKAGE_ID", data.id)
        i.putExtra("PACKAGE_TITLE", data.title)
        startActivity(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the host activity, so every fragment of that activity that
        // asks for it gets this same instance. The instance also outlives this fragment's view.
        librarySearchViewModel =
            ViewModelProvider(requireActivity()).get(LibrarySearchViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // collectAsState subscribes this composition to the flow. Reading .value below makes
            // every new list redraw PackageList.
            val packageItemsState = librarySearchViewModel.PackageListItems.collectAsState()
            PackageList(
                packages = packageItemsState.value,
                onPackageClick = { data ->
                    openPackageCourses(data)
                }
            )
        }
    }
}
