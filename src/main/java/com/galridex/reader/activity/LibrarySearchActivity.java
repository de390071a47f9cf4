/*
 * Runs a library search screen in one of two modes, picked by the SEARCH_MODE intent extra: four
 * result tabs (all, chapters, courses, packages), or a single live-sessions tab when the extra is
 * 1. Text typed into the search field is searched on the keyboard's search action or when a
 * recent-search suggestion is tapped. In four-tab mode the query is saved to the session's recent
 * list and sent to the view model. In live-session mode it is passed straight to the webinar
 * fragment. The view model's tab-name and no-results LiveData then pick the tab and toggle the
 * empty view. The showAllTabs flag and the cached fragment fields are shared by the activity and
 * its inner pager adapter, and nearly every method branches on that flag.
 */
package com.galridex.reader.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quinny898.library.persistentsearch.SearchResult;
import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.learn.reader.R;
import com.galridex.reader.adapters.SearchSuggestionAdapter;
import com.galridex.reader.fragments.AllFragment;
import com.galridex.reader.fragments.ChaptersFragment;
import com.galridex.reader.fragments.WebinarSearchFragment;
import com.galridex.reader.fragments.CourseSearchFragment;
import com.galridex.reader.fragments.PackagesFragment;
import com.galridex.reader.home.activities.BaseActivity;
import com.galridex.reader.utility.SessionUtility;
import com.galridex.reader.utility.ArgumentKeys;
import com.galridex.reader.utility.WindowInsetsUtils;
import com.galridex.reader.utility.GenUtil;
import com.galridex.reader.viewmodels.LibrarySearchViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class LibrarySearchActivity extends BaseActivity {

    private LibrarySearchViewModel searchViewModel;
    private AppCompatEditText searchEditText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ConstraintLayout emptyView;
    private LinearLayoutCompat mainLayout;
    private AppCompatTextView recentSearchesText;
    private View viewDivider;
    private RecyclerView suggestionsRecycler;
    private AppCompatImageButton clearButton;
    private AppCompatImageButton backButton;

    /**
     * Indexed by tab position in setupTabs, so its length must equal the pager's count: four
     * titles with all tabs, one in live-session mode.
     */
    private String[] tabTitles;
    /**
     * Filled lazily by the pager adapter's getItem and reused afterwards, so each position builds
     * its fragment once per activity instance.
     */
    private AllFragment allResultsFragment;
    private ChaptersFragment chaptersFragment;
    private CourseSearchFragment coursesFragment;
    private PackagesFragment packagesFragment;
    private WebinarSearchFragment liveSessionsFragment;

    private SessionUtility session;
    private ApplicationLevel app;
    // False when the screen only searches live sessions (single tab)
    private Boolean showAllTabs = true;

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        GenUtil.INSTANCE.hideKeyboard(this, searchEditText);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_search);
        WindowInsetsUtils.setupEdgeToEdgeInsetPadding(this, (FrameLayout) findViewById(R.id.rootLayout), false);
        app = ApplicationLevel.getInstance();
        session = SessionUtility.getInstance(app);
        // getIntExtra falls back to 0, so a missing extra or any value other than 1 keeps the
        // four-tab mode.
        if (getIntent().getIntExtra(ArgumentKeys.SEARCH_MODE, 0)==1) {
            showAllTabs = false;
        }
        // Titles are built before setupTabs runs because that method reads tabTitles for each tab
        // it decorates.
        if (showAllTabs) {
            tabTitles = new String[]{
                    app.getLocalizedString(R.string.all_tab, "all_tab"),
                    app.getLocalizedString(R.string.chapter_tab, "chapters_tab"),
                    app.getLocalizedString(R.string.courses, "courses"),
                    app.getLocalizedString(R.string.packages_tab, "packages_tab")
            };
        }else {
            tabTitles = new String[]{
                    app.getLocalizedString(R.string.live_sessions, "live_sessions")
            };
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        searchViewModel = viewModelProvider.get(LibrarySearchViewModel.class);
        searchEditText = findViewById(R.id.edt_search);
        viewPager = findViewById(R.id.view_pager);
        emptyView = findViewById(R.id.clEmptyView);
        mainLayout = findViewById(R.id.llMain);
        recentSearchesText = findViewById(R.id.txt_recent_searches);
        suggestionsRecycler = findViewById(R.id.rv_suggestions);
        clearButton = findViewById(R.id.ib_clear_search);
        backButton = findViewById(R.id.ib_back);
        viewDivider = findViewById(R.id.viewDivider);
        recentSearchesText.setText(app.getLocalizedString(R.string.your_recent_searches, "your_recent_searches"));
        // Listeners are attached before recent searches load. loadRecentSearches runs after
        // setupTabs because in four-tab mode it calls resetToFirstTab, which needs tab 0 to exist.
        setupListeners();
        setupTabs();
        searchEditText.requestFocus();
        GenUtil.INSTANCE.showKeyboard(searchEditText, this);
        loadRecentSearches();
        observeViewModel();
    }

    private void setupListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (showAllTabs) {
                    if (s.toString().isEmpty()) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                        setResultsVisibility(View.VISIBLE);
                    }
                    setSearchMode(false);
                }else {
                    if (s.toString().isEmpty()) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);
        clearButton.setOnClickListener(this::onClearClick);
        backButton.setOnClickListener(this::onBackClick);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft keyboards usually pass a null event. The ACTION_DOWN check means a hardware key's
        // down/up pair fires one search, not two. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            performSearch();
            return true;
        }
        return false;
    }

    private void onClearClick(View v) {
        clearSearch();
    }

    private void onBackClick(View v) {
        GenUtil.INSTANCE.hideKeyboard(this, searchEditText);
        // Closing is delayed 100 ms on the main looper, after the request to hide the keyboard.
        new Handler(Looper.getMainLooper()).postDelayed(this::closeScreen, 100);
    }

    private void closeScreen() {
        finish();
    }

    private void performSearch() {
        String query = searchEditText.getText().toString();
        // Only queries of three or more characters run; "ab" is ignored without feedback. Passing
        // GONE hides the suggestions and, in four-tab mode, shows the pager and tabs.
        if (query.length() > 2) {
            setResultsVisibility(View.GONE);
            GenUtil.INSTANCE.hideKeyboard(this, searchEditText);
            if (showAllTabs) {
                // The query is saved before fetching. Results and tab changes come back through
                // the LiveData observed in observeViewModel.
                session.addRecentSearchCourse(query);
                searchViewModel.fetchCourseSearch(query);
            }else {
                // Relies on the pager having already created or restored the fragment through
                // instantiateItem; until then this field is null.
                liveSessionsFragment.searchWebinars(query);
                session.addRecentSearchWebinar(query);
            }
        }
    }

    private void clearSearch() {
        // The empty view is hidden first. setText("") then fires afterTextChanged, which hides the
        // clear button, before the keyboard and recent list are restored.
        setSearchMode(false);
        searchEditText.setText("");
        searchEditText.requestFocus();
        GenUtil.INSTANCE.showKeyboard(searchEditText, this);
        loadRecentSearches();
    }

    private void loadRecentSearches() {
        List<SearchResult> suggestions = new ArrayList<>();
        if (showAllTabs) {
            // A LinkedHashSet iterates in insertion order, so reversing the copy puts the most
            // recently inserted queries first.
            LinkedHashSet<String> recent = session.getRecentSearchSet();
            ArrayList<String> recentSearchArrays = new ArrayList<>(recent);
            Collections.reverse(recentSearchArrays);
            for (String s : recentSearchArrays) {
                // Adds a title only if an equal one is not already in the list.
                if (!containsQuery(suggestions, s)) suggestions.add(new SearchResult(s));
            }
            // In four-tab mode the list area is made visible even when there are no entries, which
            // also hides the pager. The adapter is only replaced when there is something to show.
            if (!suggestions.isEmpty()) {
                setResultsVisibility(View.VISIBLE);
                SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(this, suggestions, true);
                suggestionsRecycler.setAdapter(adapter);
            } else {
                setResultsVisibility(View.VISIBLE);
            }
        }else {
            // Webinar searches are listed in the order the session returns them, with no reversal
            // or duplicate check.
            for (String query : session.getWebinarRecentSearches()) {
                suggestions.add(new SearchResult(query));
            }
            if (suggestions.size() > 0) {
                setResultsVisibility(View.VISIBLE);
                SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(this, suggestions, true);
                suggestionsRecycler.setAdapter(adapter);
            } else {
                // With no saved webinar searches the list and its heading are hidden, leaving the
                // single pager page in view.
                setResultsVisibility(View.GONE);
            }
        }
    }

    private void setupTabs() {
        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        // setupWithViewPager creates one tab per pager page, titled from getPageTitle. The loop
        // below then replaces each tab's view with the custom layout.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tab.setText(tabTitles[i]);
            tab.setTypeface(ResourcesCompat.getFont(this, R.font.manrope_bold));
            // Tab 0 starts in the primary colour because it is the one selected first. The
            // listener below swaps colours as the selection moves.
            if (i == 0) {
                tab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                tab.setTextColor(ContextCompat.getColor(this, R.color.colorNeutral10));
            }
            tabLayout.getTabAt(i).setCustomView(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The title is found by the tab id inside the tab's own view, not by keeping the
                // inflated TextView.
                TextView title = (TextView) tab.view.findViewById(R.id.tab);
                title.setTextColor(ContextCompat.getColor(LibrarySearchActivity.this, R.color.colorNeutral10));
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView title = (TextView) tab.view.findViewById(R.id.tab);
                title.setTextColor(ContextCompat.getColor(LibrarySearchActivity.this, R.color.colorPrimary));
            }
        });
        // The no-argument Handler uses the current thread's looper, the main one in onCreate, to
        // move the pager to page 0 after 100 ms.
        new Handler().postDelayed(this::selectAllTab, 100);
    }

    private void selectTab(String tabName) {
        // Names map to fixed indices. In live-session mode getTabCount is 1, so "Courses" (index
        // 2) fails the bounds check and nothing changes. Any unknown name maps to 0, which still
        // passes.
        int index = getTabIndexByTitle(tabName);
        if (index >= 0 && index < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
                viewPager.setCurrentItem(index, true);
            }
        }
    }

    private int getTabIndexByTitle(String title) {
        switch (title) {
            // Matching is on these exact, case-sensitive strings, not on the localized tab titles.
            // Every other value falls through to index 0.
            case "Chapters": return 1;
            case "Courses": return 2;
            case "Packages": return 3;
            default: return 0;
        }
    }

    private void selectAllTab() {
        viewPager.setCurrentItem(0);
    }

    private void resetToFirstTab() {
        // Selecting tab 0 as well as scrolling the pager fires the selected listener, so the tab
        // colours follow.
        viewPager.setCurrentItem(0, true);
        tabLayout.getTabAt(0).select();
    }

    private void observeViewModel() {
        // Each tab name emitted by the view model is routed through selectTab, so it is
        // bounds-checked before use.
        searchViewModel.getTabName().observe(this, query -> selectTab(query));

        searchViewModel.getTabName().observe(this, result -> selectTab(result));

        // True switches to the empty view. False restores the lists only if the empty view was
        // showing (see setSearchMode).
        searchViewModel.getNoResults().observe(this, noResults -> setSearchMode(noResults));
    }

    private void setSearchMode(Boolean isSearching) {
        // When isSearching is false and the empty view is already gone, nothing changes. Typing
        // therefore does not force the pager back into view over the suggestion list.
        if (isSearching || emptyView.getVisibility() != View.GONE) {
            if (isSearching) {
                emptyView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                suggestionsRecycler.setVisibility(View.GONE);
                recentSearchesText.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                suggestionsRecycler.setVisibility(View.VISIBLE);
                recentSearchesText.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    // Toggles the recent-searches list; with all tabs, the pager is shown only while the list is hidden
    private void setResultsVisibility(int visibility) {
        if (showAllTabs) {
            if (visibility == View.VISIBLE) {
                // Showing the list first resets the pager to tab 0, so the next search opens on
                // the first tab.
                resetToFirstTab();
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
            }
            suggestionsRecycler.setVisibility(visibility);
            recentSearchesText.setVisibility(visibility);
        }else {
            // In live-session mode only the suggestion list and its heading toggle. The pager and
            // tabs keep their visibility.
            suggestionsRecycler.setVisibility(visibility);
            recentSearchesText.setVisibility(visibility);
        }
    }

    /**
     * The one-argument FragmentStatePagerAdapter constructor is used. Every page fragment gets
     * IS_EMBEDDED set to true in its arguments.
     */
    class SearchPagerAdapter extends FragmentStatePagerAdapter {
        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // The default label shares the case-0 body, so any position outside 1 to 3 returns the
            // all-results fragment.
            if (showAllTabs) {
                switch (i) {
                    case 0:
                    default:
                        if (allResultsFragment == null) {
                            allResultsFragment = new AllFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(ArgumentKeys.IS_EMBEDDED, true);
                            allResultsFragment.setArguments(bundle);
                        }
                        return allResultsFragment;
                    case 1:
                        if (chaptersFragment == null) {
                            chaptersFragment = new ChaptersFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(ArgumentKeys.IS_EMBEDDED, true);
                            chaptersFragment.setArguments(bundle);
                        }
                        return chaptersFragment;
                    case 2:
                        if (coursesFragment == null) {
                            coursesFragment = new CourseSearchFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(ArgumentKeys.IS_EMBEDDED, true);
                            coursesFragment.setArguments(bundle);
                        }
                        return coursesFragment;
                    case 3:
                        if (packagesFragment == null) {
                            packagesFragment = new PackagesFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(ArgumentKeys.IS_EMBEDDED, true);
                            packagesFragment.setArguments(bundle);
                        }
                        return packagesFragment;
                }
            }else {
                // Live-session mode has a single page, so every position yields the webinar
                // fragment.
                switch (i) {
                    case 0:
                    default:
                        if (liveSessionsFragment == null) {
                            liveSessionsFragment = new WebinarSearchFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(ArgumentKeys.IS_EMBEDDED, true);
                            liveSessionsFragment.setArguments(bundle);
                        }
                        return liveSessionsFragment;
                }
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The FragmentManager may hand back a fragment it restored from saved state without
            // calling getItem. Reassigning the field keeps it pointing at the instance actually
            // shown.
            Object item = super.instantiateItem(container, position);
            if (item instanceof WebinarSearchFragment) {
                liveSessionsFragment = (WebinarSearchFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must agree with the length of tabTitles, or setupTabs would index past the array or
            // leave tabs undecorated.
            return showAllTabs ? 4 : 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles name the tabs that setupWithViewPager creates, before setupTabs swaps
            // in the custom views built from tabTitles.
            if (showAllTabs) {
                switch (position) {
                    case 0:
                    default:
                        return app.getLocalizedString(R.string.all_tab, "all_tab");
                    case 1:
                        return app.getLocalizedString(R.string.chapter_tab, "chapter_tab");
                    case 2:
                        return app.getLocalizedString(R.string.courses, "courses");
                    case 3:
                        return app.getLocalizedString(R.string.packages_tab, "packages_tab");
                }
            }else {
                switch (position) {
                    case 0:
                        return app.getLocalizedString(R.string.live_sessions, "live_sessions");
                    // With a count of one only position 0 is normally requested, so this branch is
                    // reached only for other positions.
                    default:
                        return app.getLocalizedString(R.string.courses, "courses");
                }
            }
        }
    }

    private boolean containsQuery(List<SearchResult> suggestions, String query) {
        // An exact, case-sensitive comparison of titles, scanned linearly over the entries added
        // so far.
        for (SearchResult s : suggestions) {
            if (s.title.equals(query)) return true;
        }
        return false;
    }

    /**
     * Puts the suggestion in the field with the cursor at its end, then runs the normal search.
     * setText first fires afterTextChanged, which in four-tab mode shows the list; performSearch
     * then hides it. Suggestions shorter than three characters only fill the field.
     */
    public void onSuggestionsClick(SearchResult suggestion) {
        GenUtil.INSTANCE.hideKeyboard(this, searchEditText);
        searchEditText.setText(suggestion.title);
        searchEditText.setSelection(suggestion.title.length());
        performSearch();
    }
}
