/*
 * Lists blog posts, opens a free post in a detail screen, and offers a membership sheet for a
 * premium post. The list comes from the fragment arguments; in favorites mode, loadBlogs instead
 * loads it in the background from BlogRepository and pushes the result to the adapter. The static
 * needsRefresh flag is shared by every instance, and setUserVisibleHint and onResume each clear it
 * before reloading, so a pending refresh runs once. The adapter is created in onActivityCreated
 * from the arguments, and loadBlogs relies on it being there.
 */
package com.galridex.reader.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.learn.reader.R2;
import com.galridex.reader.activity.NewsDetailActivity;
import com.galridex.reader.adapters.RssItemAdapter;
import com.galridex.reader.entities.RSSItem;
import com.galridex.reader.home.fragments.MembershipBottomSheetFragment;
import com.galridex.reader.utility.AmplitudeUtils;
import com.galridex.reader.utility.SessionUtility;

import java.util.ArrayList;

import blog.BlogRepository;

public class BlogListFragment extends Fragment
        implements RssItemAdapter.OnRssItemClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutCompat emptyLayout;
    private AppCompatTextView emptyMessage;
    private ProgressBar footerProgress;
    private ProgressBar loadingProgress;
    private RssItemAdapter rssAdapter;
    private boolean favoritesOnly = false;
    /**
     * Static, so setting it once affects every instance of this fragment.
     */
    public static boolean needsRefresh = false;

    private ArrayList<RSSItem> items = new ArrayList();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // BLOG_ITEM_LIST supplies the list and IS_FAV selects favorites mode; the adapter and
            // layout manager are set up only when arguments exist.
            items = (ArrayList<RSSItem>) bundle.getSerializable("BLOG_ITEM_LIST");
            favoritesOnly = bundle.getBoolean("IS_FAV");
            rssAdapter = new RssItemAdapter(getActivity(), items, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(rssAdapter);
        }
        // Favorites mode skips the empty-state check here, because loadBlogs sets it after
        // loading.
        if (favoritesOnly) {
            loadBlogs();
        } else {
            if (items.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyMessage.setText(R2.ConsentStrings.blogs_aren_t_available_yet);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only for a visible favorites page with a pending refresh; clearing the flag
        // first keeps onResume from loading again.
        if (isVisibleToUser && favoritesOnly && needsRefresh) {
            needsRefresh = false;
            loadBlogs();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R2.Layout2.rss_item_list, container, false);
        recyclerView = (RecyclerView) layoutView.findViewById(R2.Id2.rss_item_list);
        emptyLayout = (LinearLayoutCompat) layoutView.findViewById(R2.Id2.ll_empty);
        emptyMessage = (AppCompatTextView) emptyLayout.findViewById(R2.Id2.txt_error_message);
        footerProgress = layoutView.findViewById(R2.Id2.news_feed_footer_progress_bar);
        loadingProgress = layoutView.findViewById(R2.Id2.rss_progress_bar);
        return layoutView;
    }

    @Override
    public void onRssItemClicked(RSSItem item, boolean isPremium) {
        ApplicationLevel applicationLevel = ApplicationLevel.getInstance();
        SessionUtility sessionUtility = SessionUtility.getInstance(ApplicationLevel.getInstance());
        // Clicks do nothing when the user is not logged in.
        if (sessionUtility.isLoggedIn()) {
            if (!isPremium) {
                String mURL = item.getLink();
                // Session values are appended as query parameters only when both blog flags are
                // on; the log line still prints the link without them.
                if (sessionUtility.isBlogLoginEnabled() && sessionUtility.isBlogAuthParamsEnabled()) {
                    mURL = mURL + "?authToken=" + applicationLevel.getAuthToken() + "&userId=" + applicationLevel.getUserId() + "&orgId=" + applicationLevel.getOrgId() + "&mobile=mobile";
                }
                Log.d("mURL", "handleAppLinks: " + item.getLink());
                Intent newsDetailActivity = new Intent(getActivity(), NewsDetailActivity.class);
                // A new RSSItem carries the possibly extended URL, so the clicked item itself is
                // not changed.
                newsDetailActivity.putExtra("ITEM", new RSSItem(item.getTitle(), mURL, item.getPubDate(), item.isPremium()));
                newsDetailActivity.putExtra("IS_FROM_BLOG", true);
                startActivity(newsDetailActivity);
            } else {
                // Premium posts open the membership sheet tagged "blog" and log the same source;
                // the sheet is shown only while an activity is attached.
                DialogFragment membership = MembershipBottomSheetFragment.Companion.newInstance("blog", null, false);
                AmplitudeUtils.INSTANCE.logMembershipDetails("blog");
                if (getActivity() != null) {
                    membership.show(getActivity().getSupportFragmentManager(), "membership_sheet_tag");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (favoritesOnly) {
            if (needsRefresh) {
                needsRefresh = false;
                // A visible loading bar means a load is already running, so no second one starts.
                if (loadingProgress.getVisibility() != View.VISIBLE)
                    loadBlogs();
            }
        }
    }

    public void loadBlogs() {

        AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... strings) {

                // Returns "false" when detached; onPostExecute then hides the bars and leaves the
                // empty view as it was.
                if (getActivity() == null) {
                    return "false";
                }
                // items is reassigned on the background thread and read again in onPostExecute on
                // the main thread.
                items = BlogRepository.getFavoriteBlogs(getActivity());

                if (items.size() > 0) {
                    return "true";
                } else {
                    return "no_data";
                }
            }

            @Override
            protected void onPostExecute(String s) {
                loadingProgress.setVisibility(View.GONE);
                footerProgress.setVisibility(View.GONE);
                if (items != null) {
                    rssAdapter.setItems(items);
                }
                if (s.equals("no_data")) {
                    emptyMessage.setText(R2.ConsentStrings.blogs_aren_t_available_yet);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else if (s.equals("true")) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                footerProgress.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
            }
        };

        // execute uses the default serial executor, and the three nulls fill the Void varargs.
        asyncTask.execute(null, null, null);
    }

}
