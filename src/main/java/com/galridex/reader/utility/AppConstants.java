/*
 * Gathers the program's fixed shared values in one place: string identifiers, a few int factors,
 * HTTP status codes held as text, and one set of category codes. Every member is static and read
 * through the class name, so there are no methods, no instance state and no order of calls to
 * keep. Most fields are final and set from literals, so Java treats them as compile-time constants
 * and copies their values into each class that reads them. A changed value therefore reaches a
 * caller only once that caller is recompiled. Matching is by the exact value string, so its case
 * and spelling, not the field name, decide whether two sides agree.
 */
package com.galridex.reader.utility;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * All fields below are static, so the whole program shares them and reads them as
 * AppConstants.FIELD rather than through an instance; no field's initializer refers to another
 * field, so their values do not depend on one another.
 */
public class AppConstants {

    /**
     * The three outcome strings equal their own field names in upper case; String.equals is
     * case-sensitive, so a value such as "Pass" or "failed" from elsewhere matches none of them.
     */
    public static final String PASS = "PASS";
    public static final String FAILED = "FAILED";
    public static final String NONE = "NONE";

    /**
     * SECONDS_PER_MINUTE and MILLIS_PER_MINUTE are independent literals: the second is written as
     * 60 * 1000 and folded to 60000 at compile time, not derived from the first, so editing one
     * leaves the other unchanged.
     */
    public static final int SECONDS_PER_MINUTE = 60;
    /**
     * The value is an int, so multiplying a minute count by it in int arithmetic overflows past
     * 35791 minutes: 35791 * 60000 = 2147460000 fits under Integer.MAX_VALUE (2147483647), but
     * 35792 * 60000 = 2147520000 wraps to a negative number. Widening one operand to long first,
     * as in 35792L * MILLIS_PER_MINUTE, keeps the exact result.
     */
    public static final int MILLIS_PER_MINUTE = 60 * 1000;

    /**
     * Unlike its neighbours this field is not final, so code anywhere can assign it while the
     * program runs. Because it is not a compile-time constant, each read fetches the value current
     * at that moment rather than a copy fixed into the caller.
     */
    public static String SUPPORT_EMAIL = "care@support.example";
    /**
     * The values in this group mix snake_case ("is_login") and upper case ("IS_EMAIL_LOGIN"), and
     * the field name does not reveal which; code that writes or reads the raw string has to use
     * the exact value shown, not one rebuilt from the name.
     */
    public static final String IS_LOGIN_KEY = "is_login";
    public static final String IS_LOGOUT_KEY = "is_logout";
    public static final String IS_EMAIL_LOGIN = "IS_EMAIL_LOGIN";
    public static final String IS_SUGGEST_LOGIN_KEY = "is_suggest_login";
    public static final String MULTIPLE_EMAILS_KEY = "multiple_emails";
    public static final String USER_OBJ = "USER_OBJ";
    public static final String APP_KEY = "app";
    public static final String IS_FROM_LOGIN_REGISTER = "IS_FROM_LOGIN_REGISTER";
    public static final String IS_FROM_LOGIN_PAGE_KEY = "is_from_login_page";
    public static final String IS_FROM_ORDER_DETAILS = "IS_FROM_ORDER_DETAILS";
    public static final String PASSWORD_FROM_ORDER_DETAIL = "PASSWORD_FROM_ORDER_DETAIL";
    /**
     * Both are int compile-time constants. If PERCENT_MAX scales a fraction in integer arithmetic,
     * the order of steps matters: 3 * PERCENT_MAX / 4 gives 75, while 3 / 4 * PERCENT_MAX gives 0
     * because 3 / 4 truncates to 0 first.
     */
    public static final int MAX_LIMIT = 500;
    public static final int PERCENT_MAX = 100;
    public static final String COURSE_CREDITS = "COURSE_CREDITS";
    public static final String IS_PART_OF_COURSES = "IS_PART_OF_COURSES";
    public static final String IS_SIGN_UP = "IS_SIGN_UP";
    public static final String PRE_LIVE_MESSAGE = "PRE_LIVE_MESSAGE";
    public static final String POST_LIVE_MESSAGE = "POST_LIVE_MESSAGE";
    public static final String GO_TO_TAB = "GO_TO_TAB";
    public static final String GO_TO_SUB_TAB = "GO_TO_SUB_TAB";
    public static final String ALLOW_DISCUSSION_IN_COURSE = "ALLOW_DISCUSSION_IN_COURSE";
    public static final String ALLOW_DISCUSSION = "ALLOW_DISCUSSION";
    public static final String SAMPLE_SECTIONS = "SAMPLE_SECTIONS";
    public static final String IS_POST_PAYMENT = "IS_POST_PAYMENT";
    public static final String BOOK_TOC = "BOOK_TOC";
    public static final String IS_USER_REPORTED_SUCCESS = "IS_USER_REPORTED_SUCCESS";
    public static final String IS_REPORT_USER = "IS_REPORT_USER";
    public static final String IS_BLOCK_USER = "IS_BLOCK_USER";
    public static final String IS_UNBLOCK_USER = "IS_UNBLOCK_USER";
    public static final String IS_COMMENT_REPORTED_SUCCESS = "IS_COMMENT_REPORTED_SUCCESS";
    public static final String IS_POST_REPORTED_SUCCESS = "IS_POST_REPORTED_SUCCESS";
    public static final String IS_REPORT_COMMENT = "IS_REPORT_COMMENT";
    public static final String IS_BUTTON_CLICKED = "IS_BUTTON_CLICKED";
    public static final String RECORDING_AVAILABLE_SOON = "RECORDING_AVAILABLE_SOON";
    public static final String IS_ITEM_DOWNLOADABLE = "IS_ITEM_DOWNLOADABLE";
    public static final String IS_OFFLINE = "IS_OFFLINE";
    public static final String IS_REPORT_UPDATED = "IS_REPORT_UPDATED";
    public static final String BOOK_WEB_URL = "BOOK_WEB_URL";
    public static final String BOOK_TYPE = "BOOK_TYPE";
    public static final String BOOK_ENTITY_FLAG = "BOOK_ENTITY_FLAG";
    public static final String BOOK_TITLE = "BOOK_TITLE";
    public static final String BOOK_DESCRIPTION = "BOOK_DESCRIPTION";
    public static final String EDIT_PHONE = "EDIT_PHONE";
    public static final String OPEN_DISCUSSION = "OPEN_DISCUSSION";
    public static final String IS_PART_OF_CHECKOUT = "IS_PART_OF_CHECKOUT";
    public static final String BOOK_ENTITY = "BOOK_ENTITY";
    public static final String CRITICAL_TIME_SPENT = "CRITICAL_TIME_SPENT";
    /**
     * These names are mostly camelCase ("authToken", "accessToken", "userId"), but ID_TOKEN_KEY
     * holds the snake_case "id_token". Each value is a separate string, and a mismatch in case or
     * in an underscore makes two sides disagree on the key.
     */
    public static final String MICROSERVICE_AUTH_TOKEN_KEY = "microserviceAuthToken";
    public static final String AUTH_TOKEN_KEY = "authToken";
    public static final String COMMUNITY_TOKEN_KEY = "communityToken";
    public static final String USER_ID_KEY = "userId";
    public static final String ID_TOKEN_KEY = "id_token";
    public static final String ACCESS_TOKEN_KEY = "accessToken";
    public static final String RESPONSE_KEY = "response";
    public static final String IS_SAMPLE = "IS_SAMPLE";
    public static final String AUTH_CODE_KEY = "auth_code";
    public static final String MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW = "MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW";
    public static final String LOGIN_KEY = "login";
    /**
     * Every value in this class whose field ends in _EVENT is a lower-case snake_case phrase, such
     * as "user_sign_in" here or "course_item_completion" further down, unlike the upper-case
     * identifiers around them.
     */
    public static final String USER_SIGN_IN_EVENT = "user_sign_in";
    public static final String USER_SIGN_UP_EVENT = "user_sign_up";
    public static final String LOGIN_TOKEN_KEY = "loginToken";
    public static final String DATA_KEY = "data";
    public static final String MESSAGE_KEY = "message";
    public static final String TITLE = "TITLE";

    public static final String ITEM_VRT_LIST = "ITEM_VRT_LIST";
    public static final String INPUT_TYPE = "INPUT_TYPE";
    public static final String ACTION = "ACTION";
    public static final String IS_SINGLE_PRICE = "IS_SINGLE_PRICE";

    public static final String TIME_LEFT = "TIME_LEFT";
    public static final String DAYS = "DAYS";

    public static final String IS_DISCUSSION = "IS_DISCUSSION";
    public static final String IS_ZOOM = "IS_ZOOM";
    public static final String IS_MOBILE = "IS_MOBILE";
    public static final String IS_VIDEO = "IS_VIDEO";
    public static final String IS_ZOOM_NATIVE = "IS_ZOOM_NATIVE";
    public static final String IS_AUDIO = "IS_AUDIO";
    /**
     * ITEM_ID ("ITEM_ID") and ITEM_ID_KEY ("itemId", further down) are different strings, as are
     * COURSE_ID and COURSE_ID_KEY, so the upper-case form and the camelCase form cannot stand in
     * for each other.
     */
    public static final String ITEM_ID = "ITEM_ID";
    public static final String ENABLE_NEXT_ITEM = "ENABLE_NEXT_ITEM";
    public static final String ITEM_TITLE = "ITEM_TITLE";
    public static final String ITEM_TYPE = "ITEM_TYPE";
    public static final String MODULE_NAME = "MODULE_NAME";
    public static final String VIMEO_ID = "VIMEO_ID";
    public static final String ZOOM_MEETING_ID = "ZOOM_MEETING_ID";
    public static final String ZOOM_PASSWORD = "ZOOM_PASSWORD";
    public static final String UPDATE_EMAIL = "UPDATE_EMAIL";
    public static final String ZOOM_JWT_TOKEN = "ZOOM_JWT_TOKEN";

    public static final String ITEM_DESCRIPTION = "ITEM_DESCRIPTION";
    public static final String VALIDITY_TYPE = "VALIDITY_TYPE";
    public static final String IS_MY_REVIEW = "IS_MY_REVIEW";
    public static final String COMMENT_ID = "COMMENT_ID";
    public static final String CHAT_TOKEN = "CHAT_TOKEN";

    public static final String IS_ITEM_PREVIEW = "IS_ITEM_PREVIEW";
    public static final String IS_CERTIFICATE = "IS_CERTIFICATE";
    public static final String IS_CERTIFICATE_ISSUED = "IS_CERTIFICATE_ISSUED";
    /**
     * MESSAGE ("MESSAGE") and MESSAGE_KEY ("message") differ only in case, so String.equals and
     * hash-based maps treat them as two distinct keys; the same holds for RESPONSE and
     * RESPONSE_KEY, and for STATUS and STATUS_KEY.
     */
    public static final String MESSAGE = "MESSAGE";
    public static final String IS_EXPIRING = "IS_EXPIRING";
    public static final String IS_LIVE = "IS_LIVE";
    public static final String IS_FIRST = "IS_FIRST";
    public static final String SHOW_BOTTOM_SHEET_KEY = "show_bottom_sheet";
    public static final String NO_INTERNET_KEY = "no_internet";
    public static final String ERROR_CODE_KEY = "errorCode";
    /**
     * The HTTP status codes are stored as text; per the HTTP standard, 403 is Forbidden, 409
     * Conflict and 406 Not Acceptable. Because these fields are Strings, an int status has to be
     * turned into text first: String.valueOf(403).equals(HTTP_FORBIDDEN) is true, while comparing
     * the int 403 to this field with == does not compile.
     */
    public static final String HTTP_FORBIDDEN = "403";
    public static final String HTTP_CONFLICT = "409";
    public static final String HTTP_NOT_ACCEPTABLE = "406";
    public static final String REMAINING_ATTEMPT = "REMAINING_ATTEMPT";
    public static final String IS_FROM_CUSTOM_FIELDS = "IS_FROM_CUSTOM_FIELDS";
    public static final String GO_TO_PAGE = "GO_TO_PAGE";
    public static final String NEXT_LABEL = "NEXT_LABEL";
    public static final String PREV_LABEL = "PREV_LABEL";
    public static final String REPORT_KEY = "report";
    public static final String OTHER_KEY = "other";
    public static final String API_ERROR_KEY = "api_error";
    public static final String RESTART_KEY = "restart";
    public static final String FILTER_LABEL = "FILTER_LABEL";
    public static final String TYPE_KEY = "type";
    public static final String NO_DATA_KEY = "no_data";
    public static final String ORG_CREDIT_LABEL = "ORG_CREDIT_LABEL";
    public static final String SORT_BY = "SORT_BY";
    public static final String SORT_DIR = "SORT_DIR";
    public static final String NAME = "NAME";
    public static final String KEY = "KEY";
    public static final String ITEMS = "ITEMS";
    public static final String ITEM_COUNT = "ITEM_COUNT";
    public static final String PRODUCT_INFO = "PRODUCT_INFO";
    public static final String TOC_ITEMS = "TOC_ITEMS";
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";
    public static final String ASSESSMENT_TITLE = "ASSESSMENT_TITLE";
    public static final String FEED_ID = "FEED_ID";
    public static final String DEEP_LINK = "DEEP_LINK";
    public static final String FEED_TYPE = "FEED_TYPE";
    public static final String CREATED_AT_KEY = "createdAt";
    public static final String COURSE_KEY = "course";
    public static final String ORG_ID_KEY = "orgId";
    public static final String COURSE_ITEM_COMPLETION_EVENT = "course_item_completion";
    public static final String COURSE_COMPLETION_EVENT = "course_completion";
    public static final String COURSE_PAGE_VISIT_EVENT = "course_page_visit";
    public static final String LIVE_CLASS_ATTENDED_EVENT = "live_class_attended";
    public static final String COURSE_REVIEWED_EVENT = "course_reviewed";
    public static final String PURCHASE_INITIATED_EVENT = "purchase_initiated";
    public static final String PURCHASE_COMPLETED_EVENT = "purchase_completed";
    public static final String NOTIFICATION_DELETED_EVENT = "notification_deleted";
    public static final String NOTIFICATION_CLICKED_EVENT = "notification_clicked";
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String FROM_BOOKMARKS = "FROM_BOOKMARKS";
    public static final String FROM_COURSE_TAB = "FROM_COURSE_TAB";
    public static final String ITEM = "ITEM";
    public static final String OFFLINE_DRM_VIDEO_PLAY = "OFFLINE_DRM_VIDEO_PLAY";
    public static final String AI_HELP_URL = "AI_HELP_URL";
    public static final String AI_CHAT_URL = "AI_CHAT_URL";
    public static final String IS_FROM_BLOG = "IS_FROM_BLOG";
    public static final String BLOG_CATEGORIES_LIST = "BLOG_CATEGORIES_LIST";
    public static final String BLOG_ITEM_LIST = "BLOG_ITEM_LIST";
    public static final String IS_SEARCH = "IS_SEARCH";
    public static final String SEARCH_QUERY = "SEARCH_QUERY";
    public static final String PRE_SEARCH_QUERY = "PRE_SEARCH_QUERY";

    public static final String SECRET = "SECRET";
    public static final String PATH = "PATH";
    public static final String CHANNEL = "CHANNEL";
    public static final String FROM_NOTIFICATION = "FROM_NOTIFICATION";
    public static final String IS_TAB = "IS_TAB";

    public static final String COMMUNITY_KEY = "community";

    /**
     * COURSE_ID_PARAM ("course_id"), COURSE_ID ("COURSE_ID") and COURSE_ID_KEY ("courseId") are
     * three different strings behind similar names, so picking the wrong field produces a
     * different key.
     */
    public static final String COURSE_ID_PARAM = "course_id";
    public static final String TRACK_ITEMS_LIST = "TRACK_ITEMS_LIST";
    /**
     * The value has no underscore ("CHANNELID"), so it matches neither the field name's spelling
     * nor CHANNEL ("CHANNEL") above.
     */
    public static final String CHANNEL_ID = "CHANNELID";
    public static final String IS_ITEM_DOWNLOADED = "IS_ITEM_DOWNLOADED";

    /**
     * The value starts with an underscore, "_id", which keeps it distinct from every other id-like
     * value here, such as "id_token", "userId" and "itemId".
     */
    public static final String ID_KEY = "_id";
    public static final String LIVE_CLASS_NAME_KEY = "liveClassName";
    public static final String DEVICE_ID_KEY = "deviceId";
    public static final String APP_VERSION_KEY = "app_version";
    public static final String OS_VERSION_KEY = "osversion";
    public static final String POST_ID = "POST_ID";
    public static final String DOWNLOAD_ID = "DOWNLOAD_ID";
    public static final String IS_COURSE_DOWNLOADED = "IS_COURSE_DOWNLOADED";
    public static final String IS_COMPLETED = "IS_COMPLETED";
    public static final String EMAIL_ID = "EMAIL_ID";
    public static final String USER_JSON = "USER_JSON";
    public static final String FULL_KEY = "full";
    public static final String IS_YOUTUBE_PLAYER = "IS_YOUTUBE_PLAYER";
    public static final String TOTAL_TIME_SPENT = "TOTAL_TIME_SPENT";
    public static final String TOTAL_TIME = "TOTAL_TIME";
    public static final String HOME_ITEMS_JSON = "HOME_ITEMS_JSON";
    public static final String IS_NEW_USER_SIGNUP = "IS_NEW_USER_SIGNUP";
    /**
     * USER_ID holds "userID" while USER_ID_KEY holds "userId"; the strings differ in the case of
     * one letter, so they are not equal and act as separate keys.
     */
    public static final String USER_ID = "userID";
    public static final String CHAT_ENABLED = "CHAT_ENABLED";
    public static final String LANGUAGE_KEY = "LANGUAGE_KEY";
    public static final String SHOW_PULL_HANDLE = "SHOW_PULL_HANDLE";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String FROM_VIEW_ALL = "FROM_VIEW_ALL";
    public static final String IS_ACTION_PART_PAYMENT = "IS_ACTION_PART_PAYMENT";
    public static final String IS_VERIFY_EMAIL = "IS_VERIFY_EMAIL";
    public static final String IS_VERIFY_PHONE = "IS_VERIFY_PHONE";
    public static final String IS_COUPON_SUCCESS = "IS_COUPON_SUCCESS";
    public static final String PRIVATE_CHAT_ENABLED = "PRIVATE_CHAT_ENABLED";
    public static final String HARVEST_PATH = "HARVEST_PATH";
    public static final String COURSE_ID = "COURSE_ID";
    public static final String LIVE_SESSION_KEY = "livesession";
    public static final String EMAIL_KEY = "email";
    public static final String NAME_KEY = "name";
    public static final String PHONE_KEY = "phone";
    public static final String OTP_KEY = "otp";
    public static final String TOKEN_KEY = "token";
    public static final String USER_EMAIL_KEY = "userEmail";
    public static final String COURSE_NAME_KEY = "courseName";
    public static final String COURSE_ID_KEY = "courseId";
    public static final String LIVE_CLASS_ID_KEY = "liveClassId";
    public static final String ITEM_ID_KEY = "itemId";
    public static final String ITEM_NAME_KEY = "itemName";
    public static final String SOURCE_ID_KEY = "sourceId";
    public static final String RATING_KEY = "rating";
    public static final String REVIEW_BODY_KEY = "reviewBody";
    public static final String REVIEW_ID_KEY = "reviewId";
    public static final String TRIGGER_REGISTRATION_KEY = "trigger_registration";
    public static final String EMAIL_OTP_KEY = "email_otp";
    public static final String IS_LOGIN_WITH_EMAIL_OTP_KEY = "is_login_with_email_otp";
    public static final String DEVICE_TYPE_KEY = "deviceType";
    public static final String DEVICE_MODEL_KEY = "model";
    public static final String COURSE_PURCHASE_FROM_AI = "COURSE_PURCHASE_FROM_AI";
    public static final String TIME_TAKEN_IN_SECS = "TIME_TAKEN_IN_SECS";

    public static final String STATUS_KEY = "status";
    /**
     * STATUS_NEW_ACCOUNT ("status_new_account") begins with the value of STATUS_KEY ("status"), so
     * startsWith(STATUS_KEY) is true for both, and only equals tells them apart.
     */
    public static final String STATUS_NEW_ACCOUNT = "status_new_account";
    /**
     * TRUE_STRING and FALSE_STRING match what Boolean.toString returns for true and false.
     * Boolean.parseBoolean ignores case, so "TRUE" also parses as true, and any other text,
     * including null and FALSE_STRING, parses as false. String.equals against TRUE_STRING is
     * stricter and rejects "TRUE".
     */
    public static final String TRUE_STRING = "true";
    public static final String FALSE_STRING = "false";

    public static final String PROGRESS = "PROGRESS";
    public static final String CURRENCY_SYMBOL = "CURRENCY_SYMBOL";
    public static final String CURRENCY_CODE_KEY = "currency_code";
    /**
     * The download-state strings from QUEUED to DELETED each equal their field names in upper
     * case. They encode no ordering, so any allowed sequence between states has to come from the
     * code that stores and compares them.
     */
    public static final String QUEUED = "QUEUED";
    public static final String COURSE_ASSET_TYPE = "COURSE_ASSET_TYPE";
    public static final String DOWNLOADED = "DOWNLOADED";
    public static final String PAUSED = "PAUSED";
    public static final String DOWNLOADING = "DOWNLOADING";
    public static final String CANCELLED = "CANCELLED";
    public static final String REMOVED = "REMOVED";
    public static final String DELETED = "DELETED";
    public static final String CIRCLE_ID = "CIRCLE_ID";
    public static final String BOOK_DOWNLOAD_FLAG = "BOOK_DOWNLOAD_FLAG";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String ITEM_WEB_URL = "ITEM_WEB_URL";
    public static final String COURSE_NAME = "COURSE_NAME";
    public static final String COURSE_WEB_URL = "COURSE_WEB_URL";
    public static final String VIDEO_DURATION = "VIDEO_DURATION";
    public static final String WATCHED_VIDEO_DURATION = "WATCHED_VIDEO_DURATION";
    public static final String URL = "URL";
    public static final String COMMUNITY_TYPE = "COMMUNITY_TYPE";
    public static final String ITEM_LIST = "ITEM_LIST";
    public static final String ITEM_IDS = "ITEM_IDS";
    public static final String OPEN_ITEM = "OPEN_ITEM";
    public static final String START_TIME = "START_TIME";
    public static final String END_TIME = "END_TIME";
    public static final String START_DATE = "START_DATE";
    public static final String CODE_123 = "123";

    public static final String ALLOWED_WATCH_TIME = "ALLOWED_WATCH_TIME";
    public static final String DRM_ENCRYPTED = "DRM_ENCRYPTED";
    public static final String HLS = "HLS";

    public static final String OPEN_COURSE_ITEM = "OPEN_COURSE_ITEM";
    public static final String VIMEO_H_PARAM = "VIMEO_H_PARAM";
    public static final String SEEK_TO = "SEEK_TO";
    public static final String FORCE_VIDEO_COMPLETION = "FORCE_VIDEO_COMPLETION";
    public static final String COURSE_TOC_ITEMS = "COURSE_TOC_ITEMS";
    public static final String COMPLETE_SIGNUP_FLOW = "COMPLETE_SIGNUP_FLOW";
    public static final String PUBLISH_DOWNLOAD_PROGRESS = "PUBLISH_DOWNLOAD_PROGRESS";
    public static final String PUBLISH_LIVE_CLASS_DOWNLOAD_PROGRESS = "PUBLISH_LIVE_CLASS_DOWNLOAD_PROGRESS";
    public static final String IS_STREAM_ENDED = "IS_STREAM_ENDED";
    public static final String ERROR = "ERROR";
    /**
     * The three payment-plan values equal their own field names. "INSTALMENT" is spelled with one
     * L, while INSTALLMENT_PAYMENT_PLAN_ID uses two, and each value is matched only by its exact
     * spelling.
     */
    public static final String RECURRING = "RECURRING";
    public static final String ONE_TIME = "ONE_TIME";
    public static final String INSTALMENT = "INSTALMENT";
    public static final String INSTALLMENT_PAYMENT_PLAN_ID = "INSTALLMENT_PAYMENT_PLAN_ID";
    public static final String QUIZ_TYPE = "QUIZ_TYPE";
    public static final String ATTEMPT_COUNT = "ATTEMPT_COUNT";
    public static final String TOTAL_ATTEMPTS = "TOTAL_ATTEMPTS";
    /**
     * TOTAL_QUESTION and TOTAL_QUESTIONS, further down, differ only by a trailing S and are
     * separate keys; reading one never yields what was stored under the other.
     */
    public static final String TOTAL_QUESTION = "TOTAL_QUESTION";
    public static final String CORRECT_COUNT = "CORRECT_COUNT";
    public static final String INCORRECT_COUNT = "INCORRECT_COUNT";
    public static final String SKIPPED_COUNT = "SKIPPED_COUNT";
    public static final String TOTAL_QUESTIONS = "TOTAL_QUESTIONS";
    public static final String QUIZ_SUBMIT_TIME_THRESHOLD = "QUIZ_SUBMIT_TIME_THRESHOLD";
    public static final String ASSESSMENT_ID = "ASSESSMENT_id";
    public static final String QUERY_DATA = "QUERY_DATA";
    public static final String COURSE_ITEM_URL = "COURSE_ITEM_URL";
    public static final String QUALITY = "QUALITY";
    /**
     * QUALITY is upper case, while its three level values are the lower-case words "low", "medium"
     * and "high". The strings carry no numeric rank: sorting them with String.compareTo gives the
     * alphabetical order high, low, medium, so ranking them by level needs explicit code.
     */
    public static final String QUALITY_LOW = "low";
    public static final String QUALITY_MEDIUM = "medium";
    public static final String QUALITY_HIGH = "high";
    public static final String CCP = "CCP";
    public static final String IS_DOWNLOADED = "IS_DOWNLOADED";
    public static final String COURSE_PATH = "COURSE_PATH";
    public static final String TIME_TO_LIVE = "TIME_TO_LIVE";
    public static final String STATE = "STATE";
    public static final String FROM_TAB = "FROM_TAB";
    public static final String IS_FAV = "IS_FAV";
    public static final String QUIZ_STATE = "QUIZ_STATE";
    /**
     * The store and provider identifiers are short lower-case strings; "google-play" contains a
     * hyphen and the others do not, and all of them are compared as exact text.
     */
    public static final String STORE_GOOGLE_PLAY = "google-play";
    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_FB = "fb";
    public static final String PROVIDER_KAKAO = "kakao";
    public static final String PRIMARY_FIELD_VERIFICATION = "PRIMARY_FIELD_VERIFICATION";
    public static final String IS_FROM_HOME = "IS_FROM_HOME";
    public static final String FREE = "FREE";
    public static final String IS_SPROUT = "IS_SPROUT";
    public static final String IS_PACKAGE_COURSE = "IS_PACKAGE_COURSE";
    public static final String TOTAL_PAYABLE_AMOUNT = "TOTAL_PAYABLE_AMOUNT";
    public static final String TOTAL_PAYABLE_GOOGLE_BILLING_AMOUNT = "TOTAL_PAYABLE_GOOGLE_BILLING_AMOUNT";
    public static final String SETUP_FEE_KEY = "setupFee";
    public static final String IS_CONTROLLED_FLOW = "IS_CONTROLLED_FLOW";
    public static final String IS_SINGLE_CLICK_CHECKOUT = "IS_SINGLE_CLICK_CHECKOUT";
    public static final String IS_COURSE = "IS_COURSE";
    public static final String IS_LINK = "IS_LINK";
    public static final String ITEMS_ADDED = "ITEMS_ADDED";
    public static final String SOLUTION_MODE = "SOLUTION_MODE";
    /**
     * Same text form as the codes above: per the HTTP standard, 404 is Not Found and 500 is
     * Internal Server Error, and both are compared as Strings, not ints.
     */
    public static final String HTTP_NOT_FOUND = "404";
    public static final String HTTP_INTERNAL_ERROR = "500";
    public static final String PACKAGE_ITEMS = "PACKAGE_ITEMS";
    public static final String IS_WALLET = "IS_WALLET";
    public static final String ERROR_412 = "ERROR412";
    /**
     * These two hold whole sentences rather than identifiers, so an equals comparison succeeds
     * only on identical wording, spacing and case; "Session Time Out" would not match
     * SESSION_TIMEOUT_MESSAGE.
     */
    public static final String AUTH_TOKEN_MISMATCH_MESSAGE = "Auth token do not match";
    public static final String SESSION_TIMEOUT_MESSAGE = "Session time out";
    public static final String EMPTY_STRING = "";
    /**
     * "final static" and "static final" mean the same in Java because modifier order has no
     * effect, so this field is a compile-time constant like its neighbours.
     */
    public final static String VALUE_KEY = "value";
    public static final String MEMBERSHIP_KEY = "membership";
    public static final String IS_SCENES_COMMUNITY = "IS_SCENES_COMMUNITY";
    /**
     * "UTF-8" is the canonical charset name, the same text StandardCharsets.UTF_8.name() returns,
     * and every Java platform is required to support it, so Charset.forName and String-named
     * charset APIs accept it.
     */
    public static final String CHARSET_UTF8 = "UTF-8";
    /**
     * These three are capitalised words ("Android", "Mobile", "Tablet"), unlike the lower-case
     * values around them, so a lower-case "android" would not equal OS_ANDROID.
     */
    public static final String OS_ANDROID = "Android";
    public static final String DEVICE_TYPE_MOBILE = "Mobile";
    public static final String DEVICE_TYPE_TABLET = "Tablet";
    public static final String MEMBERSHIP_VERSION_KEY = "mem_v1";
    /**
     * Holds display text with spaces and capitals rather than an identifier, so any comparison
     * against it depends on the exact wording.
     */
    public static final String INDIVIDUAL_COURSE_VALIDITY_LABEL = "Individual Course Validity";
    public static final String POST_SUBMIT_MESSAGE = "POST_SUBMIT_MESSAGE";
    public static final String COURSE_TYPE = "COURSE_TYPE";
    public static final String ITEM_LEVEL = "ITEM_LEVEL";
    public static final String FLOW_TYPE = "FLOW_TYPE";
    /**
     * UTM_SOURCE_KEY ("utmSource") and UTM_SOURCE_PARAM further down ("utm_source") are not equal
     * strings; only the second follows the standard utm_ query-parameter naming that
     * UTM_MEDIUM_PARAM, UTM_CONTENT_PARAM and UTM_CAMPAIGN_PARAM also use.
     */
    public static final String UTM_SOURCE_KEY = "utmSource";
    public static final String DEVICE_CATEGORY_KEY = "deviceCategory";
    public static final String PAYMENT_LINK_KEY = "payment_link";
    public static final String PUB_ID_KEY = "pubId";
    public static final String IS_LOGIN_PHONE_V2 = "IS_LOGIN_PHONE_V2";
    public static final String PG_CHARGES = "PG_CHARGES";
    public static final String PAYMENT_METHOD_KEY = "paymentMethod";
    public static final String PAYMENT_GATEWAY_KEY_PARAM = "payment_gateway_key";
    public final static String PROMO_CODE = "PROMO_CODE";
    public final static String PROMO_CODE_ID = "PROMO_CODE_ID";
    public static final String PREFERRED_RESOLUTION = "PREFERRED_RESOLTION";
    public static final String SOURCE_KEY = "source";
    public static final String ALLOW_SUB = "ALLOW_SUB";
    public static final String SHOW_DEFAULT_INSTRUCTIONS = "SHOW_DEFAULT_INSTRUCTIONS";
    public static final String ASSESSMENT_OTHER_INSTRUCTION = "ASSESSMENT_OTHER_INSTRUCTION";
    public static final String HAS_SUBJECTIVE_QUESTIONS = "HAS_SUBJECTIVE_QUESTIONS";
    public static final String IS_VIEW_INSTRUCTIONS = "IS_VIEW_INSTRUCTIONS";
    public static final String ASSESSMENT_INSTRUCTION = "ASSESSMENT_INSTRUCTION";
    public static final String SUGGEST_TYPE_KEY = "suggest_type";

    public static final String SUBMIT_UNDER_PROGRESS = "SUBMIT_UNDER_PROGRESS";

    public static final String ALLOW_DOWNLOAD = "ALLOW_DOWNLOAD";

    public static final String VIDEO_FILES = "VIDEO_FILES";

    public static final String POST_COURSE_PERCENTAGE = "POST_COURSE_PERCENTAGE";
    public static final String PRE_COURSE_PERCENTAGE = "PRE_COURSE_PERCENTAGE";

    public static final String INSTANT_REPORT = "INSTANT_REPORT";
    public static final String SUB_TOTAL = "SUB_TOTAL";
    public final static String SHOW_CUSTOM_TAB = "SHOW_CUSTOM_TAB";

    public static final String BUY_BTN_TEXT = "BUY_BTN_TEXT";
    public static final String REFERRAL_CODE = "REFERRAL_CODE";

    public static final String SHOW_RECORDING = "SHOW_RECORDING";
    /**
     * SHOW_RECORDING2 is a separate key from SHOW_RECORDING, told apart only by the trailing
     * digit.
     */
    public static final String SHOW_RECORDING2 = "SHOW_RECORDING2";

    public static final String HIDE_PARTICIPANTS = "HIDE_PARTICIPANTS";
    public static final String IS_SOCIAL_LOGIN = "IS_SOCIAL_LOGIN";
    public static final String NOT_AVAILABLE_KEY = "not_availabe";
    public static final String SHOW_DOWNLOAD_NOTES = "SHOW_DOWNLOAD_NOTES";
    public static final String USER_BLOCKED_FOR_CHAT = "USER_BLOCKED_FOR_CHAT";

    public static final String TOTAL_WATCH_TIME = "TOTAL_WATCH_TIME";
    public static final String GROUP_CHAT_MESSAGE_LIMIT = "GROUP_CHAT_MESSAGE_LIMIT";
    public static final String PRIVATE_CHAT_MESSAGE_LIMIT = "PRIVATE_CHAT_MESSAGE_LIMIT";


    public static final String CAPTIONS = "CAPTIONS";
    /**
     * CAPTION and CAPTIONS, like ITEM and ITEMS elsewhere, differ by a single trailing S and are
     * distinct keys.
     */
    public static final String CAPTION = "CAPTION";
    public static final String QUIZ_VIDEO_SOLUTION = "QUIZ_VIDEO_SOLUTION";
    public static final String IS_RECORDING_IN_PROGRESS = "IS_RECORDING_IN_PROGRESS";
    public static final String PASSING_PERCENTAGE = "PASSING_PERCENTAGE";
    public static final String QUESTION_ID = "QUESTION_ID";
    public static final String QUESTION_NUM = "QUESTION_NUM";
    public static final String IS_CART_READY = "IS_CART_READY";
    public static final String ITEMS_TITLE = "ITEMS_TITLE";

    public static final String LIVE_CLASS_ITEM_ID = "LIVE_CLASS_ITEM_ID";
    public static final String PACKAGE_ID = "PACKAGE_ID";
    public static final String PACKAGE_TITLE = "PACKAGE_TITLE";
    public static final String PAGE_SIZE_100 = "200";

    // LIVE_TEST
    public static final String IS_LIVE_TEST = "IS_LIVE_TEST";

    public static final String HTTP_BAD_REQUEST = "400";

    public static final String TIME_TO_TAP_KEY = "time_to_tap";
    public static final String IS_NEW_UI = "IS_NEW_UI";
    public static final String DYTE_PARTICIPANT_AUTH_TOKEN = "DYTE_PARTICIPANT_AUTH_TOKEN";

    public static final String IS_LIVE_CHAT = "IS_LIVE_CHAT";

    public static final String RATING_LABEL = "RATING_LABEL";
    public static final String TAB_TITLE = "TAB_TITLE";
    public static final String SUB_TAB_TITLE = "SUB_TAB_TITLE";
    public static final String COURSE_PROGRESS = "COURSE_PROGRESS";

    /**
     * The field is named FROM_COURSE but its value is "IS_FROM_COURSE", so code handling the raw
     * string must use the value; it also differs from FROM_COURSE_TAB ("FROM_COURSE_TAB").
     */
    public static final String FROM_COURSE = "IS_FROM_COURSE";

    // Digital Coin Wallet
    public static final String DIGITAL_COIN = "DIGITAL_COIN";
    public static final String USER_CREDITS = "USER_CREDITS";

    public static final String SIGN_UP_FIELD_REQUIRED = "SIGN_UP_FIELD_REQUIRED";
    /**
     * CONFLICT_STATUS is the lower-case word "conflict", a different string from HTTP_CONFLICT
     * ("409"), so a check against one does not cover the other.
     */
    public static final String CONFLICT_STATUS = "conflict";

    public static final String ADMIN_ID = "ADMIN_ID";
    public static final String SHOW_NAME_FIELD = "SHOW_NAME_FIELD";

    /**
     * The value is "BOOKMARK_SUPPORT", without the S that the field name has, and only the value
     * takes part in comparisons.
     */
    public static final String BOOKMARKS_SUPPORT = "BOOKMARK_SUPPORT";

    public static final String DISABLE_KEY = "disable";
    public static final String POST_SUBMIT_MSG = "POST_SUBMIT_MSG";
    public static final String DISCOUNT_KEY = "discount";
    public static final String INDEX = "INDEX";
    public static final String LOGOUT_URL = "LOGOUT_URL";
    public static final String ITEMS_TYPE = "ITEMS_TYPE";
    public static final String BOOK_ID_EXIST = "BOOK_ID_EXIST";
    public static final String STREAM_URL = "STREAM_URL";
    public static final String FNAME = "FNAME";
    public static final String NOTIFICATION_TITLE_KEY = "notification_title";
    public static final String NOTIFICATION_ID_KEY = "notification_id";
    public static final String ACTIVITY_DATA = "ACTIVITY_DATA";
    public static final String PROMO_DISCOUNT = "PROMO_DISCOUNT";
    public static final String QUALITY_URLS = "QUALITY_URLS";
    public static final String IS_LIVE_SESSION_KEY = "is_live_session";
    public static final String RESPONSE = "RESPONSE";
    public static final String IS_VIMEO = "IS_VIMEO";
    public static final String PAYMENT_GATEWAY = "PAYMENT_GATEWAY";
    public static final String IS_LOGIN_PHONE = "IS_LOGIN_PHONE";
    public static final String CURRENT_ITEM_ID = "CURRENT_ITEM_ID";
    /**
     * PROCESSING and PROCESSING_ERROR, further down, share a prefix: startsWith("PROCESSING") is
     * true for both, whereas equals tells them apart.
     */
    public static final String PROCESSING = "PROCESSING";
    public static final String IS_PURCHASED = "IS_PURCHASED";
    public static final String ASSESSMENT_TYPE = "ASSESSMENT_TYPE";
    public static final String ALLOW_WATER_MARK = "ALLOW_WATER_MARK";
    public static final String PROCESSING_ERROR = "PROCESSING_ERROR";
    public static final String STATUS = "STATUS";
    public static final String MARKS_OBTAINED = "MARKS_OBTAINED";
    public static final String TOTAL_MARKS = "TOTAL_MARKS";
    /**
     * The four utm_ parameter values follow the standard campaign-tracking parameter names in
     * lower-case snake_case, and each differs from any camelCase key with a similar name, such as
     * "utmSource".
     */
    public static final String UTM_SOURCE_PARAM = "utm_source";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String UTM_MEDIUM_PARAM = "utm_medium";
    public static final String UTM_CONTENT_PARAM = "utm_content";
    public static final String UPDATE_PROFILE = "UPDATE_PROFILE";
    public static final String UTM_CAMPAIGN_PARAM = "utm_campaign";
    public static final String BREAD_CRUM = "BREAD_CRUM";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String RESPCODE = "RESPCODE";
    public static final String OUERY_DATA = "OUERY_DATA";
    public static final String DISCUSSION_TYPE = "DISCUSSION_TYPE";
    public static final String CONTENT_TYPE_KEY = "contentType";
    public static final String IS_REPORT_POST = "IS_REPORT_POST";
    public static final String PASSWORD_KEY = "password";
    public static final String GROUP_KEY = "group";
    public static final String TEMPLATE_TYPE = "TEMPLATE_TYPE";
    public static final String RECORDING_ID = "RECORDING_ID";
    /**
     * Arrays.asList wraps the two-element array, and the HashSet constructor copies it, so the set
     * holds exactly those two codes once the class loads. Lookups with contains are hash-based and
     * case-sensitive: the first code as written returns true, a lower-case form returns false, and
     * contains(null) returns false because null was never added. HashSet iteration order is
     * unspecified, so no code should rely on which code comes first.
     */
    public static final Set<String> CATEGORY_CODES = new HashSet<>(Arrays.asList(new String[]{"CAT_2023", "CAT_2025"}));
}
