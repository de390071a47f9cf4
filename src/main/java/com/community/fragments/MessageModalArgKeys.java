/*
 * Holds one private constant string key, readable only inside this class.
 */
package com.community.fragments;

import androidx.annotation.NonNull;

public final class MessageModalArgKeys {
    @NonNull
    private static final String messageModalKey = "message_modal";
}
