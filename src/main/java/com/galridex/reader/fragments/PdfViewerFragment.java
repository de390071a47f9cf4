/*
 * Shows one PDF held in memory, read either from local storage or from the server by page id,
 * inside a PDFView. onCreateView reads PAGE_ID, BOOK_ID_EXIST and POSITION from the arguments and
 * starts LoadPdfTask on the thread pool executor, so loads from several fragments can run in
 * parallel. The task shows a progress layout, gets the bytes in the background, then sets up the
 * viewer and hides the progress layout. Taps on the page go to the host PdfReaderActivity, and
 * onDestroyView cancels a load that is still pending.
 */
package com.galridex.reader.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.galridex.learn.reader.R2;
import com.galridex.reader.activity.PdfReaderActivity;
import com.galridex.reader.network.ApiClient;

import java.io.IOException;
import java.util.HashMap;

import com.github.barteksc.pdfviewer.listener.OnTapListener;

public class PdfViewerFragment extends Fragment {

    private PDFView pdfView;
    /**
     * Cast in onAttach, so attaching to any other activity type throws ClassCastException.
     */
    private PdfReaderActivity activity;
    private LinearLayout progressLayout;

    /**
     * Used in the online URL; it stays "" unless the arguments supply BOOK_ID_EXIST.
     */
    private String bookId = "";
    private LoadPdfTask loadTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PdfReaderActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.Layout2.pdf_viewer_fragment, container, false);
        pdfView = (PDFView) view.findViewById(R2.Id2.pdfView);
        progressLayout = (LinearLayout) view.findViewById(R2.Id2.progress_bar_layout);

        String pageId = "";
        // Stays -1 without arguments and is only stored on the task.
        int position = -1;
        Bundle args = this.getArguments();
        if (args != null) {
            pageId = args.getString("PAGE_ID");
            bookId = args.getString("BOOK_ID_EXIST");
            position = args.getInt("POSITION");
        }
        // onPreExecute runs on this thread before returning, so progressLayout must already be
        // found above.
        loadTask = new LoadPdfTask(position);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageId);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        super.onDestroyView();
    }

    private class LoadPdfTask extends AsyncTask<String, Void, byte[]> {
        int position;

        public LoadPdfTask(int position) {
            this.position = position;
        }

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] bytes = null;
            // The activity's static flag picks the source: a local read by page id, or a download
            // from the server.
            if (!PdfReaderActivity.isOnlineMode) {
                bytes = PdfReaderActivity.loadLocalPdf(params[0]);
            } else {
                HashMap<String, String> serviceParams = new HashMap<>();
                try {
                    // For example, bookId "b1" and page id "p3" give "free/pdf/books/b1/p3";
                    // exceptions are logged and leave bytes null.
                    bytes = ApiClient.executeGetBytes("free/pdf/books/" + bookId + "/" + params[0], serviceParams);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bytes;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);

            // Null bytes from either source, including a failed request, produce the error toast
            // instead of a render.
            if (bytes == null) {
                Toast.makeText(activity, activity.getResources().getString(R2.ConsentStrings.somethingwentwrong), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Sets up the viewer with swiping and spacing off and double-tap on; any
                    // exception thrown while loading shows the same error toast.
                    pdfView.fromBytes(bytes)
                            .enableSwipe(false)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .enableAnnotationRendering(false)
                            .enableAntialiasing(true)
                            .autoSpacing(false)
                            .spacing(0)
                            .enableDoubletap(true)
                            .onTap(new OnTapListener() {
                                @Override
                                public boolean onTap(MotionEvent e) {
                                    activity.onPdfTapped();
                                    return false;
                                }
                            })
                            .load();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, activity.getResources().getString(R2.ConsentStrings.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            }
            // The progress layout is hidden on both the success path and the failure path.
            progressLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
