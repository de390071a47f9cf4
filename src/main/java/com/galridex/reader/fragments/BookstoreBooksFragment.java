/*
 * Shows a grid of a store package's courses or eBooks and keeps them in a static list that every
 * instance shares. onActivityCreated reads the item type, binds an adapter to that shared list,
 * and starts LoadBooksTask only when the list is empty. The task turns the JSON "data" array into
 * BookEntity objects off the main thread, and onPostExecute appends them and refreshes the
 * adapter. onDestroyView empties the shared list and cancels the task, so the next view fetches
 * again.
 */
package com.galridex.reader.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridex.learn.reader.R2;
import com.galridex.reader.activity.StorePackageDetailActivity;
import com.galridex.reader.adapters.BookAdapter;
import com.galridex.reader.entities.BookEntity;
import com.galridex.reader.network.ApiClient;
import com.galridex.reader.network.ApiResponse;
import com.galridex.reader.utility.AppConfig;
import com.galridex.reader.utility.ApiUrlProvider;
import com.galridex.reader.utility.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookstoreBooksFragment extends Fragment {

    /**
     * Set in onAttach and later passed to the adapter as its context.
     */
    public Activity activity;

    /**
     * Read from the "ITEM_TYPE" argument and compared case-insensitively with "courses" and
     * "eBooks" to pick both the URL and the JSON fields.
     */
    private String itemType; // the fragment launched for either courses or books

    public RecyclerView booksRecyclerView;
    public ProgressBar progressBar;

    private BookAdapter adapter;
    /**
     * Copied from the activity's static field when this fragment instance is constructed, not when
     * the load starts.
     */
    String packageId = StorePackageDetailActivity.currentPackageId;

    /**
     * Because it is static, a list that is not empty when a view is created is shown as it is, and
     * no network load starts.
     */
    public static ArrayList<BookEntity> books = new ArrayList<>();
    LoadBooksTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.Layout2.bookstore_books_fragment, container, false);
        booksRecyclerView = view.findViewById(R2.Id2.bs_books_gridview);
        progressBar = view.findViewById(R2.Id2.bookstore_progress_bar);
        // The column count comes from an integer resource rather than a constant.
        booksRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R2.Integers2.assessment_catagory_columns)));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("ITEM_TYPE")) {
                itemType = args.getString("ITEM_TYPE");
            }
        }
        // The adapter gets the shared list itself, so it shows whatever is already cached.
        adapter = new BookAdapter(activity, books, itemType);
        booksRecyclerView.setAdapter(adapter);
        if(books.size()==0) {
            loadTask = new LoadBooksTask();
            loadTask.execute(packageId);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        booksRecyclerView = null;
        // Clearing the list here makes the next onActivityCreated see it empty and load again.
        books.clear();
        if(loadTask != null){
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    /**
     * The String result is always null; parsed items travel through the loaded field, which is
     * filled in doInBackground and read only afterwards in onPostExecute on the main thread.
     */
    private class LoadBooksTask extends AsyncTask<String, Void, String> {

        private final ArrayList<BookEntity> loaded = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {

            // This starting value is kept if executeGet throws, and the status check below then
            // decides whether anything is parsed.
            ApiResponse response = new ApiResponse("", AppUtils.ERROR_TYPE_NONE);
            String serviceURL = null;
            HashMap<String, String> serviceParams = new HashMap<>();
            if (itemType.equalsIgnoreCase("courses")) {
                // For example, params[0] "42" with item type "courses" gives
                // "/packages/42/courses".
                serviceURL = "/packages/" + params[0] + "/courses";
            } else if (itemType.equalsIgnoreCase("eBooks")) {
                serviceURL = "/packages/" + params[0] + "/books";
            }
            try {
                response = ApiClient.executeGet(serviceURL, serviceParams);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a 200 response is parsed; any other status leaves the loaded list empty.
            if (response.getStatusCode() == 200) {
                String jsonResponse = response.getBody();
                try {
                    JSONObject json = new JSONObject(jsonResponse);
                    JSONArray data = json.getJSONArray("data");

                    // A JSONException on any item stops the loop; items added before it stay in
                    // the loaded list.
                    for (int i = 0; i < data.length(); i++) {
                        BookEntity entity = new BookEntity();
                        JSONObject item = data.getJSONObject(i);
                        // Title and most other fields sit in the nested "galridex:resource"
                        // object.
                        JSONObject resource = item.getJSONObject("galridex:resource");
                        entity.setTitle(resource.getString("galridex:title"));
                        if (itemType.equalsIgnoreCase("courses")) {
                            // Courses take their id from the item's "_id", and the same id builds
                            // the cover URL as base URL + "courses/" + id + "/cover".
                            entity.setBookId(item.getString("_id"));
                            // optString falls back to "" for a missing key, while a missing key
                            // read with getString throws and ends the loop.
                            entity.setPublisher(resource.optString("galridex:subject-category", ""));
                            entity.setThumbnailUrl(ApiUrlProvider.INSTANCE.getServiceUrl(AppConfig.BASE_URL.name()) + "courses/" + item.getString("_id") + "/cover");
                        } else if (itemType.equalsIgnoreCase("eBooks")) {
                            entity.setBookId(resource.getString("id"));
                            entity.setAuthor(resource.optString("galridex:authors", ""));
                            entity.setPublisher(resource.optString("galridex:publisher", ""));
                            entity.setThumbnailUrl(ApiUrlProvider.INSTANCE.getServiceUrl(AppConfig.BASE_URL.name()) + "books/" + resource.getString("id") + "/cover");
                        }
                        // Every item gets the price "0".
                        entity.setPrice("0");

                        loaded.add(entity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Appends instead of replacing, so the list grows from whatever it already holds.
            books.addAll(loaded);
            // The adapter is refreshed only when at least one book is present.
            if (books != null && books.size() > 0)
                adapter.updateBooks(books);
        }
    }
}
