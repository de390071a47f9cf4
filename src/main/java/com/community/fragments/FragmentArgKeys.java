/*
 * Holds four private constant string keys; being private, they can be read only from code inside
 * this class.
 */
package com.community.fragments;

import androidx.annotation.NonNull;

public final class FragmentArgKeys {
    @NonNull
    private static final String messageModalKey = "message_modal";

    @NonNull
    private static final String fromCommentsKey = "is_from_comments";

    @NonNull
    private static final String blockUserKey = "is_block_user";

    @NonNull
    private static final String unblockUserKey = "is_unblock_user";
}
