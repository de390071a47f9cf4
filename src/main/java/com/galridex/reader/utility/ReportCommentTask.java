/*
 * Reports a comment as abuse in the background and shows the outcome on the UI thread.
 * doInBackground posts the report and reduces the outcome to one string, which onPostExecute
 * switches on. The possible handlings are a success dialog, a no-connection toast, a logout on an
 * auth-token mismatch, or a generic error toast for anything else. The context must be an
 * AppCompatActivity, because the result handling casts it to show the dialog or finish the screen.
 */
package com.galridex.reader.utility;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class ReportCommentTask extends AsyncTask<String, Void, String> {

    private final Context context;

    public ReportCommentTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Expects at least three strings: the comment id for the path, the activity id and the reason;
     * fewer throws ArrayIndexOutOfBoundsException. For {"c42", "a7", "spam"} it posts
     * activityId=a7, reason=spam and the current user id to comments/c42/reportabuse.
     */
    @Override
    protected String doInBackground(String... strings) {

        if (AppUtils.isNetworkAvailable(ApplicationLevel.getInstance())) {
            Map<String, String> requestParams = new HashMap<>();

            requestParams.put("activityId", strings[1]);
            requestParams.put("reason", strings[2]);
            requestParams.put("userId", ApplicationLevel.getInstance().getUserId());

            ApiResponse apiResponse;
            String urlPath = "comments/" + strings[0] + "/reportabuse";
            try {
                apiResponse = ApiClient.reportAbuse(urlPath, requestParams);
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                return "false";
            }
            // The auth message is checked before the status code, so a response carrying it leads
            // to logout whatever its status.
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

        // Case order does not affect matching, so default catches only "false" and any other
        // unlisted string, even though it is written before "true".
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
                b.putBoolean("IS_COMMENT_REPORTED_SUCCESS", true);
                dialogFragment.setArguments(b);
                dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                break;

            case "no_internet":

                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.no_internet_connection2, "no_internet_connection2"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
