package com.galridex.reader.network;

import org.json.JSONObject;

/** The body and HTTP status of one ApiClient call. */
public class ApiResponse {
    private final String body;
    private final int statusCode;

    public ApiResponse(String body, int statusCode) {
        this.body = body;
        this.statusCode = statusCode;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The "message" field of a JSON body, or "" when there is none. */
    public String getMessage() {
        try {
            return new JSONObject(body).optString("message", "");
        } catch (Exception e) {
            return "";
        }
    }
}
