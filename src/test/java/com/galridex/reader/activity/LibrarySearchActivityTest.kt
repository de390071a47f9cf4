/*
 * Drives LibrarySearchActivity under Robolectric to check which tabs each search mode builds and
 * how the recent-searches list reads back what SessionUtility stores. setUp clears the
 * SessionUtility singleton before each test, and launch builds the activity through its full
 * lifecycle with an optional mode extra. The tests seed the session before launching.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.SessionUtility
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The library search screen (J-G1-12): its tabs by search mode, and its recent searches. */
@RunWith(RobolectricTestRunner::class)
class LibrarySearchActivityTest {

    private lateinit var session: SessionUtility

    @Before
    fun setUp() {
        // Sets the private static instance field to null by reflection, so the getInstance call
        // below does not hand back an instance an earlier test left holding its own state.
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        session = SessionUtility.getInstance(RuntimeEnvironment.getApplication() as ApplicationLevel)
    }

    /**
     * Without a mode, no SEARCH_MODE extra is put and the activity keeps its own default; setup()
     * runs create, start and resume before the activity is returned.
     */
    private fun launch(mode: Int? = null): LibrarySearchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LibrarySearchActivity::class.java)
        if (mode != null) intent.putExtra(ArgumentKeys.SEARCH_MODE, mode)
        return Robolectric.buildActivity(LibrarySearchActivity::class.java, intent).setup().get()
    }

    private fun tabTitles(activity: LibrarySearchActivity): List<String> {
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // Each tab is expected to carry a TextView as its custom view; the cast throws on any tab
        // that does not.
        return (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() }
    }

    @Test
    fun searchModeOneShowsOnlyTheLiveSessionsTab() {
        assertEquals(listOf("All", "Chapters", "Courses", "Packages"), tabTitles(launch()))
        assertEquals(listOf("Live sessions"), tabTitles(launch(1)))
    }

    @Test
    fun recentSearchesListLatestFirstAndShortQueriesAreNotSearched() {
        session.addRecentSearchCourse("kotlin")
        session.addRecentSearchCourse("java")
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.rv_suggestions)
        assertEquals(View.VISIBLE, list.visibility)
        val adapter = list.adapter!!
        assertEquals(2, adapter.itemCount)
        @Suppress("UNCHECKED_CAST")
        val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Binds position 0 by hand through the adapter with view type 0; "java" there, though
        // added second, shows that the newest search heads the list.
        val first = rows.onCreateViewHolder(list, 0).also { rows.onBindViewHolder(it, 0) }
        assertEquals("java", first.itemView.findViewById<TextView>(R.id.rowTitle).text.toString())

        // Two characters or fewer: nothing is searched, nothing is stored.
        val edit = activity.findViewById<AppCompatEditText>(R.id.edt_search)
        edit.setText("ab")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The store keeps insertion order, kotlin then java, and "ab" was not added to it.
        assertEquals(listOf("kotlin", "java"), session.getRecentSearchSet().toList())
    }
}
