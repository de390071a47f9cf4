/*
 * Keeps the app's session in one private SharedPreferences file behind a lazily created singleton:
 * login credentials, the user and organisation JSON, download and archive bookkeeping, the cart,
 * analytics records, course reports and assorted UI flags. The organisation JSON is parsed on
 * first use into the cached organisationResponse field, which most organisation getters share;
 * saveOrganisationData replaces it and logout clears it. Course progress methods read one record
 * with getCourseReport, change it and write it back through saveCourseReport. Logout with a user
 * id chains background work: FcmTokenTask posts the push token, then LogoutTask posts the logout,
 * clears the session and opens the login screen. All writes go through one shared editor, mostly
 * committed synchronously.
 */
package com.galridex.reader.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.community.utils.Community;
import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.learn.reader.R2;
import com.galridex.reader.activity.SwitchOrgActivity;
import com.galridex.reader.entities.MemberShipConfig;
import com.galridex.reader.entities.ShoppingCartOrderEntity;
import com.galridex.reader.fragments.HomeFragment;
import com.galridex.reader.models.OrganizationData;
import com.galridex.reader.models.OrganizationResponse;
import com.galridex.reader.network.ApiClient;
import com.galridex.reader.network.ApiResponse;
import com.galridex.reader.onboarding.activities.LoginActivity;
import storage.BookFileStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach it only through getInstance, since the constructor is private; every method then
 * works on the same preferences file, editor and organisation cache.
 */
public class SessionUtility {
    private static final String KEY_FCM_PUSH_TOKEN = "fcm_push_token";

    public static final String KEY_MEMBERSHIP_ID = "membership_id";
    public static final String KEY_MEMBERSHIP_ENABLED = "membershipEnabled";

    /**
     * Holds the application context handed over by getInstance, used to start activities from
     * logout and from the background tasks.
     */
    private Context context;
    /**
     * Opened once in the constructor; getters read from it directly, so a value is visible as soon
     * as a put on the shared editor is committed or applied.
     */
    SharedPreferences prefs;
    /**
     * One editor for the whole instance: puts made by one method stay pending until some commit or
     * apply, so a put left uncommitted would be written by the next method that commits.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Cache of the "response" object inside the stored organisation JSON; null until a getter or
     * saveOrganisationData fills it, and reset to null by logout. Getters that find it null parse
     * the stored text again, so a failed parse is retried on every call.
     */
    private JSONObject organisationResponse;

    /**
     * Each key string is the name a value is saved under in the file, so changing the text of a
     * key leaves values saved under the old name unread.
     */
    private static final String KEY_LAST_SYNCED_DATE = "last_synced_date";
    private static final String KEY_IS_NEWS_UPDATE = "is_news_update";
    private static final String KEY_IS_REFERRAL_MARKETING = "is_referral_marketing";
    private static final String KEY_IS_WALLET = "is_wallet";
    public static final String KEY_SESSION_MICRO_TOKEN = "session_micro_token";
    public static final String KEY_SESSION_COMMUNITY_TOKEN = "session_community_token";

    public static final String KEY_UTM_PARAMS = "utm_params";
    public static final String KEY_UTM_SOURCE = "utm_source";
    public static final String KEY_CLOUDFRONT_BASE = "cloudfront_base";
    private static final String KEY_APP_VERSION = "app_version";

    private static final String KEY_PREFS_NAME = "vsro";
    private static final String KEY_IS_LOGGED_IN = "Is_logged_in";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SESSION_AUTH_TOKEN = "session_auth_tocken";
    public static final String KEY_ORGANISATION_ID = "organisation_id";
    public static final String KEY_ORGANISATION_JSON = "organisation_json";
    private static final String KEY_ORGANISATION_COUNTRY_CODE = "organisation_country_code";
    private static final String KEY_ORGANISATION_ALIAS = "organisation_alias";
    private static final String KEY_IS_MULTI_CURRENCY_SUPPORT = "is_multi_currency_support";
    private static final String KEY_ORGANISATION_CURRENCY_CODE = "organisation_currency_code";
    private static final String KEY_ORGANISATION_TYPE = "organisation_type";
    private static final String KEY_ORGANISATION_PAYMENT_GATEWAY = "organisation_payment_gateway";
    public static final String KEY_SSO_TOKEN = "sso_token";
    private static final String KEY_DRM_VIDEO_TOKEN = "DRM_VIDEO_TOKEN_PREF";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_INSTITUTE_LOGIN_PUB_ID = "institute_login_pub_id";

    /**
     * Comma-joined ids of books downloaded on this device, such as "b1,b2"; rebuilt by
     * syncDownloadedBooks and edited by addDownloadedBook and removeDownloadedBook.
     */
    private static final String KEY_DOWNLOADED_BOOKS_ID_LIST = "downloaded_books_id_list";

    private static final String KEY_DOWNLOADED_COURSES_ID_LIST = "downloaded_courses_id_list";
    /**
     * JSON object mapping an organisation id to a comma-joined string of its archived course ids,
     * for example {"o1":"c1,c2"}.
     */
    private static final String KEY_ARCHIVED_COURSES_ID_LIST = "archived_courses_id_list";
    private static final String KEY_ARCHIVED_COURSE_FLAG = "archived_course_flag";
    /**
     * JSON array of records with a "bookId" and a "deviceId" array, stored as the server returns
     * it; read to count devices per book and to decide which local files to keep.
     */
    private static final String KEY_DOWNLOADED_BOOKS_INFO = "downloaded_books_id_count";
    private static final String KEY_DOWNLOADED_COURSES_INFO = "downloaded_courses_id_count";
    /**
     * Main download folder; the SD-card folder below is used only when the caller asks for
     * "sdcard" storage and that folder is set.
     */
    private static final String KEY_DOWNLOADED_BOOKS_BASE_PATH = "downloaded_books_base_path";
    private static final String KEY_SD_CARD_COURSE_PATH = "sd_card_course_path";
    /**
     * JSON text of the download in progress; syncDownloadedBooks reads its "book_id_exist" field
     * so that book's files are not treated as leftovers.
     */
    private static final String KEY_PENDING_DOWNLOAD_ID = "pending_download_id";
    private static final String KEY_IS_PENDING_DOWNLOAD = "is_pending_download";
    private static final String KEY_SIGNUP_FIELD_REQUIRED = "SIGNUP_FIELD_REQUIRED";
    private static final String KEY_IS_DUMMY_EMAIL = "IS_DUMMY_EMAIL";
    private static final String KEY_IS_FIRST_LOGGED_IN = "Is_first_logged_in";
    private static final String KEY_REFER_CODE = "refer_code";
    private static final String KEY_RECENT_BOOKS = "recent_books";
    private static final String KEY_LIVE_CLASS_DOWNLOAD_JSON = "live_class_download_json";

    public static final String KEY_USER_REGISTRATION_MODE = "user_registration_mode";
    public static final String KEY_USER_COUNTRY_CODE = "USER_COUNTRY_CODE";
    private static final String KEY_AFFILIATE_JSON = "affiliate_json";


    private static final String KEY_DEFAULT_DOWNLOAD_QUALITY = "default_download_quality";
    private static final String KEY_PASSWORD_POLICY_REQUIRED = "passwordPolicyRequired";

    public static final String KEY_CUSTOM_ALIAS = "CUSTOM_ALIAS";
    public static final String KEY_CUSTOM_BASE_URL = "CUSTOM_BASE_URL";

    public static final String KEY_USER_DEFAULT_LANG = "user_default_lang";
    public static final String KEY_POST_CHECKOUT_INTENT_BUNDLES = "KEY_POST_CHECKOUT_V2_INTENT_BUNDLES";
    public static final String KEY_POST_CHECKOUT_USER_JSON = "KEY_POST_CHECKOUT_V2_USER_JSON";
    private static final String KEY_IS_MARKETING_CONSENT_REQUIRED = "IS_MARKETING_CONSENT_REQUIRED";

    private static final String KEY_IS_DEFAULT_COUNTRY_CODE = "is_default_country_code";
    /**
     * Gson list of ShoppingCartOrderEntity objects; cart methods load the whole list, change it
     * and save it back.
     */
    private static final String KEY_SHOPPING_CART_LIST = "shopping_cart_list";
    public static final String KEY_START_MOBILE_LOGIN_OTP_FLOW = "START_MOBILE_LOGIN_OTP_FLOW";
    public static final String KEY_CHECKOUT_LOGIN_SIGNUP_FLOW = "CHECKOUT_V2_LOGIN_SIGNUP_FLOW";
    private static final String KEY_BLOCKED_USER_IDS = "blocked_user_ids";
    private static final String KEY_ORGANISATION_NAME = "organisation_name";
    public static final String KEY_OPEN_COURSE_ID = "OPEN_COURSE_ID_PREF";
    public static final String KEY_OPEN_ITEM_ID = "OPEN_ITEM_ID_PREF";
    private static final String KEY_USER_GUIDE_SHOWN_ON_READER = "is_user_guide_shown_on_reader";
    private static final String KEY_USER_GUIDE_SHOWN_ON_STORE = "is_user_guide_shown_on_store";
    private static final String KEY_USER_GUIDE_SHOWN_ON_COURSE = "is_user_guide_shown_on_course";
    public static final String KEY_DEVICE_CATEGORY = "device_category";
    /**
     * Read both as a list and as an ordered set; addRecentSearchCourse keeps at most three entries
     * here.
     */
    private static final String KEY_COURSES_RECENT_SEARCH_LIST = "key_courses_recent_search_list";
    private static final String KEY_WEBINAR_RECENT_SEARCH_LIST = "key_webinar_recent_search_list";
    /**
     * JSON object mapping a course id to its remaining validity days, such as {"c1":30}.
     */
    private static final String KEY_COURSE_VALIDITY_JSON = "course_validity_json";

    private static final String KEY_USER_DEVICE_ID = "user_device_id";
    private static final String KEY_IS_PUBLISHER_STORE = "is_publisher_store";
    /**
     * JSON array of records {course_id, report, ...}; getCourseReport and saveCourseReport read
     * and write single records of it.
     */
    private static final String KEY_COURSE_REPORT_JSON_ARRAY = "course_report_json_array";
    /**
     * Holds a JSON object keyed by course id, a dash and the day as dd-MM-yyyy, whose entries
     * carry the time spent on a course that day.
     */
    private static final String KEY_COURSE_ANALYTICS_JSON_ARRAY = "course_analytics_json_array";
    /**
     * JSON array of read sessions, each with date, existId, bookTitle and a time kept as a string
     * that stays "0" until updateReadAnalytics fills it.
     */
    private static final String KEY_READ_ANALYTICS_JSON_ARRAY = "read_analytics_json_array";

    private static final String KEY_DEVICE_INTEGRITY_FLAG = "device_intigrity_flag";

    private static final String KEY_EMAIL_2 = "email_2"; // special field created to send email as ALIASNAME-EMAIL
    private static final String KEY_APP_ORG_DOMAIN = "galridex_app_org_domain";
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";
    private static final String KEY_LAST_IN_APP_UPDATE_SHOW_AT = "last_in_app_update_show_at";
    private static final String KEY_READER_SETTINGS = "reader_settings";
    private static final String KEY_NEW_DOWNLOAD_PATH = "new_download_path";
    private static final String KEY_COMMON_APP_FIREBASE_JSON = "common_app_firebase_json";

    private static final String KEY_LAST_OPENED_DATE = "last_opened_date";

    /**
     * Offline locations are a JSON object keyed by book id; the online key holds whatever text
     * saveLastReadLocationOnline is given, which getLastReadLocationOnline reads the same way by
     * book id.
     */
    private static final String KEY_LAST_READ_LOCATION_OFFLINE = "last_read_location_offline";
    private static final String KEY_LAST_READ_LOCATION_ONLINE = "last_read_location_online";
    private static final String KEY_USER_JSON = "user_json";
    private static final String KEY_SELECTED_QUALITY_FOR_VIDEO = "KEY_USER_SELECTED_QUALITY_FOR_VIDEO";
    private static final String KEY_SELECTED_SPEED_FOR_VIDEO = "KEY_USER_SELECTED_SPEED_FOR_VIDEO";
    /**
     * Comma-joined video ids, appended by addDownloadedVideo and matched as text by
     * isVideoDownloaded.
     */
    private static final String KEY_DOWNLOADED_VIDEO_ID_LIST = "downloaded_video_id_list";
    private static final String KEY_USER_ORGS = "user_orgs";


    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SessionUtility instance;

    private SessionUtility(Context context) {
        this.context = context;
        // The file name must stay the same from one release to the next, or everything saved under
        // it is no longer found.
        prefs = this.context.getSharedPreferences("vsro", Context.MODE_PRIVATE);
        // The single editor created here is reused by every write method.
        prefsEditor = prefs.edit();
    }

    /**
     * Mirrors a new validity into the course's stored report as "timeRemaining", wrapping the
     * report back into a {course_id, report} record so saveCourseReport replaces the old one; with
     * no stored report nothing is written. Example: validity 12 for course "c1" leaves that report
     * with timeRemaining 12.
     */
    private void updateCourseTimeRemaining(String courseId, int validityDays) {
        try {
            JSONObject report = getCourseReport(courseId);
            if (report != null) {
                report.put("timeRemaining", validityDays);
                JSONObject courseReportJson = new JSONObject();
                courseReportJson.put("course_id", courseId);
                courseReportJson.put("report", report);
                saveCourseReport(courseId, courseReportJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dotted numeric versions part by part from the left; the first differing part
     * decides, and when all shared parts match the one with more parts counts as greater.
     * Examples: "2.10.1" against "2.9" gives true because 10 > 9, "2.1" against "2.1.0" gives
     * false, and equal versions give false. A part that is not a number makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static boolean isVersionGreater(String oldVersion, String newVersion) {
        List<String> oldVersionParts = Arrays.asList(oldVersion.split("\\."));
        List<String> newVersionParts = Arrays.asList(newVersion.split("\\."));

        for (int i = 0; i < Math.min(oldVersionParts.size(), newVersionParts.size()); i++) {
            int oldVersionPart = Integer.parseInt(oldVersionParts.get(i));
            int newVersionPart = Integer.parseInt(newVersionParts.get(i));

            if (oldVersionPart > newVersionPart) {
                return true;
            } else if (oldVersionPart < newVersionPart) {
                return false;
            }
        }

        // Reached only when every shared part is equal.
        return oldVersionParts.size() > newVersionParts.size();
    }

    /**
     * Removes a downloaded book's files, first trying the single package file or folder under the
     * base path, then the separate pieces kept in BookFileStore: the table of contents, the
     * stylesheet and one file per chapter id. Returns true once a package is removed or every
     * chapter file was passed to deleteFile, and false when nothing is found, the book info does
     * not parse, or a chapter id cannot be read, in which case earlier chapters are already gone.
     */
    private boolean deleteBookFiles(String bookId, Context context) {
        if (deleteLocalBookFile(bookId)) {
            return true;
        }
        JSONObject bookJson = null;
        String bookInfo = BookFileStore.readFile(bookId, context);
        if (bookInfo.length() > 0) {
            try {
                bookJson = new JSONObject(bookInfo);
                JSONArray chapterIds = bookJson.getJSONArray("chapterIds");
                // The _toc and _css files go before the chapters, so they are removed even if a
                // chapter id later fails to read.
                BookFileStore.deleteFile(bookId + "_toc", context);
                BookFileStore.deleteFile(bookId + "_css", context);
                int chapterIndex;
                String fileName;
                for (chapterIndex = 0; chapterIndex < chapterIds.length(); chapterIndex++) {
                    fileName = "";

                    try {
                        fileName = chapterIds.getString(chapterIndex);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                    BookFileStore.deleteFile(fileName, context);
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Wraps the application context rather than the caller's, so the singleton does not keep an
     * Activity alive; contexts passed on later calls are ignored.
     */
    public static SessionUtility getInstance(Context context) {
        if (instance == null) {
            instance = new SessionUtility(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Builds one course item record as stored in a report's courseItems; the second argument is
     * written as androidTime and the last as seekTime.
     */
    private JSONObject createCourseItemJson(String id, int androidTime, boolean completed, long seekTime) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("androidTime", androidTime);
        json.put("completed", completed);
        json.put("seekTime", seekTime);
        return json;
    }

    /**
     * Expects the user id first and optionally an error text second. It posts the logout, ignores
     * the response, and hands the error text to onPostExecute, where the session is cleared
     * whatever the call returned.
     */
    private class LogoutTask extends AsyncTask<String, String, String> {
        private String errMsg = "";

        @Override
        protected String doInBackground(String... param) {
            String userId = param[0];
            if (param.length > 1) {
                errMsg = param[1];
            } else {
                errMsg = "";
            }

            ApiResponse response = new ApiResponse("", AppUtils.ERROR_TYPE_NONE);
            Map<String, String> params = new HashMap<String, String>();
            try {
                // An empty parameter map is posted; the user id travels only in the path, such as
                // /users/u1/logout.
                response = ApiClient.post("/users/" + userId + "/logout", params);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // A network failure adds "Network error" only when no error text came in from the
                // caller, so an earlier message wins.
                if (errMsg.isEmpty()) {
                    errMsg = "Network error";
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (errMsg.isEmpty()) {
                    errMsg = "Network error";
                }
            }
            return errMsg;
        }

        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            clearSessionData();
            Intent i = new Intent(SessionUtility.this.context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("IS_CART_READY", "false");
            // The text "bg_sso_login" marks a logout not started by the user: the login screen
            // gets is_logout false and no error message. Any other non-empty text is passed on as
            // ERROR_MESSAGE.
            if("bg_sso_login".equals(error)) {
                i.putExtra("is_logout", false);
                error = "";
            } else {
                i.putExtra("is_logout", true);
            }

            if(error != null && error.length() > 0) {
                i.putExtra("ERROR_MESSAGE", error);
            }
            if (SessionUtility.this.context instanceof Activity) {
                ((Activity) SessionUtility.this.context).finishAffinity();
                SessionUtility.this.context.startActivity(i);
                ((Activity) SessionUtility.this.context).overridePendingTransition(0, 0);
            } else {
                SessionUtility.this.context.startActivity(i);
            }
        }
    }

    /**
     * Looks for the book under basePath/userId as a package file first, then as a folder of the
     * same name. Example: base "/files", user "u1", book "b7" tries "/files/u1/b7.spk", then
     * "/files/u1/b7". Returns true when either exists, without checking the result of the delete,
     * and false when no base path is saved.
     */
    private boolean deleteLocalBookFile(String bookId) {
        // An empty storage option never matches "sdcard", so this yields the main download folder.
        String basePath = getBookBasePath("");
        if(basePath.length() > 0) {
            String fullPath = basePath + "/" + ApplicationLevel.getInstance().getUserId() + "/" + bookId + ".spk";

            File bookFile = new File(fullPath);

            if (bookFile.exists()) {
                bookFile.delete();
                return true;
            } else {
                fullPath = basePath + "/" + ApplicationLevel.getInstance().getUserId() +"/" + bookId;

                File bookDir = new File(fullPath);
                if(bookDir.exists()) {
                    AppUtils.deleteFolder(bookDir);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts a push token for the user. The first parameter is the user id, the second is sent as
     * "token" with platform ANDROID, and an optional third seeds the error text that onPostExecute
     * passes on when the task ends a session.
     */
    private class FcmTokenTask extends AsyncTask<String, String, String> {
        private String errMsg = "";
        private String userId;
        // True when logout() started it: the session ends once the token call is done.
        private final boolean endsSession;

        FcmTokenTask(boolean endsSession) {
            this.endsSession = endsSession;
        }
        @Override
        protected String doInBackground(String... param) {
            userId = param[0];
            String oldToken = param[1];
            if (param.length > 2) {
                errMsg = param[2];
            } else {
                errMsg = "";
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("token", oldToken);
            params.put("platform", "ANDROID");
            ApiResponse response = new ApiResponse("", AppUtils.ERROR_TYPE_NONE);
            try {
                // Runs inside the same try as the post, so an IllegalStateException or IOException
                // from either step skips what follows and sets "Network error".
                Community.INSTANCE.connectServer();
                response = ApiClient.post("fcm/token", params);

                // Any status other than 200 counts as a failure, but only sets a message when none
                // came in with the parameters.
                if(response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                    if(errMsg.isEmpty()) {
                        errMsg = "Something went wrong";
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if(errMsg.isEmpty()) {
                    errMsg = "Network error";
                }
            } catch (IOException e) {
                e.printStackTrace();
                if(errMsg.isEmpty()) {
                    errMsg = "Network error";
                }
            }
            return errMsg;
        }

        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            // A logout continues into LogoutTask, handing on the user id it was given (logout has
            // cleared the stored one by now) and the error text, so the session is cleared whatever the
            // token call returned. An upload of the token leaves the session as it is.
            if (!endsSession) return;
            String[] parameters = {userId, error};
            new LogoutTask().execute(parameters);
        }
    }

    /**
     * Tells the server this device no longer holds a book or course and, on a 200 reply, stores
     * the server's updated downloaded-items array in place of the local one. Courses also send the
     * current student id. Example: course "c9" posts to /offline/courses/c9/remove. Any failure
     * leaves an empty result, and onPostExecute then writes nothing.
     */
    private void removeDownloadedItemFromServer(String itemId, Context context, boolean isCourse) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                String downloadedItems = "";
                ApiResponse response = new ApiResponse("", AppUtils.ERROR_TYPE_NONE);
                Map<String, String> params = new HashMap<String, String>();
                String urlPath = "";

                String deviceId = AppUtils.getDeviceId(context);
                params.put("deviceId", deviceId);

                if (isCourse){
                    urlPath = "/offline/courses/" + itemId + "/remove";
                    params.put("studentUserId", ApplicationLevel.getInstance().getUserId());
                }  else {
                    urlPath = "/offline/bookId/" + itemId + "/remove";
                }

                try {
                    response = ApiClient.post(urlPath, params);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    try {
                        if(isCourse) {
                            downloadedItems = new JSONObject(response.getBody()).getJSONArray("downloadedCourses").toString();
                        } else {
                            downloadedItems = new JSONObject(response.getBody()).getJSONArray("downloadedBooks").toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return downloadedItems;
            }

            @Override
            protected void onPostExecute(String downloadedItems) {
                super.onPostExecute(downloadedItems);
                // Runs on the main thread, so the prefs write comes after the network call made in
                // the background.
                if(downloadedItems.length() > 0) {
                    if(isCourse) {
                        setDownloadedCoursesInfo(downloadedItems);
                    } else {
                        setDownloadedBooksInfo(downloadedItems);
                    }
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Returns the organisation's "avatarsMapping" object, or null when it is absent or the stored
     * organisation JSON cannot be parsed, which includes the empty text stored after logout.
     */
    public JSONObject getAvatarsMapping() {
        try{
            if (organisationResponse == null) {
                String org = getOrganisationJson();
                JSONObject orgJson = new JSONObject(org);
                organisationResponse = orgJson.getJSONObject("response");
            }
            if(organisationResponse.has("avatarsMapping")) {
                return organisationResponse.getJSONObject("avatarsMapping");
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the tax rate from the selected country's entry in "countryPG" when a multi-currency
     * country was chosen, and from the top level otherwise. Example: country "US" with countryPG
     * {"US":{"gstRate":7}} gives 7. A missing country entry or missing gstRate gives 0; a missing
     * countryPG object throws and also ends in 0.
     */
    public int getGstRate() {
        try {
            String selectedCountryCode = getCountryCode();
            JSONObject currentCountryPGInfo;
            if(isDefaultCountryCodeUsed() && selectedCountryCode != null) {
                currentCountryPGInfo = getOrganisationResponseJson().getJSONObject("countryPG").optJSONObject(selectedCountryCode);
            } else {
                currentCountryPGInfo = getOrganisationResponseJson();
            }

            if(currentCountryPGInfo != null) {
                return currentCountryPGInfo.optInt("gstRate", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Compared case-insensitively, so "Course-Platform" also counts; an empty stored type gives
     * false.
     */
    public boolean isCoursePlatform() {
        String type = getOrganisationType();
        return type.equalsIgnoreCase("course-platform");
    }

    public void setPendingDownloadId(String pendingId) {
        prefsEditor.putString(KEY_PENDING_DOWNLOAD_ID, pendingId);
        prefsEditor.commit();
    }

    public void prefixEmailWithOrgAlias () {
        String prevSavedEmail2 = prefs.getString(KEY_EMAIL_2, "");
        if(!prevSavedEmail2.isEmpty()) {
            String orgAlias = getOrganisationAlias();
            String expectedMail2 = orgAlias + "-";

            if(!prevSavedEmail2.startsWith(expectedMail2)) {
                prefsEditor.putString(KEY_EMAIL_2, expectedMail2+prevSavedEmail2);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Returns the ids saved by setBlockedUserIds, or a new empty list when none were saved.
     */
    public List<String> getBlockedUserIds() {
        List<String> ids;
        String json = prefs.getString(KEY_BLOCKED_USER_IDS, "");
        if(!TextUtils.isEmpty(json)) {
            Gson g = new Gson();
            ids = g.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } else {
            ids = new ArrayList<String>();
        }

        return ids;
    }

    public String getOrganisationId() {
        return prefs.getString(KEY_ORGANISATION_ID, "");
    }

    /**
     * Any failure, including an empty user JSON, gives false, as does a user without a
     * deletionRequest object or without isValid in it.
     */
    public boolean isDeletionRequestValid() {
        try {
            JSONObject user = new JSONObject(getUserJson());
            if(user.has("deletionRequest")) {
                return user.getJSONObject("deletionRequest").optBoolean("isValid");
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Stores the post-checkout deep-link extras as a JSON object, one property per bundle key; a
     * null bundle removes the saved value. Keys that fail to convert are skipped silently, and
     * getPostCheckoutIntentBundle restores only a fixed few of the keys.
     */
    public void saveCheckoutIntentBundle(Bundle deepLinkBunle) {
        if(deepLinkBunle == null) {
            prefsEditor.putString(KEY_POST_CHECKOUT_INTENT_BUNDLES, null);
        } else {
            JSONObject json = new JSONObject();
            for (String key : deepLinkBunle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(deepLinkBunle.get(key)));
                } catch (JSONException e) {}
            }

            prefsEditor.putString(KEY_POST_CHECKOUT_INTENT_BUNDLES,json.toString());
        }
        prefsEditor.commit();
    }

    /**
     * A user JSON without the field counts as version 1, so the first call stores 2. An empty or
     * unparsable user JSON throws and nothing is written.
     */
    public void incrementProfilePicVersion() {
        try{
            JSONObject userJson = new JSONObject(getUserJson());
            int profilePicVersion = userJson.optInt("profilePicVersion", 1);
            userJson.put("profilePicVersion", profilePicVersion + 1);
            prefsEditor.putString(KEY_USER_JSON, userJson.toString());
            prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first record for the book in the downloaded-books info array and returns how many
     * device ids it lists; an unknown book, empty info or unparsable info gives 0.
     */
    public int getDownloadedBookDeviceCount(String bookId) {
        int deviceCount = 0;
        String deviceInfo = prefs.getString(KEY_DOWNLOADED_BOOKS_INFO, "");
        String deviceId;
        if(deviceInfo.length() > 0) {
            try {
                JSONArray deviceIdCount = new JSONArray(deviceInfo);
                for (byte currentCount = 0; currentCount < deviceIdCount.length(); currentCount++) {
                    JSONObject countObj = deviceIdCount.getJSONObject(currentCount);
                    deviceId = countObj.getString("bookId");
                    if(deviceId.equals(bookId)) {
                        deviceCount = (byte) countObj.getJSONArray("deviceId").length();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceCount;
    }

    public String getOrganisationName() {
        return prefs.getString(KEY_ORGANISATION_NAME, "");
    }

    public boolean isFirstLoggedIn() {
        return prefs.getBoolean(KEY_IS_FIRST_LOGGED_IN, false);
    }

    /**
     * Null removes the saved checkout user; otherwise its text form is stored.
     */
    public void saveCheckoutUserJson(JSONObject json){
        if(json == null) {
            prefsEditor.putString(KEY_POST_CHECKOUT_USER_JSON, null);
        } else {
            prefsEditor.putString(KEY_POST_CHECKOUT_USER_JSON, json.toString());
        }
        prefsEditor.commit();
    }

    /**
     * Replaces the first cart item with the same item id at the same position and saves the cart;
     * an item not already in the cart is not added and nothing is saved.
     */
    public void updateCartItem(ShoppingCartOrderEntity shoppingCartItem) {
        ArrayList<ShoppingCartOrderEntity> cart = getShoppingCart();
        for(int i = 0; i < cart.size(); i++) {
            if(cart.get(i).getItemId().equals(shoppingCartItem.getItemId())) {
                cart.remove(i);
                cart.add(i, shoppingCartItem);
                this.saveCart(cart);
                break;
            }
        }

    }

    /**
     * Reads a flag from the organisation's "androidOptions" object; the default comes back when
     * that object or the key is missing, or when the organisation JSON cannot be parsed.
     */
    public boolean getAndroidOption(String key, boolean defaultValue) {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if(organisationResponse.has("androidOptions")) {
                return organisationResponse.getJSONObject("androidOptions").optBoolean(key, defaultValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
    /**
     * Returns the cached object itself, so changes a caller makes to it are seen by every getter
     * until the organisation is saved again. A parse failure returns a fresh empty object without
     * caching it.
     */
    public JSONObject getOrganisationResponseJson() {
        try {
            if (organisationResponse == null) {
                String org = getOrganisationJson();
                JSONObject orgJson = new JSONObject(org);
                organisationResponse = orgJson.getJSONObject("response");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
        return organisationResponse;
    }

    public boolean isRatingAboveFour(int rating)  {
        return rating > 4;
    }

    public void saveReaderSettings(String readerSettings) {
        prefsEditor.putString(KEY_READER_SETTINGS, readerSettings);
        prefsEditor.commit();
    }

    /**
     * Checks for an empty stored organisation before parsing, so the logged-out case returns false
     * without going through the exception path.
     */
    public boolean isOrgFeatureEnabled(String focFeature) {
        try {
            if(organisationResponse == null) {
                String org = getOrganisationJson();
                if(org.isEmpty()) {
                    return false;
                }
                JSONObject orgJson = new JSONObject(org);
                organisationResponse = orgJson.getJSONObject("response");
            }
            return organisationResponse.optBoolean(focFeature, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps the whole stored organisation JSON with Gson and returns its response part; any
     * exception, including the one an empty stored text leads to, gives null.
     */
    public OrganizationResponse getOrganisationData() {
        try{
            String orgData = getOrganisationJson();
            Gson gson = new Gson();
            OrganizationData organizationData = gson.fromJson(orgData, OrganizationData.class);
            return organizationData.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * Records a book as recently opened for the current user. When the book is already listed its
     * old entry is dropped and the new one appended after the rest, otherwise the new entry is
     * appended to the full list; either list then goes through AppUtils.processRecentBooks.
     * Example: books A, B, C with B opened again give A, C, B before that step. An empty list is
     * saved as a single entry without that step.
     */
    public void saveRecentBook(JSONObject bookJson, String bookId, long currentTime) throws JSONException {
        String recentBooks = getRecentBooksJson();
        boolean update = false;

        JSONArray recentBooksArray = null;
        JSONObject saveRecentBooks;

        if (recentBooks.length() > 0) {
            recentBooksArray = new JSONArray(recentBooks);
            JSONArray recentBooksMutatedArray = new JSONArray();
            for (byte i = 0; i < recentBooksArray.length(); i++) {
                saveRecentBooks = recentBooksArray.getJSONObject(i);
                // Matching is by book_id only; the list read here belongs to the current user,
                // because getRecentBooksJson wipes it otherwise.
                if (saveRecentBooks.getString("book_id").equals(bookId)) {
                    update = true;
                    continue;
                }
                recentBooksMutatedArray.put(saveRecentBooks);
            }

            JSONObject bookItem = new JSONObject();
            bookItem.put("user_id", ApplicationLevel.getInstance().getUserId());
            bookItem.put("book_id", bookId);
            bookItem.put("book_json", bookJson);
            bookItem.put("time_stamp", currentTime);

            if (update) {
                recentBooksMutatedArray.put(bookItem);
            } else {
                recentBooksArray.put(bookItem);
            }
            recentBooksArray = AppUtils.processRecentBooks(update ? recentBooksMutatedArray : recentBooksArray);

        } else {
            recentBooksArray = new JSONArray();
            saveRecentBooks = new JSONObject();
            saveRecentBooks.put("user_id", ApplicationLevel.getInstance().getUserId());
            saveRecentBooks.put("book_id", bookId);
            saveRecentBooks.put("book_json", bookJson);
            saveRecentBooks.put("time_stamp", currentTime);
            recentBooksArray.put(saveRecentBooks);
        }

        prefsEditor.putString(KEY_RECENT_BOOKS, recentBooksArray.toString());
        prefsEditor.commit();
    }

    public void setUserEmail(String email) {
        String emailWithAlias = getOrganisationAlias() + "-" +email;
        try {
            JSONObject userJson = new JSONObject();
            if (!TextUtils.isEmpty(prefs.getString(KEY_USER_JSON, ""))) {
                userJson = new JSONObject(prefs.getString(KEY_USER_JSON, ""));
            }
            userJson.put(KEY_EMAIL, emailWithAlias);
            prefsEditor.putString(KEY_USER_JSON, userJson.toString());
            prefsEditor.putString(KEY_EMAIL, emailWithAlias);
            // setEmail2 commits the shared editor, which also writes the two puts above, so the
            // commit after it finds nothing new pending.
            setEmail2(emailWithAlias);
            prefsEditor.commit();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a top-level boolean from the organisation response, falling back to the default when
     * it is missing or the organisation JSON cannot be parsed.
     */
    public boolean getOrgBoolean(String key, boolean defaultValue) {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }

            return organisationResponse.optBoolean(key, defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Reads response[key][nestedKey] as a boolean; a missing key gives the default, and a key
     * whose value is not an object throws and also gives the default.
     */
    public boolean getNestedBoolean(String key, String nestedKey, boolean defaultValue) {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }

            if(organisationResponse.has(key)) {
                JSONObject obj = organisationResponse.getJSONObject(key);
                return obj.optBoolean(nestedKey, defaultValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Defaults to true, so consent is asked for until the flag is set false.
     */
    public Boolean isMarketingConsentRequired() {
        return prefs.getBoolean(KEY_IS_MARKETING_CONSENT_REQUIRED, true);
    }

    /**
     * Appends without checking for an item with the same id, and saves with apply, so the
     * in-memory value changes at once while the disk write happens in the background.
     */
    public void addToCart(ShoppingCartOrderEntity shoppingCartItem) {
        ArrayList<ShoppingCartOrderEntity> cart = getShoppingCart();

        cart.add(shoppingCartItem);

        Gson g = new Gson();
        String jsonText = g.toJson(cart);
        prefsEditor.putString(KEY_SHOPPING_CART_LIST, jsonText);
        prefsEditor.apply();
    }

    public void setUserGuideShownOnCourse(boolean isShown) {
        prefsEditor.putBoolean(KEY_USER_GUIDE_SHOWN_ON_COURSE, isShown);
        prefsEditor.commit();
    }

    /**
     * Reads a boolean from the stored user JSON; an empty or unparsable user JSON, or a missing
     * key, gives false.
     */
    public boolean getUserJsonBoolean(String key) {
        try {
            String userJson = getUserJson();
            if(userJson.isEmpty()) {
                return false;
            }
            JSONObject obj = new JSONObject(userJson);
            return obj.optBoolean(key, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads response[key][nestedKey] as a string, with "" when either level is missing or the
     * organisation JSON cannot be parsed.
     */
    public String getNestedString(String key, String nestedKey) {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }

            if(organisationResponse.has(key)) {
                JSONObject obj = organisationResponse.getJSONObject(key);
                return obj.optString(nestedKey, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Organisation settings the course landing page follows (all off unless the org sets them). */
    public boolean isNewOnboardingFlow() {
        return getAndroidOption("newOnboardingFlow", false);
    }

    public boolean isPromoBannerEnabled() {
        // Read from the top level of the organisation response, unlike the androidOptions flags
        // above.
        return getOrgBoolean("promoBannerEnabled", false);
    }

    /** Course progress status is hidden on the landing page unless overridden for the course. */
    public boolean isStatusHidden() {
        return getAndroidOption("hideCourseStatus", false);
    }

    public boolean isStatusOverridden() {
        return getAndroidOption("overrideCourseStatus", false);
    }

    /** Blog posts open signed in: with auth params too, the post link carries the session's ids. */
    public boolean isBlogLoginEnabled() {
        return getAndroidOption("blogLogin", false);
    }

    public boolean isBlogAuthParamsEnabled() {
        return getAndroidOption("blogAuthParams", false);
    }

    public boolean isFlexiblePlanEnabled() {
        return getOrgBoolean("flexiblePlan", false);
    }

    /** Prices are shown unless the organisation hides them. */
    public boolean isPriceVisible() {
        // Inverted, so a missing "hidePrice" or an unreadable organisation leaves prices visible.
        return !getOrgBoolean("hidePrice", false);
    }

    public boolean isMembershipHidden() {
        return getAndroidOption("hideMembership", false);
    }

    public boolean isMembershipAvailable() {
        // Uses the same top-level "membershipEnabled" flag that isMembershipActive checks first.
        return getOrgBoolean(KEY_MEMBERSHIP_ENABLED, false);
    }

    public boolean isMembershipPromoted() {
        return getOrgBoolean("membershipPromoted", false);
    }

    /**
     * Organisation-level check: membership must be enabled, and when a
     * "membershipSubscriptionStatus" is present it must equal "active" exactly, case included.
     * Example: enabled with status "Active" gives false, enabled with no status gives true, and
     * disabled gives false whatever the status.
     */
    public boolean isMembershipActive() {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if(organisationResponse.has("membershipEnabled") && organisationResponse.optBoolean("membershipEnabled", false)) {
                if(organisationResponse.has("membershipSubscriptionStatus")) {
                    return organisationResponse.getString("membershipSubscriptionStatus").equals("active");
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Replaces the whole stored cart with this list, using apply rather than commit.
     */
    public void saveCart(ArrayList<ShoppingCartOrderEntity> mArraylist) {
        Gson g = new Gson();
        String jsonText = g.toJson(mArraylist);
        prefsEditor.putString(KEY_SHOPPING_CART_LIST, jsonText);
        prefsEditor.apply();
    }

    public void setUserGuideShownOnReader(boolean isShown) {
        prefsEditor.putBoolean(KEY_USER_GUIDE_SHOWN_ON_READER, isShown);
        prefsEditor.commit();
    }

    public boolean isCheckoutLoginSignupFlow() {
        return prefs.getBoolean(KEY_CHECKOUT_LOGIN_SIGNUP_FLOW, false);
    }

    /**
     * Chooses the same source object as getGstRate, but reads the country entry with
     * getJSONObject, so a missing entry throws and the label stays "GST".
     */
    public String getGstLabel() {
        String gstLabel = "GST";
        try {
            String selectedCountryCode = getCountryCode();
            JSONObject currentCountryPGInfo;
            if(isDefaultCountryCodeUsed() && selectedCountryCode != null) {
                currentCountryPGInfo = getOrganisationResponseJson().getJSONObject("countryPG").getJSONObject(selectedCountryCode);
            } else {
                currentCountryPGInfo = getOrganisationResponseJson();
            }
            gstLabel = currentCountryPGInfo.optString("taxLabel","GST");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gstLabel;
    }

    /**
     * A "memberChatEnabled" value that cannot be read as a boolean throws and gives false, as does
     * a missing key.
     */
    public boolean isMemberChatEnabled() {
        try {
            if (organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if (organisationResponse.has("memberChatEnabled"))
                return organisationResponse.getBoolean("memberChatEnabled");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    public void setSsoToken(String ssoToken) {
        prefsEditor.putString(KEY_SSO_TOKEN, ssoToken);
        prefsEditor.commit();
    }

    public void setUserGuideShownOnStore(boolean isShown) {
        prefsEditor.putBoolean(KEY_USER_GUIDE_SHOWN_ON_STORE, isShown);
        prefsEditor.commit();
    }

    public String getFirebaseJson() {
        return prefs.getString(KEY_COMMON_APP_FIREBASE_JSON, "");
    }

    public String getOrganisationType() {
        return prefs.getString(KEY_ORGANISATION_TYPE, "");
    }

    public boolean isMultiCurrencySupported() {
        return prefs.getBoolean(KEY_IS_MULTI_CURRENCY_SUPPORT, false);
    }

    /**
     * Copies only string-valued properties of the given JSON onto the stored user JSON and saves
     * it. Example: merging {"fname":"X","age":30} updates fname and ignores age. Throws
     * JSONException when either the stored user JSON or the input cannot be parsed, including an
     * empty stored user JSON.
     */
    public void mergeUserJson(String jsonToMerge) throws JSONException {
        JSONObject storedUserJson = new JSONObject(getUserJson());

        JSONObject jsonObject = new JSONObject(jsonToMerge);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if(jsonObject.get(key) instanceof String) {
                storedUserJson.put(key, jsonObject.get(key));
            }
        }
        this.saveUserJson(storedUserJson.toString());
    }

    /**
     * Needs an existing user JSON: an empty one throws and nothing is written. setUserStringField
     * and setUserBooleanField work the same way.
     */
    public void setUserIntField(String key, int value) {
        try {
            JSONObject initialJson = new JSONObject(prefs.getString(KEY_USER_JSON, ""));
            initialJson.put(key, value);
            prefsEditor.putString(KEY_USER_JSON, initialJson.toString());
            prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when no country was ever chosen; getGstRate, getGstLabel and saveOrganisationData test
     * for that null.
     */
    public String getCountryCode() {
        return prefs.getString(KEY_COUNTRY_CODE, null);
    }

    public String getOrganisationJson() {
        return prefs.getString(KEY_ORGANISATION_JSON, "");
    }

    public boolean isNewDownloadPath() {
        return prefs.getBoolean(KEY_NEW_DOWNLOAD_PATH, false);
    }

    public void saveUserJson(String userJson) {
        prefsEditor.putString(KEY_USER_JSON, userJson);
        prefsEditor.commit();
    }

    public void setUserStringField(String key, String value) {
        try {
            JSONObject initialJson = new JSONObject(prefs.getString(KEY_USER_JSON, ""));
            initialJson.put(key, value);
            prefsEditor.putString(KEY_USER_JSON, initialJson.toString());
            prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCourseAnalyticsJson() {
        return prefs.getString(KEY_COURSE_ANALYTICS_JSON_ARRAY, "");
    }

    public String getOrgString(String key) {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }

            return organisationResponse.optString(key, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    public boolean isNewsUpdate() {
        return prefs.getBoolean(KEY_IS_NEWS_UPDATE, false);
    }

    /**
     * Stores the affiliate code with its type, its length in days and the save time in
     * milliseconds, replacing any earlier affiliate record.
     */
    public void saveAffiliateInfo(String affCode, String type, int days) {
        JSONObject json = new JSONObject();
        try {
            json.put("affCode", affCode);
            json.put("type", type);
            json.put("days", days);
            json.put("timeStamp", System.currentTimeMillis());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        prefsEditor.putString(KEY_AFFILIATE_JSON, json.toString());
        prefsEditor.commit();
    }

    public void setUserBooleanField(String key, boolean value) {
        try {
            JSONObject initialJson = new JSONObject(prefs.getString(KEY_USER_JSON, ""));
            initialJson.put(key, value);
            prefsEditor.putString(KEY_USER_JSON, initialJson.toString());
            prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the book count but keyed by "courseId" in the downloaded-courses info array.
     */
    public int getDownloadedCourseDeviceCount(String courseId) {
        int deviceCount = 0;
        String deviceInfo = prefs.getString(KEY_DOWNLOADED_COURSES_INFO, "");
        String deviceId;
        if(deviceInfo.length() > 0) {
            try {
                JSONArray deviceIdCount = new JSONArray(deviceInfo);
                for (byte currentCount = 0; currentCount < deviceIdCount.length(); currentCount++) {
                    JSONObject countObj = deviceIdCount.getJSONObject(currentCount);
                    deviceId = countObj.getString("courseId");
                    if(deviceId.equals(courseId)) {
                        deviceCount = (byte) countObj.getJSONArray("deviceId").length();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceCount;
    }

    public String getPaymentGateway() {
        return prefs.getString(KEY_ORGANISATION_PAYMENT_GATEWAY, "");
    }

    /**
     * True only when "orgCommunityEnabled" is present and true; a missing key, a value that is not
     * a boolean or an unreadable organisation gives false.
     */
    public boolean isOrgCommunityEnabled() {
        try{
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if(organisationResponse.has("orgCommunityEnabled")) {
                return organisationResponse.getBoolean("orgCommunityEnabled");
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        return false;
    }

    /** The community opens for this learner: the organisation's community, or member chat they have access to. */
    public boolean hasCommunityAccess() {
        return isOrgCommunityEnabled() || (isMemberChatEnabled() && (isMembershipActive() || isUserCommunityChatAccess()));
    }

    /**
     * Needs an existing user JSON; with an empty one the exception is caught and the user is not
     * marked.
     */
    public void markAsAffiliate() {
        try {
            JSONObject userJson = new JSONObject(prefs.getString(KEY_USER_JSON, ""));
            userJson.put("isAffiliate", true);
            prefsEditor.putString(KEY_USER_JSON, userJson.toString());
            prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the smallest validity seen for a course unless forceUpdate is set, and returns whether
     * the stored value changed. Example: stored 30 and new 20 stores 20 and returns true; new 40
     * keeps 30 and returns false, or stores 40 with forceUpdate. A course not yet listed is always
     * stored.
     */
    public boolean saveCourseValidity(String courseId, int validityDays, boolean forceUpdate) {
        boolean updated = false;
        try {
            String jsonValidity = prefs.getString(KEY_COURSE_VALIDITY_JSON, "");
            JSONObject validityObj;

            if(jsonValidity.length() > 0) {
                validityObj = new JSONObject(jsonValidity);
                if(validityObj.has(courseId)) {
                    int existingValue = validityObj.getInt(courseId);
                    if(forceUpdate || validityDays <= existingValue) {
                        validityObj.put(courseId, validityDays);
                        updated = true;
                    }
                } else {
                    validityObj.put(courseId, validityDays);
                    updated = true;
                }
            } else {
                validityObj = new JSONObject();
                validityObj.put(courseId, validityDays);
                updated = true;
            }

            // The object is written back even when nothing changed.
            prefsEditor.putString(KEY_COURSE_VALIDITY_JSON, validityObj.toString());
            prefsEditor.commit();

            // Only a changed validity is copied into the course report's timeRemaining.
            if(updated) {
                updateCourseTimeRemaining(courseId, validityDays);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return updated;
    }

    /**
     * Reads the same saved list as getRecentSearchSet; Gson builds a raw ArrayList from the JSON
     * array.
     */
    public ArrayList<String> getCoursesRecentSearches() {
        String json = prefs.getString(KEY_COURSES_RECENT_SEARCH_LIST,null);
        if (json!= null) {
            Gson gson = new Gson();
            return gson.fromJson(json,ArrayList.class);
        } else {
            return new ArrayList<>();
        }
    }

    public String getPendingDownloadId() {
        return prefs.getString(KEY_PENDING_DOWNLOAD_ID, "");
    }

    /**
     * Defaults to true, so the password policy applies when the organisation says nothing or its
     * JSON cannot be read.
     */
    public boolean isPasswordPolicyRequired() {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }

            return organisationResponse.optBoolean(KEY_PASSWORD_POLICY_REQUIRED, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setArchivedCourseFlag() {
        prefsEditor.putBoolean(KEY_ARCHIVED_COURSE_FLAG, true);
        prefsEditor.commit();
    }

    /**
     * The set keeps the saved order, oldest first, which addRecentSearchCourse relies on to drop
     * the oldest entries.
     */
    public LinkedHashSet<String> getRecentSearchSet() {
        LinkedHashSet<String> myTempSet = new LinkedHashSet<>();
        String json = prefs.getString(KEY_COURSES_RECENT_SEARCH_LIST, null);
        if (json != null) {
            Type linkedHashSetType = new TypeToken<LinkedHashSet<String>>(){}.getType();

            Gson gson = new Gson();
             myTempSet = gson.fromJson(json, linkedHashSetType);
        }
        return myTempSet;
    }

    public String getPhone() {
        return prefs.getString(KEY_PHONE, "");
    }

    public boolean isPendingDownload() {
        return prefs.getBoolean(KEY_IS_PENDING_DOWNLOAD, false);
    }

    public void setCheckoutLoginSignupFlow() {
        prefsEditor.putBoolean(KEY_CHECKOUT_LOGIN_SIGNUP_FLOW, true);
        prefsEditor.commit();
    }

    /**
     * Null when nothing is saved or the text does not parse.
     */
    public JSONArray getCourseReportJsonArray() {
        JSONArray courseReports = null;
        String json = prefs.getString(KEY_COURSE_REPORT_JSON_ARRAY, "");
        if (json.isEmpty()) {
            return courseReports;
        }

        try {
            courseReports = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return courseReports;
    }

    /**
     * Rebuilds the extras for the screen shown after a payment from the JSON saved by
     * saveCheckoutIntentBundle. Only PHONE_NUMBER, COURSE_ID, GO_TO_TAB and, for organisations
     * with UIConfig.websiteV2, EMAIL_ID are restored, and IS_POST_PAYMENT is set true each time.
     * Returns null when nothing is saved or the text does not parse.
     */
    public Bundle getPostCheckoutIntentBundle() {
        String deepLinkBundleJson = prefs.getString(KEY_POST_CHECKOUT_INTENT_BUNDLES, "");
        if(!TextUtils.isEmpty(deepLinkBundleJson)) {
            try {
                JSONObject json = new JSONObject(deepLinkBundleJson);
                Bundle deepLinkBundle = new Bundle();
                deepLinkBundle.putBoolean("IS_POST_PAYMENT", true);
                String nullableString = null;
                // With a null fallback, optString yields null for a missing key instead of an
                // empty string.
                deepLinkBundle.putString("PHONE_NUMBER", json.optString("PHONE_NUMBER", nullableString));
                deepLinkBundle.putString("COURSE_ID", json.optString("COURSE_ID", nullableString));
                deepLinkBundle.putString("GO_TO_TAB", json.optString("GO_TO_TAB", nullableString));
                boolean websiteV2 = getNestedBoolean("UIConfig", "websiteV2", false);
                if(websiteV2) {
                    deepLinkBundle.putString("EMAIL_ID", json.optString("EMAIL_ID", nullableString));
                }

                return deepLinkBundle;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean isPublisherStore() {
        return prefs.getBoolean(KEY_IS_PUBLISHER_STORE, false);
    }

    public void saveFirebaseJson(String firebaseJsonString){
        prefsEditor.putString(KEY_COMMON_APP_FIREBASE_JSON, firebaseJsonString);
        prefsEditor.commit();
    }

    /**
     * Returns the "report" object of the first record whose course_id matches, or null when none
     * matches or nothing is saved. The object is parsed fresh on each call, so changes to it stay
     * local until passed back to saveCourseReport.
     */
    public JSONObject getCourseReport(String courseId) {
        JSONObject courseReport = null;
        String json = prefs.getString(KEY_COURSE_REPORT_JSON_ARRAY, "");
        if (json.isEmpty()) {
            return courseReport;
        }

        try {
            JSONArray coursesArray = new JSONArray(json);

            if (coursesArray.length() > 0) {
                for (int i = 0; i < coursesArray.length(); i++) {
                    // A stored record without course_id throws here and the method returns null
                    // for any course not matched before it.
                    if (coursesArray.getJSONObject(i).getString("course_id").equals(courseId)) {
                        courseReport = (JSONObject) coursesArray.getJSONObject(i).getJSONObject("report");
                        break;
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return courseReport;
    }

    public JSONObject getPostCheckoutUserJson()  {
        JSONObject checkoutUserJson = null;
        String checkoutUserJsonString = prefs.getString(KEY_POST_CHECKOUT_USER_JSON, "");
        if (!TextUtils.isEmpty(checkoutUserJsonString)) {
            try {
                checkoutUserJson = new JSONObject(checkoutUserJsonString);
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
        return checkoutUserJson;
    }

    public boolean isReferralMarketing() {
        return prefs.getBoolean(KEY_IS_REFERRAL_MARKETING, false);
    }

    public void setCustomAlias(String alias) {
        prefsEditor.putString(KEY_CUSTOM_ALIAS, alias);
        prefsEditor.commit();
    }

    public String getLastSyncedDate() {
        return prefs.getString(KEY_LAST_SYNCED_DATE, "");
    }

    public String getStringPref(String key) {
        return prefs.getString(key, "");
    }

    /**
     * True unless footerOptions holds a non-empty string under the key; a missing object, a
     * missing key or an unreadable organisation all count as empty.
     */
    public boolean isFooterOptionEmpty(String optionKey) {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }

            if(organisationResponse.has("footerOptions")) {
                JSONObject footerOptions = organisationResponse.getJSONObject("footerOptions");
                return footerOptions.optString(optionKey, "").isEmpty();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  true;
    }

    public void setCustomBaseUrl(String url) {
        prefsEditor.putString(KEY_CUSTOM_BASE_URL, url);
        prefsEditor.commit();
    }

    public String getOrganisationCountryCode() {
        return prefs.getString(KEY_ORGANISATION_COUNTRY_CODE, "");
    }

    public String getReadAnalyticsJsonArray() {
        return prefs.getString(KEY_READ_ANALYTICS_JSON_ARRAY, "");
    }

    /**
     * Decides whether the app language must be switched. With multi-language support, on by
     * default, a saved user choice wins where choosing is allowed: a change is needed when it
     * differs from the current language. Otherwise the organisation's defaultLang, or the system
     * language when that is empty, is compared with the current one. Example: choosing not
     * allowed, defaultLang "hi", current language "en" gives true. Without multi-language support
     * it returns false.
     */
    public boolean isLanguageChangeNeeded(Context context) {
        boolean isChangeNeeded = false;
        boolean multiLangEnabled = getOrgBoolean("multilanguageSupport", true);
        if (multiLangEnabled) {
            String deviceLanguage = LocaleUtils.getCurrentLanguage(context);
            boolean canChooseLang = getOrgBoolean("canChooseLang", false);
            if(canChooseLang) {
                String userLangPref = getUserDefaultLang();
                if (!userLangPref.isEmpty()) {
                    return !getUserDefaultLang().equalsIgnoreCase(deviceLanguage);
                }
            } else {
                // Where choosing is not allowed, any saved user choice is wiped as a side effect
                // of this check.
                setUserDefaultLang("");
            }
            String orgLang = getOrgString("defaultLang");
            if(orgLang.isEmpty()) {
                orgLang = Locale.getDefault().getLanguage();
            }

            if (!orgLang.equalsIgnoreCase(deviceLanguage)) {
                isChangeNeeded = true;
            }
        }
        return isChangeNeeded;
    }

    public void setDefaultDownloadQuality(String downloadQuality) {
        prefsEditor.putString(KEY_DEFAULT_DOWNLOAD_QUALITY, downloadQuality);
        prefsEditor.commit();
    }

    public String getCurrencyCode() {
        return prefs.getString(KEY_ORGANISATION_CURRENCY_CODE, "");
    }

    public String getReaderSettings() {
        return prefs.getString(KEY_READER_SETTINGS, "");
    }

    public boolean isUserGuideShownOnCourse() {
        return prefs.getBoolean(KEY_USER_GUIDE_SHOWN_ON_COURSE, false);
    }

    public void setDeviceIntegrityFlag() {
        prefsEditor.putBoolean(KEY_DEVICE_INTEGRITY_FLAG, true);
        prefsEditor.commit();
    }

    public String getCustomAlias() {
        return prefs.getString(KEY_CUSTOM_ALIAS, "");
    }

    /**
     * Returns the saved recent-books JSON, but first wipes it when it is an empty array or its
     * first entry belongs to a user other than the one signed in; with no user id signed in the
     * list is returned as saved. Throws JSONException when the saved text is not a JSON array.
     */
    public String getRecentBooksJson() throws JSONException{
        String recentBooks = prefs.getString(KEY_RECENT_BOOKS, "");
        if(recentBooks.length() > 0) {
            JSONArray arrBooks = new JSONArray(recentBooks);
            String currentUserId = ApplicationLevel.getInstance().getUserId();

            if(currentUserId != null && currentUserId.length() > 0) {
                // Only the first entry is checked; saveRecentBook writes the current user id into
                // each entry it adds.
                if(arrBooks.length() <= 0 || !arrBooks.getJSONObject(0).getString("user_id").equals(currentUserId)) {
                    recentBooks = "";
                    prefsEditor.putString(KEY_RECENT_BOOKS, recentBooks);
                    prefsEditor.commit();
                }
            }
        }

        return recentBooks;
    }

    public boolean isUserGuideShownOnReader() {
        return prefs.getBoolean(KEY_USER_GUIDE_SHOWN_ON_READER, false);
    }

    /**
     * Saves a download folder for the chosen storage. When the previous main folder is a "content"
     * address and no SD-card folder is saved yet, that address is first moved into the SD-card
     * slot so it stays known. Then an "sdcard" preference, in any case, puts the path in the
     * SD-card slot, anything else in the main slot; a later put to the same key replaces the
     * earlier one. Null or empty paths change nothing.
     */
    public void saveDownloadedBooksBasePath(String downloadedBooksBasePath, String storagePreference) {
        if (downloadedBooksBasePath != null && !downloadedBooksBasePath.isEmpty()) {
            String prevBasePath = prefs.getString(KEY_DOWNLOADED_BOOKS_BASE_PATH, "");

            if(!prevBasePath.isEmpty() && prevBasePath.startsWith("content")) {
                String sdCardPath = prefs.getString(KEY_SD_CARD_COURSE_PATH, "");
                if (sdCardPath.isEmpty()) {
                    prefsEditor.putString(KEY_SD_CARD_COURSE_PATH, prevBasePath);
                }
            }

            if (storagePreference.equalsIgnoreCase("sdcard")) {
                prefsEditor.putString(KEY_SD_CARD_COURSE_PATH, downloadedBooksBasePath);
            } else {
                prefsEditor.putString(KEY_DOWNLOADED_BOOKS_BASE_PATH, downloadedBooksBasePath);
            }

            prefsEditor.commit();
        }
    }

    public String getCustomBaseUrl() {
        return prefs.getString(KEY_CUSTOM_BASE_URL, "");
    }

    public String getReferCode() {
        return prefs.getString(KEY_REFER_CODE, "");

    }

    public boolean isUserGuideShownOnStore() {
        return prefs.getBoolean(KEY_USER_GUIDE_SHOWN_ON_STORE, false);
    }

    public void setDummyEmail(Boolean flag) {
        prefsEditor.putBoolean(KEY_IS_DUMMY_EMAIL, flag);
        prefsEditor.commit();
    }

    public String getDefaultDownloadQuality() {
        return prefs.getString(KEY_DEFAULT_DOWNLOAD_QUALITY, "");
    }

    /**
     * Defaults to "loggedIn" when no mode was saved.
     */
    public String getUserRegistrationMode() {
        return prefs.getString(KEY_USER_REGISTRATION_MODE, "loggedIn");
    }

    /**
     * User-level check on the membership in the user JSON: any status other than "Stopped", in any
     * case, counts as active; no membership or no status gives false.
     */
    public boolean hasActiveMembership() {
        MemberShipConfig memberShipConfig = getMembershipConfig();
        if(memberShipConfig == null) {
            return false;
        }

        if(memberShipConfig.getStatus() == null) {
            return false;
        }

        return !memberShipConfig.getStatus().equalsIgnoreCase("Stopped");
    }

    /**
     * Maps the user JSON's "membership" object with Gson; an empty user JSON, no membership object
     * or any failure gives null.
     */
    public MemberShipConfig getMembershipConfig() {
        try {
            String userJson = getUserJson();
            if(userJson.isEmpty()) {
                return null;
            }

            JSONObject obj = new JSONObject(userJson);

            JSONObject memberObj = obj.optJSONObject("membership");
            if(memberObj != null) {
                Gson gson = new Gson();
                return gson.fromJson(memberObj.toString(), MemberShipConfig.class);
            } else {
                return null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void setStartMobileLoginOtpFlow() {
        prefsEditor.putBoolean(KEY_START_MOBILE_LOGIN_OTP_FLOW, true);
        prefsEditor.commit();
    }

    public String getUserDeviceId() {
        return prefs.getString(KEY_USER_DEVICE_ID, "");
    }

    /**
     * Gson gives null for an empty saved text, which is turned into an empty list, so callers can
     * add to the result directly.
     */
    public ArrayList<ShoppingCartOrderEntity> getShoppingCart() {
        String jsonText = prefs.getString(KEY_SHOPPING_CART_LIST, "");
        Gson g = new Gson();
        ArrayList<ShoppingCartOrderEntity> cartList = g.fromJson(jsonText, new TypeToken<ArrayList<ShoppingCartOrderEntity>>() {
        }.getType());
        if (cartList == null) {
            cartList = new ArrayList<>();
        }
        return cartList;
    }



    public void setPendingDownload(boolean isPendingDownload) {
        prefsEditor.putBoolean(KEY_IS_PENDING_DOWNLOAD, isPendingDownload);
        prefsEditor.commit();
    }

    public boolean isDeviceIntegrityFlagSet() {
        return prefs.getBoolean(KEY_DEVICE_INTEGRITY_FLAG, false);
    }

    public Boolean getSignupFieldRequired() {
        return prefs.getBoolean(KEY_SIGNUP_FIELD_REQUIRED, false);
    }

    public boolean isWallet() {
        return prefs.getBoolean(KEY_IS_WALLET, false);
    }

    public void setLastInAppUpdateShownAt(Long currentTime) {
        prefsEditor.putLong(KEY_LAST_IN_APP_UPDATE_SHOW_AT, currentTime);
        prefsEditor.commit();
    }

    public String getDownloadedBooksIdList() {
        return prefs.getString(KEY_DOWNLOADED_BOOKS_ID_LIST, "");
    }

    public String getAppOrgDomain() {
        return prefs.getString(KEY_APP_ORG_DOMAIN, "");
    }

    /**
     * Sends the stored push token for the signed-in user without ending the session, and does
     * nothing when no user id is set. FcmTokenTask(false) never starts LogoutTask, so the third
     * element, read there as the error text, goes unused.
     */
    public void uploadFcmToken(String oldToken) {
        ApplicationLevel appLevel = ApplicationLevel.getInstance();
        String userId = appLevel.getUserId();
        if(userId != null && userId.length() > 0) {
            String[] parameters = {userId, getFcmPushToken(), oldToken};
            new FcmTokenTask(false).execute(parameters);
        }
    }

    public void setMarketingConsentRequired(Boolean isRequired) {
        prefsEditor.putBoolean(KEY_IS_MARKETING_CONSENT_REQUIRED, isRequired);
        prefsEditor.commit();
    }

    /**
     * Only "sdcard", in any case, selects the SD-card folder, and only when one is saved; every
     * other option, and an empty SD-card folder, falls back to the main download folder.
     */
    public String getBookBasePath(String storageOption) {
        String basePath = null;

        if (storageOption.equalsIgnoreCase("sdcard")) {
            basePath = prefs.getString(KEY_SD_CARD_COURSE_PATH, "");
        }

        if (basePath != null && !basePath.isEmpty()) {
            return basePath;
        } else {
            return prefs.getString(KEY_DOWNLOADED_BOOKS_BASE_PATH, "");
        }
    }

    public String getSsoToken() {
        return prefs.getString(KEY_SSO_TOKEN, "");
    }

    /**
     * Signs the user out in two stages. This method wipes the saved credentials, user and
     * organisation data and download lists at once and opens SwitchOrgActivity. With a user id it
     * also starts FcmTokenTask, whose end starts LogoutTask, which posts the logout, clears the
     * session again and opens LoginActivity. Without a user id the in-memory tokens are cleared
     * here and no network call is made.
     */
    public void logout() {
        ApplicationLevel appLevel = ApplicationLevel.getInstance();
        String userId = appLevel.getUserId();
        if(userId != null && userId.length() > 0) {
            appLevel.setPushToken("");
            // The stored push token is read here, before setFcmPushToken("") below clears it;
            // moving this call after that line would send an empty token.
            String[] parameters = {userId, getFcmPushToken()};
            new FcmTokenTask(true).execute(parameters);
        } else {
            // With a user id, the in-memory tokens stay until LogoutTask's clearSessionData, so the
            // fcm/token and logout calls still carry the auth token.
            appLevel.setAuthToken("");
            appLevel.setMicroToken("");
            appLevel.setCommunityToken("");
        }
        appLevel.setSsoToken("");
        // Asks Firebase to delete this install's registration token; the returned task is not
        // awaited.
        FirebaseMessaging.getInstance().deleteToken();
        setFcmPushToken("");

        prefsEditor.putString(KEY_AFFILIATE_JSON, "");
        prefsEditor.putString(KEY_SSO_TOKEN, "");
        prefsEditor.putString(SessionUtility.KEY_PASSWORD, null);
        prefsEditor.putString(SessionUtility.KEY_EMAIL, null);
        prefsEditor.putString(KEY_EMAIL_2, null);
        prefsEditor.putString(SessionUtility.KEY_SESSION_AUTH_TOKEN, null);
        prefsEditor.putString(KEY_USER_ID, null);
        prefsEditor.putBoolean(KEY_IS_LOGGED_IN, false);
        prefsEditor.putString(KEY_PHONE, null);
        prefsEditor.putString(KEY_USER_JSON, "");
        // The checkout's login/sign-up flow belongs to the learner who paid as a guest: the next login is a plain one.
        prefsEditor.putBoolean(KEY_CHECKOUT_LOGIN_SIGNUP_FLOW, false);

        // The saved organisation and its parsed cache are cleared together; clearing only the text
        // would leave getters answering from the old cache.
        prefsEditor.putString(KEY_ORGANISATION_JSON, "");
        organisationResponse = null;

        prefsEditor.putString(KEY_DOWNLOADED_BOOKS_INFO, "");
        prefsEditor.putString(KEY_DOWNLOADED_COURSES_INFO, "");
        prefsEditor.putString(KEY_DOWNLOADED_BOOKS_ID_LIST, "");
        prefsEditor.putString(KEY_DOWNLOADED_COURSES_ID_LIST, "");
        prefsEditor.putString(KEY_APP_ORG_DOMAIN, "");
        prefsEditor.commit();

        HomeFragment.getInstance().clearData();

        Intent i = new Intent(context, SwitchOrgActivity.class);
        i.putExtra("IS_FROM_HOME", true);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public void setNewDownloadPath() {
        prefsEditor.putBoolean(KEY_NEW_DOWNLOAD_PATH, true);
        prefsEditor.commit();
    }

    public String getDownloadedCoursesIdList() {
        return prefs.getString(KEY_DOWNLOADED_COURSES_ID_LIST, "");
    }

    /**
     * Reads androidOptions[bgKey][subKey] as a string, with the default when any level is missing
     * or the organisation JSON cannot be parsed.
     */
    public String getAndroidOptionString(String bgKey, String subKey, String defaultValue) {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if(organisationResponse.has("androidOptions")) {
                JSONObject androidOps = organisationResponse.getJSONObject("androidOptions");
                if(androidOps.has(bgKey)) {
                    JSONObject bgOption = androidOps.getJSONObject(bgKey);
                    return bgOption.optString(subKey, defaultValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public void resetNotificationCount() {
        prefsEditor.putInt(KEY_NOTIFICATION_COUNT, 0);
        prefsEditor.commit();
    }

    public void setOpenCourseId(String id) {
        prefsEditor.putString(KEY_OPEN_COURSE_ID, id);
        prefsEditor.commit();
    }

    /**
     * Moves the search text to the newest end of the saved set and keeps only the three newest.
     * Example: a, b, c plus "b" gives a, c, b, and a, b, c plus "d" gives b, c, d.
     */
    public void addRecentSearchCourse(String searchTxt){
        LinkedHashSet<String> newRecentSearchTxtSet = getRecentSearchSet();

        newRecentSearchTxtSet.remove(searchTxt);
        newRecentSearchTxtSet.add(searchTxt);

        // keep only the three most recent searches
        List<String> linkedHashSetToList = new ArrayList<>(newRecentSearchTxtSet);
        if (linkedHashSetToList.size() > 3) {
            linkedHashSetToList = new ArrayList<>(linkedHashSetToList.subList(linkedHashSetToList.size() - 3, linkedHashSetToList.size()));
        }

        newRecentSearchTxtSet = new LinkedHashSet<>(linkedHashSetToList);
        Gson gson = new Gson();

        String json = gson.toJson(newRecentSearchTxtSet);

        prefsEditor.putString(KEY_COURSES_RECENT_SEARCH_LIST,json).apply();
        prefsEditor.commit();
    }

    public Boolean isDummyEmail() {
        return prefs.getBoolean(KEY_IS_DUMMY_EMAIL, false);
    }

    /**
     * Null, not 0, when the course has no saved validity or the saved text does not parse.
     */
    public Integer getCourseValidityDays(String courseId) {
        String jsonValidity = prefs.getString(KEY_COURSE_VALIDITY_JSON, "");
        try {
            if(jsonValidity.length() > 0) {
                JSONObject validityObj = new JSONObject(jsonValidity);
                if(validityObj.has(courseId)) {
                    return validityObj.optInt(courseId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setOpenItemId(String id) {
        prefsEditor.putString(KEY_OPEN_ITEM_ID, id);
        prefsEditor.commit();
    }

    /**
     * Adds a course to the organisation's comma-joined archive string. Example: {"o1":"c1"} plus
     * c2 gives {"o1":"c1,c2"}, and an empty archive gives {"o1":"c2"}. Nothing is written when the
     * organisation's string already contains the id text. Throws JSONException when the saved
     * archive is not a JSON object.
     */
    public void archiveCourse(String orgId, String courseId) throws JSONException {
        String prevArchivedCourses = prefs.getString(KEY_ARCHIVED_COURSES_ID_LIST, "");
        JSONObject newArchivedCourses = null;
        String currentArchivedCourse;

        if(prevArchivedCourses != null && !prevArchivedCourses.isEmpty()) {
            newArchivedCourses = new JSONObject(prevArchivedCourses);
            currentArchivedCourse = newArchivedCourses.optString(orgId, "");

            if(!currentArchivedCourse.contains(courseId)) {
                if(!currentArchivedCourse.isEmpty()) {
                    currentArchivedCourse+="," + courseId;
                } else {
                    currentArchivedCourse = courseId;
                }
                newArchivedCourses.put(orgId, currentArchivedCourse);
                prefsEditor.putString(KEY_ARCHIVED_COURSES_ID_LIST, newArchivedCourses.toString());
                prefsEditor.commit();
            }
        } else {
            newArchivedCourses = new JSONObject();
            newArchivedCourses.put(orgId, courseId);
            prefsEditor.putString(KEY_ARCHIVED_COURSES_ID_LIST, newArchivedCourses.toString());
            prefsEditor.commit();
        }
    }

    public String getEmail2() {
        return prefs.getString(KEY_EMAIL_2, "");
    }

    public String getUserJson() {
        return prefs.getString(KEY_USER_JSON, "");
    }

    /**
     * Splits the saved list on commas, trimming spaces around them, removes the first matching id
     * and joins the rest with bare commas. Example: "b1, b2,b3" minus "b2" gives "b1,b3"; removing
     * the only id saves "".
     */
    public void removeDownloadedBook(String bookId) {
        String downloadedBooks = prefs.getString(KEY_DOWNLOADED_BOOKS_ID_LIST, "");

        if (downloadedBooks.length() > 0) {
            List<String> listId = new LinkedList<>(Arrays.asList(downloadedBooks.split("\\s*,\\s*")));

            try {
                listId.remove(bookId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringBuilder downloadedIds = new StringBuilder();

            if(listId.size() > 0) {
                for (int i = 0; i < listId.size(); i++) {
                    if (i == 0) {
                        downloadedIds.append(listId.get(i));
                    } else {
                        downloadedIds.append(",").append(listId.get(i));
                    }
                }
            }

            prefsEditor.putString(SessionUtility.KEY_DOWNLOADED_BOOKS_ID_LIST, downloadedIds.toString());
            prefsEditor.commit();
        }
    }

    public void putStringPref(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

/**
 * Appends the id even when it is already listed; removeDownloadedVideo drops every copy.
 */
public void addDownloadedVideo(String videoId) {
        String videoList = prefs.getString(KEY_DOWNLOADED_VIDEO_ID_LIST, "");

        if(!videoList.isEmpty()) {
            videoList+=","+videoId;
        } else {
            videoList+=videoId;
        }

        prefsEditor.putString(KEY_DOWNLOADED_VIDEO_ID_LIST, videoList);
        prefsEditor.commit();
    }

    public String getFcmPushToken() {
        return prefs.getString(KEY_FCM_PUSH_TOKEN, "");
    }

    /**
     * Uses the user's own affiliate rate, else the organisation's affiliateSettings rate, else 0.
     * Example: no user rate and an organisation rate "12.5" give 12.5. A rate that is not a number
     * makes Double.parseDouble throw NumberFormatException.
     */
    public double getAffiliateRate() {
        String rateString = getUserString("affiliateRate");

        if(TextUtils.isEmpty(rateString)) {
            rateString = getNestedString("affiliateSettings", "affiliateRate");
        }

        if(TextUtils.isEmpty(rateString)) {
            return 0d;
        }

        return Double.parseDouble(rateString);
    }

    /**
     * An org with no entry makes getString throw, which is caught, and nothing changes. The
     * removal drops ",id" when present, otherwise the bare id, then a leading comma.
     */
    public void unarchiveCourse(String orgId, String courseId) {
        String prevArchivedCourses = prefs.getString(KEY_ARCHIVED_COURSES_ID_LIST, "");
        JSONObject newArchivedCourses = null;
        String currentArchivedCourse;

        if(prevArchivedCourses != null && !prevArchivedCourses.isEmpty()) {
            try {
                newArchivedCourses = new JSONObject(prevArchivedCourses);
                currentArchivedCourse = newArchivedCourses.getString(orgId);

                // Example: "c1,c2,c3" minus c2 gives "c1,c3"; minus c1 finds no ",c1", so the bare
                // replace gives ",c2,c3" and dropping the leading comma gives "c2,c3".
                if (currentArchivedCourse.contains("," + courseId)) {
                    currentArchivedCourse = currentArchivedCourse.replace("," + courseId, "");
                } else {
                    currentArchivedCourse = currentArchivedCourse.replace(courseId, "");
                }

                if(currentArchivedCourse.length() > 0 && currentArchivedCourse.charAt(0) == ',') {
                    currentArchivedCourse = currentArchivedCourse.substring(1);
                }

                newArchivedCourses.put(orgId, currentArchivedCourse);
                prefsEditor.putString(KEY_ARCHIVED_COURSES_ID_LIST, newArchivedCourses.toString());
                prefsEditor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setReferCode(String referCode) {
        prefsEditor.putString(KEY_REFER_CODE, referCode);
        prefsEditor.commit();
    }

    /**
     * Keeps up to five searches, newest first: with five saved the last one is dropped before the
     * new text goes to the front. The same text can appear more than once.
     */
    public void addRecentSearchWebinar(String searchTxt) {
        List<String> arrayList = getWebinarRecentSearches();
        if (arrayList.size() >= 5) {
            arrayList.remove(arrayList.size() - 1);
        }
        arrayList.add(0, searchTxt);

        Gson gson = new Gson();

        String json = gson.toJson(arrayList);
        prefsEditor.putString(KEY_WEBINAR_RECENT_SEARCH_LIST,json).apply();
        prefsEditor.commit();
    }

    public String getGroup() {
        return prefs.getString("group", "");
    }

    public String getUserCountryCode() {
        return prefs.getString(KEY_USER_COUNTRY_CODE, "IN");

    }

    /**
     * The text check comes first, so a list without the id text is not rewritten; the removal then
     * works on trimmed, split entries as in removeDownloadedBook.
     */
    public void removeDownloadedCourse(String courseId) {
        String downloadedCourses = prefs.getString(KEY_DOWNLOADED_COURSES_ID_LIST, "");

        if (downloadedCourses.length() > 0 && downloadedCourses.contains(courseId)) {
            List<String> listId = new LinkedList<>(Arrays.asList(downloadedCourses.split("\\s*,\\s*")));

            try {
                listId.remove(courseId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringBuilder downloadedIds = new StringBuilder();

            if (listId.size() > 0) {
                for (int i = 0; i < listId.size(); i++) {
                    if (i == 0) {
                        downloadedIds.append(listId.get(i));
                    } else {
                        downloadedIds.append(",").append(listId.get(i));
                    }
                }
            }

            prefsEditor.putString(KEY_DOWNLOADED_COURSES_ID_LIST, downloadedIds.toString());
            prefsEditor.commit();
        }
    }

    public void setSignupFieldRequired(Boolean flag) {
        prefsEditor.putBoolean(KEY_SIGNUP_FIELD_REQUIRED, flag);
        prefsEditor.commit();
    }

    public boolean isAffiliateAllowed() {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if(organisationResponse.has("affiliateSettings")) {
                JSONObject affiliateSettings = organisationResponse.getJSONObject("affiliateSettings");
                return affiliateSettings.optBoolean("allowLearnerAsAffiliate", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    public String getUserDefaultLang() {
        return prefs.getString(KEY_USER_DEFAULT_LANG, "");

    }

    /**
     * Rewrites the object even when the course was not listed; nothing is written when no validity
     * was ever saved.
     */
    public void removeCourseValidity(String courseId) {
        String jsonValidity = prefs.getString(KEY_COURSE_VALIDITY_JSON, "");
        try {
            if(jsonValidity.length() > 0) {
                JSONObject validityObj = new JSONObject(jsonValidity);
                if(validityObj.has(courseId)) {
                    validityObj.remove(courseId);
                }
                prefsEditor.putString(KEY_COURSE_VALIDITY_JSON, validityObj.toString());
                prefsEditor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAppOrgDomain(String appOrgDomain) {
        prefsEditor.putString(KEY_APP_ORG_DOMAIN, appOrgDomain);
        prefsEditor.commit();
    }

    /**
     * The password is stored only after CourseDecryptManager.encrypt; getLoginCredentials applies
     * decrypt when reading it back.
     */
    public void savePassword(String pass) {
        prefsEditor.putString(SessionUtility.KEY_PASSWORD, new CourseDecryptManager().encrypt(pass));
        prefsEditor.commit();
    }

    public String getInstituteLoginPubId() {
        return prefs.getString(KEY_INSTITUTE_LOGIN_PUB_ID, "");

    }

    /**
     * Returns the saved login fields keyed by the same names they are stored under, with the
     * password decrypted and "" for any missing value.
     */
    public HashMap<String, String> getLoginCredentials() {
        HashMap<String, String> data = new HashMap();
        data.put(SessionUtility.KEY_PASSWORD, new CourseDecryptManager().decrypt(prefs.getString(KEY_PASSWORD, "")));
        data.put(SessionUtility.KEY_EMAIL, prefs.getString(SessionUtility.KEY_EMAIL, ""));
        data.put(SessionUtility.KEY_SESSION_AUTH_TOKEN, prefs.getString(SessionUtility.KEY_SESSION_AUTH_TOKEN, ""));
        data.put(SessionUtility.KEY_PHONE, prefs.getString(SessionUtility.KEY_PHONE, ""));
        data.put(SessionUtility.KEY_USER_ID, prefs.getString(KEY_USER_ID, ""));
        data.put(KEY_ORGANISATION_ID, prefs.getString(KEY_ORGANISATION_ID, ""));

        return data;
    }

    /**
     * Removes only the first item with the same id and saves; an item not in the cart leaves it
     * untouched and unsaved.
     */
    public void removeFromCart(ShoppingCartOrderEntity shoppingCartItem) {
        ArrayList<ShoppingCartOrderEntity> cart = getShoppingCart();
        for (int i = 0; i < cart.size(); i++) {
            if (cart.get(i).getItemId().equals(shoppingCartItem.getItemId())) {
                cart.remove(i);
                this.saveCart(cart);
                break;
            }
        }
    }

    public void setUserCountryCode(String countryCode) {

        prefsEditor.putString(KEY_USER_COUNTRY_CODE, countryCode);
        prefsEditor.commit();
    }

    /**
     * Only the presence of "communityCourseItemDiscussions" is checked, so a key set to false
     * still gives true; an empty stored organisation gives false without parsing.
     */
    public boolean isCommunityCourseDiscussions() {
        try {
            if (organisationResponse == null) {
                String org = getOrganisationJson();
                if(org.isEmpty()){
                    return false;
                }
                JSONObject orgJson = new JSONObject(org);
                organisationResponse = orgJson.getJSONObject("response");
            }

            if (organisationResponse.has("communityCourseItemDiscussions")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Top-level int from the organisation response, with the default for a missing key or an
     * unreadable organisation.
     */
    public int getOrgInt(String key, int defaultValue) {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            return organisationResponse.optInt(key, defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * "" when no user is saved, the JSON cannot be parsed or it has no "fname".
     */
    public String getUserFirstName() {
        try {
            String userJson = getUserJson();
            if(userJson.isEmpty()) {
                return "";
            }
            JSONObject userObj = new JSONObject(userJson);
            return userObj.optString("fname", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Removes every entry equal to the id, then drops a leading comma. For example,
     * "v1,v2,v3" minus "v2" gives "v1,v3", and minus "v1" gives "v2,v3".
     */
    public void removeDownloadedVideo(String videoId) {
        String videoList = prefs.getString(KEY_DOWNLOADED_VIDEO_ID_LIST, "");

        // An empty saved list splits into one empty entry and joins back to "", so removing from
        // nothing saves "".
        List<String> videoIds = new LinkedList<>(Arrays.asList(videoList.split(",")));
        videoIds.removeAll(Arrays.asList(videoId));
        videoList = TextUtils.join(",", videoIds);

        if (videoList.length() > 0 && videoList.charAt(0) == ',') {
            videoList = videoList.substring(1);
        }

        prefsEditor.putString(KEY_DOWNLOADED_VIDEO_ID_LIST, videoList);
        prefsEditor.commit();
    }


    public void setUserDefaultLang(String userLang) {
        prefsEditor.putString(KEY_USER_DEFAULT_LANG, userLang);
        prefsEditor.commit();
    }

    /**
     * Matches the id as text anywhere in the comma-joined list rather than entry by entry.
     */
    public boolean isVideoDownloaded(String videoId) {
        String videoList = prefs.getString(KEY_DOWNLOADED_VIDEO_ID_LIST, "");
        return videoList.contains(videoId);
    }

    public int getUserInt(String key, int defaultValue) {
        try {
            String userJson = getUserJson();
            if(userJson.isEmpty()) {
                return defaultValue;
            }
            JSONObject userObj = new JSONObject(userJson);
            return userObj.optInt(key, defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Null only when the key was never written; logout and clearSessionData store "" instead, so
     * afterwards this returns "".
     */
    public String getUserJsonNullable() {
        return prefs.getString(KEY_USER_JSON, null);
    }

    public void clearAffiliateJson() {
        prefsEditor.putString(KEY_AFFILIATE_JSON, "");
        prefsEditor.commit();
    }

    /**
     * Uses apply, so the flag is visible in memory at once and written to disk in the background,
     * unlike saveLoginData, which commits.
     */
    public void setLoggedIn(Boolean isLoggedIn) {
        Log.e("setting login ",isLoggedIn.toString());
        prefsEditor.putBoolean(SessionUtility.KEY_IS_LOGGED_IN, isLoggedIn);
        prefsEditor.apply();
    }

    public void clearCourseAnalytics() {
        prefsEditor.putString(KEY_COURSE_ANALYTICS_JSON_ARRAY, "");
        prefsEditor.commit();
    }

    public boolean isStartMobileLoginOtpFlow() {
        return prefs.getBoolean(KEY_START_MOBILE_LOGIN_OTP_FLOW, false);
    }

    public String getUserString(String key) {
        try {
            String userJson = getUserJson();
            if(userJson.isEmpty()) {
                return "";
            }
            JSONObject userObj = new JSONObject(userJson);
            return userObj.optString(key,"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void markNotFirstLogin() {
        prefsEditor.putBoolean(KEY_IS_FIRST_LOGGED_IN, false);
        prefsEditor.commit();
    }

    public void setUserOrgs(String userOrgs) {
        prefsEditor.putString(KEY_USER_ORGS, userOrgs);
        prefsEditor.commit();
    }

    public void clearCourseValidity() {
        prefsEditor.putString(KEY_COURSE_VALIDITY_JSON, "");
        prefsEditor.commit();
    }

    public boolean isMobileHomeScreenV2() {
        try{
            if (organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if (organisationResponse.has("UIConfig")) {
                return organisationResponse.getJSONObject("UIConfig").optBoolean("mobileHomeScreenV2", false);
            }
        } catch(JSONException e){
            e.printStackTrace();
        }
        return false;
    }

    public void setBlockedUserIds(List<String> ids) {
        Gson g = new Gson();
        String jsonText = g.toJson(ids);

        prefsEditor.putString(KEY_BLOCKED_USER_IDS, jsonText);
        prefsEditor.commit();
    }

    public void setUserRegistrationMode(String userRegistrationMode) {
        prefsEditor.putString(KEY_USER_REGISTRATION_MODE, userRegistrationMode);
        prefsEditor.commit();
    }

    public void clearReadAnalytics() {
        prefsEditor.putString(KEY_READ_ANALYTICS_JSON_ARRAY, "");
        prefsEditor.commit();
    }

    /**
     * Returns 0 while logged out, whatever count is stored.
     */
    public int getNotificationCount() {
        if(!isLoggedIn()) {
            return 0;
        }
        return prefs.getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    /**
     * Stores the server's downloaded-books array text as given; readers expect records with
     * "bookId" and a "deviceId" array.
     */
    public void setDownloadedBooksInfo(String deviceInfo) {
        prefsEditor.putString(KEY_DOWNLOADED_BOOKS_INFO, deviceInfo);
        prefsEditor.commit();
    }

    public void setSelectedQualityForVideo(String quality) {
        prefsEditor.putString(KEY_SELECTED_QUALITY_FOR_VIDEO, quality);
        prefsEditor.commit();
    }

    public void clearShoppingCart() {
        saveCart(new ArrayList<>());
    }

    public float getSelectedSpeedForVideo() {
        return prefs.getFloat(KEY_SELECTED_SPEED_FOR_VIDEO, (float) 1.0);
    }

    public String getUserOrgs() {
        return prefs.getString(KEY_USER_ORGS, "");
    }

    /**
     * Chooses payment gateway, currency and currency code for a country. When the organisation's
     * multiCurrencyValues lists the country, its values are stored and the default-country flag is
     * set; otherwise the top-level values are stored and that flag is left as it was. When the
     * loaded organisation has no multiCurrencyValues the exception is caught and the payment
     * fields stay unchanged.
     */
    public void saveMultiCurrencyValues(String countryCode) {
        if (organisationResponse == null) {
            try {
                JSONObject resp = new JSONObject(prefs.getString(KEY_ORGANISATION_JSON, ""));
                organisationResponse = resp.getJSONObject("response");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {

            JSONObject multiCurrencyValues = organisationResponse.getJSONObject("multiCurrencyValues");
            if (multiCurrencyValues.has(countryCode)) {
                prefsEditor.putString(KEY_ORGANISATION_PAYMENT_GATEWAY, multiCurrencyValues.getJSONObject(countryCode).optString("paymentGateway", ""));
                prefsEditor.putString(KEY_ORGANISATION_CURRENCY_CODE, multiCurrencyValues.getJSONObject(countryCode).optString("currency", ""));
                prefsEditor.putString(KEY_ORGANISATION_COUNTRY_CODE, multiCurrencyValues.getJSONObject(countryCode).optString("currencyCode", "INR"));
                prefsEditor.putBoolean(KEY_IS_DEFAULT_COUNTRY_CODE, true);
            } else {
                prefsEditor.putString(KEY_ORGANISATION_PAYMENT_GATEWAY, organisationResponse.optString("paymentGateway", ""));
                prefsEditor.putString(KEY_ORGANISATION_CURRENCY_CODE, organisationResponse.optString("currency", ""));
                prefsEditor.putString(KEY_ORGANISATION_COUNTRY_CODE, organisationResponse.optString("currencyCode", "INR"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The country code is saved in every path that reaches here, including after a failed
        // lookup above.
        prefsEditor.putString(KEY_COUNTRY_CODE, countryCode);
        prefsEditor.commit();
    }

    public void setSelectedSpeedForVideo(float speed) {
        prefsEditor.putFloat(KEY_SELECTED_SPEED_FOR_VIDEO, speed);
        prefsEditor.commit();
    }

    /**
     * Clears what belongs to the signed-in user: in-memory tokens, BookFileStore's files and the
     * saved credentials, user JSON and download lists. Unlike logout it also clears the saved
     * group, and it keeps the organisation data, the checkout flag and the app domain. LogoutTask
     * calls it at the end of a logout.
     */
    public void clearSessionData() {
        ApplicationLevel appLevel = ApplicationLevel.getInstance();
        appLevel.setAuthToken("");
        appLevel.setMicroToken("");
        appLevel.setCommunityToken("");
        BookFileStore.clearAll(appLevel.getApplicationContext());

        prefsEditor.putString(KEY_AFFILIATE_JSON, "");
        prefsEditor.putString(KEY_SSO_TOKEN, "");
        prefsEditor.putString(SessionUtility.KEY_PASSWORD, null);
        prefsEditor.putString(SessionUtility.KEY_EMAIL, null);
        prefsEditor.putString("group", null);
        prefsEditor.putString(KEY_EMAIL_2, null);
        prefsEditor.putString(SessionUtility.KEY_SESSION_AUTH_TOKEN, null);
        prefsEditor.putString(KEY_USER_ID, null);
        prefsEditor.putBoolean(KEY_IS_LOGGED_IN, false);
        prefsEditor.putString(KEY_PHONE, null);
        prefsEditor.putString(KEY_USER_JSON, "");
        prefsEditor.putString(KEY_DOWNLOADED_BOOKS_INFO, "");
        prefsEditor.putString(KEY_DOWNLOADED_COURSES_INFO, "");
        prefsEditor.putString(KEY_DOWNLOADED_BOOKS_ID_LIST, "");
        prefsEditor.putString(KEY_DOWNLOADED_COURSES_ID_LIST, "");
        prefsEditor.commit();
    }

    /**
     * Makes the same choice as isLanguageChangeNeeded without the comparison or the side effect: a
     * saved user choice where choosing is allowed, else the organisation's defaultLang, else the
     * system language; without multi-language support, the system language.
     */
    public String getPreferredLanguage() {
        boolean multiLangEnabled = getOrgBoolean("multilanguageSupport", true);
        if (multiLangEnabled) {
            boolean canChooseLang = getOrgBoolean("canChooseLang", false);
            if(canChooseLang) {
                String userLangPref = getUserDefaultLang();
                if (!userLangPref.isEmpty()) {
                    return getUserDefaultLang();
                }
            }

            String orgLang = getOrgString("defaultLang");
            if(orgLang.isEmpty()) {
                orgLang = Locale.getDefault().getLanguage();
            }
            return  orgLang;
        } else {
            return Locale.getDefault().getLanguage();
        }
    }

    public String getSelectedQualityForVideo() {
        return prefs.getString(KEY_SELECTED_QUALITY_FOR_VIDEO, "");
    }

    public void setDownloadedCoursesInfo(String deviceInfo) {
        prefsEditor.putString(KEY_DOWNLOADED_COURSES_INFO, deviceInfo);
        prefsEditor.commit();
    }

    /**
     * True when no prompt was ever recorded or more than seven whole days have passed. Example:
     * 8.5 days since gives 8 whole days and true; 7.9 days gives 7 and false.
     */
    public boolean isInAppUpdateDue() {
        long lastInAppUpdateShownAt = prefs.getLong(KEY_LAST_IN_APP_UPDATE_SHOW_AT, 0);

        if(lastInAppUpdateShownAt == 0) {
            return true;
        }

        long currentTime = new Date().getTime();
        long difference = currentTime - lastInAppUpdateShownAt;
        // Milliseconds per day, 86,400,000, fits in an int, and the long division floors to whole
        // days.
        long days = difference / (1000*60*60*24);
        return days > 7; // if in-app-update is shown atleast 7 days ago, then show again
    }

    public void setFirstLoggedIn() {
        prefsEditor.putBoolean(KEY_IS_FIRST_LOGGED_IN,true);
        prefsEditor.commit();
    }

    /**
     * Returns the translations for one language from the organisation's "mlangs" object as a flat
     * map; no mlangs gives an empty map, and a missing language entry throws before any entry is
     * added, also giving an empty map.
     */
    public Map<String, String> getMLangs(String currentLang) {
        Map<String, String> langData = new HashMap();

        try {
            JSONObject orgData = getOrganisationResponseJson();
            if(orgData.has("mlangs")) {
                JSONObject langs = orgData.getJSONObject("mlangs");
                JSONObject langObj = langs.getJSONObject(currentLang);
                Iterator<String> iterator = langObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String translation = langObj.getString(key);
                    langData.put(key, translation);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return langData;
    }

    public String getUserEmail() {
        String userJsonEmail = getUserString(KEY_EMAIL);
        String userEmail = userJsonEmail;

        int offset = getOrganisationAlias().length() + 1;
        if(!userJsonEmail.isEmpty() && userJsonEmail.startsWith(getOrganisationAlias() + "-")) {
            userEmail = userJsonEmail.substring(offset);
        }
        return userEmail;
    }

    /**
     * Saves a whole course record, which must carry a "course_id": the first stored record with
     * the same id is replaced in place, otherwise the record is appended. A stored record without
     * course_id makes getString throw and nothing is saved.
     */
    public void saveCourseReport(String courseId, JSONObject courseReport) {
        try {
            String json = prefs.getString(KEY_COURSE_REPORT_JSON_ARRAY, "");
            JSONArray reportArray;
            if (json.length() > 0) {
                reportArray = new JSONArray(json);

                boolean isArrayUpdated = false;

                for (int i = 0; i < reportArray.length(); i++) {
                    JSONObject reportObj = reportArray.getJSONObject(i);
                    if (reportObj.getString("course_id").equals(courseId)) {
                        reportArray.put(i, courseReport);
                        isArrayUpdated = true;
                        break;
                    }
                }

                // no report for this course yet, so append it to the array
                if (!isArrayUpdated) {
                    reportArray.put(courseReport);
                }

            } else {
                reportArray = new JSONArray();
                reportArray.put(courseReport);
            }
            prefsEditor.putString(KEY_COURSE_REPORT_JSON_ARRAY, reportArray.toString());
            prefsEditor.commit();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the organisation membership is active and the user's own membership is
     * missing, has no status or is "Stopped" in any case; within such organisations it is the
     * opposite of hasActiveMembership.
     */
    public boolean isMembershipExpired() {
        boolean hasActiveMemberShipSubscription = isMembershipActive();

        if(!hasActiveMemberShipSubscription) {
            return false;
        }

        MemberShipConfig memberShipConfig = getMembershipConfig();

        if(memberShipConfig == null) {
            return true;
        }

        if(memberShipConfig.getStatus() == null) {
            return true;
        }

        return memberShipConfig.getStatus().equalsIgnoreCase("Stopped");
    }

    /**
     * Marks the user logged in and saves the credentials with the password encrypted. A null phone
     * or one shorter than five characters is not saved and leaves any earlier phone in place.
     */
    public void saveLoginData(String email, String password, String phone, String pubId, String userId, String authToken) {
        prefsEditor.putBoolean(SessionUtility.KEY_IS_LOGGED_IN, true);
        prefsEditor.putString(SessionUtility.KEY_PASSWORD, new CourseDecryptManager().encrypt(password));
        prefsEditor.putString(SessionUtility.KEY_EMAIL, email);
        if (phone != null && phone.length() >= 5) {
            prefsEditor.putString(SessionUtility.KEY_PHONE, phone);
        }
        prefsEditor.putString(SessionUtility.KEY_USER_ID, userId);
        prefsEditor.putString(SessionUtility.KEY_INSTITUTE_LOGIN_PUB_ID, pubId);
        prefsEditor.putString(SessionUtility.KEY_SESSION_AUTH_TOKEN, authToken);
        prefsEditor.commit();
    }

    /**
     * Reads one book's location from the offline map; "" when none is saved. Throws when the saved
     * text is not a JSON object.
     */
    public String getLastReadLocationOffline(String bookId) throws JSONException{
        String lastReadLocationsOffline = prefs.getString(KEY_LAST_READ_LOCATION_OFFLINE, "");
        JSONObject lastReadLocationsOfflineObj;
        String lastReadLoc = "";

        if (lastReadLocationsOffline.length() > 0) {
            lastReadLocationsOfflineObj = new JSONObject(lastReadLocationsOffline);
            lastReadLoc = lastReadLocationsOfflineObj.optString(bookId, "");
        }
        return lastReadLoc;
    }

    public String getUtmParams() {
        return prefs.getString(KEY_UTM_PARAMS, "");
    }

    /**
     * Stores the current time in milliseconds as text and only moves forward: a clock set back
     * leaves the saved value. A saved value that is not a number makes Long.parseLong throw.
     */
    public void updateLastSyncedDate() {
        String currentLastSyncedDate = prefs.getString(KEY_LAST_SYNCED_DATE, "");
        long currentTime = System.currentTimeMillis();
        if (currentLastSyncedDate.isEmpty()) {

            prefsEditor.putString(KEY_LAST_SYNCED_DATE, currentTime + "");
            prefsEditor.commit();
        } else {
            long lastSyncedTIme = Long.parseLong(currentLastSyncedDate);
            if (currentTime > lastSyncedTIme) {
                prefsEditor.putString(KEY_LAST_SYNCED_DATE, currentTime + "");
                prefsEditor.commit();
            }
        }
    }

    /**
     * Returns false on every call; nothing in the try can throw.
     */
    public Boolean getFalseFlag() {
        Boolean isDefaultCurrencyFlag = false;

        try{
            isDefaultCurrencyFlag = false;
        } catch (Exception e){
            e.printStackTrace();
        }
        return isDefaultCurrencyFlag;
    }

    /**
     * Same as saveLoginData but stores the group in place of a password, leaving any saved
     * password untouched.
     */
    public void saveGroupLoginData(String email, String group, String phone, String pubId, String userId, String authToken) {
        prefsEditor.putBoolean(SessionUtility.KEY_IS_LOGGED_IN, true);
        prefsEditor.putString("group", group);
        prefsEditor.putString(SessionUtility.KEY_EMAIL, email);
        if (phone != null && phone.length() >= 5) {
            prefsEditor.putString(SessionUtility.KEY_PHONE, phone);
        }
        prefsEditor.putString(SessionUtility.KEY_USER_ID, userId);
        prefsEditor.putString(SessionUtility.KEY_INSTITUTE_LOGIN_PUB_ID, pubId);
        prefsEditor.putString(SessionUtility.KEY_SESSION_AUTH_TOKEN, authToken);
        prefsEditor.commit();
    }

    /**
     * Expects the online text to be a JSON object keyed by book id; "" when the book has no entry.
     */
    public String getLastReadLocationOnline(String bookId) throws JSONException {
        String lastReadLocationsOnline = prefs.getString(KEY_LAST_READ_LOCATION_ONLINE, "");
        JSONObject lastReadLocationsOnlineObj;
        String lastReadLoc = "";

        if (lastReadLocationsOnline.length() > 0) {
            lastReadLocationsOnlineObj = new JSONObject(lastReadLocationsOnline);
            lastReadLoc = lastReadLocationsOnlineObj.optString(bookId, "");
        }
        return lastReadLoc;
    }

    public String getUtmSource() {
        return prefs.getString(KEY_UTM_SOURCE, "");
    }

    /**
     * Ignores null, empty and the literal text "null", so a missing id does not overwrite a saved
     * one.
     */
    public void setUserDeviceId(String deviceId) {
        if(deviceId==null || deviceId.isEmpty() || "null".equals(deviceId))
            return;
        prefsEditor.putString(KEY_USER_DEVICE_ID, deviceId);
        prefsEditor.commit();
    }

    /**
     * Checks run in order and the first decisive one wins. allowCoursePurchases set false in
     * androidOptions returns true at once, and inAppProductsAvailable set true returns true. A
     * signed-in user whose email is one of five fixed addresses gets false. Then appSettings is
     * consulted: a positive androidLiveVersionCode below the number written in the code, or an
     * androidLiveVersionName that the version string in the code is greater than, gives false.
     * Anything else, including any exception in that last step, gives true.
     */
    public boolean isCoursePurchaseAllowed() {
        boolean allowCoursePurchase = getAndroidOption("allowCoursePurchases", true);
        if(!allowCoursePurchase) {
            return true;
        }
        boolean isInappProductsAvailable = getAndroidOption("inAppProductsAvailable", false);
        if(isInappProductsAvailable) {
            return true;
        }

        if(isLoggedIn()) {
            String userEmail = getUserEmail();
            if(!TextUtils.isEmpty(userEmail) && (
                            userEmail.equals("reviewer.one@mail.example") ||
                            userEmail.equals("reviewer.two@mail.example") ||
                            userEmail.equals("reviewer.three@mail.example") ||
                            userEmail.equals("reviewer.four@mail.example") ||
                            userEmail.equals("reviewer.five@mail.example"))) {
                return false;
            }
        }

        // The version code is checked in preference to the name; the name is read only when no
        // code is present.
        try {
            JSONObject appSettings = organisationResponse.getJSONObject("appSettings");
            if(appSettings.has("androidLiveVersionCode")) {
                int minVersionCode = appSettings.optInt("androidLiveVersionCode", -1);
                // Example: androidLiveVersionCode 400 returns false, while 430 passes on to the
                // final true; a code that is not an int reads as -1 and is skipped.
                if(minVersionCode > 0 && 426 > minVersionCode) {
                    return false;
                }
            } else if(appSettings.has("androidLiveVersionName")) {
                String minVersionName = appSettings.getString("androidLiveVersionName");
                // Example: a live name "3.30" is smaller than the string in the code, so false is
                // returned; "3.40" gives true.
                if(!TextUtils.isEmpty(minVersionName) && isVersionGreater("3.32.8", minVersionName)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public String getLiveClassDownloadJson() {
        return prefs.getString(KEY_LIVE_CLASS_DOWNLOAD_JSON, "");
    }

    /**
     * Sums an item's "totalTime" and "androidTime". Reports keep courseItems either as an array
     * searched by "id" or as an object keyed by item id. Example: totalTime 120 and androidTime 30
     * give 150. No report, no courseItems or, in the object form, no entry for the item gives 0.
     */
    public int getCourseItemTime(String courseId, String itemId) {
        int totalTime = 0;
        try {
            JSONObject report = getCourseReport(courseId);
            if(report != null) {
                Object items = report.get("courseItems");
                if(items instanceof JSONArray) {
                    JSONArray itemsArr = report.getJSONArray("courseItems");
                    for (int i=0; i< itemsArr.length(); i++) {
                        JSONObject itemObj = itemsArr.getJSONObject(i);
                        String itId = itemObj.getString("id");
                        if(itId.equals(itemId)) {
                            totalTime = itemObj.optInt("totalTime", 0) + itemObj.optInt("androidTime", 0);
                            break;
                        }
                    }
                } else {
                    JSONObject itemsObj = report.getJSONObject("courseItems");
                    JSONObject itemObj = itemsObj.getJSONObject(itemId);
                    totalTime = itemObj.optInt("totalTime", 0) + itemObj.optInt("androidTime", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return totalTime;
    }

    public void setEmail2(String email) {
        prefsEditor.putString(KEY_EMAIL_2, email);
        prefsEditor.commit();
    }

    /**
     * Opens today's analytics entry for a course, keyed by the course id, a dash and the date as
     * dd-MM-yyyy, with time 0. An entry already saved for today is kept as it is. Saved text that
     * begins with "[" is not read; a new object holding just this entry replaces it.
     */
    public void trackCourseAnalytics(String courseId, String courseTitle, boolean isOffline) {
        String courseUniqueId = courseId + "-" + AppUtils.formatDate(System.currentTimeMillis(), "dd-MM-yyyy");
        try {
            JSONObject analyticsJsonObj;
            String courseAnalyticsJson = prefs.getString(KEY_COURSE_ANALYTICS_JSON_ARRAY, "");

            if (!courseAnalyticsJson.isEmpty() && courseAnalyticsJson.startsWith("[")) {
                analyticsJsonObj = new JSONObject();
            } else {
                if(courseAnalyticsJson.isEmpty()) {
                    analyticsJsonObj = new JSONObject();
                } else {
                    analyticsJsonObj = new JSONObject(courseAnalyticsJson);
                }

                // keep the entry already saved for this course today
                if (analyticsJsonObj.has(courseUniqueId)) {
                    return;
                }
            }

            JSONObject courseObj = new JSONObject();
            courseObj.put("date", System.currentTimeMillis());
            courseObj.put("courseId", courseId);
            courseObj.put("courseTitle", courseTitle);
            courseObj.put("time", 0);
            courseObj.put("isOffline", isOffline);

            analyticsJsonObj.put(courseUniqueId, courseObj);
            prefsEditor.putString(KEY_COURSE_ANALYTICS_JSON_ARRAY, analyticsJsonObj.toString());
            prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLoginToken() {
        return prefs.getString("loginToken", "");
    }

    public ArrayList<String> getWebinarRecentSearches() {
        String json = prefs.getString(KEY_WEBINAR_RECENT_SEARCH_LIST,null);
        if (json!= null) {
            Gson gson = new Gson();
            return gson.fromJson(json,ArrayList.class);
        } else {
            return new ArrayList<>();
        }
    }

    public void setFcmPushToken(String token) {
        prefsEditor.putString(KEY_FCM_PUSH_TOKEN, token);
        prefsEditor.commit();
    }

    /**
     * Appends a read session that starts now with time "0"; updateReadAnalytics later fills in the
     * duration. The time is a string here, and updateReadAnalytics matches on that exact "0".
     */
    public void trackReadAnalytics(String existId, String bookTitle) {
        try {
            JSONObject analyticsJsonObj = new JSONObject();

            analyticsJsonObj.put("date", System.currentTimeMillis());
            analyticsJsonObj.put("existId", existId);
            analyticsJsonObj.put("bookTitle", bookTitle);
            analyticsJsonObj.put("time", "0");

            String readAnalyticsJson =  prefs.getString(KEY_READ_ANALYTICS_JSON_ARRAY, "");
            JSONArray readAnalyticsJsonArray;

            if (readAnalyticsJson.length() > 0) {
                // To get read analytics json array
                readAnalyticsJsonArray = new JSONArray(readAnalyticsJson);
                // adding updated Json obj
                readAnalyticsJsonArray.put(analyticsJsonObj);
            } else {
                readAnalyticsJsonArray = new JSONArray();
                // adding new Json obj
                readAnalyticsJsonArray.put(analyticsJsonObj);
            }
            // updating json array to prefs
            prefsEditor.putString(KEY_READ_ANALYTICS_JSON_ARRAY, readAnalyticsJsonArray.toString());
            prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes an item with no time added and the report marked not updated.
     */
    public void markCourseItemCompleted(String courseId, String itemId) {
        updateCourseItemProgress(courseId, itemId, 0, false);
    }

    /**
     * Falls back to the localized default text when the organisation gives none.
     */
    public String getMarketingConsentText() {
        String marketingConsentText = getOrgString("marketingConsentText");
        if (marketingConsentText == null || marketingConsentText.isEmpty()) {
            marketingConsentText = ApplicationLevel.getInstance().getLocalizedString(R2.ConsentStrings.provide_marketing_consent, "provide_marketing_consent");
        }
        return marketingConsentText;
    }

    public boolean isStoreOrCourseFeatureEnabled() {
        return isCoursePlatform()
                || isOrgFeatureEnabled("storeCourses")
                || isOrgFeatureEnabled("library-courses");
    }

    public void setGroup(String group) {
        prefsEditor.putString("group", group);
        prefsEditor.commit();
    }

    /**
     * Fills the duration of the first open session for the book: the first entry with this existId
     * and time "0" gets the whole seconds since its start date. Example: started at 1,000,000 ms
     * and now 1,045,000 ms stores "45". A duration of zero or less returns without writing; no
     * open session rewrites the array unchanged.
     */
    public void updateReadAnalytics(String existId, String bookTitle) {
        try {
            String readAnalyticsJson = prefs.getString(KEY_READ_ANALYTICS_JSON_ARRAY, "");

            if (readAnalyticsJson.length() > 0) {
                // To get read analytics json array
                JSONArray readAnalyticsJsonArray = new JSONArray(readAnalyticsJson);


                for (int i = 0; i < readAnalyticsJsonArray.length(); i++) {
                    JSONObject jsonObj = readAnalyticsJsonArray.getJSONObject(i);

                    if (jsonObj.getString("existId").equals(existId) && jsonObj.getString("time").equals("0")) {
                        long currentTime = System.currentTimeMillis();
                        long previousReadTime = Long.parseLong(jsonObj.getString("date"));
                        long diff = (currentTime - previousReadTime)/1000;
                        if(diff <= 0) {
                            return;
                        }
                        String time = diff + "";
                        jsonObj.put("time", time);
                        jsonObj.put("bookTitle", bookTitle);

                        // updating json obj
                        readAnalyticsJsonArray.put(i, jsonObj);
                        break;
                    }
                }
                // updating json array to prefs
                prefsEditor.putString(KEY_READ_ANALYTICS_JSON_ARRAY, readAnalyticsJsonArray.toString());
                prefsEditor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks an item completed in the course's report. Without courseItems a new object-form list
     * with just this item is made. In the array form the completed items are counted and progress
     * set to count × 100 / items in whole percent; example: 3 of 4 completed gives 75. The object
     * form marks or adds the item without touching progress. No saved report means nothing is
     * written.
     */
    public void updateCourseItemProgress(String courseId, String itemId, int seekTime, boolean isReportUpdated) {
        try {
            JSONObject report = getCourseReport(courseId);
            if(report != null) {
                JSONObject reportObj = null;
                if(!report.has("courseItems")) {
                    JSONObject items = new JSONObject();
                    JSONObject itemObj = createCourseItemJson(itemId, seekTime, true, 0);
                    items.put(itemId, itemObj);
                    report.put("courseItems", items);
                } else {
                    Object items = report.get("courseItems");
                    if(items instanceof JSONArray) {
                        JSONArray itemsArr = report.getJSONArray("courseItems");
                        boolean found = false;
                        int completed = 0;
                        for (int i=0; i< itemsArr.length(); i++) {
                            JSONObject itemObj = itemsArr.getJSONObject(i);
                            String itId = itemObj.getString("id");
                            if(itId.equals(itemId)) {
                                itemsArr.getJSONObject(i).put("completed", true);
                                found = true;
                            }

                            // Each item needs a "completed" field: one without it throws, and the
                            // whole update is dropped.
                            if(itemsArr.getJSONObject(i).getBoolean("completed")) {
                                completed++;
                            }
                        }

                        if(!found) {
                            itemsArr.put(createCourseItemJson(itemId, seekTime, true, 0));
                            completed++;
                        }

                        report.put("courseItems", itemsArr);
                        report.put("progress", completed * 100/itemsArr.length());
                    } else {
                        JSONObject itemsObj = report.getJSONObject("courseItems");
                        if(itemsObj.has(itemId)) {
                            itemsObj.getJSONObject(itemId).put("completed", true);
                        } else {
                            itemsObj.put(itemId, createCourseItemJson(itemId, seekTime, true, 0));
                        }
                    }

                }

                reportObj = new JSONObject();
                reportObj.put("course_id", courseId);
                reportObj.put("report", report);
                reportObj.put("IS_REPORT_UPDATED", isReportUpdated);

                this.saveCourseReport(courseId, reportObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the organisation has no membershipId or its JSON cannot be parsed.
     */
    public String getMembershipId() {
        try{
            if (organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if (organisationResponse.has("membershipId")) {
                return organisationResponse.optString("membershipId");
            }
        } catch(JSONException e){
            e.printStackTrace();
        }

        return null;
    }



    public boolean isStoreCourses() {
        return isCoursePlatform() || isOrgFeatureEnabled("storeCourses");
    }

    /**
     * Returns true on the first call and whenever the current time is later than the saved one,
     * then saves the current time; any gap, however short, counts.
     */
    public boolean updateLastOpenedDate() {
        boolean moreThanOneDay = false;
        String currentLastSyncedDate = prefs.getString(KEY_LAST_OPENED_DATE, "");
        long currentTime = System.currentTimeMillis();
        if (currentLastSyncedDate.isEmpty()) {
            moreThanOneDay = true;
            prefsEditor.putString(KEY_LAST_OPENED_DATE, currentTime + "");
            prefsEditor.commit();
        } else {
            long lastSyncedTIme = Long.parseLong(currentLastSyncedDate);
            if (currentTime > lastSyncedTIme) {
                moreThanOneDay = true;
                prefsEditor.putString(KEY_LAST_OPENED_DATE, currentTime + "");
                prefsEditor.commit();
            }
        }
        return moreThanOneDay;
    }

    /**
     * Reconciles this device's downloaded books with what the server records. Local book ids come
     * from BookFileStore for the chosen storage, minus the book of a pending download. Each server
     * record listing this device, or the fixed device string checked below, keeps a book still on
     * disk and asks the server to drop one that is not. Local books matched by no record have
     * their files deleted, and the downloaded-books id list is rebuilt from the kept ones.
     * Example: local b1, b2 and server records b1, b4 keep b1, drop b4 on the server and delete
     * b2's files.
     */
    public void syncDownloadedBooks(Context context, String storage) {
        String deviceId = AppUtils.getDeviceId(context);
        ArrayList<String> ids = BookFileStore.listBookIds(storage, context);
        String downloadedBooks = prefs.getString(KEY_DOWNLOADED_BOOKS_INFO, "");
        StringBuilder downloadedIds = new StringBuilder();
        boolean bookPresent = false;
        JSONObject obj;

        if (ids.size() > 0) {
            String pendingId = getPendingDownloadId();
            if(pendingId.length() > 0) {
                String pendingBookId = "";
                try {
                    JSONObject pendingObj = new JSONObject(pendingId);
                    pendingBookId = pendingObj.getString("book_id_exist");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(pendingBookId.length() > 0 && ids.contains(pendingBookId)) {
                    ids.remove(pendingBookId);
                }
            }
        }

        if (downloadedBooks.length() > 0) {
            try {
                JSONArray deviceIdCount = new JSONArray(downloadedBooks);
                for (int currentCount = 0; currentCount < deviceIdCount.length(); currentCount++) {
                    obj = deviceIdCount.getJSONObject(currentCount);
                    String bookId = obj.getString("bookId");
                    JSONArray devices = obj.getJSONArray("deviceId");
                    for (byte j = 0; j < devices.length(); j++) {
                        // The match holds for either this device's id or the fixed string written
                        // here.
                        if (devices.getString(j).equals(deviceId) || devices.getString(j).equals("02:00:00:00:00:00")) {
                            if (ids.contains(bookId)) {
                                bookPresent = true;
                                downloadedIds.append(",").append(bookId);
                                ids.remove(bookId);
                            } else {
                                // Called once for each matching device entry, so a record listing
                                // this device twice sends two removal requests.
                                removeDownloadedItemFromServer(bookId, context, false);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(ids.size() > 0) {
            for (String id : ids) {
                deleteBookFiles(id, context);
            }
        }

        // Each kept id was appended with a leading comma, so substring(1) drops the first one;
        // with nothing kept the list is saved empty.
        if(bookPresent) {
            prefsEditor.putString(KEY_DOWNLOADED_BOOKS_ID_LIST, downloadedIds.substring(1));
        } else {
            prefsEditor.putString(KEY_DOWNLOADED_BOOKS_ID_LIST, "");
        }
        prefsEditor.commit();
    }

    public String getAffiliateJson() {
        return prefs.getString(SessionUtility.KEY_AFFILIATE_JSON, "");
    }

    public String getOpenCourseId() {
        return prefs.getString(KEY_OPEN_COURSE_ID, "");
    }

    /**
     * Counts up from the stored value, 0 when unset; resetNotificationCount sets it back.
     */
    public void incrementNotificationCount() {
        int currentCount = prefs.getInt(KEY_NOTIFICATION_COUNT, 0);
        currentCount++;
        prefsEditor.putInt(KEY_NOTIFICATION_COUNT, currentCount);
        prefsEditor.commit();
    }

    /**
     * Merges one book's location into the offline map, keeping the others. Throws when the saved
     * text is not a JSON object.
     */
    public void saveLastReadLocationOffline(String bookId, String lastReadLocation) throws JSONException{
        String lastReadLocationsOffline = prefs.getString(KEY_LAST_READ_LOCATION_OFFLINE, "");
        JSONObject lastReadLocationsOfflineObj;

        if(lastReadLocationsOffline.length() > 0) {
            lastReadLocationsOfflineObj = new JSONObject(lastReadLocationsOffline);
        }
        else {
            lastReadLocationsOfflineObj = new JSONObject();
        }
        lastReadLocationsOfflineObj.put(bookId, lastReadLocation);
        prefsEditor.putString(KEY_LAST_READ_LOCATION_OFFLINE, lastReadLocationsOfflineObj.toString());
        prefsEditor.commit();
    }

    /**
     * Skips the id when its text already appears in the list; otherwise appends it after a comma.
     */
    public void addDownloadedBook(String bookId) {
        String downloadedBooks = prefs.getString(KEY_DOWNLOADED_BOOKS_ID_LIST, "");
        if(downloadedBooks.contains(bookId)) {
            return;
        }

        if(downloadedBooks.length() > 0) {
            downloadedBooks += "," + bookId;
        } else {
            downloadedBooks = bookId;
        }
        prefsEditor.putString(KEY_DOWNLOADED_BOOKS_ID_LIST, downloadedBooks);
        prefsEditor.commit();
    }

    public boolean isAiEnabled() {
        try{
            if (organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            return organisationResponse.optBoolean("aiEnabled", true);
        } catch(JSONException e){
            e.printStackTrace();
        }

        return true;
    }

    public String getOpenItemId() {
        return prefs.getString(KEY_OPEN_ITEM_ID, "");
    }

    /**
     * Only an exact device id match counts here, unlike syncDownloadedBooks, which also accepts
     * the fixed device string.
     */
    public boolean isBookDownloadedOnDevice(String bookId, String deviceId) {
        boolean isDownloaded = false;
        String downloadedBooks = prefs.getString(KEY_DOWNLOADED_BOOKS_INFO, "");
        if (downloadedBooks.length() > 0) {
            try {
                JSONArray deviceIdCount = new JSONArray(downloadedBooks);
                for (int currentCount = 0; currentCount < deviceIdCount.length(); currentCount++) {
                    JSONObject obj = deviceIdCount.getJSONObject(currentCount);
                    String id = obj.getString("bookId");
                    if(id.equals(bookId)) {
                        JSONArray devices = obj.getJSONArray("deviceId");
                        for (int j = 0; j < devices.length(); j++) {
                            if (devices.getString(j).equals(deviceId)) {
                                isDownloaded = true;
                                break;
                            }
                        }
                    }

                    if(isDownloaded) {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isDownloaded;
    }

    /**
     * Stores the whole text as given; getLastReadLocationOnline later reads it as a JSON object
     * keyed by book id.
     */
    public void saveLastReadLocationOnline(String lastReadLocationOnline) {
        prefsEditor.putString(KEY_LAST_READ_LOCATION_ONLINE, lastReadLocationOnline);
        prefsEditor.commit();
    }

    /**
     * Adds sessionTime to the entry trackCourseAnalytics opened today for the course, and stamps
     * it with the course's current validity. Example: stored time 120 plus 45 saves 165. No entry
     * for today leaves everything unchanged.
     */
    public void addCourseAnalyticsTime(String courseId, long sessionTime) {
        String courseUniqueId = courseId + "-" + AppUtils.formatDate(System.currentTimeMillis(), "dd-MM-yyyy");
        try {
            String courseAnalyticsJson = prefs.getString(KEY_COURSE_ANALYTICS_JSON_ARRAY, "");
            // An empty saved text throws here, so time is added only once trackCourseAnalytics has
            // saved something.
            JSONObject courseAnalyticsObject = new JSONObject(courseAnalyticsJson);

            if (courseAnalyticsObject.has(courseUniqueId)) {
                JSONObject courseObj = courseAnalyticsObject.getJSONObject(courseUniqueId);
                if (courseObj.getString("courseId").equals(courseId)) {
                    // update validity days
                    Integer validityDays = getCourseValidityDays(courseId);
                    // timeRemaining is stored as text here, while updateCourseTimeRemaining stores
                    // it in the report as a number.
                    if(validityDays != null) {
                        courseObj.put("timeRemaining", ""+validityDays);
                    }

                    long existingTime = courseObj.getLong("time");
                    existingTime += sessionTime;
                    courseObj.put("time", existingTime);
                    courseAnalyticsObject.put(courseUniqueId, courseObj);
                    prefsEditor.putString(KEY_COURSE_ANALYTICS_JSON_ARRAY, courseAnalyticsObject.toString());
                    prefsEditor.commit();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getAppVersion() {
        return prefs.getInt(KEY_APP_VERSION, 1);
    }

    public String getOrganisationAlias() {
        return prefs.getString(KEY_ORGANISATION_ALIAS, "");
    }

    /**
     * False when the user JSON is empty or has no boolean "userCommunityChatAccess".
     */
    public boolean isUserCommunityChatAccess() {
        boolean isChatAccess = false;
        String userJson = getUserJson();
        try{
            JSONObject userObj = new JSONObject(userJson);
            isChatAccess = userObj.getBoolean("userCommunityChatAccess");
        } catch (JSONException e){
            e.printStackTrace();
        }
        return isChatAccess;
    }

    public void setLiveClassDownloadJson(String json) {
        prefsEditor.putString(KEY_LIVE_CLASS_DOWNLOAD_JSON, json);
        prefsEditor.commit();
    }

    public void addDownloadedCourse(String courseId) {
        String downloadedCourses = prefs.getString(KEY_DOWNLOADED_COURSES_ID_LIST, "");
        if(downloadedCourses.contains(courseId)) {
            return;
        }

        if(downloadedCourses.length() > 0) {
            downloadedCourses += "," + courseId;
        } else {
            downloadedCourses = courseId;
        }
        prefsEditor.putString(KEY_DOWNLOADED_COURSES_ID_LIST, downloadedCourses);
        prefsEditor.commit();
    }

    public boolean isArchivedCourseFlag() {
        return prefs.getBoolean(KEY_ARCHIVED_COURSE_FLAG, false);
    }

    /**
     * Defaults to "credits" when the organisation gives no alias or cannot be parsed.
     */
    public String getCreditsAlias() {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }

            return organisationResponse.optString("creditsAlias", "credits");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "credits";
    }

    /**
     * True only when the organisation supports multiple currencies and a country entry was chosen
     * by saveMultiCurrencyValues or saveOrganisationData.
     */
    public boolean isDefaultCountryCodeUsed() {
        boolean defaultCurrencyFlag = isMultiCurrencySupported() && prefs.getBoolean(KEY_IS_DEFAULT_COUNTRY_CODE, false);
        return defaultCurrencyFlag;
    }

    public void setLoginToken(String loginToken) {
        prefsEditor.putString("loginToken", loginToken);
        prefsEditor.commit();
    }

    /**
     * Adds offline watch time to an item's androidTime and marks the report updated on each save.
     * Example: androidTime 60 plus 15 stores 75. A missing item is created with this time and not
     * completed. No saved report means nothing is written.
     */
    public void saveCourseTimeOffline(String courseId, String itemId, long seekTime) {
        try {
            JSONObject report = getCourseReport(courseId);
            if(report != null) {
                JSONObject reportObj = null;
                if(!report.has("courseItems")) {
                    JSONObject items = new JSONObject();
                    JSONObject itemObj = createCourseItemJson(itemId, (int)seekTime, false, 0);
                    items.put(itemId, itemObj);
                    report.put("courseItems", items);
                } else {
                    Object items = report.get("courseItems");
                    if(items instanceof JSONArray) {
                        JSONArray itemsArr = report.getJSONArray("courseItems");
                        boolean found = false;
                        for (int currentCount = 0; currentCount < itemsArr.length(); currentCount++) {
                            JSONObject itemObj = itemsArr.getJSONObject(currentCount);
                            String id = itemObj.getString("id");
                            if(id.equals(itemId)) {
                                if(itemObj.has("androidTime")) {
                                    long existingSeekTime = itemObj.getLong("androidTime");
                                    existingSeekTime += seekTime;
                                    itemObj.put("androidTime", existingSeekTime);
                                } else {
                                    itemObj.put("androidTime", seekTime);
                                }
                                found = true;
                                break;
                            }
                        }

                        if(!found) {
                            itemsArr.put(createCourseItemJson(itemId, (int)seekTime, false, 0));
                        }

                        report.put("courseItems", itemsArr);
                    } else {
                        JSONObject itemsObj = report.getJSONObject("courseItems");
                        if(itemsObj.has(itemId)) {
                            JSONObject itemObj = itemsObj.getJSONObject(itemId);
                            if(itemObj.has("androidTime")) {
                                long existingSeekTime = itemObj.getLong("androidTime");
                                existingSeekTime += seekTime;
                                itemObj.put("androidTime", existingSeekTime);
                            } else {
                                itemObj.put("androidTime", seekTime);
                            }
                        } else {
                            itemsObj.put(itemId, createCourseItemJson(itemId, (int)seekTime, false, 0));
                        }
                        report.put("courseItems", itemsObj);
                    }

                }

                reportObj = new JSONObject();
                reportObj.put("course_id", courseId);
                reportObj.put("report", report);
                reportObj.put("IS_REPORT_UPDATED", true);

                this.saveCourseReport(courseId, reportObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one organisation's archived course string. Saved text that does not start with "{"
     * is wiped and "" returned.
     */
    public String getArchivedCourse(String orgId) {
        String prevArchivedCourses = prefs.getString(KEY_ARCHIVED_COURSES_ID_LIST, "");

        if(prevArchivedCourses == null || prevArchivedCourses.isEmpty()) {
            return "";
        }

        if(prevArchivedCourses.startsWith("{")) {
            try {
                JSONObject newArchivedCourses = new JSONObject(prevArchivedCourses);
                return newArchivedCourses.optString(orgId, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            prefsEditor.putString(KEY_ARCHIVED_COURSES_ID_LIST, "");
            prefsEditor.commit();
        }
        return "";
    }

    /**
     * First entry of the organisation's "domainName" array; "" when absent, unparsable or when the
     * array is empty, which throws.
     */
    public String getDomainName() {
        try {
            if(organisationResponse == null) {
                JSONObject resp = new JSONObject(getOrganisationJson());
                organisationResponse = resp.getJSONObject("response");
            }
            if(organisationResponse.has("domainName")) {
                return organisationResponse.getJSONArray("domainName").getString(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Exact device match only, keyed by "courseId" in the downloaded-courses info.
     */
    public boolean isCourseDeviceDownloaded(String courseId, String deviceId) {
        boolean isDownloaded = false;
        String downloadedCourses = prefs.getString(KEY_DOWNLOADED_COURSES_INFO, "");
        if (downloadedCourses.length() > 0) {
            try {
                JSONArray  deviceIdCount = new JSONArray(downloadedCourses);
                for (int currentCount = 0; currentCount < deviceIdCount.length(); currentCount++) {
                    JSONObject obj = deviceIdCount.getJSONObject(currentCount);
                    String id = obj.getString("courseId");
                    if(id.equals(courseId)) {
                        JSONArray devices = obj.getJSONArray("deviceId");
                        for (int j = 0; j < devices.length(); j++) {
                            if (devices.getString(j).equals(deviceId)) {
                                isDownloaded = true;
                                break;
                            }
                        }
                    }

                    if(isDownloaded) {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return isDownloaded;
    }

    /**
     * Replaces the cached organisation and saves its JSON plus the fields other getters read from
     * prefs: type, id, name, alias, flags and payment settings. Throws JSONException when the
     * response lacks type, _id, name or alias; the cache is already replaced by then. With
     * multi-currency support the saved country's entry sets gateway and currencies; with no saved
     * country it returns true and leaves them for saveMultiCurrencyValues. Otherwise the top-level
     * payment fields are saved and it returns false.
     */
    public boolean saveOrganisationData(String org, int appVersion) throws JSONException {
        boolean isDefaultCountryCode = false;
        organisationResponse = new JSONObject(org).getJSONObject("response");
        prefsEditor.putString(KEY_ORGANISATION_JSON, org);
        prefsEditor.putInt(KEY_APP_VERSION, appVersion);
        prefsEditor.putBoolean(KEY_IS_PUBLISHER_STORE, organisationResponse.getString("type").equals("publisher-store"));
        prefsEditor.putBoolean(KEY_IS_NEWS_UPDATE, organisationResponse.optBoolean("newsUpdate", false));
        // Referral marketing counts only together with the learner wallet.
        prefsEditor.putBoolean(KEY_IS_REFERRAL_MARKETING, organisationResponse.optBoolean("learnerWallet", false) && organisationResponse.optBoolean("referralMarketing", false));
        prefsEditor.putBoolean(KEY_IS_WALLET, organisationResponse.optBoolean("learnerWallet", false));

        prefsEditor.putString(KEY_ORGANISATION_ID, organisationResponse.getString("_id"));
        prefsEditor.putString(KEY_ORGANISATION_NAME, organisationResponse.getString("name"));
        prefsEditor.putString(KEY_ORGANISATION_TYPE, organisationResponse.getString("type"));
        prefsEditor.putString(KEY_ORGANISATION_ALIAS, organisationResponse.getString("alias"));

        // Multi-currency needs both flags set and a multiCurrencyValues object.
        if (organisationResponse.optBoolean("multipleCurrencySupportEnabled", false) && organisationResponse.optBoolean("multiCurrencySupport", false) && organisationResponse.has("multiCurrencyValues")) {
            prefsEditor.putBoolean(KEY_IS_MULTI_CURRENCY_SUPPORT, true);
            String countryCode = getCountryCode();
            if(countryCode != null) {
                try{
                    JSONObject multiCurrencyValues = organisationResponse.getJSONObject("multiCurrencyValues");
                    if(multiCurrencyValues.has(countryCode)) {
                        prefsEditor.putString(KEY_ORGANISATION_PAYMENT_GATEWAY, multiCurrencyValues.getJSONObject(countryCode).optString("paymentGateway", ""));
                        prefsEditor.putString(KEY_ORGANISATION_CURRENCY_CODE, multiCurrencyValues.getJSONObject(countryCode).optString("currency", ""));
                        prefsEditor.putString(KEY_ORGANISATION_COUNTRY_CODE, multiCurrencyValues.getJSONObject(countryCode).optString("currencyCode", "INR"));
                        prefsEditor.putBoolean(KEY_IS_DEFAULT_COUNTRY_CODE, true);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
            } else {
                // The only path that makes the method return true: multi-currency applies but no
                // country was chosen yet.
                isDefaultCountryCode = true;
            }
        } else {
            // Setting default payment gate way if multi currency not support
            prefsEditor.putBoolean(KEY_IS_MULTI_CURRENCY_SUPPORT, false);
            // Top-level gateway and currency, with "INR" when no currencyCode is given.
            prefsEditor.putString(KEY_ORGANISATION_PAYMENT_GATEWAY, organisationResponse.optString("paymentGateway", ""));
            prefsEditor.putString(KEY_ORGANISATION_CURRENCY_CODE, organisationResponse.optString("currency", ""));
            prefsEditor.putString(KEY_ORGANISATION_COUNTRY_CODE, organisationResponse.optString("currencyCode", "INR"));
        }
        prefsEditor.commit();

        return isDefaultCountryCode;
    }

    /**
     * Records playback: androidTime adds up across calls while seekTime is replaced by the latest
     * position. Example: androidTime 40 plus 20 stores 60, and seekTime 300 replaces the old one.
     * The report is flagged updated except when an array-form list gets a new item. No saved
     * report means nothing is written.
     */
    public void saveCourseSeekTime(String courseId, String itemId, long seekTime, int androidTime) {
        try {
            JSONObject report = getCourseReport(courseId);
            if(report != null) {
                JSONObject reportObj = null;
                boolean isReportUpdated = true;
                if(!report.has("courseItems")) {
                    JSONObject items = new JSONObject();
                    JSONObject itemObj = createCourseItemJson(itemId, androidTime, false, seekTime);
                    items.put(itemId, itemObj);
                    report.put("courseItems", items);
                } else {
                    Object items = report.get("courseItems");
                    if(items instanceof JSONArray) {
                        JSONArray itemsArr = report.getJSONArray("courseItems");
                        boolean found = false;
                        for (int currentCount = 0; currentCount < itemsArr.length(); currentCount++) {
                            JSONObject itemObj = itemsArr.getJSONObject(currentCount);
                            String id = itemObj.getString("id");
                            if(id.equals(itemId)) {
                                if(itemObj.has("androidTime")) {
                                    long existingSeekTime = itemObj.getLong("androidTime");
                                    existingSeekTime += androidTime;
                                    itemObj.put("androidTime", existingSeekTime);
                                } else {
                                    itemObj.put("androidTime", androidTime);
                                }
                                itemObj.put("seekTime", seekTime);
                                found = true;
                                break;
                            }
                        }

                        if(!found) {
                            itemsArr.put(createCourseItemJson(itemId, androidTime, false, seekTime));
                        }
                        // found is false only when a new item was appended, so that case saves
                        // IS_REPORT_UPDATED false.
                        isReportUpdated = found;

                        report.put("courseItems", itemsArr);
                    } else {
                        JSONObject itemsObj = report.getJSONObject("courseItems");
                        if(itemsObj.has(itemId)) {
                            JSONObject itemObj = itemsObj.getJSONObject(itemId);
                            if(itemObj.has("androidTime")) {
                                long existingSeekTime = itemObj.getLong("androidTime");
                                existingSeekTime += androidTime;
                                itemObj.put("androidTime", existingSeekTime);
                            } else {
                                itemObj.put("androidTime", androidTime);
                            }
                            itemObj.put("seekTime", seekTime);
                            report.put("courseItems", itemsObj);
                        } else {
                            itemsObj.put(itemId, createCourseItemJson(itemId, androidTime, false, seekTime));
                        }
                    }
                }

                reportObj = new JSONObject();
                reportObj.put("course_id", courseId);
                reportObj.put("report", report);
                reportObj.put("IS_REPORT_UPDATED", isReportUpdated);

                this.saveCourseReport(courseId, reportObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
