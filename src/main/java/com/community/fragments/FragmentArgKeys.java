package com.community.fragments;

import pe.l_2;

/**
 * Keys for fragment argument bundles. messageModalKey holds the same string as
 * MessageModalArgKeys, so change both together.
 */
public final class FragmentArgKeys {
    @l_2
    private static final String messageModalKey = "message_modal";

    @l_2
    private static final String fromCommentsKey = "is_from_comments";

    @l_2
    private static final String blockUserKey = "is_block_user";

    @l_2
    private static final String unblockUserKey = "is_unblock_user";
}
