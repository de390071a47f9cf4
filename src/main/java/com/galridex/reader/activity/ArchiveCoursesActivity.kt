/*
 * Shows the archived-course string stored in the session for the current organisation id as a
 * list: the string is split into entries, and each entry with a non-blank title becomes a row with
 * no tap action.
 */
package com.galridex.reader.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity
import org.json.JSONArray

/** The courses the learner archived in this organisation (kept in the session per org id). */
class ArchiveCoursesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, mApp.getLocalizedString(R.string.archived_courses, "archived_courses"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        val archived = mSessionUtility.getArchivedCourse(mSessionUtility.getOrganisationId())
        if (archived.isNotEmpty()) {
            // Text starting with "[" is read as JSON; any other text is split on commas, so "a,,b"
            // gives "a", "" and "b", and the blank entry gets no row.
            val ids = if (archived.startsWith("[")) JSONArray(archived) else JSONArray(archived.split(","))
            for (i in 0 until ids.length()) {
                val entry = ids.get(i)
                val title = if (entry is org.json.JSONObject) entry.optString("title", entry.optString("id")) else entry.toString()
                if (title.isNotBlank()) ListScreens.addRow(container, title, null, null)
            }
        }
        // Called even when no row was added, so the empty text shows.
        ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.no_data_found, "no_data_found"))
    }
}
