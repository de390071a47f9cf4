/*
 * Runs the block or unblock request off the main thread and reduces the outcome to one of four
 * strings: "true", "false", "no_internet" or the auth-mismatch message. onPostExecute then
 * switches on that string on the main thread. "true" shows nothing. An auth mismatch logs out and
 * finishes the activity. Every other result shows a toast. The session's blocked list changes only
 * after a 200 response.
 */
package com.galridex.reader.utility;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.learn.reader.R2;
import com.galridex.reader.network.ApiClient;
import com.galridex.reader.network.ApiResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocks or unblocks a community user. Arguments: [0] user id, [1] "block" or "unblock". On
 * success the session's blocked-user list follows the change.
 */
public class BlockUserTask extends AsyncTask<String, Void, String> {

    /**
     * Used on both threads, and cast to Activity when the auth mismatch arrives, so it must be an
     * Activity for that case.
     */
    private final Context context;

    public BlockUserTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Checked before the arguments are read, so an offline call returns without using them.
        if (!AppUtils.isNetworkAvailable(context)) {
            return "no_internet";
        }
        String userId = strings[0];
        String action = strings[1];
        Map<String, String> params = new HashMap<>();
        params.put("blockedUserId", userId);
        ApiResponse response;
        try {
            // The signed-in user's id and the action form the path, e.g. user 42 blocking gives
            // POST /users/42/block with blockedUserId in the body.
            response = ApiClient.post("/users/" + ApplicationLevel.getInstance().getUserId() + "/" + action, params);
        } catch (IOException e) {
            e.printStackTrace();
            return "false";
        }
        // Checked before the status code, so this message triggers logout whatever code comes with
        // it.
        if (response.getMessage().equals("Auth token do not match")) {
            return "Auth token do not match";
        }
        if (response.getStatusCode() != 200) {
            return "false";
        }
        SessionUtility session = SessionUtility.getInstance(context);
        // The session list is copied before editing. Removing the id first means re-blocking an
        // already blocked user keeps one entry, and unblocking drops it.
        List<String> ids = new ArrayList<>(session.getBlockedUserIds());
        ids.remove(userId);
        if ("block".equals(action)) {
            ids.add(userId);
        }
        session.setBlockedUserIds(ids);
        return "true";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        switch (s) {
            case "true":
                break;
            case "Auth token do not match":
                UserProfileUtils.logout(context);
                ((Activity) context).finish();
                break;
            case "no_internet":
                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.no_internet_connection2, "no_internet_connection2"), Toast.LENGTH_SHORT).show();
                break;
            // Also reached by "false", from an IOException or a non-200 status.
            default:
                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
