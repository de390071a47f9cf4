package com.community.fragments;

import pe.l_2;

/**
 * Holds the same "message_modal" string as FragmentArgKeys; keep the two equal.
 */
public final class MessageModalArgKeys {
    @l_2
    private static final String messageModalKey = "message_modal";
}
