/*
 * Shows one item's title and description as a single text row in the shared simple-list layout.
 * With an empty COURSE_ID it takes ITEM_TITLE and ITEM_DESCRIPTION from the hosting activity's
 * intent. Otherwise it fetches the course description, searches the nested "galridex:items" tree
 * depth-first for the entry whose id equals ITEM_ID, and renders that entry. Each path ends with
 * ListScreens.showResult and the message for that outcome.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.activity.ListScreens
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * The player's description tab: the title and description (or instructions) of the item
 * "ITEM_ID" of the course "COURSE_ID", as the course's table of contents gives them (with no course, the player's own).
 */
class CourseDescriptionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_simple_list, container, false)
        view.findViewById<View>(R.id.listHeader).visibility = View.GONE
        val list = view.findViewById<LinearLayout>(R.id.listContainer)
        val app = ApplicationLevel.getInstance()
        // With no arguments or no COURSE_ID, the layout is returned with no rows and no result
        // shown.
        val courseId = arguments?.getString("COURSE_ID") ?: return view
        val itemId = arguments?.getString("ITEM_ID")
        if (courseId.isEmpty()) {
            // An item of no course (a class's recording): its own title and description, as the player was sent them.
            val extras = requireActivity().intent
            showItem(list, extras.getStringExtra("ITEM_TITLE").orEmpty(), extras.getStringExtra("ITEM_DESCRIPTION").orEmpty())
            ListScreens.showResult(view, "")
            return view
        }
        ReaderApiClient.fetchCourseDescription(courseId, HashMap(), object : ReaderApiClient.CourseDescriptionCallback {
            override fun onSuccess(response: String) {
                // The callback can arrive after the fragment is detached, and requireContext in
                // showItem would then throw, so the response is dropped.
                if (!isAdded) return
                // Every step uses opt, so a missing "data" array, first element, resource or items
                // array gives null, and findItem then returns null.
                val items = JSONObject(response).optJSONArray("data")?.optJSONObject(0)
                    ?.optJSONObject("galridex:resource")?.optJSONArray("galridex:items")
                val item = findItem(items, itemId)
                // The description falls back to "instructions" only when the "description" key is
                // absent, so an empty description string is kept as it is.
                if (item != null) showItem(list, item.optString("title"), item.optString("description", item.optString("instructions")))
                // The no-data text is passed even after a row was added; what is shown for a
                // non-empty list is decided inside ListScreens.showResult.
                ListScreens.showResult(view, app.getLocalizedString(R.string.no_data_found, "no_data_found"))
            }

            override fun onError(error: ErrorInfo?) {
                if (isAdded) ListScreens.showResult(view, app.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
            }
        })
        return view
    }

    /**
     * The title and the HTML are joined into one markup string before parsing, so any tags inside
     * the title are interpreted as well.
     */
    private fun showItem(list: LinearLayout, title: String, html: String) {
        val text = TextView(requireContext())
        text.setPadding(32, 16, 32, 16)
        text.setTextColor(0xFF1F1F1F.toInt())
        text.text = Html.fromHtml("<b>$title</b><br/>$html", Html.FROM_HTML_MODE_COMPACT)
        list.addView(text)
    }

    /**
     * The search is depth-first and each entry is compared before its own "items" children, so the
     * first match in document order wins. For example, searching "l2" checks module "m1", recurses
     * into its items and returns "l2". A null itemId never equals optString's String result, so it
     * finds nothing.
     */
    private fun findItem(items: JSONArray?, itemId: String?): JSONObject? {
        if (items == null) return null
        for (i in 0 until items.length()) {
            // getJSONObject throws if an element of the array is not an object.
            val item = items.getJSONObject(i)
            if (item.optString("id") == itemId) return item
            findItem(item.optJSONArray("items"), itemId)?.let { return it }
        }
        return null
    }
}
