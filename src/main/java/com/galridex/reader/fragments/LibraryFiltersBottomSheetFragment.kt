/*
 * Shows a bottom sheet that lists filters passed in as a parcelable list argument. newInstance
 * stores the list in the arguments bundle, and onViewCreated reads it back, drops entries without
 * a filter value and binds the rest to a vertical RecyclerView through VerticalFilterAdapter. The
 * clear and apply buttons call back into the parent fragment, which must be a MyCoursesFragment,
 * and then dismiss the sheet. Touches on the list keep the parent from intercepting them, so the
 * list can scroll inside the sheet.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.LibraryFiltersBinding
import com.galridex.reader.adapters.VerticalFilterAdapter
import com.galridex.reader.models.VerticalFilter
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.SessionUtility

class LibraryFiltersBottomSheetFragment : BottomSheetDialogFragment() {

    private var filtersAdapter: VerticalFilterAdapter? = null
    private val applicationLevel: ApplicationLevel
    private var sessionUtility: SessionUtility? = null
    lateinit var binding: LibraryFiltersBinding

    /**
     * Taken from the singleton at construction, so localized labels are available as soon as the
     * view is created.
     */
    init {
        applicationLevel = ApplicationLevel.getInstance()
    }

    companion object {

        @JvmStatic
        fun newInstance(libraryFilters: ArrayList<VerticalFilter>): LibraryFiltersBottomSheetFragment {
            val fragment = LibraryFiltersBottomSheetFragment()
            val args = Bundle()
            // The list must go through this bundle because onViewCreated reads it back with the
            // same key.
            args.putParcelableArrayList(ArgumentKeys.libraryFiltersKey(), libraryFilters)
            fragment.arguments = args
            return fragment
        }

        /**
         * The cast throws if the sheet was not shown as a child of a MyCoursesFragment.
         */
        private fun onClearClick(fragment: LibraryFiltersBottomSheetFragment, it: View?) {
            (fragment.parentFragment as MyCoursesFragment).clearFilters()
            fragment.dismiss()
        }

        /**
         * Does nothing when selectedFilters is null. Otherwise it calls applyFilters and dismiss
         * once for each selected entry, so with no selection the sheet stays open.
         */
        private fun onApplyClick(fragment: LibraryFiltersBottomSheetFragment, it: View?) {
            val verticalFilters = fragment.filtersAdapter?.selectedFilters
            verticalFilters?.let {
                for (filter in it) {
                    (fragment.parentFragment as MyCoursesFragment).applyFilters()
                    fragment.dismiss()
                }
            }
        }
    }

    override fun getTheme(): Int {
        return com.community.R.style.CustomBottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_library_filter, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filters = arguments?.getParcelableArrayList<VerticalFilter>(ArgumentKeys.libraryFiltersKey())
        // Throws if the fragment was not built by newInstance, because there are then no arguments
        // to read.
        populateFilters(filters!!)
        binding.titleText.text = applicationLevel.getLocalizedString(R.string.apply_filters, "apply_filters")
        binding.clearButton.text = applicationLevel.getLocalizedString(R.string.clear_filters, "clear_filters")
        binding.applyButton.text = applicationLevel.getLocalizedString(R.string.apply, "apply")
        binding.clearButton.setOnClickListener { LibraryFiltersBottomSheetFragment.onClearClick(this, it) }
        binding.applyButton.setOnClickListener { LibraryFiltersBottomSheetFragment.onApplyClick(this, it) }
        // The list is scrollable inside the sheet only because this handler takes over its touch
        // events.
        binding.filtersRecycler.setOnTouchListener { v: View, event: MotionEvent -> onListTouch(v, event) }
    }

    /**
     * Needs binding to be inflated first. It hides the loading view before the adapter is
     * attached.
     */
    fun populateFilters(items: ArrayList<VerticalFilter>) {
        binding.loadingView.visibility = View.GONE
        val activity = requireActivity()
        // Keep only filters that carry a non-empty filter value
        val filteredList= items.filter {
            // A null id also gives null here, so entries without an id are dropped as well.
            !it.id?.galridexResourceGalridexFilter1.isNullOrEmpty()
        }

        filtersAdapter = VerticalFilterAdapter(activity, filteredList)
        binding.filtersRecycler.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.filtersRecycler.adapter = filtersAdapter
    }

    /**
     * Asks the parent not to intercept, then passes the event straight to the list. Returning true
     * consumes it, so the sheet's own drag does not take the gesture.
     */
    private fun onListTouch(v: View, event: MotionEvent): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        v.onTouchEvent(event)
        return true
    }
}
