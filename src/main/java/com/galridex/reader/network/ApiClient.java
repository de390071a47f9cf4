package com.galridex.reader.network;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.reader.utility.ApiUrlProvider;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The blocking REST client of the older screens and tasks (run it off the main thread). Paths are
 * relative to the BASE_URL service; every call carries the session's authToken, userId and orgId
 * as the Retrofit clients do.
 */
public final class ApiClient {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private ApiClient() {
    }

    private static HttpUrl.Builder url(String path) {
        String base = ApiUrlProvider.INSTANCE.getServiceUrl("BASE_URL");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        HttpUrl.Builder builder = HttpUrl.get(base + path).newBuilder();
        ApplicationLevel app = ApplicationLevel.getInstance();
        if (app != null) {
            builder.addQueryParameter("authToken", app.getAuthToken())
                    .addQueryParameter("userId", app.getUserId())
                    .addQueryParameter("orgId", app.getOrgId());
        }
        return builder;
    }

    private static ApiResponse execute(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            return new ApiResponse(body == null ? "" : body.string(), response.code());
        }
    }

    /** POSTs the params as a form to path. */
    public static ApiResponse post(String path, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return execute(new Request.Builder().url(url(path).build()).post(form.build()).build());
    }

    /** GETs path with the params as query parameters. */
    public static ApiResponse get(String path, Map<String, String> params) throws IOException {
        HttpUrl.Builder builder = url(path);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    /** GETs path with the params as query parameters (the bookstore's form of get). */
    public static ApiResponse executeGet(String path, Map<String, String> params) throws IOException {
        return get(path, params);
    }

    /** GETs path and returns the body's bytes (a PDF page ...), or null when the status is not 200. */
    public static byte[] executeGetBytes(String path, Map<String, String> params) throws IOException {
        HttpUrl.Builder builder = url(path);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        try (Response response = client.newCall(new Request.Builder().url(builder.build()).get().build()).execute()) {
            ResponseBody body = response.body();
            return response.code() == 200 && body != null ? body.bytes() : null;
        }
    }

    /** Reports a post or comment (path "/feeds/{id}/reportabuse" ...). */
    public static ApiResponse reportAbuse(String path, Map<String, String> params) throws IOException {
        return post(path, params);
    }

    /** Reloads the signed-in user's record and stores it as the session's user JSON. */
    public static void refreshUserData() throws IOException {
        ApplicationLevel app = ApplicationLevel.getInstance();
        ApiResponse response = get("users/" + app.getUserId(), null);
        if (response.getStatusCode() == 200) {
            app.getSessionUtility().saveUserJson(response.getBody());
        }
    }
}
