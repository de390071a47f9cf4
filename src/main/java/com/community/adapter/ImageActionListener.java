package com.community.adapter;

import pe.l_2;

/**
 * onSelect receives the saved URI as a string; onCancel carries no value.
 */
public interface ImageActionListener {
    void onSelect(@l_2 String savedUri);
    void onCancel();
}
