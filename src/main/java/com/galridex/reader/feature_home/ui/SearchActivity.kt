/*
 * Drives a search screen in which edits to the text field pass through a debounced, trimmed and
 * de-duplicated stream into loadAutoSuggestData. That method either shows locally stored default
 * suggestions or asks the view model for suggestions, with the request chosen by fromTab. The view
 * model's suggestion state is collected by SearchSuggestionCollector, which is given this
 * activity. Tapping a suggestion, or launching with PRE_SEARCH_QUERY, calls doSearch, which builds
 * the results pager on first use and updates it afterwards. The text watcher is kept as a view tag
 * so that a suggestion click can detach it while the chosen title is written into the field.
 */
package com.galridex.reader.feature_home.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.quinny898.library.persistentsearch.SearchResult
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivitySearchBinding
import com.galridex.reader.adapters.SearchPagerAdapter
import com.galridex.reader.adapters.SearchSuggestionAdapter
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    /**
     * Created by the first doSearch and reused afterwards; null means no search has run yet.
     */
    private var mAdapter: SearchPagerAdapter? = null

    // Hilt view model
    private val searchViewModel: SearchViewModel by viewModels()


    /**
     * Holds the FROM_TAB extra, matched case-insensitively against COMMUNITY, BOOKMARKS and
     * AFFILIATE; it must be set before doSearch or loadAutoSuggestData run, and when empty both
     * take their default paths.
     */
    var fromTab: String = ""

    lateinit var binding: ActivitySearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mApp = ApplicationLevel.getInstance()
        // FLAG_SECURE keeps the window content out of screenshots when the app-level setting is
        // on.
        if (mApp.isScreenshotSecurityEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.setupEdgeToEdgeInsetPadding(binding.rootLayout, false)
        binding.defaultExamplesLabel.text =
            mApp.getLocalizedString(R.string.recent_searches, "recent_searches")


        val intent = intent
        if (intent != null) {
            fromTab = intent.getStringExtra("FROM_TAB") ?: ""
            // A preset query fills the field and searches at once with no filter; this setText
            // runs before observeData attaches the watcher, so it does not fetch suggestions
            // itself.
            if (intent.hasExtra("PRE_SEARCH_QUERY")) {
                val preQuery = intent.getStringExtra("PRE_SEARCH_QUERY")
                binding.edtSearch.setText(preQuery)
                doSearch(preQuery ?: "", null)
            } else {
                // Without a preset query, each named tab only gets its own hint, and just the
                // default case preloads suggestions for an empty query.
                when (fromTab.uppercase(Locale.ROOT)) {
                    "COMMUNITY" -> binding.edtSearch.hint = mApp.getLocalizedString(
                        R.string.search_in_discussion_hint,
                        "search_in_discussion_hint"
                    )

                    "BOOKMARKS" -> binding.edtSearch.hint =
                        mApp.getLocalizedString(R.string.bookmark_search_hint, "bookmark_search_hint")

                    "AFFILIATE" -> binding.edtSearch.hint =
                        mApp.getLocalizedString(R.string.course_search_hint, "course_search_hint")

                    else -> loadAutoSuggestData("")
                }
            }
        }

        // UI listeners
        binding.imgBack.setOnClickListener {
            GenUtil.hideKeyboard(this, binding.edtSearch)
            // The 100 ms delay gives the keyboard time to close before the activity finishes.
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 100)
        }

        // Clearing the field emits an empty string, which after the debounce loads the default
        // suggestions on every tab except affiliate.
        binding.imgCross.setOnClickListener { binding.edtSearch.setText("") }

        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                GenUtil.hideKeyboard(this@SearchActivity, binding.edtSearch)
            }
            // Returning false leaves the IME's default handling in place; suggestions come from
            // the text stream, not from this action.
            false
        }

        observeData()
    }

    /**
     * selectedResultFilter is a clicked suggestion's id; on first creation only the bookmarks tab
     * uses it, and later calls pass it to updateSearch.
     */
    private fun doSearch(query: String, selectedResultFilter: String?) {
        if (mAdapter != null) {
            // the adapter already exists, pass it the new query
            mAdapter?.updateSearch(query, selectedResultFilter)
        } else {
            mAdapter = SearchPagerAdapter(supportFragmentManager, this, query, fromTab)
            if (fromTab.equals("COMMUNITY", ignoreCase = true)) {
                mAdapter?.setCommunityExtras(intent.extras) // hands the intent's extras to the adapter
            }
            if (fromTab.equals("BOOKMARKS", ignoreCase = true)) {
                mAdapter?.setBookmarkQuery(selectedResultFilter)
            }
            binding.searchResultsViewPager.adapter = mAdapter
            binding.slidingTabs.setupWithViewPager(binding.searchResultsViewPager)
        }
        // Tabs are hidden when the pager has exactly one page.
        if (mAdapter?.count == 1) {
            // no need to show the tabs
            binding.slidingTabs.visibility = View.GONE
        }
        binding.searchResultsContainer.visibility = View.VISIBLE

    }

    private fun observeData() {
        lifecycleScope.launch {
            searchViewModel.searchSuggestionState.collect(
                SearchSuggestionCollector(this@SearchActivity)
            )
        }
        lifecycleScope.launch {
            // Example: typing "abc " quickly yields one value after 500 ms of quiet, trimmed to
            // "abc"; a later "abc" is dropped by distinctUntilChanged, and collectLatest cancels
            // unfinished handling when a newer query arrives. The first flowOn keeps watcher
            // registration on the main thread.
            binding.edtSearch.textChanges()
                .flowOn(Dispatchers.Main)
                .debounce(500)
                .map { text -> text.trim() }
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .collectLatest { query -> loadAutoSuggestData(query) }
        }
    }


    /**
     * The tag key R.id.edt_search lets addWatcher and removeWatcher find the same watcher instance
     * later.
     */
    private fun setTextWatcher(edt: AppCompatEditText, watcher: TextWatcher) {
        edt.setTag(R.id.edt_search, watcher)
    }

    private fun getTextWatcher(edt: AppCompatEditText): TextWatcher? {
        return edt.getTag(R.id.edt_search) as? TextWatcher
    }

    // Emits the text on every change; the watcher is stored as a tag so it can be detached temporarily
    fun AppCompatEditText.textChanges(): Flow<String> = callbackFlow {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // trySend does not suspend; if the channel cannot take the value, that change is
                // dropped.
                trySend(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        setTextWatcher(this@textChanges, watcher)
        addTextChangedListener(watcher)
        // Detaches the watcher when the collecting coroutine is cancelled, such as when
        // lifecycleScope ends.
        awaitClose { removeTextChangedListener(watcher) }
    }

    internal fun hideSearchContainer() {
        binding.searchResultsContainer.visibility = View.INVISIBLE
    }

    internal fun loadAutoSuggestData(query: String) {

        val features = ArrayList<SearchResult>()
        val sessionUtility = SessionUtility.getInstance(this)
        val isAffiliate = fromTab.equals("AFFILIATE", ignoreCase = true)
        val isBookmarks = fromTab.equals("BOOKMARKS", ignoreCase = true)
        // An empty query on any tab but affiliate shows the comma-separated defaultSearchSuggest
        // setting, so "a,b" becomes two rows with the history icon; if the setting is empty, the
        // request still goes to the view model with an empty query.
        if (query.isEmpty() && !isAffiliate) {
            val defaultSuggestions = sessionUtility.getOrgString("defaultSearchSuggest")!!
            if (defaultSuggestions.isNotEmpty()) {
                val defaultSearches = defaultSuggestions.split(",")
                defaultSearches.forEach { default ->
                    val drawable = resources.getDrawable(R.drawable.ic_history, null)

                    features.add(SearchResult(default, drawable))
                }
                showSearchSuggestions(features)
                return
            }
        }


        // request the suggestions through the view model
        val queryParams: MutableMap<String, String> =
            HashMap() // query parameters for the suggestion request

        // This base type is replaced only in the affiliate branch; bookmarks and the default
        // branch keep courses or eBooks.
        if (sessionUtility.isStoreOrCourseFeatureEnabled) {
            queryParams["type"] = "courses"
        } else {
            queryParams["type"] = "eBooks"
        }

        when {
            isAffiliate -> {
                queryParams["type"] = "course"
                queryParams["key"] = "galridex:resource.galridex:title"
                // Queries are lowercased with Locale.ROOT so the request does not depend on the
                // device locale.
                queryParams["value"] = query.lowercase(Locale.ROOT)
                searchViewModel.getAffiliateSuggestions(queryParams)
            }

            isBookmarks -> {
                queryParams["name"] = query.lowercase(Locale.ROOT)
                searchViewModel.getBookmarkSuggestions(queryParams)
            }

            else -> {
                queryParams["query"] = query.lowercase(Locale.ROOT)
                val orgId = mApp.orgId
                val suggestionIcon = ContextCompat.getDrawable(this, R.drawable.ic_history)!!
                searchViewModel.getSuggestions(orgId, queryParams, suggestionIcon)
            }
        }
    }

    /**
     * The suggestion list replaces any visible results; the empty-field check drives both the
     * recent-searches label and the adapter's mode, and an empty list shows the localized
     * no-results layout.
     */
    internal fun showSearchSuggestions(searchResults: ArrayList<SearchResult>) {
        binding.searchProgress.visibility = View.GONE
        binding.searchResultList.visibility = View.VISIBLE
        // New suggestions replace the results of an earlier search.
        hideSearchContainer()

        val isEditTextEmpty = binding.edtSearch.text.isNullOrEmpty()

        binding.defaultExamplesLabel.visibility = if (isEditTextEmpty) View.VISIBLE else View.GONE

        val adapter = SearchSuggestionAdapter(
            this,
            searchResults,
            isEditTextEmpty
        )

        binding.searchResultList.adapter = adapter

        if (searchResults.isEmpty()) {
            binding.layoutNoresult.txtNoResultTitle.text =
                mApp.getLocalizedString(
                    R.string.no_results_found,
                    "no_results_found"
                )
            binding.layoutNoresult.txtNoResultMessage.text =
                mApp.getLocalizedString(
                    R.string.we_couldnt_find_what_youre_looking_for,
                    "we_couldnt_find_what_youre_looking_for"
                )
            binding.layoutNoresult.noResultsLyt.visibility = View.VISIBLE
        } else {
            binding.layoutNoresult.noResultsLyt.visibility = View.GONE
        }
    }

    /**
     * The progress indicator and the clear button swap, so only one is visible at a time.
     */
    fun showHideProgress(show: Boolean) {
        if (show) {
            binding.searchProgress.visibility = View.VISIBLE
            binding.imgCross.visibility = View.GONE
        } else {
            binding.searchProgress.visibility = View.GONE
            binding.imgCross.visibility = View.VISIBLE
        }
    }

    /**
     * The watcher is removed while the title is written so this change starts no suggestion fetch;
     * the cursor moves to the end, then the search runs with the suggestion id as its filter.
     */
    fun onSuggestionsClick(searchResult: SearchResult) {
        binding.searchResultList.visibility = View.GONE
        val edt = binding.edtSearch
        edt.removeWatcher()
        edt.setText(searchResult.title)
        edt.setSelection(searchResult.title.length)
        edt.addWatcher()
        doSearch(searchResult.title, searchResult.id)
    }

    /**
     * Does nothing when no watcher is tagged yet, which is the case before textChanges is first
     * collected.
     */
    fun AppCompatEditText.addWatcher() {
        val watcher = getTextWatcher(this)
        watcher?.let { addTextChangedListener(it) }
    }


    fun AppCompatEditText.removeWatcher() {
        val watcher = getTextWatcher(this)
        watcher?.let { removeTextChangedListener(it) }
    }

}
