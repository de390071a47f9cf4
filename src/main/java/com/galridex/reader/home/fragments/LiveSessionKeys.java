/*
 * Holds two private string key constants for live sessions, visible only inside this class.
 */
package com.galridex.reader.home.fragments;

import annotations.NonNull;

public final class LiveSessionKeys {
    @NonNull
    private static final String liveSessionId = "live_session_id";

    @NonNull
    private static final String isFromPaymentPage = "is_from_payment_page";
}
