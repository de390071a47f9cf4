/*
 * Holds the string keys in two forms: constant fields, and static methods that return a literal on
 * each call. The upper-case fields hold their own names as values. The lower-case fields and the
 * methods hold snake_case values. No field and no method share a value, so either form can be used
 * with putExtra and the matching getter.
 */
package com.galridex.reader.utility;

/**
 * Names of the Intent extras and Fragment arguments that screens hand to each other. Sender and
 * receiver both use these, so one name cannot drift apart from the other.
 */
public final class ArgumentKeys {

    /**
     * Each upper-case key's value is exactly its own name, so a key seen in a bundle dump maps
     * straight back to its constant.
     */
    public static final String IS_EMBEDDED = "IS_EMBEDDED";
    public static final String NOTIFICATION_DIALOG_ENABLED = "NOTIFICATION_DIALOG_ENABLED";
    public static final String RENEWAL_FLAG = "RENEWAL_FLAG";
    public static final String SEARCH_MODE = "SEARCH_MODE";
    public static final String SEARCH_QUERY = "SEARCH_QUERY";
    public static final String SELECTED_TAB_POSITION = "SELECTED_TAB_POSITION";

    /**
     * The value differs from the field name here, e.g. planPeriod is "plan_period", so a receiver
     * must read it through the field.
     */
    public static final String source = "source";
    public static final String planPeriod = "plan_period";
    public static final String eventDataKey = "event_data";
    public static final String storeOfferKey = "store_offer";
    public static final String categoryEntityKey = "category_entity";

    /**
     * Private, so the class is never instantiated and every key stays static.
     */
    private ArgumentKeys() {
    }

    /**
     * Returns the same "currency_code" literal that the checkout intents in BookPurchaseUtils and
     * openCart put directly, so a receiver using this key reads their value.
     */
    public static String currencyCodeKey() {
        return "currency_code";
    }

    public static String subscriptionKey() {
        return "subscription";
    }

    public static String idKey() {
        return "id";
    }

    public static String hostKey() {
        return "host";
    }

    public static String testimonialKey() {
        return "testimonial";
    }

    public static String libraryFiltersKey() {
        return "library_filters";
    }

    public static String packageModeKey() {
        return "package_mode";
    }



    public static String storeHomeKey() {
        return "store_home";
    }

    public static String showHeaderKey() {
        return "show_header";
    }

    public static String showQnaKey() {
        return "show_qna";
    }

    public static String showReportIssueKey() {
        return "show_report_issue";
    }

    public static String showSpeedOptionKey() {
        return "show_speed_option";
    }

    public static String showVolumeKey() {
        return "show_volume";
    }

    public static String showCaptionOptionKey() {
        return "show_caption_option";
    }
}
