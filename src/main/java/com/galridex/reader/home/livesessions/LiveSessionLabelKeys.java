/*
 * Holds two private string key constants for button and supporting labels, visible only within
 * this class.
 */
package com.galridex.reader.home.livesessions;

import annotations.NonNull;

public final class LiveSessionLabelKeys {
    @NonNull
    private static final String buttonLabel = "button_label";

    @NonNull
    private static final String supportingLabel = "supporting_label";
}
