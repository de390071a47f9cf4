/*
 * Fetches an assessment attempt on a background thread and opens its player page on the main
 * thread. The constructor packs the launch options into params as strings. doInBackground checks
 * connectivity, sends the non-null values as the query of GET assessments/{id}, stores the
 * returned questions and category code in AssessmentDataManager and keeps playerUrl. It returns a
 * status string for onPostExecute: "true" opens WebviewActivity, "no_internet" and "false" show
 * localized toasts, and any other string is the server's message, toasted as is.
 */
package com.galridex.reader.utility;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.learn.reader.R2;
import com.galridex.reader.activity.WebviewActivity;
import com.galridex.reader.entities.QuestionEntity;
import com.galridex.reader.network.ApiClient;
import com.galridex.reader.network.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts (or resumes, or re-attempts with attemptId) an assessment of a course: asks the server for
 * the attempt (GET assessments/{id}), keeps its questions in AssessmentDataManager for the
 * explanation and report screens, and opens the attempt's player page. Failures are toasted.
 */
public class SubmitAssessmentTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final String title;
    private final String assessmentId;
    /**
     * Launch options as query values: booleans become "true" or "false" here, while the String
     * arguments may be null and are filtered out before the request.
     */
    private final Map<String, String> params = new HashMap<>();
    private String playerUrl;

    public SubmitAssessmentTask(Context context, String title, String assessmentId, String courseId, String courseType,
                                boolean solutionMode, boolean bookmarkSupport, boolean isDownloaded,
                                boolean isControlledFlow, String index, boolean isSample, boolean broadcast,
                                String templateType, String attemptId) {
        this.context = context;
        this.title = title;
        this.assessmentId = assessmentId;
        params.put("courseId", courseId);
        params.put("courseType", courseType);
        params.put("solutionMode", String.valueOf(solutionMode));
        params.put("bookmarkSupport", String.valueOf(bookmarkSupport));
        params.put("isDownloaded", String.valueOf(isDownloaded));
        params.put("isControlledFlow", String.valueOf(isControlledFlow));
        params.put("index", index);
        params.put("isSample", String.valueOf(isSample));
        params.put("broadcast", String.valueOf(broadcast));
        params.put("templateType", templateType);
        params.put("attemptId", attemptId);
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return "no_internet";
        }
        // Copies only non-null values, so a null courseId, courseType, index, templateType or
        // attemptId is absent from the request.
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                query.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            ApiResponse response = ApiClient.get("assessments/" + assessmentId, query);
            // Any status other than 200 fails. The server's message is returned to be toasted, or
            // "false" when it is empty, which gives the generic error toast.
            if (response.getStatusCode() != 200) {
                String message = response.getMessage();
                return message.isEmpty() ? "false" : message;
            }
            JSONObject json = new JSONObject(response.getBody());
            JSONArray questions = json.optJSONArray("questions");
            // With no "questions" array the list stays null and is still stored, next to the
            // category code, which is an empty string when missing.
            List<QuestionEntity> list = questions == null ? null : new Gson().<List<QuestionEntity>>fromJson(
                    questions.toString(), new TypeToken<List<QuestionEntity>>() { }.getType());
            AssessmentDataManager.getInstance().setAssessment(json.optString("categoryCode"), list);
            // Null when the response has no playerUrl; onPostExecute then opens nothing.
            playerUrl = json.optString("playerUrl", null);
            return "true";
        } catch (IOException | org.json.JSONException e) {
            e.printStackTrace();
            return "false";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        ApplicationLevel app = ApplicationLevel.getInstance();
        if ("true".equals(result)) {
            // A successful call without a player URL ends with neither a new screen nor a toast.
            if (playerUrl != null && !playerUrl.isEmpty()) {
                context.startActivity(new Intent(context, WebviewActivity.class)
                        .putExtra("TITLE", title)
                        .putExtra("URL", playerUrl));
            }
        } else if ("no_internet".equals(result)) {
            Toast.makeText(context, app.getLocalizedString(R2.ConsentStrings.no_internet_connection2, "no_internet_connection2"), Toast.LENGTH_SHORT).show();
        } else if ("false".equals(result)) {
            Toast.makeText(context, app.getLocalizedString(R2.ConsentStrings.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }
    }
}
