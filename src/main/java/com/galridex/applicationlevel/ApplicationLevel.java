package com.galridex.applicationlevel;

import com.google.firebase.FirebaseApp;
import android.os.Build;
import android.text.TextUtils;

import com.community.activities.AppForegroundState;
import com.galridex.learn.reader.BuildConfig;
import com.galridex.reader.utility.SessionUtility;

import java.util.Map;

/**
 * The app's Application class. It keeps the session tokens of the signed-in user in memory (read
 * by the Retrofit interceptors on every request) and backs them with the "vsro" preferences of
 * SessionUtility, so a restarted process finds the same session. Localised texts come from the
 * organisation's "mlangs" translations for the preferred language, falling back to the string
 * resource.
 */
public class ApplicationLevel extends SessionApplication {

    private static ApplicationLevel instance;

    private SessionUtility sessionUtility;
    private Map<String, String> mLangs;

    private String authToken;
    private String microToken;
    private String communityToken;
    private String pushToken;

    public static ApplicationLevel getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // What the Firebase init provider does in a packaged app: SessionUtility.logout deletes the messaging token.
        FirebaseApp.initializeApp(this);
        sessionUtility = SessionUtility.getInstance(this);
        registerActivityLifecycleCallbacks(AppForegroundState.INSTANCE);
    }

    public SessionUtility getSessionUtility() {
        if (sessionUtility == null) {
            sessionUtility = SessionUtility.getInstance(this);
        }
        return sessionUtility;
    }

    public SessionUtility getUserSession() {
        return getSessionUtility();
    }

    /** Drops the cached translations, so the next look-up reads the organisation's current ones. */
    public void refresh() {
        mLangs = null;
    }

    public String getLocalizedString(int id, String key) {
        if (mLangs == null) {
            mLangs = getSessionUtility().getMLangs(getSessionUtility().getPreferredLanguage());
        }
        String translation = key == null ? null : mLangs.get(key);
        if (!TextUtils.isEmpty(translation)) {
            return translation;
        }
        return getString(id);
    }

    public String getLocalizedFormattedString(int id, String key, Object... args) {
        return String.format(getLocalizedString(id, key), args);
    }

    // Session: in memory, persisted through SessionUtility's preferences.

    public void setUserId(String userId) {
        getSessionUtility().putStringPref(SessionUtility.KEY_USER_ID, userId);
    }

    public String getOrgId() {
        return getSessionUtility().getOrganisationId();
    }

    public void setOrganisationId(String orgId) {
        getSessionUtility().putStringPref(SessionUtility.KEY_ORGANISATION_ID, orgId);
    }

    /** The "_id" of a login reply: the organisation the session belongs to. */
    public void setId(String id) {
        setOrganisationId(id);
    }

    public String getAuthToken() {
        if (TextUtils.isEmpty(authToken)) {
            authToken = getSessionUtility().getStringPref(SessionUtility.KEY_SESSION_AUTH_TOKEN);
        }
        return authToken == null ? "" : authToken;
    }

    public void setAuthToken(String token) {
        authToken = token;
        getSessionUtility().putStringPref(SessionUtility.KEY_SESSION_AUTH_TOKEN, token);
    }

    /** The session of the signed-in user: its auth token ("" when signed out). */
    public String getSessionId() {
        return getAuthToken();
    }

    public String getMicroToken() {
        if (TextUtils.isEmpty(microToken)) {
            microToken = getSessionUtility().getStringPref(SessionUtility.KEY_SESSION_MICRO_TOKEN);
        }
        return microToken == null ? "" : microToken;
    }

    public void setMicroToken(String token) {
        microToken = token;
        getSessionUtility().putStringPref(SessionUtility.KEY_SESSION_MICRO_TOKEN, token);
    }

    public String getCommunityToken() {
        if (TextUtils.isEmpty(communityToken)) {
            communityToken = getSessionUtility().getStringPref(SessionUtility.KEY_SESSION_COMMUNITY_TOKEN);
        }
        return communityToken == null ? "" : communityToken;
    }

    public void setCommunityToken(String token) {
        communityToken = token;
        getSessionUtility().putStringPref(SessionUtility.KEY_SESSION_COMMUNITY_TOKEN, token);
    }

    public String getPushToken() {
        return pushToken == null ? getSessionUtility().getFcmPushToken() : pushToken;
    }

    public void setPushToken(String token) {
        pushToken = token;
    }

    public void setSsoToken(String token) {
        getSessionUtility().setSsoToken(token);
    }

    // Organisation and hosts.

    public String getDomain() {
        return getSessionUtility().getDomainName();
    }

    /** The domain chosen on the switch screen, else the loaded organisation record's. */
    public String getOrgDomain() {
        String domain = getSessionUtility().getAppOrgDomain();
        return TextUtils.isEmpty(domain) ? getDomain() : domain;
    }

    public String getCustomDomain() {
        return getSessionUtility().getCustomBaseUrl();
    }

    /** The app-level base URL override; null when none is set. */
    public String getBaseUrl() {
        String url = getSessionUtility().getCustomBaseUrl();
        return TextUtils.isEmpty(url) ? null : url;
    }

    public String getMediaBaseUrl() {
        return getSessionUtility().getStringPref(SessionUtility.KEY_CLOUDFRONT_BASE);
    }

    public String getCdnURL() {
        String url = getMediaBaseUrl();
        return TextUtils.isEmpty(url) ? null : url;
    }

    public boolean isAnalyticsEnabled() {
        // The build's switch first: with it off (and no write key in the build) no event leaves the device.
        return BuildConfig.ENABLE_ANALYTICS && getSessionUtility().getAndroidOption("analyticsEnabled", true);
    }

    public boolean isScreenshotSecurityEnabled() {
        return getSessionUtility().getAndroidOption("screenshotSecurity", false);
    }

    // Device.

    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
