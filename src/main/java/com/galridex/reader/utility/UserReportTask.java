/*
 * Posts a report against another user on a background thread and shows the outcome on the main
 * thread. doInBackground checks connectivity, builds the reason, the reporter's userId and an
 * optional courseId, and calls the users/{id}/reportabuse endpoint. It returns a status string
 * that onPostExecute switches on. "true" shows ReportBlockDialogFragment in its user-reported
 * mode, the auth-mismatch message logs out and finishes the activity, and any other result toasts
 * an error.
 */
package com.galridex.reader.utility;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.learn.reader.R2;
import com.galridex.reader.fragments.ReportBlockDialogFragment;
import com.galridex.reader.network.ApiClient;
import com.galridex.reader.network.ApiResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports a community user. Arguments: [0] reported user id, [1] course id (may be empty), [2]
 * reason. Same protocol as ReportPostTask; success shows the member-reported dialog, whose button
 * closes the reporting screen.
 */
public class UserReportTask extends AsyncTask<String, Void, String> {

    private final Context context;

    public UserReportTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return "no_internet";
        }
        Map<String, String> params = new HashMap<>();
        // execute needs at least three strings, or the indexing here throws; an empty or null
        // course id leaves courseId out of the request.
        if (!TextUtils.isEmpty(strings[1])) {
            params.put("courseId", strings[1]);
        }
        params.put("reason", strings[2]);
        params.put("userId", ApplicationLevel.getInstance().getUserId());
        ApiResponse response;
        try {
            response = ApiClient.reportAbuse("/users/" + strings[0] + "/reportabuse", params);
        } catch (IOException e) {
            e.printStackTrace();
            return "false";
        }
        // This exact server message is passed through as its own result, so the main thread can
        // end the session; it is checked before the status code.
        if (response.getMessage().equals("Auth token do not match")) {
            return "Auth token do not match";
        }
        return response.getStatusCode() == 200 ? "true" : "false";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        switch (s) {
            case "true":
                ReportBlockDialogFragment dialogFragment = new ReportBlockDialogFragment();
                // Not cancelable, so the dialog is left only through its own button.
                dialogFragment.setCancelable(false);
                Bundle b = new Bundle();
                b.putBoolean("IS_USER_REPORTED_SUCCESS", true);
                dialogFragment.setArguments(b);
                dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                break;
            case "Auth token do not match":
                // Clears the session and closes the reporting screen; this cast, like the
                // AppCompatActivity cast above, requires context to be an activity.
                UserProfileUtils.logout(context);
                ((Activity) context).finish();
                break;
            case "no_internet":
                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.no_internet_connection2, "no_internet_connection2"), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
