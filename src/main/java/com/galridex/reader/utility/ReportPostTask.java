/*
 * Reports a feed post as abuse in the background and shows the outcome on the UI thread.
 * doInBackground posts the reason, the user id and an optional course id, then reduces the
 * response to one string. onPostExecute maps that string to a success dialog, a no-connection
 * toast, a logout on an auth-token mismatch, or a generic error toast. The context must be an
 * AppCompatActivity for the dialog and finish casts to work.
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

public class ReportPostTask extends AsyncTask<String, Void, String> {

    private final Context context;

    public ReportPostTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, String> requestParams = new HashMap<>();
            ApiResponse apiResponse;
            String urlPath;
            try {
                // TextUtils.isEmpty is true for both null and "", so a missing course id leaves
                // the parameter out rather than sending it empty.
                if (!TextUtils.isEmpty(strings[1])) {
                    requestParams.put("courseId", strings[1]);
                }

                requestParams.put("reason", strings[2]);
                requestParams.put("userId", ApplicationLevel.getInstance().getUserId());

                // For {"p9", "", "spam"} the path is /feeds/p9/reportabuse, and only reason and
                // userId are sent.
                urlPath = "/feeds/" + strings[0] + "/reportabuse";
                apiResponse = ApiClient.reportAbuse(urlPath, requestParams);
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                return "false";
            }
            // Checked before the status code, so a response with this message leads to logout
            // whatever its status.
            if (apiResponse.getMessage().equals("Auth token do not match")) {
                return "Auth token do not match";
            }
            if (apiResponse.getStatusCode() == 200) {
                return "true";
            } else
                return "false";
        } else
            return "no_internet";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Though written before "true", default catches only "false" and any other result that no
        // case matches.
        switch (s) {

            case "Auth token do not match":
                this.cancel(true);
                UserProfileUtils.logout(context);
                ((Activity) context).finish();
                break;

            default:

                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show();
                break;

            case "true":
                ReportBlockDialogFragment dialogFragment = new ReportBlockDialogFragment();
                dialogFragment.setCancelable(false);

                Bundle b = new Bundle();
                b.putBoolean("IS_POST_REPORTED_SUCCESS", true);
                dialogFragment.setArguments(b);
                dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                break;

            case "no_internet":

                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.no_internet_connection2, "no_internet_connection2"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
