/*
 * Shows a book's saved highlights and notes as a list, deletes one on request, and hands a tapped
 * one back to the hosting activity. LoadAnnotationsTask fetches the book's activities on a
 * background thread. parseAnnotations fills the shared annotations list, and onPostExecute then
 * refreshes the adapter and the empty-state text. The adapter and view holders read that same
 * list, so each change to it is followed by notifyDataSetChanged. bookId must be set from the
 * arguments before a load starts, because it is part of the request path, and both tasks are
 * cancelled when the view is destroyed.
 */
package com.galridex.reader.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridex.learn.reader.R2;
import com.galridex.reader.activity.AnnotationsActivity2;
import com.galridex.reader.entities.AnnotationEntity;
import com.galridex.reader.network.ApiClient;
import com.galridex.reader.network.ApiResponse;
import com.galridex.reader.utility.AppUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnotationsFragment extends Fragment {

    private TextView noDataView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private AnnotationsAdapter adapter;
    /**
     * Each task field holds only the latest run; a new run cancels the previous one, and a
     * cancelled AsyncTask calls onCancelled instead of onPostExecute, so only the latest result
     * reaches the UI.
     */
    private LoadAnnotationsTask loadTask;
    private DeleteAnnotationTask deleteTask;
    /**
     * Saved in onAttach and used by the tasks for the network check, the logout and the toasts.
     */
    private Context context;

    private String bookId;

    /**
     * Shared by the parser, the adapter and the delete task; the list lives as long as the
     * fragment instance, which lets onActivityCreated skip reloading when it still has entries
     * after the view is recreated.
     */
    private ArrayList<AnnotationEntity> annotations = new ArrayList<>();

    private void loadAnnotations() {

        // Cancels a running load so that its onPostExecute cannot overwrite the UI after the newer
        // load finishes.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadAnnotationsTask();
        loadTask.execute();
    }

    /**
     * Rebuilds annotations from the response's "data" array. A missing key makes getJSONObject,
     * getJSONArray or getString throw JSONException, which ends the loop and keeps the entries
     * added so far. When the array is empty the list is not touched, so earlier entries remain.
     */
    private void parseAnnotations(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        JSONArray jsonArray = jsonObject.getJSONArray("data");

        if (jsonArray != null && jsonArray.length() > 0) {
            if (annotations != null && annotations.size() > 0) {
                annotations.clear();
            } else {
                annotations = new ArrayList<>();
            }

            // Parses createdDate.$date as a UTC timestamp with milliseconds and a literal Z; the
            // format is built once and reused for every entry, and AppUtils.formatDate turns each
            // value into the text shown in the row.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            for (int i = 0; i < jsonArray.length(); i++) {
                AnnotationEntity item = new AnnotationEntity();
                JSONObject jsonBookMark = jsonArray.getJSONObject(i);
                // Every item gets the same fixed color string, whatever the server sends.
                item.setColor("fee087");
                item.setCreatedDate(AppUtils.formatDate(jsonBookMark.getJSONObject("createdDate").getString("$date"), dateFormat));
                item.setId(jsonBookMark.getString("_id"));
                // The document id becomes the section id that openAnnotation later returns as
                // GO_TO_PAGE.
                item.setSectionId(jsonBookMark.getString("documentId"));
                // Segments are kept as the raw JSON array text and passed on unchanged.
                item.setSegments(jsonBookMark.getJSONArray("segments").toString());
                item.setSelectedText(jsonBookMark.getString("selected-text"));
                // An entry counts as a note only when it has post-text; otherwise it is a
                // highlight, and the row shows its selected-text instead.
                if (jsonBookMark.has("post-text")) {
                    item.setIsNote(true);
                    item.setPostText(jsonBookMark.getString("post-text"));
                } else {
                    item.setIsNote(false);
                }
                annotations.add(item);
            }
        }
    }

    /**
     * The task returns one of the words "true", "no_data", "no_internet" or "false", or the
     * server's auth-mismatch text, and onPostExecute picks the UI reaction from that value.
     */
    private class LoadAnnotationsTask extends AsyncTask<Void, Void, String> {

        String status = "";

        @Override
        protected String doInBackground(Void... voids) {

            // Without a network the request is not attempted and the user only sees a toast.
            if (AppUtils.isNetworkAvailable(context)) {
                ApiResponse response = new ApiResponse("", AppUtils.ERROR_TYPE_NONE);
                Map<String, String> params = new HashMap<>();
                // Sends limit 200 and skip 0; only this one window of entries is requested.
                params.put("limit", "200");
                params.put("skip", "0");
                try {
                    response = ApiClient.get("activities/books/" + bookId, params);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    status = "false";
                } catch (IOException e) {
                    e.printStackTrace();
                    status = "false";
                }
                // The auth mismatch is recognised by the exact body text, and it is checked before
                // the status code.
                if (response.getBody().equals("Auth token do not match")) {
                    status = "Auth token do not match";
                    return status;
                } else if (response.getStatusCode() == 200) {
                    try {
                        parseAnnotations(response.getBody());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (annotations.size() > 0) {
                        status = "true";
                    } else {
                        status = "no_data";
                    }
                } else {
                    status = "false";
                }
            } else {
                status = "no_internet";
            }
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            // Reads the status field, which holds the same value as s.
            if (status.equals("Auth token do not match")) {
                // The session is no longer valid on the server
                cancel(true);
                // Logs the user out and closes the host activity instead of showing the list.
                AppUtils.logoutUser(context);
                getActivity().finish();
            } else if (status.equals("true")) {
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } else if (status.equals("no_data")) {
                updateEmptyView();
            } else if (status.equals("no_internet")) {
                Toast.makeText(context, getString(R2.ConsentStrings.nointernet), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, getResources().getString(R2.ConsentStrings.somethingwentwrong), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR rather than the default serial executor, so a delete does not
     * wait behind a running load.
     */
    private void startDeleteTask(String documentId, int position) {

        if (deleteTask != null) {
            deleteTask.cancel(true);
        }
        deleteTask = new DeleteAnnotationTask(position);
        deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, documentId);
    }

    private class DeleteAnnotationTask extends AsyncTask<String, Void, String> {

        /**
         * Adapter position captured when the row was bound; on success, this index is removed from
         * annotations.
         */
        int position;
        String deletedId;

        public DeleteAnnotationTask(int position) {
            this.position = position;
        }

        @Override
        protected String doInBackground(String... strings) {
            ApiResponse response = new ApiResponse("", AppUtils.ERROR_TYPE_NONE);
            Map<String, String> params = new HashMap<>();
            deletedId = strings[0];
            try {
                // Posts an empty parameter map, because the annotation id travels in the path.
                response = ApiClient.post("activities/" + strings[0] + "/delete", params);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only HTTP 200 counts as success; any other code, including the one left after an
            // exception, yields "false" and a generic error toast.
            if (response.getStatusCode() == 200) {
                return "true";
            } else {
                return "false";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (s.equalsIgnoreCase("true")) {
                // The list changes on the main thread, and then the empty view and the adapter are
                // refreshed so the row disappears. The host is cast to AnnotationsActivity2 to
                // report the deleted id, so this fragment must be hosted by that activity.
                annotations.remove(position);
                updateEmptyView();
                adapter.notifyDataSetChanged();
                ((AnnotationsActivity2) getActivity()).onAnnotationDeleted(deletedId);
                Toast.makeText(context, "Annotation removed.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, getString(R2.ConsentStrings.somethingwentwrong), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-data message when the list is null or empty and hides it otherwise; it does not
     * refresh the adapter.
     */
    public void updateEmptyView() {
        if (annotations != null && annotations.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bookId must be read before loadAnnotations runs, because the task builds its request
        // path from it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("BOOK_ID_EXIST");
        }
        // If the list survived from an earlier view, the new adapter can show it directly, so only
        // the progress bar is hidden.
        if (annotations.size() == 0) {
            loadAnnotations();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views and a fresh adapter are created on every call; the adapter reads annotations
        // directly, so it shows whatever the list holds.
        View view = inflater.inflate(R2.Layout2.annotations_fragment, container, false);
        noDataView = (TextView) view.findViewById(R2.Id2.no_data_message);
        recyclerView = (RecyclerView) view.findViewById(R2.Id2.annotations_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R2.Id2.annotation_progress_bar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AnnotationsAdapter();
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Returns the tapped entry to the caller and closes the screen, so the caller can jump to that
     * section.
     */
    public void openAnnotation(AnnotationEntity annotationEntity) {
        final Intent intent = new Intent();
        intent.putExtra("GO_TO_PAGE", annotationEntity.getSectionId());
        // SEGMENTS is added only for non-empty segment text, so the receiver must handle its
        // absence.
        if (annotationEntity.getSegments() != null && !annotationEntity.getSegments().isEmpty()) {
            intent.putExtra("SEGMENTS", annotationEntity.getSegments());
        }
        // RESULT_FIRST_USER with this intent reaches the activity that started this one for a
        // result.
        getActivity().setResult(Activity.RESULT_FIRST_USER, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here skips the tasks' onPostExecute, so it cannot touch views that are being
        // torn down.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (deleteTask != null) {
            deleteTask.cancel(true);
        }
        super.onDestroyView();
    }

    private class AnnotationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Reads the fragment's field on every call, so it also follows the new list that
            // parseAnnotations assigns when the old one was empty.
            return annotations.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((AnnotationViewHolder) viewHolder).bind(annotations.get(i), i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R2.Layout2.annotation_item_view, parent, false);
            return new AnnotationViewHolder(view);
        }
    }

    /**
     * Holds one row's views, which are looked up once when the holder is created and reused on
     * every bind.
     */
    private class AnnotationViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView textView;
        private TextView dateView;
        private Button deleteButton;

        public AnnotationViewHolder(final View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R2.Id2.annotation_icon);
            textView = (TextView) view.findViewById(R2.Id2.annotation_text);
            dateView = (TextView) view.findViewById(R2.Id2.annotation_date);
            deleteButton = (Button) view.findViewById(R2.Id2.annotation_delete_btn);
        }

        public void bind(final AnnotationEntity annotationEntity, final int position) {
            if (annotationEntity.isNote()) {
                iconView.setImageResource(R2.DrawableRes.ic_note_blue);
                textView.setText(annotationEntity.getPostText());
            } else {
                iconView.setImageResource(R2.DrawableRes.ic_highlight_active);
                textView.setText(annotationEntity.getSelectedText());
            }
            dateView.setText(annotationEntity.getCreatedDate());
            // Listeners are set on every bind because recycled holders show different entries;
            // each click uses the entity and position from the latest bind.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDeleteTask(annotationEntity.getId(), position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAnnotation(annotationEntity);
                }
            });
        }
    }
}
