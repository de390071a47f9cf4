/*
 * Builds a vertical layout with a single-selection row of chips above a frame that hosts a child
 * StoreListFragment. The chips are "All" plus one per entry of androidOptions.storeFilters in the
 * organisation JSON. Clicking a chip replaces the child list with one built for that chip's value,
 * and "All" has no value. The frame's view id is generated once and saved in the instance state,
 * so after recreation the child fragment manager reattaches the restored list to the same
 * container.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.json.JSONObject

/**
 * The store in its "filterview" form (StoreFragment2): a row of filter chips from the
 * organisation's androidOptions.storeFilters (each a text, or an object with a label/title and a
 * value), over the store list of "ITEM_TYPE" items narrowed to the chosen filter ("All" = none).
 */
class FilterFragment : Fragment() {

    /**
     * The id of the frame that child list fragments are placed in; showList and
     * onSaveInstanceState both read it.
     */
    private var listContainerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val chips = ChipGroup(context).apply { isSingleSelection = true; isSelectionRequired = true }
        root.addView(HorizontalScrollView(context).apply { addView(chips) })
        // Reusing the saved id matters because the restored StoreListFragment is re-added to the
        // container id it had before. A freshly generated id would leave it without a parent view.
        val savedId = savedInstanceState?.getInt("listContainerId", View.NO_ID) ?: View.NO_ID
        val list = FrameLayout(context).apply { id = if (savedId != View.NO_ID) savedId else View.generateViewId() }
        listContainerId = list.id
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        val app = ApplicationLevel.getInstance()
        // "All" carries a null value and starts checked, which satisfies isSelectionRequired from
        // the first layout.
        addChip(chips, app.getLocalizedString(R.string.all, "all"), null, true)
        val filters = app.sessionUtility.getOrganisationResponseJson()
            .optJSONObject("androidOptions")?.optJSONArray("storeFilters")
        // A missing array gives a loop count of zero, so the !! below runs only when filters is
        // non-null.
        for (i in 0 until (filters?.length() ?: 0)) {
            val item = filters!!.opt(i)
            if (item is JSONObject) {
                // An object entry uses "label", falling back to "title" when that key is absent,
                // and its "value" defaults to the label. For example, {"title":"Math"} gives a
                // chip "Math" that filters by "Math".
                val label = item.optString("label", item.optString("title"))
                addChip(chips, label, item.optString("value", label), false)
            } else if (item != null) {
                addChip(chips, item.toString(), item.toString(), false)
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore the fragment manager recreates the child list itself, so only a first
        // creation adds the unfiltered list.
        if (savedInstanceState == null) showList(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("listContainerId", listContainerId)
    }

    private fun addChip(group: ChipGroup, label: String, value: String?, checked: Boolean) {
        val chip = Chip(group.context).apply {
            text = label
            isCheckable = true
            isChecked = checked
            // The listener captures this chip's value, and clicking the chip that is already
            // checked reloads the list again.
            setOnClickListener { showList(value) }
        }
        group.addView(chip)
    }

    private fun showList(filter: String?) {
        val fragment = StoreListFragment().apply {
            arguments = Bundle().apply {
                // Falls back to "courses" when ITEM_TYPE is missing, the same default
                // StoreListFragment applies.
                putString("ITEM_TYPE", this@FilterFragment.arguments?.getString("ITEM_TYPE") ?: "courses")
                // No FILTER key is written for "All", so the child sends no filter.
                filter?.let { putString("FILTER", it) }
            }
        }
        childFragmentManager.beginTransaction().replace(listContainerId, fragment).commit()
    }
}
